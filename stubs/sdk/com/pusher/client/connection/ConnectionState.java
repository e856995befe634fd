// Stand-in for the Pusher client's ConnectionState.
package com.pusher.client.connection;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECTING,
    ALL
}

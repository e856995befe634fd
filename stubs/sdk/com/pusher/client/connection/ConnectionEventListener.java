// Stand-in for the Pusher client's ConnectionEventListener.
package com.pusher.client.connection;

public interface ConnectionEventListener {

    void onConnectionStateChange(ConnectionStateChange change);

    void onError(String message, String code, Exception e);
}

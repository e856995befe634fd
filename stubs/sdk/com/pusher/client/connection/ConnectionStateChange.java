// Stand-in for the Pusher client's ConnectionStateChange: a move from one state to another.
package com.pusher.client.connection;

public class ConnectionStateChange {

    private final ConnectionState previousState;
    private final ConnectionState currentState;

    public ConnectionStateChange(ConnectionState previousState, ConnectionState currentState) {
        this.previousState = previousState;
        this.currentState = currentState;
    }

    public ConnectionState getCurrentState() {
        return currentState;
    }
}

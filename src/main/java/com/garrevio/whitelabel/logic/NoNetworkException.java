package com.garrevio.whitelabel.logic;

import java.io.IOException;

/**
 * Raised instead of a server call when the device has no active network. As an IOException it is
 * shown by ErrorHandler as a network error.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("no active network");
    }
}

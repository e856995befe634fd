// Stand-in for Play Services' ApiException: a call that failed with a Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        super("status code " + status.getStatusCode());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}

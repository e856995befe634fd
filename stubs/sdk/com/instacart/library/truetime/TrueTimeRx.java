// Stand-in for TrueTime (TrueTimeRx): no NTP server is asked; initialising adopts the device clock,
// and now() is the device clock once initialised, failing before that as TrueTime does.
package com.instacart.library.truetime;

import java.util.Date;

import io.reactivex.Single;

public class TrueTimeRx {

    private static final TrueTimeRx INSTANCE = new TrueTimeRx();

    private static volatile boolean initialized;

    private TrueTimeRx() {
    }

    public static TrueTimeRx build() {
        return INSTANCE;
    }

    public Single<Date> initializeRx(String ntpPoolAddress) {
        return Single.fromCallable(() -> {
            initialized = true;
            return new Date();
        });
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime was not initialized successfully yet");
        }
        return new Date();
    }
}

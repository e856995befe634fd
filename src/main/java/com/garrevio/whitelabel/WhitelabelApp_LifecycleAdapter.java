/*
 * Routes process lifecycle events to WhitelabelApp: ON_START calls onForeground, ON_STOP calls
 * onBackground, and any other event calls nothing.
 */
package com.garrevio.whitelabel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class WhitelabelApp_LifecycleAdapter implements GeneratedAdapter {

    final WhitelabelApp mReceiver;

    WhitelabelApp_LifecycleAdapter(WhitelabelApp mReceiver) {
        this.mReceiver = mReceiver;
    }


    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The ON_ANY pass returns at once, because WhitelabelApp has no handler for it.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall returning false skips the call; without a logger, the
            // method is called every time.
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                mReceiver.onForeground();
            }
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                mReceiver.onBackground();
            }
        }
    }
}

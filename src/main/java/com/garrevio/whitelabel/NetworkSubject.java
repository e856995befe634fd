/*
 * Rx subject that passes network state to its current subscribers, one call at a time, with no
 * replay for late subscribers.
 */
package com.garrevio.whitelabel;

import android.net.NetworkInfo;

public final class NetworkSubject extends rx.subjects.SerializedSubject {
    private volatile NetworkInfo networkInfo;

    @Override
    public void onNext(Object networkInfo) {
        // Routes plain onNext calls through publish, so both paths store the value.
        publish((NetworkInfo) networkInfo);
    }

    public NetworkSubject() {
        super(rx.subjects.PublishSubject.create());
    }

    public void publish(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
        super.onNext(networkInfo);
    }
}

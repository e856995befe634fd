/*
 * On every connectivity broadcast, publishes the active network, or null when there is none, to
 * the injected NetworkSubject.
 */
package com.garrevio.whitelabel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garrevio.whitelabel.di.AppComponentHolder;

import javax.inject.Inject;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    @Inject
    NetworkSubject networkSubject;

    public NetworkChangeReceiver() {
        // Needs AppComponentHolder.init to have run first, which WhitelabelApp.onCreate does
        // before it registers this receiver.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkSubject.publish(connectivityManager.getActiveNetworkInfo());
    }
}

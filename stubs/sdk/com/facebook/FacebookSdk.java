// Stand-in for the Facebook SDK's FacebookSdk: initialising only keeps the application context;
// nothing talks to Facebook.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}

package com.garrevio.whitelabel.context;

import android.content.Context;

/**
 * Keeps the application's base context from attachBaseContext on, before onCreate and before the
 * component exists.
 */
public final class ContextInitializer {

    private static volatile Context context;

    private ContextInitializer() {
    }

    public static void init(Context base) {
        context = base;
    }
}

/*
 * Keeps the one process-wide component for code that cannot receive it by injection.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;

public final class AppComponentHolder {
    /**
     * Stays null until init runs, and getComponent returns it as is.
     */
    private static AppComponent component = null;

    public static AppComponent getComponent() {
        return component;
    }

    /**
     * Each call builds and stores a new component, replacing any earlier one.
     */
    public static void init(WhitelabelApp whitelabelApp){
        component = AppComponentImpl.builder()
                .setAppModule(new AppModule(whitelabelApp))
                .setNetworkModule(new NetworkModule())
                .setStorageModule(new StorageModule())
                .build();
    }
}

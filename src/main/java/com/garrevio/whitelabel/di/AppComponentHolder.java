package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;

public final class AppComponentHolder {
    private static AppComponent component = null;

    /**
     * Null until init runs. A later init replaces the component without synchronization.
     */
    public static AppComponent getComponent() {
        return component;
    }

    public static void init(WhitelabelApp whitelabelApp){
        component = AppComponentImpl.builder()
                .appModule(new AppModule(whitelabelApp))
                .serviceModule(new ServiceModule())
                .dataLayerModule(new DataLayerModule())
                .build();
    }
}

package com.garrevio.whitelabel.activities;

/**
 * Process-wide startup flags. They are static, so they outlive the activities that read them and
 * reset only with the process. Use cases set them on background threads, hence volatile.
 */
public final class AppStateFlags {

    /**
     * Set by UCGetBusinessProfile once a business profile has been applied.
     */
    public static volatile boolean profileLoaded;

    /**
     * Set by UCAppStyleCheckUpdate once the app style is loaded, from the database or the server.
     */
    public static volatile boolean appStyleUpdated;

    /**
     * Set by StartActivity once the server has given a session.
     */
    public static volatile boolean sessionOpened;

    /**
     * Whether the FCM token was obtained; StartActivity and MainActivity request it only while this
     * is false.
     */
    public static volatile boolean fcmRegistered;

    private AppStateFlags() {
    }
}

package com.garrevio.whitelabel;

import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

/**
 * Fills both fields that WhitelabelApp.onCreate and onForeground rely on; inject must run before
 * either is used.
 */
public final class WhitelabelApp_MembersInjector implements a.b_2<WhitelabelApp> {

    private final javax.a.a_2<DeliveryLocationCache> driverLocationTrackerProvider;
    private final javax.a.a_2<NetworkSubject> networkSubjectProvider;

    public WhitelabelApp_MembersInjector(javax.a.a_2<DeliveryLocationCache> driverLocationTrackerProvider, javax.a.a_2<NetworkSubject> networkSubjectProvider) {
        // Asserts run only when assertions are enabled, so a null provider is not caught here
        // otherwise.
        assert driverLocationTrackerProvider != null;
        this.driverLocationTrackerProvider = driverLocationTrackerProvider;
        assert networkSubjectProvider != null;
        this.networkSubjectProvider = networkSubjectProvider;
    }

    public static a.b_2<WhitelabelApp> create(
            javax.a.a_2<DeliveryLocationCache> driverlocationtrackerProvider, javax.a.a_2<NetworkSubject> networksubjectProvider) {
        return new WhitelabelApp_MembersInjector(driverlocationtrackerProvider, networksubjectProvider);
    }

    @Override
    public void a(WhitelabelApp instance) {
        // A null instance throws before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.driverLocationTracker = driverLocationTrackerProvider.b();
        instance.networkSubject = networkSubjectProvider.b();
    }
}

/*
 * Dagger members injector for WhitelabelApp. It keeps one provider per injected field, and
 * injectMembers assigns driverLocationTracker and then networkSubject directly, so both fields
 * must stay non-private.
 */
package com.garrevio.whitelabel;

import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

public final class WhitelabelApp_MembersInjector implements dagger.MembersInjector<WhitelabelApp> {

    private final javax.inject.Provider<DeliveryLocationCache> driverLocationTrackerProvider;
    private final javax.inject.Provider<NetworkSubject> networkSubjectProvider;

    public WhitelabelApp_MembersInjector(javax.inject.Provider<DeliveryLocationCache> driverLocationTrackerProvider, javax.inject.Provider<NetworkSubject> networkSubjectProvider) {
        assert driverLocationTrackerProvider != null;
        this.driverLocationTrackerProvider = driverLocationTrackerProvider;
        assert networkSubjectProvider != null;
        this.networkSubjectProvider = networkSubjectProvider;
    }

    public static dagger.MembersInjector<WhitelabelApp> create(
            javax.inject.Provider<DeliveryLocationCache> driverlocationtrackerProvider, javax.inject.Provider<NetworkSubject> networksubjectProvider) {
        return new WhitelabelApp_MembersInjector(driverlocationtrackerProvider, networksubjectProvider);
    }

    @Override
    public void injectMembers(WhitelabelApp instance) {
        // A null instance fails with a NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.driverLocationTracker = driverLocationTrackerProvider.get();
        // NetworkChangeReceiver's publishes reach the app's subscription only if the component
        // gives both the same NetworkSubject.
        instance.networkSubject = networkSubjectProvider.get();
    }
}

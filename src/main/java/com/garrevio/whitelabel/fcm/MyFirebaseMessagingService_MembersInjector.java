/*
 * A Dagger members injector for MyFirebaseMessagingService. It holds six providers and, on each
 * injectMembers call, assigns one value from each to the service's package-private fields. create
 * is the static factory. The constructor's assert checks run only when Java assertions are
 * enabled, so with assertions off a null provider is accepted and fails later, inside
 * injectMembers. Whether injected values are shared between services depends on how each provider
 * was bound.
 */
package com.garrevio.whitelabel.fcm;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;

public final class MyFirebaseMessagingService_MembersInjector implements dagger.MembersInjector<MyFirebaseMessagingService> {
    /**
     * This provider fills the businessProfile field, not a field named settings.
     */
    private final javax.inject.Provider<BusinessProfile> settingsProvider;
    private final javax.inject.Provider<UCUserRegisterFCM> registerFcmProvider;
    private final javax.inject.Provider<ContextHolder<BaseActivity>> activityProvider;
    private final javax.inject.Provider<UserPrefs> userPrefsProvider;
    private final javax.inject.Provider<UCMyOrdersGet> myOrdersProvider;
    private final javax.inject.Provider<DeliveryLocationCache> driverLocationProvider;

    public MyFirebaseMessagingService_MembersInjector(javax.inject.Provider<BusinessProfile> settingsProvider, javax.inject.Provider<UCUserRegisterFCM> registerFcmProvider, javax.inject.Provider<ContextHolder<BaseActivity>> activityProvider, javax.inject.Provider<UserPrefs> userPrefsProvider, javax.inject.Provider<UCMyOrdersGet> myOrdersProvider, javax.inject.Provider<DeliveryLocationCache> driverLocationProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert registerFcmProvider != null;
        this.registerFcmProvider = registerFcmProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert myOrdersProvider != null;
        this.myOrdersProvider = myOrdersProvider;
        assert driverLocationProvider != null;
        this.driverLocationProvider = driverLocationProvider;
    }

    /**
     * Argument order matters: businessProfile, registration use case, activity holder, user prefs,
     * orders use case, delivery-location cache. Swapping two providers of the same type would not
     * be caught by the compiler.
     */
    public static dagger.MembersInjector<MyFirebaseMessagingService> create(javax.inject.Provider<BusinessProfile> settingsProvider, javax.inject.Provider<UCUserRegisterFCM> registerFcmProvider, javax.inject.Provider<ContextHolder<BaseActivity>> activityProvider, javax.inject.Provider<UserPrefs> userPrefsProvider, javax.inject.Provider<UCMyOrdersGet> myOrdersProvider, javax.inject.Provider<DeliveryLocationCache> driverLocationProvider) {
        return new MyFirebaseMessagingService_MembersInjector(settingsProvider, registerFcmProvider, activityProvider, userPrefsProvider, myOrdersProvider, driverLocationProvider);
    }

    @Override
    public void injectMembers(MyFirebaseMessagingService instance) {
        // Fails with a clear message instead of a bare NullPointerException on the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called once per provider on every injection, so a non-scoped binding gives each
        // service its own new instance.
        instance.businessProfile = settingsProvider.get();
        instance.registerFcmUseCase = registerFcmProvider.get();
        instance.activityProvider = activityProvider.get();
        instance.userPrefs = userPrefsProvider.get();
        instance.myOrdersUseCase = myOrdersProvider.get();
        instance.driverLocationController = driverLocationProvider.get();
    }
}

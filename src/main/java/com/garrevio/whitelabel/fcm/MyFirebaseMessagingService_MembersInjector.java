package com.garrevio.whitelabel.fcm;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;

/**
 * Copies one value from each of six providers into the service's fields.
 */
public final class MyFirebaseMessagingService_MembersInjector implements a.b_2<MyFirebaseMessagingService> {
    private final javax.a.a_2<BusinessProfile> settingsProvider;
    private final javax.a.a_2<UCUserRegisterFCM> registerFcmProvider;
    private final javax.a.a_2<ContextHolder<BaseActivity>> activityProvider;
    private final javax.a.a_2<UserPrefs> sessionProvider;
    private final javax.a.a_2<UCMyOrdersGet> myOrdersProvider;
    private final javax.a.a_2<DeliveryLocationCache> driverLocationProvider;

    public MyFirebaseMessagingService_MembersInjector(javax.a.a_2<BusinessProfile> settingsProvider, javax.a.a_2<UCUserRegisterFCM> registerFcmProvider, javax.a.a_2<ContextHolder<BaseActivity>> activityProvider, javax.a.a_2<UserPrefs> sessionProvider, javax.a.a_2<UCMyOrdersGet> myOrdersProvider, javax.a.a_2<DeliveryLocationCache> driverLocationProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider shows up
        // later, as a NullPointerException during injection.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert registerFcmProvider != null;
        this.registerFcmProvider = registerFcmProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert myOrdersProvider != null;
        this.myOrdersProvider = myOrdersProvider;
        assert driverLocationProvider != null;
        this.driverLocationProvider = driverLocationProvider;
    }

    public static a.b_2<MyFirebaseMessagingService> create(javax.a.a_2<BusinessProfile> settingsProvider, javax.a.a_2<UCUserRegisterFCM> registerFcmProvider, javax.a.a_2<ContextHolder<BaseActivity>> activityProvider, javax.a.a_2<UserPrefs> sessionProvider, javax.a.a_2<UCMyOrdersGet> myOrdersProvider, javax.a.a_2<DeliveryLocationCache> driverLocationProvider) {
        return new MyFirebaseMessagingService_MembersInjector(settingsProvider, registerFcmProvider, activityProvider, sessionProvider, myOrdersProvider, driverLocationProvider);
    }

    @Override
    public void a(MyFirebaseMessagingService instance) {
        // A null instance fails at once with a clear message, instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // businessProfile comes from settingsProvider; every other field is taken from the
        // provider with the matching name.
        instance.businessProfile = settingsProvider.b();
        instance.registerFcmUseCase = registerFcmProvider.b();
        instance.activityProvider = activityProvider.b();
        instance.session = sessionProvider.b();
        instance.myOrdersUseCase = myOrdersProvider.b();
        instance.driverLocationController = driverLocationProvider.b();
    }
}

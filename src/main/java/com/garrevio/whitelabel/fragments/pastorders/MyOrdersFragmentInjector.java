/*
 * Populates the seven injectable fields of a MyOrdersFragment from javax.inject providers under
 * dagger's MembersInjector contract. Providers arrive through the constructor or the create
 * factory and are held for the injector's lifetime. injectMembers reads each one once per call and
 * writes the result straight into the fragment's fields. Nothing is cached here, so injecting the
 * same fragment twice calls every provider again and overwrites the earlier values.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyOrdersFragmentInjector implements MembersInjector<MyOrdersFragment> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<NavigationStack> navigationStackProvider;

    private final Provider<OrderHistory> orderHistoryProvider;

    private final Provider<ThemeConfig> themeConfigProvider;

    private final Provider<UserPrefs> userPrefsProvider;

    private final Provider<UCMyOrdersGet> ordersGetUseCaseProvider;

    private final Provider<UCUserLogout> logoutUseCaseProvider;

    public MyOrdersFragmentInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationStack> navigationStackProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeConfigProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCMyOrdersGet> ordersGetUseCaseProvider, Provider<UCUserLogout> logoutUseCaseProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // as given and is first used in injectMembers.
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert navigationStackProvider != null;
        this.navigationStackProvider = navigationStackProvider;
        assert orderHistoryProvider != null;
        this.orderHistoryProvider = orderHistoryProvider;
        assert themeConfigProvider != null;
        this.themeConfigProvider = themeConfigProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert ordersGetUseCaseProvider != null;
        this.ordersGetUseCaseProvider = ordersGetUseCaseProvider;
        assert logoutUseCaseProvider != null;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
    }

    /**
     * Returns the new injector typed as MembersInjector, so callers see only injectMembers.
     */
    public static MembersInjector<MyOrdersFragment> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationStack> navigationStackProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeConfigProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCMyOrdersGet> ordersGetUseCaseProvider, Provider<UCUserLogout> logoutUseCaseProvider) {
        return new MyOrdersFragmentInjector(analyticsTrackerProvider, navigationStackProvider, orderHistoryProvider, themeConfigProvider, userPrefsProvider, ordersGetUseCaseProvider, logoutUseCaseProvider);
    }

    @Override
    public void injectMembers(MyOrdersFragment instance) {
        // A null fragment throws here, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new get() runs per injection. loadingIndicator receives the NavigationStack,
        // orderStore the OrderHistory and userPrefs the UserPrefs.
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.loadingIndicator = navigationStackProvider.get();
        instance.orderStore = orderHistoryProvider.get();
        instance.theme = themeConfigProvider.get();
        instance.userPrefs = userPrefsProvider.get();
        // The two use cases come last: ordersGetUseCase from the UCMyOrdersGet provider and
        // logoutUseCase from the UCUserLogout provider. Reordering these lines only changes the
        // order in which providers are called, since no assignment reads another.
        instance.ordersGetUseCase = ordersGetUseCaseProvider.get();
        instance.logoutUseCase = logoutUseCaseProvider.get();
    }
}

/*
 * Fills AccountFragment's injected fields from a fixed set of Provider objects. The constructor,
 * or the create factory, stores one Provider per field. injectMembers then calls get() on each
 * provider and writes the result straight into the fragment's package-visible fields, which is why
 * this class sits in the fragment's package. Adding or removing an @Inject field on
 * AccountFragment needs a matching Provider field, constructor parameter, create parameter and
 * assignment here.
 */
package com.garrevio.whitelabel.fragments.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {

    /**
     * Providers are held instead of values, so each injectMembers call obtains values at injection
     * time. Whether the same object comes back each time depends on how the provider is bound.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<NavigationStack> progressHelperProvider;
    private final Provider<OrderHistory> orderHistoryProvider;
    private final Provider<ThemeConfig> themeProvider;
    private final Provider<UserPrefs> userPrefsProvider;
    private final Provider<MemberSummarySubject> memberSummarySubjectProvider;
    private final Provider<UCMyOrdersGet> myOrdersUseCaseProvider;
    private final Provider<UCUserGetMemberSummary> memberSummaryUseCaseProvider;
    private final Provider<UCUserLogout> logoutUseCaseProvider;
    private final Provider<BusinessProfile> loyaltyConfigProvider;
    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public AccountFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider,
                                          Provider<NavigationStack> progressHelperProvider,
                                          Provider<OrderHistory> orderHistoryProvider,
                                          Provider<ThemeConfig> themeProvider,
                                          Provider<UserPrefs> userPrefsProvider,
                                          Provider<MemberSummarySubject> memberSummarySubjectProvider,
                                          Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
                                          Provider<UCUserGetMemberSummary> memberSummaryUseCaseProvider,
                                          Provider<UCUserLogout> logoutUseCaseProvider,
                                          Provider<BusinessProfile> loyaltyConfigProvider,
                                          Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // assert statements run only when assertions are enabled. Otherwise a null provider is
        // stored silently and fails with a NullPointerException only when injectMembers calls
        // get() on it.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert progressHelperProvider != null;
        this.progressHelperProvider = progressHelperProvider;
        assert orderHistoryProvider != null;
        this.orderHistoryProvider = orderHistoryProvider;
        assert themeProvider != null;
        this.themeProvider = themeProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert memberSummarySubjectProvider != null;
        this.memberSummarySubjectProvider = memberSummarySubjectProvider;
        assert myOrdersUseCaseProvider != null;
        this.myOrdersUseCaseProvider = myOrdersUseCaseProvider;
        assert memberSummaryUseCaseProvider != null;
        this.memberSummaryUseCaseProvider = memberSummaryUseCaseProvider;
        assert logoutUseCaseProvider != null;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
        assert loyaltyConfigProvider != null;
        this.loyaltyConfigProvider = loyaltyConfigProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor. loyaltyConfig and
     * storeDeliveryCache come last, not in the fragment's field order. Every parameter has a distinct
     * Provider type, so swapped arguments fail to compile.
     */
    public static MembersInjector<AccountFragment> create(Provider<AnalyticsTracker> analyticsProvider,
                                                           Provider<NavigationStack> progressHelperProvider,
                                                           Provider<OrderHistory> orderHistoryProvider,
                                                           Provider<ThemeConfig> themeProvider,
                                                           Provider<UserPrefs> userPrefsProvider,
                                                           Provider<MemberSummarySubject> memberSummarySubjectProvider,
                                                           Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
                                                           Provider<UCUserGetMemberSummary> memberSummaryUseCaseProvider,
                                                           Provider<UCUserLogout> logoutUseCaseProvider,
                                                           Provider<BusinessProfile> loyaltyConfigProvider,
                                                           Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // Arguments are forwarded by position, so the order here must match the constructor's
        // parameter list exactly.
        return new AccountFragmentMembersInjector(analyticsProvider,
                progressHelperProvider,
                orderHistoryProvider,
                themeProvider,
                userPrefsProvider,
                memberSummarySubjectProvider,
                myOrdersUseCaseProvider,
                memberSummaryUseCaseProvider,
                logoutUseCaseProvider,
                loyaltyConfigProvider,
                storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(final AccountFragment instance) {
        // The explicit check reports a clear message instead of failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried once per call, in this order. loyaltyConfig and
        // storeDeliveryCache are set last, so a provider that throws part-way leaves the later
        // fields unset. Calling again overwrites all eleven fields with fresh get() results.
        instance.analytics = this.analyticsProvider.get();
        instance.progressHelper = this.progressHelperProvider.get();
        instance.orderHistory = this.orderHistoryProvider.get();
        instance.theme = this.themeProvider.get();
        instance.userPrefs = this.userPrefsProvider.get();
        instance.memberSummarySubject = this.memberSummarySubjectProvider.get();
        instance.myOrdersUseCase = this.myOrdersUseCaseProvider.get();
        instance.memberSummaryUseCase = this.memberSummaryUseCaseProvider.get();
        instance.logoutUseCase = this.logoutUseCaseProvider.get();
        instance.loyaltyConfig = this.loyaltyConfigProvider.get();
        instance.storeDeliveryCache = this.storeDeliveryCacheProvider.get();
    }

}

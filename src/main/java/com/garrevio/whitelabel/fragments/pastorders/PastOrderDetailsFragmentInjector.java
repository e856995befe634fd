/*
 * Injects eight dependencies into a PastOrderDetailsFragment using dagger's MembersInjector.
 * Construction, directly or through create, captures one javax.inject provider per dependency.
 * Each injectMembers call asks every provider for a value and assigns it to a package-visible
 * field of the given fragment. The constructor and create take the providers in the order they are
 * assigned, starting with UserPrefs and ending with StoreDeliveryCache. Every provider has a
 * distinct type, so two arguments cannot be swapped without a compile error.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PastOrderDetailsFragmentInjector implements MembersInjector<PastOrderDetailsFragment> {
    private final Provider<UserPrefs> userPrefsProvider;

    private final Provider<BusinessProfile> businessProfileProvider;

    private final Provider<NavigationStack> navigationStackProvider;

    private final Provider<BasketStore> basketStoreProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<OrderHistory> orderHistoryProvider;

    private final Provider<UCMyOrdersRepeatOrder> repeatOrderUseCaseProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public PastOrderDetailsFragmentInjector(Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> navigationStackProvider, Provider<BasketStore> basketStoreProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<OrderHistory> orderHistoryProvider, Provider<UCMyOrdersRepeatOrder> repeatOrderUseCaseProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // The null checks run only when assertions are enabled; without them the constructor
        // accepts null, and the error appears on the first injection.
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert navigationStackProvider != null;
        this.navigationStackProvider = navigationStackProvider;
        assert basketStoreProvider != null;
        this.basketStoreProvider = basketStoreProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert orderHistoryProvider != null;
        this.orderHistoryProvider = orderHistoryProvider;
        assert repeatOrderUseCaseProvider != null;
        this.repeatOrderUseCaseProvider = repeatOrderUseCaseProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    /**
     * Forwards all eight providers to the constructor and returns the result typed as
     * MembersInjector.
     */
    public static MembersInjector<PastOrderDetailsFragment> create(Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> navigationStackProvider, Provider<BasketStore> basketStoreProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<OrderHistory> orderHistoryProvider, Provider<UCMyOrdersRepeatOrder> repeatOrderUseCaseProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderDetailsFragmentInjector(userPrefsProvider, businessProfileProvider, navigationStackProvider, basketStoreProvider, analyticsTrackerProvider, orderHistoryProvider, repeatOrderUseCaseProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderDetailsFragment instance) {
        // Fails fast on a null fragment, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names don't follow the types. settings gets BusinessProfile and
        // progressController gets NavigationStack.
        instance.userPrefs = userPrefsProvider.get();
        instance.settings = businessProfileProvider.get();
        instance.progressController = navigationStackProvider.get();
        // The remaining fields follow the same type-over-name rule: basketState receives the
        // BasketStore, analytics the AnalyticsTracker, pastOrderRepository the OrderHistory and
        // repeatOrderUseCase the UCMyOrdersRepeatOrder.
        instance.basketState = basketStoreProvider.get();
        instance.analytics = analyticsTrackerProvider.get();
        instance.pastOrderRepository = orderHistoryProvider.get();
        instance.repeatOrderUseCase = repeatOrderUseCaseProvider.get();
        // storeDeliveryCache is assigned last. Every field is written on each call, replacing any
        // value set before.
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}

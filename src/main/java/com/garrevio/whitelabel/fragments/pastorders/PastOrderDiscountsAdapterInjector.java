/*
 * Sets the five dependency fields of a PastOrderDiscountsAdapter through dagger's MembersInjector
 * interface. The providers are captured once when the injector is built and queried again on every
 * injectMembers call. Each injection therefore writes whatever the providers return at that
 * moment.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PastOrderDiscountsAdapterInjector implements MembersInjector<PastOrderDiscountsAdapter> {
    private final Provider<BasketStore> basketStoreProvider;

    private final Provider<ThemeConfig> themeProvider;

    private final Provider<OrderHistory> orderHistoryProvider;

    private final Provider<BusinessProfile> businessProfileProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public PastOrderDiscountsAdapterInjector(Provider<BasketStore> basketStoreProvider, Provider<ThemeConfig> themeProvider, Provider<OrderHistory> orderHistoryProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // These asserts reject null providers only when assertions are enabled.
        assert basketStoreProvider != null;
        this.basketStoreProvider = basketStoreProvider;
        assert themeProvider != null;
        this.themeProvider = themeProvider;
        assert orderHistoryProvider != null;
        this.orderHistoryProvider = orderHistoryProvider;
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    /**
     * Builds a new injector on every call; nothing is shared between injectors made this way.
     */
    public static MembersInjector<PastOrderDiscountsAdapter> create(Provider<BasketStore> basketStoreProvider, Provider<ThemeConfig> themeProvider, Provider<OrderHistory> orderHistoryProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderDiscountsAdapterInjector(basketStoreProvider, themeProvider, orderHistoryProvider, businessProfileProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderDiscountsAdapter instance) {
        // A null adapter is refused with a NullPointerException before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The type, not the name, decides each field. theme gets ThemeConfig and
        // storeDeliveryCache gets StoreDeliveryCache.
        instance.basketState = basketStoreProvider.get();
        instance.theme = themeProvider.get();
        // pastOrderRepository receives the OrderHistory and settings the BusinessProfile.
        instance.pastOrderRepository = orderHistoryProvider.get();
        instance.settings = businessProfileProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}

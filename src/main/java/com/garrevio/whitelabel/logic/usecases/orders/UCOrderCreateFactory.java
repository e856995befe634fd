/*
 * Fills the four injected fields of UCOrderCreate from providers held since construction.
 * injectMembers rejects a null target, then calls get once on each provider and assigns the
 * results. This must happen before UCOrderCreate.run, which reads userPrefs, and before its
 * response handler works with orderHistory and basketStore.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCOrderCreateFactory implements MembersInjector<UCOrderCreate> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCOrderCreateFactory(
      Provider<UserPrefs> userPrefsProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // Each assert runs only with assertions enabled. With them off, a null provider is accepted
    // here and throws when get is called in injectMembers.
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  /**
   * Gives the same result as the constructor, returned as the MembersInjector interface. Its
   * parameter order matches the constructor's, with UserPrefs first.
   */
  public static MembersInjector<UCOrderCreate> create(
      Provider<UserPrefs> userPrefsProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCOrderCreateFactory(
        userPrefsProvider,
        orderHistoryProvider,
        basketStoreProvider,
        storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCOrderCreate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userPrefs is the UserPrefs that run reads for registerId. orderHistory and basketStore are
    // read in handleCreateResponse.
    instance.userPrefs = userPrefsProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}

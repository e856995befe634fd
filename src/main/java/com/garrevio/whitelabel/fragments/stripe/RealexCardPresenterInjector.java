/*
 * Dagger members injector for RealexCardPresenter that holds one Provider per injected field.
 * injectMembers calls get() on each provider and writes the result straight into the presenter's
 * package-access fields, so all nine fields are set once it returns. Because get() is called on
 * every injection, whether presenters share an instance depends on how each provider is scoped.
 */
package com.garrevio.whitelabel.fragments.stripe;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds no state apart from its providers, so one instance can inject any number of presenters.
 */
public final class RealexCardPresenterInjector implements MembersInjector<RealexCardPresenter> {
  /**
   * The provider fields are set once in the constructor and never replaced.
   */
  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<NavigationStack> progressTrackerProvider;

  private final Provider<AddressDetails> billingDetailsProvider;

  private final Provider<UCUpdateStripeSource> updateSourceUseCaseProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<UCOrderVerifyPayment> verifyPaymentUseCaseProvider;

  private final Provider<UCRealexAddCard> addCardUseCaseProvider;

  /**
   * Takes one provider for each presenter field it fills, in the same order as create.
   */
  public RealexCardPresenterInjector(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<NavigationStack> progressTrackerProvider,
      Provider<AddressDetails> billingDetailsProvider,
      Provider<UCUpdateStripeSource> updateSourceUseCaseProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<UCOrderVerifyPayment> verifyPaymentUseCaseProvider,
      Provider<UCRealexAddCard> addCardUseCaseProvider) {  
    // The asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later when injectMembers calls get() on it.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert progressTrackerProvider != null;
    this.progressTrackerProvider = progressTrackerProvider;
    assert billingDetailsProvider != null;
    this.billingDetailsProvider = billingDetailsProvider;
    assert updateSourceUseCaseProvider != null;
    this.updateSourceUseCaseProvider = updateSourceUseCaseProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert verifyPaymentUseCaseProvider != null;
    this.verifyPaymentUseCaseProvider = verifyPaymentUseCaseProvider;
    assert addCardUseCaseProvider != null;
    this.addCardUseCaseProvider = addCardUseCaseProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor and returns the injector by its
   * interface type.
   */
  public static MembersInjector<RealexCardPresenter> create(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<NavigationStack> progressTrackerProvider,
      Provider<AddressDetails> billingDetailsProvider,
      Provider<UCUpdateStripeSource> updateSourceUseCaseProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<UCOrderVerifyPayment> verifyPaymentUseCaseProvider,
      Provider<UCRealexAddCard> addCardUseCaseProvider) {  
      return new RealexCardPresenterInjector(
      businessProfileProvider, storeDeliveryCacheProvider, basketStoreProvider, progressTrackerProvider, billingDetailsProvider, updateSourceUseCaseProvider, orderHistoryProvider, verifyPaymentUseCaseProvider, addCardUseCaseProvider);
  }

  @Override
  public void injectMembers(RealexCardPresenter instance) {  
    // A null presenter fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
  // The BusinessProfile is assigned to the field named businessProfile. storeDeliveryCache must be set here,
  // because the presenter's constructor reads it straight after injection.
  instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    // The remaining fields have no ordering need among themselves; each gets a fresh get() call
    // per injection.
    instance.basketStore = basketStoreProvider.get();
    instance.progressTracker = progressTrackerProvider.get();
    instance.billingDetails = billingDetailsProvider.get();
    instance.updateSourceUseCase = updateSourceUseCaseProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.verifyPaymentUseCase = verifyPaymentUseCaseProvider.get();
    // addCardUseCase is the one field this injector fills that the Stripe presenter's injector
    // does not.
    instance.addCardUseCase = addCardUseCaseProvider.get();
  }
}

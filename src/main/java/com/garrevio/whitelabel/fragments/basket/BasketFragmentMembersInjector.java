/*
 * Fills the dependency fields of a BasketFragment from eighteen javax.inject Providers that are
 * handed in once and kept for the injector's lifetime. The static create method only forwards its
 * arguments to the constructor, which stores each provider. Each injectMembers call then asks
 * every provider for a value and writes it straight into the matching fragment field. Because the
 * fields are assigned directly from another class in the same package, the fragment's fields
 * cannot be private.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BasketFragmentMembersInjector implements MembersInjector<BasketFragment> {
  /**
   * Each provider is read only inside injectMembers; whether repeated get() calls return one
   * shared object or a fresh one is decided by the provider itself, not by this class.
   */
  private final Provider<ThemeConfig> themeConfigProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<BasketStore> basketStoreProvider;
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<MemberSummarySubject> memberSummaryProvider;
  private final Provider<NavigationStack> navigationStackProvider;
  private final Provider<UCBasketToggleSurcharge> toggleSurchargeProvider;
  private final Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider;
  private final Provider<StoreSelectionUseCase> storeSelectionProvider;
  private final Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider;
  private final Provider<UCBasketApplyCoupon> applyCouponProvider;
  private final Provider<UCBasketRemoveRestrictedItems> removeRestrictedItemsProvider;
  private final Provider<UCBasketRedeemLoyaltyPoints> redeemLoyaltyPointsProvider;
  private final Provider<UCBasketRemoveLoyaltyPoints> removeLoyaltyPointsProvider;
  private final Provider<UCUserGetMemberSummary> getMemberSummaryProvider;
  private final Provider<UCGetStoreTables> getStoreTablesProvider;

  /**
   * Every assert only runs when the JVM has assertions enabled; without them a null provider is
   * stored silently and fails later, with a NullPointerException on its get() call inside
   * injectMembers.
   */
  public BasketFragmentMembersInjector(Provider<ThemeConfig> themeConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<BasketStore> basketStoreProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<UserPrefs> userPrefsProvider, Provider<MemberSummarySubject> memberSummaryProvider, Provider<NavigationStack> navigationStackProvider, Provider<UCBasketToggleSurcharge> toggleSurchargeProvider, Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider, Provider<StoreSelectionUseCase> storeSelectionProvider, Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider, Provider<UCBasketApplyCoupon> applyCouponProvider, Provider<UCBasketRemoveRestrictedItems> removeRestrictedItemsProvider, Provider<UCBasketRedeemLoyaltyPoints> redeemLoyaltyPointsProvider, Provider<UCBasketRemoveLoyaltyPoints> removeLoyaltyPointsProvider, Provider<UCUserGetMemberSummary> getMemberSummaryProvider, Provider<UCGetStoreTables> getStoreTablesProvider) {
    assert themeConfigProvider != null;
    this.themeConfigProvider = themeConfigProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert memberSummaryProvider != null;
    this.memberSummaryProvider = memberSummaryProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert toggleSurchargeProvider != null;
    this.toggleSurchargeProvider = toggleSurchargeProvider;
    assert changeLineQuantityProvider != null;
    this.changeLineQuantityProvider = changeLineQuantityProvider;
    assert storeSelectionProvider != null;
    this.storeSelectionProvider = storeSelectionProvider;
    assert changeSelectedStoreProvider != null;
    this.changeSelectedStoreProvider = changeSelectedStoreProvider;
    assert applyCouponProvider != null;
    this.applyCouponProvider = applyCouponProvider;
    assert removeRestrictedItemsProvider != null;
    this.removeRestrictedItemsProvider = removeRestrictedItemsProvider;
    assert redeemLoyaltyPointsProvider != null;
    this.redeemLoyaltyPointsProvider = redeemLoyaltyPointsProvider;
    assert removeLoyaltyPointsProvider != null;
    this.removeLoyaltyPointsProvider = removeLoyaltyPointsProvider;
    assert getMemberSummaryProvider != null;
    this.getMemberSummaryProvider = getMemberSummaryProvider;
    assert getStoreTablesProvider != null;
    this.getStoreTablesProvider = getStoreTablesProvider;
  }

  /**
   * Arguments are passed through in the same order as the constructor's parameters; since every
   * parameter has a distinct Provider type, a reordering here would fail to compile rather than
   * wire a field to the wrong dependency.
   */
  public static MembersInjector<BasketFragment> create(Provider<ThemeConfig> themeConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<BasketStore> basketStoreProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<UserPrefs> userPrefsProvider, Provider<MemberSummarySubject> memberSummaryProvider, Provider<NavigationStack> navigationStackProvider, Provider<UCBasketToggleSurcharge> toggleSurchargeProvider, Provider<UCBasketChangeLineQuantity> changeLineQuantityProvider, Provider<StoreSelectionUseCase> storeSelectionProvider, Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider, Provider<UCBasketApplyCoupon> applyCouponProvider, Provider<UCBasketRemoveRestrictedItems> removeRestrictedItemsProvider, Provider<UCBasketRedeemLoyaltyPoints> redeemLoyaltyPointsProvider, Provider<UCBasketRemoveLoyaltyPoints> removeLoyaltyPointsProvider, Provider<UCUserGetMemberSummary> getMemberSummaryProvider, Provider<UCGetStoreTables> getStoreTablesProvider) {
    return new BasketFragmentMembersInjector(themeConfigProvider, analyticsProvider, basketStoreProvider, businessProfileProvider, storeDeliveryCacheProvider, userPrefsProvider, memberSummaryProvider, navigationStackProvider, toggleSurchargeProvider, changeLineQuantityProvider, storeSelectionProvider, changeSelectedStoreProvider, applyCouponProvider, removeRestrictedItemsProvider, redeemLoyaltyPointsProvider, removeLoyaltyPointsProvider, getMemberSummaryProvider, getStoreTablesProvider);
  }

  @Override
  public void injectMembers(BasketFragment instance) {
    // The null target is rejected before any provider is touched, so no get() call, and none of
    // its side effects, happens for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom in a fixed order; if one provider's get() throws, the fields
    // above it are already set and those below keep whatever values they had, so the fragment can
    // be left partly injected.
    instance.themeConfig = themeConfigProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.memberSummary = memberSummaryProvider.get();
    instance.navigationStack = navigationStackProvider.get();
    // From here on the fragment receives the basket and user use cases it acts through, such as
    // surcharge toggling, line quantity changes, coupons and loyalty points, each as a separate
    // object from its own provider.
    instance.toggleSurcharge = toggleSurchargeProvider.get();
    instance.changeLineQuantity = changeLineQuantityProvider.get();
    instance.storeSelection = storeSelectionProvider.get();
    instance.changeSelectedStore = changeSelectedStoreProvider.get();
    instance.applyCoupon = applyCouponProvider.get();
    instance.removeRestrictedItems = removeRestrictedItemsProvider.get();
    instance.redeemLoyaltyPoints = redeemLoyaltyPointsProvider.get();
    instance.removeLoyaltyPoints = removeLoyaltyPointsProvider.get();
    // Calling injectMembers again on the same fragment calls every get() once more and overwrites
    // all eighteen fields, so any object the fragment already held is replaced.
    instance.getMemberSummary = getMemberSummaryProvider.get();
    instance.getStoreTables = getStoreTablesProvider.get();
  }
}

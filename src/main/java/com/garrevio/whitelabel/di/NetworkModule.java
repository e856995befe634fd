/*
 * Binds use case classes from the logic layer: each @Provides method takes the graph's
 * UseCaseDependencies and passes it to the use case constructor. All methods are @Singleton, so
 * within a component the first request builds the instance and later requests reuse it. No method
 * here depends on another, and the module keeps no fields, so its only input is the
 * UseCaseDependencies binding.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public final class NetworkModule {

  /**
   * The order of methods has no effect on Dagger, so new providers can be added anywhere in this
   * class.
   */
  @Provides @Singleton UCGetBusinessProfile provideUCGetBusinessProfile(UseCaseDependencies dependencies) {
    return new UCGetBusinessProfile(dependencies);
  }

  @Provides @Singleton UCUserSetLocation provideUCUserSetLocation(UseCaseDependencies dependencies) {
    return new UCUserSetLocation(dependencies);
  }

  /**
   * Because the scope is singleton, any state a basket use case keeps in its fields is shared by
   * every class that injects it for the component's lifetime.
   */
  @Provides @Singleton UCBasketClear provideUCBasketClear(UseCaseDependencies dependencies) {
    return new UCBasketClear(dependencies);
  }

  @Provides @Singleton UCBasketGet provideUCBasketGet(UseCaseDependencies dependencies) {
    return new UCBasketGet(dependencies);
  }

  /**
   * The constructor receives whatever UseCaseDependencies the graph supplies; if that binding is
   * unscoped, each singleton here gets its own instance of it.
   */
  @Provides @Singleton UCUserRegisterFCM provideUCUserRegisterFCM(UseCaseDependencies dependencies) {
    return new UCUserRegisterFCM(dependencies);
  }

  @Provides @Singleton UCMyOrdersGet provideUCMyOrdersGet(UseCaseDependencies dependencies) {
    return new UCMyOrdersGet(dependencies);
  }

  @Provides @Singleton UCGetVersionUrl provideUCGetVersionUrl(UseCaseDependencies dependencies) {
    return new UCGetVersionUrl(dependencies);
  }

  @Provides @Singleton UCAppStyleCheckUpdate provideUCAppStyleCheckUpdate(UseCaseDependencies dependencies) {
    return new UCAppStyleCheckUpdate(dependencies);
  }

  /**
   * Injection sites must request StoreSelectionUseCase by this exact type, because Dagger matches
   * bindings on the return type, not on the method name.
   */
  @Provides @Singleton StoreSelectionUseCase provideStoreSelectionUseCase(UseCaseDependencies dependencies) {
    return new StoreSelectionUseCase(dependencies);
  }

  @Provides @Singleton UCRestoreSession provideUCRestoreSession(UseCaseDependencies dependencies) {
    return new UCRestoreSession(dependencies);
  }

  /**
   * Dagger keys bindings by return type, so a second method returning one of these types would be
   * a duplicate-binding build error.
   */
  @Provides @Singleton UCItemGetCategories provideUCItemGetCategories(UseCaseDependencies dependencies) {
    return new UCItemGetCategories(dependencies);
  }

  @Provides @Singleton UCGalleryGet provideUCGalleryGet(UseCaseDependencies dependencies) {
    return new UCGalleryGet(dependencies);
  }

  @Provides @Singleton UCUserChangeSelectedStore provideUCUserChangeSelectedStore(UseCaseDependencies dependencies) {
    return new UCUserChangeSelectedStore(dependencies);
  }

  @Provides @Singleton UCGlobalSearch provideUCGlobalSearch(UseCaseDependencies dependencies) {
    return new UCGlobalSearch(dependencies);
  }

  @Provides @Singleton UCGetGlobalSearchDetails provideUCGetGlobalSearchDetails(UseCaseDependencies dependencies) {
    return new UCGetGlobalSearchDetails(dependencies);
  }

  @Provides @Singleton UCItemGetItem provideUCItemGetItem(UseCaseDependencies dependencies) {
    return new UCItemGetItem(dependencies);
  }

  @Provides @Singleton UCBasketChangeItemQuantity provideUCBasketChangeItemQuantity(UseCaseDependencies dependencies) {
    return new UCBasketChangeItemQuantity(dependencies);
  }

  @Provides @Singleton UCBasketChangeLineQuantity provideUCBasketChangeLineQuantity(UseCaseDependencies dependencies) {
    return new UCBasketChangeLineQuantity(dependencies);
  }

  @Provides @Singleton UCBasketApplyCoupon provideUCBasketApplyCoupon(UseCaseDependencies dependencies) {
    return new UCBasketApplyCoupon(dependencies);
  }

  @Provides @Singleton UCBasketToggleSurcharge provideUCBasketToggleSurcharge(UseCaseDependencies dependencies) {
    return new UCBasketToggleSurcharge(dependencies);
  }

  @Provides @Singleton UCBasketRemoveRestrictedItems provideUCBasketRemoveRestrictedItems(UseCaseDependencies dependencies) {
    return new UCBasketRemoveRestrictedItems(dependencies);
  }

  @Provides @Singleton UCBasketRedeemLoyaltyPoints provideUCBasketRedeemLoyaltyPoints(UseCaseDependencies dependencies) {
    return new UCBasketRedeemLoyaltyPoints(dependencies);
  }

  @Provides @Singleton UCBasketRemoveLoyaltyPoints provideUCBasketRemoveLoyaltyPoints(UseCaseDependencies dependencies) {
    return new UCBasketRemoveLoyaltyPoints(dependencies);
  }

  @Provides @Singleton UCUserGetMemberSummary provideUCUserGetMemberSummary(UseCaseDependencies dependencies) {
    return new UCUserGetMemberSummary(dependencies);
  }

  @Provides @Singleton UCGetStoreTables provideUCGetStoreTables(UseCaseDependencies dependencies) {
    return new UCGetStoreTables(dependencies);
  }

  @Provides @Singleton UCUserLogout provideUCUserLogout(UseCaseDependencies dependencies) {
    return new UCUserLogout(dependencies);
  }

  @Provides @Singleton UCUpdateProfile provideUCUpdateProfile(UseCaseDependencies dependencies) {
    return new UCUpdateProfile(dependencies);
  }

  /**
   * None of these is constructed until first requested, since Dagger builds scoped bindings lazily
   * through the component.
   */
  @Provides @Singleton UCGetMemberDeliveryAddresses provideUCGetMemberDeliveryAddresses(UseCaseDependencies dependencies) {
    return new UCGetMemberDeliveryAddresses(dependencies);
  }

  @Provides @Singleton UCAddressLookUp provideUCAddressLookUp(UseCaseDependencies dependencies) {
    return new UCAddressLookUp(dependencies);
  }

  @Provides @Singleton UCDeleteUserAddress provideUCDeleteUserAddress(UseCaseDependencies dependencies) {
    return new UCDeleteUserAddress(dependencies);
  }

  @Provides @Singleton UCBasketSetAddress provideUCBasketSetAddress(UseCaseDependencies dependencies) {
    return new UCBasketSetAddress(dependencies);
  }

  /**
   * The Stripe and Realex use cases take the same UseCaseDependencies as the rest; nothing here
   * selects between them, so both are available for injection.
   */
  @Provides @Singleton UCGetStripeCustomer provideUCGetStripeCustomer(UseCaseDependencies dependencies) {
    return new UCGetStripeCustomer(dependencies);
  }

  @Provides @Singleton UCGetRealexCards provideUCGetRealexCards(UseCaseDependencies dependencies) {
    return new UCGetRealexCards(dependencies);
  }

  @Provides @Singleton UCOrderVerifyPayment provideUCOrderVerifyPayment(UseCaseDependencies dependencies) {
    return new UCOrderVerifyPayment(dependencies);
  }

  @Provides @Singleton UCUpdateStripeSource provideUCUpdateStripeSource(UseCaseDependencies dependencies) {
    return new UCUpdateStripeSource(dependencies);
  }

  @Provides @Singleton UCRealexDeleteCard provideUCRealexDeleteCard(UseCaseDependencies dependencies) {
    return new UCRealexDeleteCard(dependencies);
  }

  @Provides @Singleton UCRealexAddCard provideUCRealexAddCard(UseCaseDependencies dependencies) {
    return new UCRealexAddCard(dependencies);
  }

  @Provides @Singleton UCUpdateUserAddress provideUCUpdateUserAddress(UseCaseDependencies dependencies) {
    return new UCUpdateUserAddress(dependencies);
  }

  /**
   * Like the others, these constructors must accept a single UseCaseDependencies argument for this
   * module to compile.
   */
  @Provides @Singleton UCCreateSourceOrder provideUCCreateSourceOrder(UseCaseDependencies dependencies) {
    return new UCCreateSourceOrder(dependencies);
  }

  @Provides @Singleton UCGetStoreTimeSlots provideUCGetStoreTimeSlots(UseCaseDependencies dependencies) {
    return new UCGetStoreTimeSlots(dependencies);
  }

  /**
   * Login, logout and password reset are separate singletons, and this module imposes no call
   * order among them.
   */
  @Provides @Singleton UCUserLogin provideUCUserLogin(UseCaseDependencies dependencies) {
    return new UCUserLogin(dependencies);
  }

  @Provides @Singleton UCUserPasswordReset provideUCUserPasswordReset(UseCaseDependencies dependencies) {
    return new UCUserPasswordReset(dependencies);
  }

  @Provides @Singleton UCBasketRemoveLine provideUCBasketRemoveLine(UseCaseDependencies dependencies) {
    return new UCBasketRemoveLine(dependencies);
  }

  @Provides @Singleton UCMyOrdersRepeatOrder provideUCMyOrdersRepeatOrder(UseCaseDependencies dependencies) {
    return new UCMyOrdersRepeatOrder(dependencies);
  }

  @Provides @Singleton UCGetDriverLocationForOrder provideUCGetDriverLocationForOrder(UseCaseDependencies dependencies) {
    return new UCGetDriverLocationForOrder(dependencies);
  }

  @Provides @Singleton UCUserSendPasswordResetCode provideUCUserSendPasswordResetCode(UseCaseDependencies dependencies) {
    return new UCUserSendPasswordResetCode(dependencies);
  }

  @Provides @Singleton UCFacebookShare provideUCFacebookShare(UseCaseDependencies dependencies) {
    return new UCFacebookShare(dependencies);
  }

  @Provides @Singleton UCAppStyleGet provideUCAppStyleGet(UseCaseDependencies dependencies) {
    return new UCAppStyleGet(dependencies);
  }
}

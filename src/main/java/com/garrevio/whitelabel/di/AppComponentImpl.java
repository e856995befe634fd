/*
 * Builds and holds the app's object graph with Dagger. A Builder collects three modules, and the
 * private constructor runs initialize and then initialize2, which turn module factories into
 * providers and members injectors kept in fields. Most providers are wrapped in DoubleCheck, so
 * each yields one lazily created instance for the life of this component, and every consumer that
 * lists that provider gets the same instance. Each inject overload hands its argument to one
 * prebuilt members injector, and the five getters return the current instance from a provider. The
 * fields are assigned only during construction and are only read afterwards.
 */
package com.garrevio.whitelabel.di;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.NetworkChangeReceiver;
import com.garrevio.whitelabel.NetworkChangeReceiver_MembersInjector;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.WhitelabelApp_MembersInjector;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.BaseActivity_MembersInjector;
import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.activities.ImageDetailActivity_MembersInjector;
import com.garrevio.whitelabel.activities.ImageDetailFragment_MembersInjector;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.MainActivity_MembersInjector;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.activities.StartActivity_MembersInjector;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.util.location.LocationFinder;
import com.garrevio.whitelabel.util.location.LocationFinder_MembersInjector;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.payment.PaymentSourceSubject;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService_MembersInjector;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.MapFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialogMembersInjector;
import com.garrevio.whitelabel.fragments.PasswordResetHandler;
import com.garrevio.whitelabel.fragments.PasswordResetHandlerMembersInjector;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.about.AboutFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.addresses.AddressLookup;
import com.garrevio.whitelabel.fragments.addresses.AddressLookupMembersInjector;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment;
import com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.basket.BasketItemViewHolder;
import com.garrevio.whitelabel.fragments.basket.BasketItemViewHolderMembersInjector;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapter;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapterMembersInjector;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapterMembersInjector;
import com.garrevio.whitelabel.fragments.checkout.DeliveryAddressFragment;
import com.garrevio.whitelabel.fragments.checkout.DeliveryAddressFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.checkout.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.checkout.OrderTimeFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.checkout.SelectPaymentCardFragment;
import com.garrevio.whitelabel.fragments.checkout.SelectPaymentCardFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.GridAddersHolder;
import com.garrevio.whitelabel.fragments.complexitem.GridAddersHolderMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.GridCheckboxHolder;
import com.garrevio.whitelabel.fragments.complexitem.GridCheckboxHolderMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.MultiValueViewHolder;
import com.garrevio.whitelabel.fragments.complexitem.MultiValueViewHolderMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.SingleValueViewHolder;
import com.garrevio.whitelabel.fragments.complexitem.SingleValueViewHolderMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.SteppedInjector;
import com.garrevio.whitelabel.fragments.complexitem.SteppedInjectorMembersInjector;
import com.garrevio.whitelabel.fragments.complexitem.SteppedOptionsFragment;
import com.garrevio.whitelabel.fragments.complexitem.SteppedOptionsFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragment;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragmentInjector;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog_MembersInjector;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.gallery.GalleryImagesFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryImagesFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCircles;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFactory;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragment;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragmentInjector;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragmentInjector;
import com.garrevio.whitelabel.fragments.menu.BasketLineViewHolder;
import com.garrevio.whitelabel.fragments.menu.BasketLineMembersInjector;
import com.garrevio.whitelabel.fragments.menu.BasketMembersInjector;
import com.garrevio.whitelabel.fragments.menu.CartItemViewHolder;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapter;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapterMembersInjector;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragmentInjector;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragment;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragmentInjector;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDetailsFragment;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDetailsFragmentInjector;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDiscountsAdapter;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDiscountsAdapterInjector;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderLineViewHolder;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderLineViewHolderInjector;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderOptionsDialog;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderOptionsDialogInjector;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderViewHolder;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderViewHolderInjector;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragment;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.paymentcards.UpdatePaymentCardFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdatePaymentCardFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.paymentcards.UpdateRealexCardFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdateRealexCardFragmentMembersInjector;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment_MembersInjector;
import com.garrevio.whitelabel.fragments.stripe.RealexCardPresenter;
import com.garrevio.whitelabel.fragments.stripe.RealexCardPresenterInjector;
import com.garrevio.whitelabel.fragments.stripe.StripeCardPresenter;
import com.garrevio.whitelabel.fragments.stripe.StripeCardPresenterInjector;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapter;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapterForTable;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapterForTable_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapter_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StoreHolderForTable_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StoreHolderSimple_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StoreHolderWithLogo_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable_MembersInjector;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment_MembersInjector;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.StoreTablesInjector;
import com.garrevio.whitelabel.logic.usecases.StoreTimeSlotsInjector;
import com.garrevio.whitelabel.logic.usecases.UCBeaconUpdate;
import com.garrevio.whitelabel.logic.usecases.BeaconUpdateMembersInjector;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.GalleryGetMembersInjector;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.BusinessProfileInjector;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.RestoreSessionInjector;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.AddressLookUpInjector;
import com.garrevio.whitelabel.logic.usecases.addresses.DeleteUserAddressInjector;
import com.garrevio.whitelabel.logic.usecases.addresses.MemberDeliveryAddressesInjector;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UpdateUserAddressInjector;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.logic.usecases.appstyle.AppStyleCheckUpdateMembersInjector;
import com.garrevio.whitelabel.logic.usecases.appstyle.AppStyleGetMembersInjector;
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
import com.garrevio.whitelabel.logic.usecases.basket.ApplyCouponMembersInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketChangeLineQuantityInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketClearInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketGetInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketRedeemLoyaltyPointsInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketRemoveLineInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketRemoveLoyaltyPointsInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketRemoveRestrictedItemsInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketSetAddressInjector;
import com.garrevio.whitelabel.logic.usecases.basket.BasketToggleSurchargeInjector;
import com.garrevio.whitelabel.logic.usecases.basket.ChangeItemQuantityMembersInjector;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetailsMembersInjector;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearchMembersInjector;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategoriesMembersInjector;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItemMembersInjector;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrderFactory;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrderFactory;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGetFactory;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrderFactory;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderCreate;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderCreateFactory;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPaymentFactory;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCardsMembersInjector;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCardMembersInjector;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCardMembersInjector;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomerMembersInjector;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSourceMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCaseMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UpdateProfileMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UserGetMemberSummaryMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UserRegisterFCMMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.logic.usecases.user.UserChangeSelectedStoreMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UserLoginMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UserLogoutMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UserPasswordResetMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UserSendPasswordResetCodeMembersInjector;
import com.garrevio.whitelabel.logic.usecases.user.UserSetLocationMembersInjector;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.FacebookShareButtonMembersInjector;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.StyledButtonMembersInjector;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TextViewStyledMembersInjector;
import com.garrevio.whitelabel.views.TintableImageView;
import com.garrevio.whitelabel.views.TintableImageViewMembersInjector;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Implements AppComponent. Instances come only from Builder.build, because the constructor is
 * private. The fields below are filled in initialize or initialize2. A provider must be assigned
 * before any later factory or injector takes it: Java passes the field's current value, so a field
 * that is read before it is assigned hands over null.
 */
public final class AppComponentImpl implements AppComponent {

  /**
   * Injector for WhitelabelApp. It receives the DeliveryLocationCache and NetworkSubject
   * singletons, the same instances that activities, the messaging service and several use-case
   * injectors receive later.
   */
  private MembersInjector<WhitelabelApp> appMembersInjector;

  /**
   * Singleton DeliveryLocationCache from appModule. Besides the app object, it goes to
   * MainActivity, StartActivity, the Firebase messaging service, DriverLocationDialog and the
   * create-source-order, verify-payment and driver-location use-case injectors, so they all hold
   * one shared instance.
   */
  private Provider<DeliveryLocationCache> driverLocationProvider;

  /**
   * Singleton NetworkSubject. WhitelabelApp, NetworkChangeReceiver, StartActivity and the
   * UseCaseDependencies bundle all get this one instance, so the receiver and the bundle refer to
   * the same object.
   */
  private Provider<NetworkSubject> utilityProvider;

  /**
   * Singleton WhitelabelApp supplied by appModule. It is passed into the factories for the
   * navigation stack, OkHttpClient, Picasso, ThemeConfig, SharedPreferences, AppConfig, the
   * geocoder, the style database helper and the tracker held in navigatorProvider. Several members
   * injectors also take it directly.
   */
  private Provider<WhitelabelApp> appProvider;

  /**
   * Singleton NavigationStack built from appModule and the app provider. Most activity and
   * fragment injectors receive it, so every screen pushes onto and pops from one stack object.
   */
  private Provider<NavigationStack> navigationStackProvider;

  /**
   * Singleton ContextHolder<BaseActivity>. The four activity injectors, the Firebase messaging
   * service and UseCaseDependencies share it, and getActivityHolder returns the same object.
   */
  private Provider<ContextHolder<BaseActivity>> activityProvider;

  /**
   * Singleton Facebook CallbackManager. The activities, both login fragments and
   * FacebookShareButton receive it, so they all work against one manager instance.
   */
  private Provider<CallbackManager> callbackManagerProvider;

  /**
   * Fills only the navigation stack, activity holder and callback manager. The MainActivity,
   * StartActivity and ImageDetailActivity injectors take these same three providers first and then
   * their own.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Singleton OkHttpClient from storageModule and the app. Picasso and the Api are both built on
   * this one client, so they share its configuration and connection pool.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Singleton Picasso built on the shared OkHttpClient, so image loads go through the same client
   * as the Api. Activities, image fragments, adapters and store holders receive it.
   */
  private Provider<Picasso> picassoProvider;

  /**
   * Singleton StyleCache from appModule, returned by getStyleCache. ThemeConfig, the three styled
   * views and both app-style use-case injectors read this same cache.
   */
  private Provider<StyleCache> configProvider;

  /**
   * Singleton ThemeConfig produced by AppServiceFactory from the app and the StyleCache provider,
   * so it is derived from the same cache that the styled views read.
   */
  private Provider<ThemeConfig> themeConfigProvider;

  /**
   * The field name stands as is. It yields the BusinessProfile singleton that getBusinessProfile returns.
   */
  private Provider<BusinessProfile> sessionProvider;

  /**
   * Singleton SharedPreferences built from the app. Both UserPrefs (in repositoriesProvider) and
   * SessionStore are created from this one instance.
   */
  private Provider<SharedPreferences> networkCacheProvider;

  /**
   * The field name stands as is. It yields UserPrefs, while getStoreDeliveryCache returns the
   * StoreDeliveryCache from storeDeliveryCacheProvider.
   */
  private Provider<UserPrefs> repositoriesProvider;

  /**
   * Singleton StoreDeliveryCache created from appModule alone and returned by
   * getStoreDeliveryCache. Activities, store pickers, basket and checkout screens, view holders
   * and many use-case injectors receive this single instance.
   */
  private Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  /**
   * Singleton AddressDetails. BasketStore is built on it, and the checkout fragments, the card
   * presenters and the restore-session, set-address, login, logout and password-reset use cases
   * also receive it directly.
   */
  private Provider<AddressDetails> addressDetailsProvider;

  /**
   * Singleton BasketStore built from the AddressDetails and StoreDeliveryCache providers. Every
   * basket use-case injector and every basket screen gets this one instance.
   */
  private Provider<BasketStore> basketStoreProvider;

  /**
   * Singleton CatalogCache from appModule. The menu and item screens, both store pickers and the
   * category, item and search-detail use-case injectors share it.
   */
  private Provider<CatalogCache> catalogCacheProvider;

  /**
   * Singleton AnalyticsTracker from AnalyticsTrackerFactory. Only MainActivity and
   * OrderCompleteFragment receive this one. The other consumers of that type get the instance from
   * navigatorProvider, which is cached separately.
   */
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Singleton Gson from storageModule, shared by the Api, UseCaseDependencies and
   * DriverLocationDialog.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Singleton AppConfig built from the app. The Api, UseCaseDependencies, OrderTimeFragment and
   * RealexPaymentFragment use it.
   */
  private Provider<AppConfig> appConfigProvider;

  /**
   * Singleton Api built from Gson, OkHttpClient and AppConfig. It is handed only to
   * UseCaseDependencies, so use cases reach it through that bundle.
   */
  private Provider<Api> apiProvider;

  /**
   * Singleton SessionStore built on the shared SharedPreferences. UseCaseDependencies,
   * MenuFragment, RealexPaymentFragment and the apply-coupon, change-line-quantity, set-address
   * and remove-line use-case injectors receive it.
   */
  private Provider<SessionStore> sessionStoreProvider;

  /**
   * Singleton ConnectivityManager from appModule, handed only to UseCaseDependencies.
   */
  private Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Singleton bundle passed to every use-case factory. Each of those factories takes only
   * networkModule and this provider, so use cases share one view of the network layer, the session
   * store and the current activity holder.
   */
  private Provider<UseCaseDependencies> useCaseDependenciesProvider;

  /**
   * Like the other use-case providers, it is wrapped in DoubleCheck, so MainActivity and
   * StartActivity get one UCGetBusinessProfile for the component's life. Any state the use case
   * keeps between calls is therefore seen by both.
   */
  private Provider<UCGetBusinessProfile> getBusinessProfileUseCaseProvider;

  private Provider<UCUserSetLocation> ucUserSetLocationProvider;

  private Provider<UCBasketClear> ucBasketClearProvider;

  private Provider<UCBasketGet> ucBasketGetProvider;

  private Provider<UCUserRegisterFCM> ucUserRegisterFCMProvider;

  private Provider<UCMyOrdersGet> ucMyOrdersGetProvider;

  /**
   * Singleton OrderHistory from appModule; the field name stands as is. Account and order screens,
   * checkout and payment fragments, and the order, login and password-reset use-case injectors all
   * receive it.
   */
  private Provider<OrderHistory> resourceProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Second AnalyticsTracker provider, cached apart from analyticsTrackerProvider. Most screens and
   * the create-source-order and verify-payment use-case injectors get this instance.
   */
  private Provider<com.garrevio.whitelabel.AnalyticsTracker> navigatorProvider;

  /**
   * Not wrapped in DoubleCheck, so this component caches nothing here, and each get() goes back to
   * GeocoderFactory. StartActivity and DeliveryAddressFragment receive it.
   */
  private Provider<AddressGeocoder> addressGeocoderProvider;

  private Provider<UCGetVersionUrl> getVersionUrlUseCaseProvider;

  /**
   * Holds the UCAppStyleCheckUpdate singleton. Only StartActivity's injector receives it.
   */
  private Provider<UCAppStyleCheckUpdate> updateOrRetrieveProvider;

  /**
   * StoreSelectionUseCase singleton, used by StartActivity and BasketFragment.
   */
  private Provider<StoreSelectionUseCase> storeSelectionUseCaseProvider;

  /**
   * UCRestoreSession singleton, handed only to StartActivity.
   */
  private Provider<UCRestoreSession> restoreSessionProvider;

  private Provider<UCItemGetCategories> getCategoriesUseCaseProvider;

  private Provider<UCGalleryGet> ucGalleryGetProvider;

  /**
   * Holds the UCUserChangeSelectedStore singleton. Besides StartActivity, BasketFragment and both
   * store pickers, it is passed into the StoreSelectionUseCase injector, so that use case receives
   * this same instance.
   */
  private Provider<UCUserChangeSelectedStore> useCaseProvider;

  private MembersInjector<StartActivity> startActivityMembersInjector;

  /**
   * GalleryCategories singleton shared by ImageDetailActivity, both gallery fragments and the
   * gallery use-case injector.
   */
  private Provider<GalleryCategories> galleryCategoriesProvider;

  private MembersInjector<ImageDetailActivity> imageDetailActivityMembersInjector;

  private MembersInjector<MyFirebaseMessagingService> myFirebaseMessagingServiceMembersInjector;

  /**
   * NetworkChangeReceiver injector; the field name stands as is. It gets only the NetworkSubject
   * singleton.
   */
  private MembersInjector<NetworkChangeReceiver> appMembersInjector1;

  /**
   * LocationFinder injector; the field name stands as is. It gets only the navigation stack.
   */
  private MembersInjector<LocationFinder> imageLoaderMembersInjector;

  private MembersInjector<OrderMethodPickerDialog> orderMethodPickerDialogMembersInjector;

  /**
   * SearchSubject singleton shared by MenuFragment and the global-search use-case injector.
   */
  private Provider<SearchSubject> searchSubjectProvider;

  private Provider<UCGlobalSearch> ucGlobalSearchProvider;

  private Provider<UCGetGlobalSearchDetails> ucGetGlobalSearchDetailsProvider;

  private Provider<UCItemGetItem> ucItemGetItemProvider;

  private Provider<UCBasketChangeItemQuantity> ucBasketChangeItemQuantityProvider;

  private Provider<UCBasketChangeLineQuantity> ucBasketChangeLineQuantityProvider;

  private Provider<UCBasketApplyCoupon> ucBasketApplyCouponProvider;

  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  /**
   * MemberSummarySubject singleton. BasketFragment, AccountFragment and the member-summary
   * use-case injector share it.
   */
  private Provider<MemberSummarySubject> memberSummarySubjectProvider;

  private Provider<UCBasketToggleSurcharge> ucBasketToggleSurchargeProvider;

  private Provider<UCBasketRemoveRestrictedItems> ucBasketRemoveRestrictedItemsProvider;

  private Provider<UCBasketRedeemLoyaltyPoints> ucBasketRedeemLoyaltyPointsProvider;

  private Provider<UCBasketRemoveLoyaltyPoints> ucBasketRemoveLoyaltyPointsProvider;

  private Provider<UCUserGetMemberSummary> ucUserGetMemberSummaryProvider;

  private Provider<UCGetStoreTables> getStoreTablesUseCaseProvider;

  private MembersInjector<BasketFragment> basketFragmentMembersInjector;

  private Provider<UCUserLogout> ucUserLogoutProvider;

  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  /**
   * AddressCache singleton used by the address screens, DeliveryAddressFragment and the
   * member-addresses use-case injector.
   */
  private Provider<AddressCache> addressCacheProvider;

  private Provider<UCUpdateProfile> ucUpdateProfileProvider;

  private Provider<UCGetMemberDeliveryAddresses> ucGetMemberDeliveryAddressesProvider;

  private Provider<UCAddressLookUp> ucAddressLookUpProvider;

  private Provider<UCDeleteUserAddress> ucDeleteUserAddressProvider;

  private Provider<UCBasketSetAddress> ucBasketSetAddressProvider;

  private MembersInjector<EditMemberProfileFragment> editMemberProfileFragmentMembersInjector;

  private MembersInjector<DeliveryAddressesListFragment> deliveryAddressesListFragmentMembersInjector;

  private Provider<UCGetStripeCustomer> getStripeCustomerUseCaseProvider;

  private Provider<UCGetRealexCards> getRealexCardsUseCaseProvider;

  private Provider<UCOrderVerifyPayment> ucOrderVerifyPaymentProvider;

  private MembersInjector<SelectPaymentCardFragment> selectPaymentCardFragmentMembersInjector;

  private Provider<UCUpdateStripeSource> updateStripeSourceUseCaseProvider;

  private Provider<UCRealexDeleteCard> ucRealexDeleteCardProvider;

  private MembersInjector<StoredPaymentCardsFragment> storedPaymentCardsFragmentMembersInjector;

  private MembersInjector<UpdatePaymentCardFragment> updatePaymentCardFragmentMembersInjector;

  private Provider<UCRealexAddCard> ucRealexAddCardProvider;

  private MembersInjector<UpdateRealexCardFragment> updateRealexCardFragmentMembersInjector;

  private MembersInjector<AddressLookup> addressLookupMembersInjector;

  private Provider<UCUpdateUserAddress> ucUpdateUserAddressProvider;

  private MembersInjector<UpdateAddressFragment> updateAddressFragmentMembersInjector;

  private MembersInjector<LoyaltyCirclesFragment> loyaltyCirclesFragmentMembersInjector;

  private Provider<UCCreateSourceOrder> ucCreateSourceOrderProvider;

  private Provider<UCGetStoreTimeSlots> getStoreTimeSlotsUseCaseProvider;

  private MembersInjector<OrderTimeFragment> orderTimeFragmentMembersInjector;

  private MembersInjector<StorePickerFragment> storePickerFragmentMembersInjector;

  private MembersInjector<StorePickerFragmentForTable> storePickerFragmentForTableMembersInjector;

  private MembersInjector<CuisinePickerFragment> cuisinePickerFragmentMembersInjector;

  private MembersInjector<DeliveryAddressFragment> deliveryAddressFragmentMembersInjector;

  private Provider<UCUserLogin> ucUserLoginProvider;

  private MembersInjector<LoginForCheckoutFragment> loginForCheckoutFragmentMembersInjector;

  private Provider<UCUserPasswordReset> ucUserPasswordResetProvider;

  private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;

  private MembersInjector<UserDetailsFragment> userDetailsFragmentMembersInjector;

  private Provider<UCBasketRemoveLine> ucBasketRemoveLineProvider;

  private MembersInjector<ComplexItemFragment> complexItemFragmentMembersInjector;

  private MembersInjector<SteppedOptionsFragment> steppedOptionsFragmentMembersInjector;

  private MembersInjector<AboutFragment> aboutFragmentMembersInjector;

  private MembersInjector<GalleryCategoryFragment> galleryCategoryFragmentMembersInjector;

  private MembersInjector<GalleryImagesFragment> galleryImagesFragmentMembersInjector;

  private MembersInjector<OrderCompleteFragment> orderCompleteFragmentMembersInjector;

  private MembersInjector<LoginForAccountFragment> loginForAccountFragmentMembersInjector;

  private Provider<UCMyOrdersRepeatOrder> ucMyOrdersRepeatOrderProvider;

  private MembersInjector<PastOrderDetailsFragment> pastOrderDetailsFragmentMembersInjector;

  private MembersInjector<CardPaymentCheckoutFragment> cardPaymentCheckoutFragmentMembersInjector;

  private MembersInjector<RealexCardPresenter> realexCardPresenterMembersInjector;

  private MembersInjector<StripeCardPresenter> stripeCardPresenterMembersInjector;

  private MembersInjector<MapFragment> mapFragmentMembersInjector;

  /**
   * Injector for the fragment nested in ImageDetailActivity. It gets only Picasso.
   */
  private MembersInjector<ImageDetailActivity.ImageDetailFragment> imageDetailFragmentMembersInjector;

  private MembersInjector<MyOrdersFragment> myOrdersFragmentMembersInjector;

  private MembersInjector<RealexPaymentFragment> realexPaymentFragmentMembersInjector;

  private MembersInjector<PastOrderOptionsDialog> pastOrderOptionsDialogMembersInjector;

  private Provider<UCGetDriverLocationForOrder> ucGetDriverLocationForOrderProvider;

  private MembersInjector<DriverLocationDialog> driverLocationDialogMembersInjector;

  private MembersInjector<SearchResultsAdapter> searchResultsAdapterMembersInjector;

  private MembersInjector<StoreAdapter> storeAdapterMembersInjector;

  private MembersInjector<StoreAdapterForTable> storeAdapterForTableMembersInjector;

  private MembersInjector<SurchargesAdapter> surchargesAdapterMembersInjector;

  private MembersInjector<DiscountsAdapter> discountsAdapterMembersInjector;

  private MembersInjector<PastOrderDiscountsAdapter> pastOrderDiscountsAdapterMembersInjector;

  private Provider<UCUserSendPasswordResetCode> ucUserSendPasswordResetCodeProvider;

  private MembersInjector<PasswordResetHandler> passwordResetHandlerMembersInjector;

  private MembersInjector<StoreAdapter.StoreHolderWithLogo> storeHolderWithLogoMembersInjector;

  private MembersInjector<StoreAdapter.StoreHolderSimple> storeHolderSimpleMembersInjector;

  private MembersInjector<StoreAdapterForTable.StoreHolderForTable> storeHolderForTableMembersInjector;

  /**
   * LoyaltyCircles injector, built by LoyaltyCirclesFactory from the BusinessProfile and
   * StoreDeliveryCache providers.
   */
  private MembersInjector<LoyaltyCircles> loyaltyCirclesMembersInjector1;

  private MembersInjector<TextViewStyled> textViewStyledMembersInjector;

  private MembersInjector<TintableImageView> tintableImageViewMembersInjector;

  private MembersInjector<StyledButton> styledButtonMembersInjector;

  private Provider<UCFacebookShare> ucFacebookShareProvider;

  private MembersInjector<FacebookShareButton> facebookShareButtonMembersInjector;

  /**
   * StyleDatabaseHelper singleton built from the app. Only the two app-style use-case injectors
   * receive it.
   */
  private Provider<StyleDatabaseHelper> styleDatabaseHelperProvider;

  /**
   * UCAppStyleGet singleton. It is passed into the check-update injector.
   */
  private Provider<UCAppStyleGet> appStyleGetUseCaseProvider;

  /**
   * From here on, the injectors fill use-case objects that are handed to the matching inject
   * overloads with stores and caches. The use-case factories above receive only networkModule and
   * UseCaseDependencies.
   */
  private MembersInjector<UCAppStyleCheckUpdate> ucAppStyleCheckUpdateMembersInjector;

  private MembersInjector<UCAppStyleGet> ucAppStyleGetMembersInjector;

  private MembersInjector<UCGetBusinessProfile> ucGetBusinessProfileMembersInjector;

  private MembersInjector<UCRestoreSession> ucRestoreSessionMembersInjector;

  private MembersInjector<UCItemGetCategories> ucItemGetCategoriesMembersInjector;

  private MembersInjector<UCItemGetItem> ucItemGetItemMembersInjector;

  private MembersInjector<UCGlobalSearch> ucGlobalSearchMembersInjector;

  private MembersInjector<UCGetGlobalSearchDetails> ucGetGlobalSearchDetailsMembersInjector;

  private MembersInjector<UCBasketApplyCoupon> ucBasketApplyCouponMembersInjector;

  private MembersInjector<UCBasketChangeLineQuantity> ucBasketChangeLineQuantityMembersInjector;

  private MembersInjector<UCBasketToggleSurcharge> ucBasketToggleSurchargeMembersInjector;

  private MembersInjector<UCBasketSetAddress> ucBasketSetAddressMembersInjector;

  private MembersInjector<UCBasketRemoveRestrictedItems> ucBasketRemoveRestrictedItemsMembersInjector;

  private MembersInjector<UCBasketRemoveLine> ucBasketRemoveLineMembersInjector;

  private MembersInjector<UCBasketChangeItemQuantity> ucBasketChangeItemQuantityMembersInjector;

  private MembersInjector<UCBasketRedeemLoyaltyPoints> ucBasketRedeemLoyaltyPointsMembersInjector;

  private MembersInjector<UCBasketGet> ucBasketGetMembersInjector;

  private MembersInjector<UCBasketRemoveLoyaltyPoints> ucBasketRemoveLoyaltyPointsMembersInjector;

  private MembersInjector<UCBasketClear> ucBasketClearMembersInjector;

  private MembersInjector<UCUserLogin> ucUserLoginMembersInjector;

  private MembersInjector<UCUserLogout> ucUserLogoutMembersInjector;

  private MembersInjector<UCUserPasswordReset> ucUserPasswordResetMembersInjector;

  private MembersInjector<UCUpdateProfile> ucUpdateProfileMembersInjector;

  private MembersInjector<UCUserSendPasswordResetCode> ucUserSendPasswordResetCodeMembersInjector;

  private MembersInjector<UCUserRegisterFCM> ucUserRegisterFCMMembersInjector;

  private MembersInjector<UCUserSetLocation> ucUserSetLocationMembersInjector;

  private MembersInjector<StoreSelectionUseCase> storeSelectionUseCaseMembersInjector;

  private MembersInjector<UCUserChangeSelectedStore> ucUserChangeSelectedStoreMembersInjector;

  private MembersInjector<UCOrderCreate> ucOrderCreateMembersInjector;

  private MembersInjector<UCCreateSourceOrder> ucCreateSourceOrderMembersInjector;

  private MembersInjector<UCOrderVerifyPayment> ucOrderVerifyPaymentMembersInjector;

  private MembersInjector<UCMyOrdersGet> ucMyOrdersGetMembersInjector;

  private MembersInjector<UCMyOrdersRepeatOrder> ucMyOrdersRepeatOrderMembersInjector;

  private MembersInjector<UCGetDriverLocationForOrder> ucGetDriverLocationForOrderMembersInjector;

  private MembersInjector<UCGalleryGet> ucGalleryGetMembersInjector;

  private MembersInjector<UCBeaconUpdate> ucBeaconUpdateMembersInjector;

  private MembersInjector<GridAddersHolder> gridAddersHolderMembersInjector;

  private MembersInjector<SingleValueViewHolder> singleValueViewHolderMembersInjector;

  private MembersInjector<SteppedInjector> steppedInjectorMembersInjector;

  private MembersInjector<GridCheckboxHolder> gridCheckboxHolderMembersInjector;

  private MembersInjector<MultiValueViewHolder> multiValueViewHolderMembersInjector;

  private MembersInjector<BasketItemViewHolder> basketItemViewHolderMembersInjector;

  private MembersInjector<BasketLineViewHolder> basketLineViewHolderMembersInjector;

  private MembersInjector<CartItemViewHolder> cartItemViewHolderMembersInjector;

  private MembersInjector<PastOrderLineViewHolder> pastOrderLineViewHolderMembersInjector;

  private MembersInjector<PastOrderViewHolder> pastOrderViewHolderMembersInjector;

  private MembersInjector<UCGetMemberDeliveryAddresses> ucGetMemberDeliveryAddressesMembersInjector;

  private MembersInjector<UCAddressLookUp> ucAddressLookUpMembersInjector;

  private MembersInjector<UCUpdateUserAddress> ucUpdateUserAddressMembersInjector;

  private MembersInjector<UCDeleteUserAddress> ucDeleteUserAddressMembersInjector;

  private MembersInjector<UCUserGetMemberSummary> ucUserGetMemberSummaryMembersInjector;

  private MembersInjector<UCGetStoreTimeSlots> ucGetStoreTimeSlotsMembersInjector;

  private MembersInjector<UCGetStoreTables> ucGetStoreTablesMembersInjector;

  private MembersInjector<UCGetStripeCustomer> ucGetStripeCustomerMembersInjector;

  /**
   * PaymentSourceSubject singleton, created in initialize2 and handed only to the
   * update-Stripe-source use-case injector.
   */
  private Provider<PaymentSourceSubject> paymentSourceSubjectProvider;

  private MembersInjector<UCUpdateStripeSource> ucUpdateStripeSourceMembersInjector;

  private MembersInjector<UCGetRealexCards> ucGetRealexCardsMembersInjector;

  private MembersInjector<UCRealexDeleteCard> ucRealexDeleteCardMembersInjector;

  private MembersInjector<UCRealexAddCard> ucRealexAddCardMembersInjector;

  /**
   * The build method is the only caller and passes itself, so the builder is never null in
   * practice. The assert runs only when assertions are enabled.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    // Must run before initialize2. Injectors there read providers assigned here, such as
    // ucUserPasswordResetProvider, galleryCategoriesProvider and ucUserLoginProvider; swapping the
    // calls would hand them null.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point. Callers must set at least an AppModule on the returned Builder before calling
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order. No object is created here: DoubleCheck delays each
   * factory until the first get(), then returns the cached result on every later get(). Each
   * factory or injector receives the field values current at its call, so an argument must be
   * assigned on an earlier line.
   */
  private void initialize(final Builder builder) {
    // Assigned together with utilityProvider ahead of appMembersInjector, which takes both.
    this.driverLocationProvider = DoubleCheck.provider(DriverLocationFactory.create(builder.appModule));
    this.utilityProvider = DoubleCheck.provider(NetworkSubjectFactory.create(builder.appModule));
    this.appMembersInjector =
        WhitelabelApp_MembersInjector.create(driverLocationProvider, utilityProvider);
    // The app provider comes before every factory that takes it, starting with the navigation
    // stack on the next line.
    this.appProvider = DoubleCheck.provider(ProvideAppFactory.create(builder.appModule));
    this.navigationStackProvider =
        DoubleCheck.provider(NavigationStackFactory.create(builder.appModule, appProvider));
    // Activity holder and callback manager must precede baseActivityMembersInjector and the other
    // activity injectors.
    this.activityProvider =
        DoubleCheck.provider(ActivityContextHolderFactory.create(builder.appModule));
    this.callbackManagerProvider =
        DoubleCheck.provider(CallbackManagerFactory.create(builder.appModule));
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(navigationStackProvider, activityProvider, callbackManagerProvider);
    // The OkHttpClient precedes Picasso and the Api, both of which take it.
    this.okHttpClientProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(builder.storageModule, appProvider));
    this.picassoProvider =
        DoubleCheck.provider(
            PicassoFactory.create(builder.storageModule, appProvider, okHttpClientProvider));
    // The StyleCache is set before ThemeConfig, whose factory takes it along with the app.
    this.configProvider = DoubleCheck.provider(StyleCacheFactory.create(builder.appModule));
    this.themeConfigProvider =
        DoubleCheck.provider(AppServiceFactory.create(builder.appModule, appProvider, configProvider));
    // sessionProvider holds the BusinessProfile and is set early because almost every injector
    // below lists it.
    this.sessionProvider =
        DoubleCheck.provider(BusinessProfileFactory.create(builder.appModule));
    // SharedPreferences come before UserPrefs on the next line and SessionStore further down, both
    // built on it.
    this.networkCacheProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule, appProvider));
    this.repositoriesProvider =
        DoubleCheck.provider(LocalStoreFactory.create(builder.appModule, networkCacheProvider));
    // StoreDeliveryCache and AddressDetails are assigned before BasketStore, whose factory takes
    // both.
    this.storeDeliveryCacheProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.appModule));
    this.addressDetailsProvider =
        DoubleCheck.provider(AddressDetailsFactory.create(builder.appModule));
    this.basketStoreProvider =
        DoubleCheck.provider(BasketStoreFactory.create(builder.appModule, addressDetailsProvider, storeDeliveryCacheProvider));
    this.catalogCacheProvider =
        DoubleCheck.provider(CatalogCacheFactory.create(builder.appModule));
    this.analyticsTrackerProvider =
        DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.appModule));
    // Gson and AppConfig come before the Api, which takes both together with the OkHttpClient.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.storageModule));
    this.appConfigProvider =
        DoubleCheck.provider(AppConfigFactory.create(builder.appModule, appProvider));
    this.apiProvider =
        DoubleCheck.provider(
            ApiFactory.create(builder.storageModule, gsonProvider, okHttpClientProvider, appConfigProvider));
    // SessionStore reuses networkCacheProvider, so it shares the preferences instance held by
    // UserPrefs.
    this.sessionStoreProvider =
        DoubleCheck.provider(SessionStoreFactory.create(builder.appModule, networkCacheProvider));
    this.connectivityManagerProvider =
        DoubleCheck.provider(ConnectivityManagerFactory.create(builder.appModule));
    // Every provider that this bundle lists is already assigned above, and each use-case factory
    // below reads useCaseDependenciesProvider, so this line must precede the first of them.
    this.useCaseDependenciesProvider =
        DoubleCheck.provider(
            UseCasesFactory.create(
                builder.appModule, utilityProvider, apiProvider, gsonProvider, activityProvider, appConfigProvider, sessionStoreProvider, connectivityManagerProvider));
    // Pattern repeated for each use case below: the factory takes networkModule and the bundle,
    // and DoubleCheck builds the use case on the first get() and returns that same instance on
    // each later get().
    this.getBusinessProfileUseCaseProvider =
        DoubleCheck.provider(
            UCGetBusinessProfileUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucUserSetLocationProvider =
        DoubleCheck.provider(
            UCUserSetLocationUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketClearProvider =
        DoubleCheck.provider(
            UCBasketClearUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketGetProvider =
        DoubleCheck.provider(
            UCBasketGetUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucUserRegisterFCMProvider =
        DoubleCheck.provider(
            UCUserRegisterFcmUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucMyOrdersGetProvider =
        DoubleCheck.provider(
            UCMyOrdersGetUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // OrderHistory is assigned before mainActivityMembersInjector, whose list ends with it and
    // driverLocationProvider.
    this.resourceProvider =
        DoubleCheck.provider(OrderHistoryFactory.create(builder.appModule));
    // Argument order must match the create parameters. analyticsTrackerProvider and
    // navigatorProvider have the same type, so swapping them would compile but change which
    // tracker instance the activity gets.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            navigationStackProvider,
            activityProvider,
            callbackManagerProvider,
            picassoProvider,
            configProvider,
            themeConfigProvider,
            sessionProvider,
            repositoriesProvider,
            storeDeliveryCacheProvider,
            basketStoreProvider,
            catalogCacheProvider,
            analyticsTrackerProvider,
            getBusinessProfileUseCaseProvider,
            ucUserSetLocationProvider,
            ucBasketClearProvider,
            ucBasketGetProvider,
            ucUserRegisterFCMProvider,
            ucMyOrdersGetProvider,
            resourceProvider,
            driverLocationProvider);
    // The tracker takes appProvider and sessionProvider. It must be assigned before StartActivity's
    // injector at 822, the first injector that lists it.
    this.navigatorProvider =
        DoubleCheck.provider(NavigatorFactory.create(builder.appModule, appProvider, sessionProvider));
    // No DoubleCheck here, unlike its neighbours, so each get() on this provider calls the
    // geocoder factory again.
    this.addressGeocoderProvider = GeocoderFactory.create(builder.appModule, appProvider);
    // Version-URL, app-style, store-selection, restore-session, category, gallery and change-store
    // use cases are assigned before StartActivity's injector, which lists all of them.
    this.getVersionUrlUseCaseProvider =
        DoubleCheck.provider(
            UCGetVersionUrlUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.updateOrRetrieveProvider =
        DoubleCheck.provider(
            UCAppStyleCheckUpdateUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.storeSelectionUseCaseProvider =
        DoubleCheck.provider(
            StoreSelectionUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.restoreSessionProvider =
        DoubleCheck.provider(
            UCRestoreSessionUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.getCategoriesUseCaseProvider =
        DoubleCheck.provider(
            UCItemGetCategoriesUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucGalleryGetProvider =
        DoubleCheck.provider(
            UCGalleryGetUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.useCaseProvider =
        DoubleCheck.provider(
            UCUserChangeSelectedStoreUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // Gets the three base-activity providers first, then navigatorProvider and the geocoder,
    // followed by the stores and use cases set above.
    this.startActivityMembersInjector =
        StartActivity_MembersInjector.create(
            navigationStackProvider,
            activityProvider,
            callbackManagerProvider,
            navigatorProvider,
            addressGeocoderProvider,
            picassoProvider,
            sessionProvider,
            configProvider,
            storeDeliveryCacheProvider,
            basketStoreProvider,
            repositoriesProvider,
            utilityProvider,
            getVersionUrlUseCaseProvider,
            getBusinessProfileUseCaseProvider,
            updateOrRetrieveProvider,
            ucUserSetLocationProvider,
            storeSelectionUseCaseProvider,
            restoreSessionProvider,
            getCategoriesUseCaseProvider,
            ucGalleryGetProvider,
            ucBasketClearProvider,
            useCaseProvider,
            catalogCacheProvider,
            ucUserRegisterFCMProvider,
            ucMyOrdersGetProvider,
            resourceProvider, driverLocationProvider);
    // GalleryCategories is set before ImageDetailActivity's injector and before the gallery
    // fragment and use-case injectors in initialize2.
    this.galleryCategoriesProvider =
        DoubleCheck.provider(GalleryCategoriesFactory.create(builder.appModule));
    this.imageDetailActivityMembersInjector =
        ImageDetailActivity_MembersInjector.create(
            navigationStackProvider,
            activityProvider,
            callbackManagerProvider,
            galleryCategoriesProvider);
    // The messaging service gets the same BusinessProfile, register-FCM and my-orders use cases,
    // activity holder, UserPrefs and DeliveryLocationCache instances that the activities receive.
    this.myFirebaseMessagingServiceMembersInjector =
        MyFirebaseMessagingService_MembersInjector.create(
            sessionProvider,
            ucUserRegisterFCMProvider,
            activityProvider,
            repositoriesProvider, ucMyOrdersGetProvider, driverLocationProvider);
    // The receiver's injector shares the NetworkSubject singleton with WhitelabelApp and
    // UseCaseDependencies.
    this.appMembersInjector1 = NetworkChangeReceiver_MembersInjector.create(utilityProvider);
    this.imageLoaderMembersInjector =
        LocationFinder_MembersInjector.create(navigationStackProvider);
    // The order-method dialog gets only the BusinessProfile.
    this.orderMethodPickerDialogMembersInjector =
        OrderMethodPickerDialogMembersInjector.create(sessionProvider);
    // SearchSubject and the search, item and basket-quantity use cases come before MenuFragment's
    // injector, which lists them all.
    this.searchSubjectProvider = DoubleCheck.provider(SearchSubjectFactory.create(builder.appModule));
    this.ucGlobalSearchProvider =
        DoubleCheck.provider(
            UCGlobalSearchUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucGetGlobalSearchDetailsProvider =
        DoubleCheck.provider(
            UCGetGlobalSearchDetailsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucItemGetItemProvider =
        DoubleCheck.provider(
            UCItemGetItemUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketChangeItemQuantityProvider =
        DoubleCheck.provider(
            UCBasketChangeItemQuantityUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketChangeLineQuantityProvider =
        DoubleCheck.provider(
            UCBasketChangeLineQuantityUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketApplyCouponProvider =
        DoubleCheck.provider(
            UCBasketApplyCouponUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // MenuFragment gets sessionStoreProvider directly in addition to the copy inside
    // UseCaseDependencies, plus the search, category, item and basket use cases.
    this.menuFragmentMembersInjector =
        MenuFragmentMembersInjector.create(
            sessionStoreProvider,
            navigationStackProvider,
            navigatorProvider,
            picassoProvider, themeConfigProvider, basketStoreProvider, catalogCacheProvider, storeDeliveryCacheProvider,
            sessionProvider,
            configProvider,
            repositoriesProvider,
            searchSubjectProvider,
            ucGlobalSearchProvider,
            ucGetGlobalSearchDetailsProvider, getCategoriesUseCaseProvider, ucItemGetItemProvider, ucBasketChangeItemQuantityProvider, ucBasketChangeLineQuantityProvider, ucBasketApplyCouponProvider);
    // MemberSummarySubject precedes BasketFragment and AccountFragment, and it is read again in
    // initialize2 by the member-summary use-case injector.
    this.memberSummarySubjectProvider =
        DoubleCheck.provider(MemberSummarySubjectFactory.create(builder.appModule));
    // Basket surcharge, restricted-item, loyalty and member-summary use cases, plus store tables,
    // are assigned before BasketFragment.
    this.ucBasketToggleSurchargeProvider =
        DoubleCheck.provider(
            UCBasketToggleSurchargeUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketRemoveRestrictedItemsProvider =
        DoubleCheck.provider(
            UCBasketRemoveRestrictedItemsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketRedeemLoyaltyPointsProvider =
        DoubleCheck.provider(
            UCBasketRedeemLoyaltyPointsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketRemoveLoyaltyPointsProvider =
        DoubleCheck.provider(
            UCBasketRemoveLoyaltyPointsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucUserGetMemberSummaryProvider =
        DoubleCheck.provider(
            UCUserGetMemberSummaryUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.getStoreTablesUseCaseProvider =
        DoubleCheck.provider(
            UCGetStoreTablesUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // BasketFragment gets both StoreSelectionUseCase and UCUserChangeSelectedStore. Those are the
    // same instances that StartActivity holds, and the second also goes to the
    // StoreSelectionUseCase injector.
    this.basketFragmentMembersInjector =
        BasketFragmentMembersInjector.create(
            themeConfigProvider,
            navigatorProvider,
            basketStoreProvider,
            sessionProvider,
            storeDeliveryCacheProvider,
            repositoriesProvider,
            memberSummarySubjectProvider,
            navigationStackProvider,
            ucBasketToggleSurchargeProvider,
            ucBasketChangeLineQuantityProvider,
            storeSelectionUseCaseProvider,
            useCaseProvider,
            ucBasketApplyCouponProvider,
            ucBasketRemoveRestrictedItemsProvider,
            ucBasketRedeemLoyaltyPointsProvider,
            ucBasketRemoveLoyaltyPointsProvider,
            ucUserGetMemberSummaryProvider,
            getStoreTablesUseCaseProvider);
    // The logout use case is set before AccountFragment and reused by the profile, address, card,
    // order and user-details screens.
    this.ucUserLogoutProvider =
        DoubleCheck.provider(
            UCUserLogoutUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // AccountFragment gets the MemberSummarySubject together with the member-summary use case that
    // the subject's injector is wired to.
    this.accountFragmentMembersInjector =
        AccountFragmentMembersInjector.create(
            navigatorProvider,
            navigationStackProvider,
            resourceProvider,
            themeConfigProvider,
            repositoriesProvider,
            memberSummarySubjectProvider,
            ucMyOrdersGetProvider, ucUserGetMemberSummaryProvider, ucUserLogoutProvider,
            sessionProvider,
            storeDeliveryCacheProvider);
    // AddressCache and the profile and address use cases are assigned before
    // EditMemberProfileFragment's injector, which takes all of them.
    this.addressCacheProvider = DoubleCheck.provider(AddressCacheFactory.create(builder.appModule));
    this.ucUpdateProfileProvider =
        DoubleCheck.provider(
            UCUpdateProfileUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucGetMemberDeliveryAddressesProvider =
        DoubleCheck.provider(
            UCGetMemberDeliveryAddressesUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucAddressLookUpProvider =
        DoubleCheck.provider(
            UCAddressLookUpUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucDeleteUserAddressProvider =
        DoubleCheck.provider(
            UCDeleteUserAddressUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucBasketSetAddressProvider =
        DoubleCheck.provider(
            UCBasketSetAddressUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // The profile editor receives address lookup, delete and set-address use cases as well as the
    // profile update.
    this.editMemberProfileFragmentMembersInjector =
        EditMemberProfileFragmentInjector.create(
            navigatorProvider,
            navigationStackProvider,
            resourceProvider,
            themeConfigProvider, repositoriesProvider,
            addressCacheProvider, sessionProvider,
            ucMyOrdersGetProvider, ucUserLogoutProvider, ucUpdateProfileProvider,
            ucGetMemberDeliveryAddressesProvider, ucAddressLookUpProvider, ucDeleteUserAddressProvider, ucBasketSetAddressProvider);
    // The address list shares the AddressCache and the address use cases with the profile editor.
    this.deliveryAddressesListFragmentMembersInjector =
        DeliveryAddressesListFragmentMembersInjector.create(
            sessionProvider,
            navigatorProvider,
            navigationStackProvider,
            resourceProvider,
            themeConfigProvider,
            repositoriesProvider,
            ucMyOrdersGetProvider,
            ucUserLogoutProvider,
            ucGetMemberDeliveryAddressesProvider,
            addressCacheProvider,
            ucAddressLookUpProvider,
            ucDeleteUserAddressProvider);
    // Stripe customer, Realex cards and verify-payment use cases precede
    // SelectPaymentCardFragment.
    this.getStripeCustomerUseCaseProvider =
        DoubleCheck.provider(
            UCGetStripeCustomerUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.getRealexCardsUseCaseProvider =
        DoubleCheck.provider(
            UCGetRealexCardsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucOrderVerifyPaymentProvider =
        DoubleCheck.provider(
            UCOrderVerifyPaymentUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // The card selector gets the basket store together with the basket-get use case and both card
    // providers' lookups.
    this.selectPaymentCardFragmentMembersInjector =
        SelectPaymentCardFragmentMembersInjector.create(
            navigatorProvider,
            navigationStackProvider,
            resourceProvider,
            themeConfigProvider,
            repositoriesProvider, sessionProvider, storeDeliveryCacheProvider, basketStoreProvider, ucBasketGetProvider,
            getStripeCustomerUseCaseProvider,
            getRealexCardsUseCaseProvider,
            ucOrderVerifyPaymentProvider);
    // Update-source and Realex delete-card use cases are assigned before
    // StoredPaymentCardsFragment.
    this.updateStripeSourceUseCaseProvider =
        DoubleCheck.provider(
            UCUpdateStripeSourceUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucRealexDeleteCardProvider =
        DoubleCheck.provider(
            UCRealexDeleteCardUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // The stored-cards screen receives both payment providers' list and remove use cases, plus
    // address lookup and delete.
    this.storedPaymentCardsFragmentMembersInjector =
        StoredPaymentCardsFragmentMembersInjector.create(
            navigatorProvider,
            navigationStackProvider,
            resourceProvider,
            themeConfigProvider, repositoriesProvider,
            sessionProvider,
            storeDeliveryCacheProvider, ucMyOrdersGetProvider, ucUserLogoutProvider, getStripeCustomerUseCaseProvider,
            getRealexCardsUseCaseProvider,
            ucAddressLookUpProvider, ucDeleteUserAddressProvider, updateStripeSourceUseCaseProvider, ucRealexDeleteCardProvider);
    // Stripe card editing takes only navigation, the BusinessProfile and the update-source use
    // case.
    this.updatePaymentCardFragmentMembersInjector =
        UpdatePaymentCardFragmentMembersInjector.create(
            navigatorProvider, sessionProvider, navigationStackProvider,
            updateStripeSourceUseCaseProvider);
    // The Realex add-card use case precedes the Realex card fragment here and RealexCardPresenter
    // in initialize2.
    this.ucRealexAddCardProvider =
        DoubleCheck.provider(
            UCRealexAddCardUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // Mirrors the Stripe editor above, with the Realex add-card use case in place of
    // update-source.
    this.updateRealexCardFragmentMembersInjector =
        UpdateRealexCardFragmentMembersInjector.create(
            navigatorProvider, sessionProvider, navigationStackProvider,
            ucRealexAddCardProvider);
    // AddressLookup takes only navigation, the lookup use case and the BusinessProfile.
    this.addressLookupMembersInjector =
        AddressLookupMembersInjector.create(
            navigationStackProvider, ucAddressLookUpProvider, sessionProvider);
    // The update-address use case is set just before UpdateAddressFragment, its only consumer.
    this.ucUpdateUserAddressProvider =
        DoubleCheck.provider(
            UCUpdateUserAddressUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // UpdateAddressFragment also gets Picasso and the StyleCache along with the set-address use
    // case.
    this.updateAddressFragmentMembersInjector =
        UpdateAddressFragmentMembersInjector.create(
            picassoProvider,
            configProvider,
            ucUpdateUserAddressProvider,
            addressCacheProvider,
            navigationStackProvider, ucBasketSetAddressProvider, repositoriesProvider, sessionProvider, navigatorProvider, themeConfigProvider);
    // The loyalty screen shares the redeem-points use case with BasketFragment.
    this.loyaltyCirclesFragmentMembersInjector =
        LoyaltyCirclesFragmentInjector.create(
            basketStoreProvider, sessionProvider, navigationStackProvider,
            ucBasketRedeemLoyaltyPointsProvider, storeDeliveryCacheProvider, repositoriesProvider);
    // Create-source-order and time-slot use cases are assigned before OrderTimeFragment.
    this.ucCreateSourceOrderProvider =
        DoubleCheck.provider(
            UCCreateSourceOrderUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.getStoreTimeSlotsUseCaseProvider =
        DoubleCheck.provider(
            UCGetStoreTimeSlotsUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // OrderTimeFragment also takes appConfigProvider, one of the few screens that reads AppConfig
    // directly.
    this.orderTimeFragmentMembersInjector =
        OrderTimeFragmentMembersInjector.create(
            basketStoreProvider,
            sessionProvider, configProvider, storeDeliveryCacheProvider, navigationStackProvider, resourceProvider, navigatorProvider,
            appConfigProvider,
            ucCreateSourceOrderProvider,
            ucOrderVerifyPaymentProvider,
            ucBasketGetProvider,
            getStoreTimeSlotsUseCaseProvider, repositoriesProvider);
    // Regular store picker. It gets the basket store and the clear-basket use case, which the
    // selected-store change works alongside.
    this.storePickerFragmentMembersInjector = StorePickerFragment_MembersInjector.create(sessionProvider, themeConfigProvider, storeDeliveryCacheProvider, basketStoreProvider,
            repositoriesProvider, configProvider, picassoProvider, useCaseProvider, navigationStackProvider, ucBasketClearProvider, catalogCacheProvider);
    // Table store picker. Compared with the regular picker, it also receives the basket-get and
    // set-location use cases, and basketStoreProvider sits later in its argument list.
    this.storePickerFragmentForTableMembersInjector = StorePickerFragmentForTable_MembersInjector.create(sessionProvider, themeConfigProvider, storeDeliveryCacheProvider, repositoriesProvider, configProvider, picassoProvider, useCaseProvider, navigationStackProvider, ucBasketGetProvider, ucBasketClearProvider, ucUserSetLocationProvider, basketStoreProvider, catalogCacheProvider);
    // The cuisine picker needs only the BusinessProfile, ThemeConfig and StoreDeliveryCache.
    this.cuisinePickerFragmentMembersInjector =
        CuisinePickerFragmentInjector.create(sessionProvider, themeConfigProvider, storeDeliveryCacheProvider);
    // Receives the geocoder provider, which has no DoubleCheck, along with the set-location,
    // set-address and member-addresses use cases.
    this.deliveryAddressFragmentMembersInjector =
        DeliveryAddressFragmentMembersInjector.create(sessionProvider, navigationStackProvider, navigatorProvider, repositoriesProvider, addressDetailsProvider, storeDeliveryCacheProvider, basketStoreProvider, addressGeocoderProvider, ucUserSetLocationProvider, ucBasketSetAddressProvider, ucGetMemberDeliveryAddressesProvider, addressCacheProvider);
    // The login use case is set before LoginForCheckoutFragment here and LoginForAccountFragment
    // in initialize2.
    this.ucUserLoginProvider =
        DoubleCheck.provider(
            UCUserLoginUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // The checkout login gets the shared CallbackManager, the same instance the activities
    // register with.
    this.loginForCheckoutFragmentMembersInjector =
        LoginForCheckoutFragmentMembersInjector.create(
            sessionProvider, navigationStackProvider, navigatorProvider,
            themeConfigProvider, basketStoreProvider,
            ucUserLoginProvider,
            repositoriesProvider, callbackManagerProvider);
    // Assigned last in initialize because ForgetPasswordFragment's injector opens initialize2 with
    // it.
    this.ucUserPasswordResetProvider =
        DoubleCheck.provider(
            UCUserPasswordResetUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
  }

  /**
   * Continues the same ordering rule with providers assigned in initialize. The constructor calls
   * the two methods back to back, so the split does not change the result.
   */
  private void initialize2(final Builder builder) {
    // The forgot-password screen takes the password-reset use case set at the end of initialize.
    this.forgetPasswordFragmentMembersInjector = ForgetPasswordFragmentMembersInjector.create(navigatorProvider, navigationStackProvider, repositoriesProvider, ucUserPasswordResetProvider);
    // User details reuse the address lookup, logout and set-address use cases assigned in
    // initialize.
    this.userDetailsFragmentMembersInjector =
        UserDetailsFragmentMembersInjector.create(
            navigationStackProvider,
            navigatorProvider, themeConfigProvider, repositoriesProvider, addressDetailsProvider, basketStoreProvider, sessionProvider, ucAddressLookUpProvider, ucUserLogoutProvider,
            ucBasketSetAddressProvider);
    // The remove-line use case precedes ComplexItemFragment, its only screen consumer.
    this.ucBasketRemoveLineProvider =
        DoubleCheck.provider(
            UCBasketRemoveLineUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // ComplexItemFragment gets get-item, remove-line and change-item-quantity use cases.
    this.complexItemFragmentMembersInjector =
        ComplexItemFragmentMembersInjector.create(
            navigationStackProvider,
            picassoProvider,
            navigatorProvider,
            catalogCacheProvider, basketStoreProvider, storeDeliveryCacheProvider, sessionProvider, repositoriesProvider,
            ucItemGetItemProvider, ucBasketRemoveLineProvider, ucBasketChangeItemQuantityProvider);
    // SteppedOptionsFragment gets the same stores as ComplexItemFragment but only the get-item use
    // case.
    this.steppedOptionsFragmentMembersInjector =
        SteppedOptionsFragmentMembersInjector.create(navigationStackProvider, navigatorProvider, catalogCacheProvider, basketStoreProvider, storeDeliveryCacheProvider, sessionProvider, repositoriesProvider, ucItemGetItemProvider);
    // AboutFragment reads the StyleCache together with the BusinessProfile and StoreDeliveryCache.
    this.aboutFragmentMembersInjector =
        AboutFragment_MembersInjector.create(navigatorProvider, sessionProvider, storeDeliveryCacheProvider, configProvider);
    // The gallery category list and ImageDetailActivity share one GalleryCategories instance.
    this.galleryCategoryFragmentMembersInjector =
        GalleryCategoryFragment_MembersInjector.create(themeConfigProvider, navigatorProvider, galleryCategoriesProvider, ucGalleryGetProvider);
    this.galleryImagesFragmentMembersInjector =
        GalleryImagesFragment_MembersInjector.create(galleryCategoriesProvider, picassoProvider);
    // OrderCompleteFragment is the second holder of analyticsTrackerProvider rather than
    // navigatorProvider. It also takes navigatorProvider, so it has both tracker instances.
    this.orderCompleteFragmentMembersInjector =
        OrderCompleteFragment_MembersInjector.create(sessionProvider, storeDeliveryCacheProvider, navigatorProvider, basketStoreProvider, resourceProvider, analyticsTrackerProvider);
    // The account login shares the login use case and CallbackManager with the checkout login.
    this.loginForAccountFragmentMembersInjector =
        LoginForAccountFragmentInjector.create(navigatorProvider, navigationStackProvider, themeConfigProvider, repositoriesProvider, sessionProvider, ucUserLoginProvider, callbackManagerProvider);
    // The repeat-order use case is assigned before PastOrderDetailsFragment, its only screen
    // consumer.
    this.ucMyOrdersRepeatOrderProvider =
        DoubleCheck.provider(
            UCMyOrdersRepeatOrderUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.pastOrderDetailsFragmentMembersInjector =
        PastOrderDetailsFragmentInjector.create(repositoriesProvider, sessionProvider, navigationStackProvider, basketStoreProvider, navigatorProvider, resourceProvider, ucMyOrdersRepeatOrderProvider, storeDeliveryCacheProvider);
    // The card checkout gets update-source, verify-payment and basket-get use cases along with
    // AddressDetails.
    this.cardPaymentCheckoutFragmentMembersInjector =
        CardPaymentCheckoutFragment_MembersInjector.create(navigationStackProvider, basketStoreProvider, sessionProvider, storeDeliveryCacheProvider, resourceProvider, themeConfigProvider, addressDetailsProvider, updateStripeSourceUseCaseProvider, ucOrderVerifyPaymentProvider, ucBasketGetProvider, repositoriesProvider);
    // Same providers as StripeCardPresenter on the next assignment, plus the Realex add-card use
    // case.
    this.realexCardPresenterMembersInjector =
        RealexCardPresenterInjector.create(sessionProvider, storeDeliveryCacheProvider, basketStoreProvider, navigationStackProvider, addressDetailsProvider, updateStripeSourceUseCaseProvider, resourceProvider, ucOrderVerifyPaymentProvider, ucRealexAddCardProvider);
    this.stripeCardPresenterMembersInjector =
        StripeCardPresenterInjector.create(sessionProvider, storeDeliveryCacheProvider, basketStoreProvider, navigationStackProvider, addressDetailsProvider, updateStripeSourceUseCaseProvider, resourceProvider, ucOrderVerifyPaymentProvider);
    // MapFragment takes Picasso, the tracker from navigatorProvider, the BusinessProfile, the
    // StyleCache and UserPrefs.
    this.mapFragmentMembersInjector =
        MapFragmentMembersInjector.create(picassoProvider, navigatorProvider, sessionProvider, configProvider, repositoriesProvider);
    this.imageDetailFragmentMembersInjector =
        ImageDetailFragment_MembersInjector.create(picassoProvider);
    // MyOrdersFragment shares the my-orders and logout use cases with AccountFragment.
    this.myOrdersFragmentMembersInjector =
        MyOrdersFragmentInjector.create(navigatorProvider, navigationStackProvider, resourceProvider, themeConfigProvider, repositoriesProvider, ucMyOrdersGetProvider, ucUserLogoutProvider);
    // RealexPaymentFragment reads AppConfig and SessionStore directly instead of through a use
    // case.
    this.realexPaymentFragmentMembersInjector =
        RealexPaymentFragment_MembersInjector.create(appConfigProvider, sessionProvider, resourceProvider, sessionStoreProvider);
    this.pastOrderOptionsDialogMembersInjector =
        PastOrderOptionsDialogInjector.create(sessionProvider);
    // The driver-location use case is set before DriverLocationDialog.
    this.ucGetDriverLocationForOrderProvider =
        DoubleCheck.provider(
            UCGetDriverLocationForOrderUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    // The dialog shares the DeliveryLocationCache with the order use cases and also gets Gson
    // directly.
    this.driverLocationDialogMembersInjector =
        DriverLocationDialog_MembersInjector.create(
            sessionProvider,
            themeConfigProvider,
            driverLocationProvider,
            picassoProvider,
            ucGetDriverLocationForOrderProvider,
            configProvider, gsonProvider);
    // Search result rows read Picasso, the StyleCache and ThemeConfig.
    this.searchResultsAdapterMembersInjector =
        SearchResultsAdapterMembersInjector.create(picassoProvider, configProvider, themeConfigProvider);
    // Both store adapters receive the same four providers in the same order.
    this.storeAdapterMembersInjector = StoreAdapter_MembersInjector.create(sessionProvider, storeDeliveryCacheProvider, themeConfigProvider, basketStoreProvider);
    this.storeAdapterForTableMembersInjector = StoreAdapterForTable_MembersInjector.create(sessionProvider, storeDeliveryCacheProvider, themeConfigProvider, basketStoreProvider);
    // Surcharge, discount and past-order discount adapters all receive the same five providers in
    // the same order.
    this.surchargesAdapterMembersInjector =
        SurchargesAdapterMembersInjector.create(
            basketStoreProvider,
            themeConfigProvider,
            resourceProvider,
            sessionProvider, storeDeliveryCacheProvider);
    this.discountsAdapterMembersInjector =
        DiscountsAdapterMembersInjector.create(
            basketStoreProvider,
            themeConfigProvider,
            resourceProvider,
            sessionProvider, storeDeliveryCacheProvider);
    this.pastOrderDiscountsAdapterMembersInjector =
        PastOrderDiscountsAdapterInjector.create(
            basketStoreProvider, themeConfigProvider, resourceProvider, sessionProvider, storeDeliveryCacheProvider);
    // The send-reset-code use case is set before PasswordResetHandler, its only screen consumer.
    this.ucUserSendPasswordResetCodeProvider =
        DoubleCheck.provider(
            UCUserSendPasswordResetCodeUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.passwordResetHandlerMembersInjector = PasswordResetHandlerMembersInjector.create(navigationStackProvider, ucUserSendPasswordResetCodeProvider);
    // The logo store holder differs from the table holder by also taking the app provider.
    this.storeHolderWithLogoMembersInjector = StoreHolderWithLogo_MembersInjector.create(picassoProvider, sessionProvider, appProvider);
    this.storeHolderSimpleMembersInjector = StoreHolderSimple_MembersInjector.create(sessionProvider, appProvider);
    // The table store holder takes Picasso and the BusinessProfile only.
    this.storeHolderForTableMembersInjector = StoreHolderForTable_MembersInjector.create(picassoProvider, sessionProvider);
    this.loyaltyCirclesMembersInjector1 = LoyaltyCirclesFactory.create(sessionProvider, storeDeliveryCacheProvider);
    // The styled text view reads ThemeConfig and the StyleCache; the tintable image and button on
    // the next lines read the StyleCache only.
    this.textViewStyledMembersInjector =
        TextViewStyledMembersInjector.create(themeConfigProvider, configProvider);
    this.tintableImageViewMembersInjector = TintableImageViewMembersInjector.create(configProvider);
    this.styledButtonMembersInjector = StyledButtonMembersInjector.create(configProvider);
    // The share use case is set before FacebookShareButton, which pairs it with the shared
    // CallbackManager.
    this.ucFacebookShareProvider =
        DoubleCheck.provider(
            UCFacebookShareUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.facebookShareButtonMembersInjector =
        FacebookShareButtonMembersInjector.create(
            sessionProvider,
            callbackManagerProvider,
            ucFacebookShareProvider);
    // The style database helper and UCAppStyleGet are assigned just before the check-update
    // injector, which takes both.
    this.styleDatabaseHelperProvider =
        DoubleCheck.provider(StyleDatabaseHelperFactory.create(builder.appModule, appProvider));
    this.appStyleGetUseCaseProvider =
        DoubleCheck.provider(
            UCAppStyleGetUseCaseFactory.create(
                builder.networkModule, useCaseDependenciesProvider));
    this.ucAppStyleCheckUpdateMembersInjector =
        AppStyleCheckUpdateMembersInjector.create(appProvider, configProvider, styleDatabaseHelperProvider, appStyleGetUseCaseProvider);
    // The app-style get injector receives the same helper and StyleCache as the check-update
    // injector but not the get use case itself.
    this.ucAppStyleGetMembersInjector =
        AppStyleGetMembersInjector.create(appProvider, configProvider, styleDatabaseHelperProvider);
    // Gets only the BusinessProfile, the same object that getBusinessProfile returns.
    this.ucGetBusinessProfileMembersInjector = BusinessProfileInjector.create(sessionProvider);
    // The restore-session use case is filled with the basket, BusinessProfile, AddressDetails and
    // UserPrefs singletons that the screens also hold.
    this.ucRestoreSessionMembersInjector =
        RestoreSessionInjector.create(
            basketStoreProvider,
            sessionProvider,
            addressDetailsProvider,
            repositoriesProvider);
    // Category and item use cases share the CatalogCache held by the menu screens.
    this.ucItemGetCategoriesMembersInjector =
        UCItemGetCategoriesMembersInjector.create(
            sessionProvider, catalogCacheProvider, storeDeliveryCacheProvider);
    this.ucItemGetItemMembersInjector =
        UCItemGetItemMembersInjector.create(sessionProvider, catalogCacheProvider);
    // Global search writes through the same SearchSubject instance that MenuFragment holds.
    this.ucGlobalSearchMembersInjector =
        UCGlobalSearchMembersInjector.create(
            sessionProvider, storeDeliveryCacheProvider, searchSubjectProvider);
    this.ucGetGlobalSearchDetailsMembersInjector =
        UCGetGlobalSearchDetailsMembersInjector.create(
            sessionProvider, storeDeliveryCacheProvider, catalogCacheProvider);
    // Apply-coupon gets the widest set of any basket use case: SessionStore, BasketStore, the app,
    // StoreDeliveryCache and the BusinessProfile.
    this.ucBasketApplyCouponMembersInjector = ApplyCouponMembersInjector.create(sessionStoreProvider, basketStoreProvider, appProvider, storeDeliveryCacheProvider, sessionProvider);
    this.ucBasketChangeLineQuantityMembersInjector = BasketChangeLineQuantityInjector.create(sessionStoreProvider, basketStoreProvider);
    // The basket toggle, restricted-items, change-item-quantity, redeem, get, remove-points and
    // clear injectors each need only the BasketStore.
    this.ucBasketToggleSurchargeMembersInjector = BasketToggleSurchargeInjector.create(basketStoreProvider);
    // Set-address also receives the app, SessionStore, AddressDetails, UserPrefs and the
    // BusinessProfile.
    this.ucBasketSetAddressMembersInjector = BasketSetAddressInjector.create(sessionStoreProvider, basketStoreProvider, addressDetailsProvider, repositoriesProvider, sessionProvider, appProvider);
    this.ucBasketRemoveRestrictedItemsMembersInjector =
        BasketRemoveRestrictedItemsInjector.create(basketStoreProvider);
    this.ucBasketRemoveLineMembersInjector = BasketRemoveLineInjector.create(basketStoreProvider, sessionStoreProvider);
    this.ucBasketChangeItemQuantityMembersInjector = ChangeItemQuantityMembersInjector.create(basketStoreProvider);
    this.ucBasketRedeemLoyaltyPointsMembersInjector = BasketRedeemLoyaltyPointsInjector.create(basketStoreProvider);
    this.ucBasketGetMembersInjector = BasketGetInjector.create(basketStoreProvider);
    this.ucBasketRemoveLoyaltyPointsMembersInjector = BasketRemoveLoyaltyPointsInjector.create(basketStoreProvider);
    this.ucBasketClearMembersInjector =
        BasketClearInjector.create(basketStoreProvider);
    // Login and password reset both receive UserPrefs, AddressDetails and OrderHistory; logout on
    // the next assignment gets only the first two.
    this.ucUserLoginMembersInjector =
        UserLoginMembersInjector.create(repositoriesProvider, addressDetailsProvider, resourceProvider);
    this.ucUserLogoutMembersInjector =
        UserLogoutMembersInjector.create(repositoriesProvider, addressDetailsProvider);
    this.ucUserPasswordResetMembersInjector =
        UserPasswordResetMembersInjector.create(repositoriesProvider, addressDetailsProvider, resourceProvider);
    this.ucUpdateProfileMembersInjector =
        UpdateProfileMembersInjector.create(repositoriesProvider);
    // Send-reset-code takes the BusinessProfile and UserPrefs.
    this.ucUserSendPasswordResetCodeMembersInjector =
        UserSendPasswordResetCodeMembersInjector.create(sessionProvider, repositoriesProvider);
    this.ucUserRegisterFCMMembersInjector =
        UserRegisterFCMMembersInjector.create(repositoriesProvider, sessionProvider);
    // Set-location shares StoreDeliveryCache with the store pickers that also hold the
    // set-location use case.
    this.ucUserSetLocationMembersInjector =
        UserSetLocationMembersInjector.create(sessionProvider, repositoriesProvider, storeDeliveryCacheProvider);
    // StoreSelectionUseCase is filled with the change-selected-store use case instance from
    // useCaseProvider, the same one handed to the screens.
    this.storeSelectionUseCaseMembersInjector =
        StoreSelectionUseCaseMembersInjector.create(
            sessionProvider, basketStoreProvider, storeDeliveryCacheProvider, useCaseProvider);
    // Change-selected-store works on the BusinessProfile, BasketStore and StoreDeliveryCache.
    this.ucUserChangeSelectedStoreMembersInjector =
        UserChangeSelectedStoreMembersInjector.create(sessionProvider, basketStoreProvider, storeDeliveryCacheProvider);
    this.ucOrderCreateMembersInjector =
        UCOrderCreateFactory.create(repositoriesProvider, resourceProvider, basketStoreProvider, storeDeliveryCacheProvider);
    // Create-source-order and verify-payment on the next line both take the tracker from
    // navigatorProvider and the shared DeliveryLocationCache.
    this.ucCreateSourceOrderMembersInjector = UCCreateSourceOrderFactory.create(resourceProvider, basketStoreProvider, storeDeliveryCacheProvider, sessionProvider, repositoriesProvider, navigatorProvider, driverLocationProvider);
    this.ucOrderVerifyPaymentMembersInjector = UCOrderVerifyPaymentFactory.create(resourceProvider, driverLocationProvider, appProvider, navigatorProvider, basketStoreProvider, storeDeliveryCacheProvider);
    // My-orders needs only OrderHistory.
    this.ucMyOrdersGetMembersInjector =
        UCMyOrdersGetFactory.create(resourceProvider);
    // Repeat-order takes OrderHistory, the BusinessProfile and the BasketStore that receives the
    // repeated lines.
    this.ucMyOrdersRepeatOrderMembersInjector =
        UCMyOrdersRepeatOrderFactory.create(resourceProvider, sessionProvider, basketStoreProvider);
    // The driver-location use case and DriverLocationDialog share the same DeliveryLocationCache.
    this.ucGetDriverLocationForOrderMembersInjector =
        UCGetDriverLocationForOrderFactory.create(resourceProvider, driverLocationProvider);
    // The gallery use case shares GalleryCategories with the gallery screens.
    this.ucGalleryGetMembersInjector =
        GalleryGetMembersInjector.create(sessionProvider, galleryCategoriesProvider);
    this.ucBeaconUpdateMembersInjector =
        BeaconUpdateMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    // Option and line view holders each take the BusinessProfile and StoreDeliveryCache. The
    // basket item holder adds ThemeConfig, and the cart item holder adds the StyleCache.
    this.gridAddersHolderMembersInjector = GridAddersHolderMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.singleValueViewHolderMembersInjector = SingleValueViewHolderMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.steppedInjectorMembersInjector = SteppedInjectorMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.gridCheckboxHolderMembersInjector = GridCheckboxHolderMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.multiValueViewHolderMembersInjector = MultiValueViewHolderMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.basketItemViewHolderMembersInjector = BasketItemViewHolderMembersInjector.create(sessionProvider, storeDeliveryCacheProvider, themeConfigProvider);
    this.basketLineViewHolderMembersInjector = BasketLineMembersInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.cartItemViewHolderMembersInjector = BasketMembersInjector.create(sessionProvider, storeDeliveryCacheProvider, configProvider);
    this.pastOrderLineViewHolderMembersInjector = PastOrderLineViewHolderInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.pastOrderViewHolderMembersInjector = PastOrderViewHolderInjector.create(sessionProvider, storeDeliveryCacheProvider);
    // Member-addresses writes through the AddressCache that the address screens read, and it also
    // gets UserPrefs.
    this.ucGetMemberDeliveryAddressesMembersInjector = MemberDeliveryAddressesInjector.create(addressCacheProvider, repositoriesProvider);
    // Address lookup, update and delete each need only the BusinessProfile.
    this.ucAddressLookUpMembersInjector = AddressLookUpInjector.create(sessionProvider);
    this.ucUpdateUserAddressMembersInjector = UpdateUserAddressInjector.create(sessionProvider);
    this.ucDeleteUserAddressMembersInjector = DeleteUserAddressInjector.create(sessionProvider);
    // Member-summary shares the MemberSummarySubject with BasketFragment and AccountFragment.
    this.ucUserGetMemberSummaryMembersInjector = UserGetMemberSummaryMembersInjector.create(sessionProvider, storeDeliveryCacheProvider, memberSummarySubjectProvider);
    // Time-slot and table lookups take the BusinessProfile and StoreDeliveryCache.
    this.ucGetStoreTimeSlotsMembersInjector = StoreTimeSlotsInjector.create(sessionProvider, storeDeliveryCacheProvider);
    this.ucGetStoreTablesMembersInjector = StoreTablesInjector.create(sessionProvider, storeDeliveryCacheProvider);
    // Stripe customer, Realex list, delete and add injectors each take only StoreDeliveryCache.
    this.ucGetStripeCustomerMembersInjector = UCGetStripeCustomerMembersInjector.create(storeDeliveryCacheProvider);
    // Assigned immediately before its only consumer; an injector placed above this line would
    // capture null.
    this.paymentSourceSubjectProvider = DoubleCheck.provider(PaymentSourceSubjectFactory.create(builder.appModule));
    this.ucUpdateStripeSourceMembersInjector =
        UCUpdateStripeSourceMembersInjector.create(
            storeDeliveryCacheProvider, paymentSourceSubjectProvider);
    this.ucGetRealexCardsMembersInjector = UCGetRealexCardsMembersInjector.create(storeDeliveryCacheProvider);
    this.ucRealexDeleteCardMembersInjector =
        UCRealexDeleteCardMembersInjector.create(storeDeliveryCacheProvider);
    this.ucRealexAddCardMembersInjector =
        UCRealexAddCardMembersInjector.create(storeDeliveryCacheProvider);
  }

  @Override
  public void inject(WhitelabelApp app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(StartActivity startActivity) {
    startActivityMembersInjector.injectMembers(startActivity);
  }

  @Override
  public void inject(ImageDetailActivity imageDetailActivity) {
    imageDetailActivityMembersInjector.injectMembers(imageDetailActivity);
  }

  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    myFirebaseMessagingServiceMembersInjector.injectMembers(myFirebaseMessagingService);
  }

  @Override
  public void inject(NetworkChangeReceiver app) {
    appMembersInjector1.injectMembers(app);
  }

  @Override
  public void inject(LocationFinder instance) {
    imageLoaderMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(OrderMethodPickerDialog orderMethodPickerDialog) {
    orderMethodPickerDialogMembersInjector.injectMembers(orderMethodPickerDialog);
  }

  @Override
  public void inject(BusinessProfile session) {
    // Nothing is injected into a BusinessProfile. The instance handed out by getBusinessProfile and to
    // every injector comes from sessionProvider, not through this method.
    MembersInjectors.<BusinessProfile>noOp().injectMembers(session);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    menuFragmentMembersInjector.injectMembers(menuFragment);
  }

  @Override
  public void inject(BasketFragment basketFragment) {
    basketFragmentMembersInjector.injectMembers(basketFragment);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    accountFragmentMembersInjector.injectMembers(accountFragment);
  }

  @Override
  public void inject(EditMemberProfileFragment editMemberProfileFragment) {
    editMemberProfileFragmentMembersInjector.injectMembers(editMemberProfileFragment);
  }

  @Override
  public void inject(DeliveryAddressesListFragment deliveryAddressesListFragment) {
    deliveryAddressesListFragmentMembersInjector.injectMembers(deliveryAddressesListFragment);
  }

  @Override
  public void inject(SelectPaymentCardFragment selectPaymentCardFragment) {
    selectPaymentCardFragmentMembersInjector.injectMembers(selectPaymentCardFragment);
  }

  @Override
  public void inject(StoredPaymentCardsFragment storedPaymentCardsFragment) {
    storedPaymentCardsFragmentMembersInjector.injectMembers(storedPaymentCardsFragment);
  }

  @Override
  public void inject(UpdatePaymentCardFragment updatePaymentCardFragment) {
    updatePaymentCardFragmentMembersInjector.injectMembers(updatePaymentCardFragment);
  }

  @Override
  public void inject(UpdateRealexCardFragment updateRealexCardFragment) {
    updateRealexCardFragmentMembersInjector.injectMembers(updateRealexCardFragment);
  }

  @Override
  public void inject(AddressLookup addressLookup) {
    addressLookupMembersInjector.injectMembers(addressLookup);
  }

  @Override
  public void inject(UpdateAddressFragment updateAddressFragment) {
    updateAddressFragmentMembersInjector.injectMembers(updateAddressFragment);
  }

  @Override
  public void inject(LoyaltyCirclesFragment loyaltyCirclesFragment) {
    loyaltyCirclesFragmentMembersInjector.injectMembers(loyaltyCirclesFragment);
  }

  @Override
  public void inject(OrderTimeFragment orderTimeFragment) {
    orderTimeFragmentMembersInjector.injectMembers(orderTimeFragment);
  }

  @Override
  public void inject(StorePickerFragment storePickerFragment) {
    storePickerFragmentMembersInjector.injectMembers(storePickerFragment);
  }

  @Override
  public void inject(StorePickerFragmentForTable storePickerFragmentForTable) {
    storePickerFragmentForTableMembersInjector.injectMembers(storePickerFragmentForTable);
  }

  @Override
  public void inject(CuisinePickerFragment cuisinePickerFragment) {
    cuisinePickerFragmentMembersInjector.injectMembers(cuisinePickerFragment);
  }

  @Override
  public void inject(DeliveryAddressFragment deliveryAddressFragment) {
    deliveryAddressFragmentMembersInjector.injectMembers(deliveryAddressFragment);
  }

  @Override
  public void inject(LoginForCheckoutFragment loginForCheckoutFragment) {
    loginForCheckoutFragmentMembersInjector.injectMembers(loginForCheckoutFragment);
  }

  @Override
  public void inject(ForgetPasswordFragment forgetPasswordFragment) {
    forgetPasswordFragmentMembersInjector.injectMembers(forgetPasswordFragment);
  }

  @Override
  public void inject(UserDetailsFragment userDetailsFragment) {
    userDetailsFragmentMembersInjector.injectMembers(userDetailsFragment);
  }

  @Override
  public void inject(ComplexItemFragment complexItemFragment) {
    complexItemFragmentMembersInjector.injectMembers(complexItemFragment);
  }

  @Override
  public void inject(SteppedOptionsFragment steppedOptionsFragment) {
    steppedOptionsFragmentMembersInjector.injectMembers(steppedOptionsFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    aboutFragmentMembersInjector.injectMembers(aboutFragment);
  }

  @Override
  public void inject(GalleryCategoryFragment galleryCategoryFragment) {
    galleryCategoryFragmentMembersInjector.injectMembers(galleryCategoryFragment);
  }

  @Override
  public void inject(GalleryImagesFragment galleryImagesFragment) {
    galleryImagesFragmentMembersInjector.injectMembers(galleryImagesFragment);
  }

  @Override
  public void inject(OrderCompleteFragment orderCompleteFragment) {
    orderCompleteFragmentMembersInjector.injectMembers(orderCompleteFragment);
  }

  @Override
  public void inject(LoginForAccountFragment loginForAccountFragment) {
    loginForAccountFragmentMembersInjector.injectMembers(loginForAccountFragment);
  }

  @Override
  public void inject(PastOrderDetailsFragment pastOrderDetailsFragment) {
    pastOrderDetailsFragmentMembersInjector.injectMembers(pastOrderDetailsFragment);
  }

  @Override
  public void inject(CardPaymentCheckoutFragment cardPaymentCheckoutFragment) {
    cardPaymentCheckoutFragmentMembersInjector.injectMembers(cardPaymentCheckoutFragment);
  }

  @Override
  public void inject(RealexCardPresenter realexCardPresenter) {
    realexCardPresenterMembersInjector.injectMembers(realexCardPresenter);
  }

  @Override
  public void inject(StripeCardPresenter stripeCardPresenter) {
    stripeCardPresenterMembersInjector.injectMembers(stripeCardPresenter);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    mapFragmentMembersInjector.injectMembers(mapFragment);
  }

  @Override
  public void inject(ImageDetailActivity.ImageDetailFragment imageDetailFragment) {
    imageDetailFragmentMembersInjector.injectMembers(imageDetailFragment);
  }

  @Override
  public void inject(MyOrdersFragment myOrdersFragment) {
    myOrdersFragmentMembersInjector.injectMembers(myOrdersFragment);
  }

  @Override
  public void inject(RealexPaymentFragment realexPaymentFragment) {
    realexPaymentFragmentMembersInjector.injectMembers(realexPaymentFragment);
  }

  @Override
  public void inject(PastOrderOptionsDialog pastOrderOptionsDialog) {
    pastOrderOptionsDialogMembersInjector.injectMembers(pastOrderOptionsDialog);
  }

  @Override
  public void inject(DriverLocationDialog driverLocationDialog) {
    driverLocationDialogMembersInjector.injectMembers(driverLocationDialog);
  }

  @Override
  public void inject(SearchResultsAdapter searchResultsAdapter) {
    searchResultsAdapterMembersInjector.injectMembers(searchResultsAdapter);
  }

  @Override
  public void inject(StoreAdapter storeAdapter) {
    storeAdapterMembersInjector.injectMembers(storeAdapter);
  }

  @Override
  public void inject(StoreAdapterForTable storeAdapterForTable) {
    storeAdapterForTableMembersInjector.injectMembers(storeAdapterForTable);
  }

  @Override
  public void inject(SurchargesAdapter surchargesAdapter) {
    surchargesAdapterMembersInjector.injectMembers(surchargesAdapter);
  }

  @Override
  public void inject(DiscountsAdapter discountsAdapter) {
    discountsAdapterMembersInjector.injectMembers(discountsAdapter);
  }

  @Override
  public void inject(PastOrderDiscountsAdapter pastOrderDiscountsAdapter) {
    pastOrderDiscountsAdapterMembersInjector.injectMembers(pastOrderDiscountsAdapter);
  }

  @Override
  public void inject(PasswordResetHandler passwordResetHandler) {
    passwordResetHandlerMembersInjector.injectMembers(passwordResetHandler);
  }

  @Override
  public void inject(StoreAdapter.StoreHolderWithLogo storeHolderWithLogo) {
    storeHolderWithLogoMembersInjector.injectMembers(storeHolderWithLogo);
  }

  @Override
  public void inject(StoreAdapterForTable.StoreHolderForTable storeHolderForTable) {
    storeHolderForTableMembersInjector.injectMembers(storeHolderForTable);
  }

  @Override
  public void inject(LoyaltyCircles loyaltyCircles) {
    loyaltyCirclesMembersInjector1.injectMembers(loyaltyCircles);
  }

  @Override
  public void inject(TextViewStyled textViewStyled) {
    textViewStyledMembersInjector.injectMembers(textViewStyled);
  }

  @Override
  public void inject(TintableImageView tintableImageView) {
    tintableImageViewMembersInjector.injectMembers(tintableImageView);
  }

  @Override
  public void inject(StyledButton styledButton) {
    styledButtonMembersInjector.injectMembers(styledButton);
  }

  @Override
  public void inject(FacebookShareButton facebookShareButton) {
    facebookShareButtonMembersInjector.injectMembers(facebookShareButton);
  }

  @Override
  public void inject(UCAppStyleCheckUpdate useCase) {
    ucAppStyleCheckUpdateMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCAppStyleGet useCase) {
    ucAppStyleGetMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCGetBusinessProfile useCase) {
    ucGetBusinessProfileMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCRestoreSession useCase) {
    ucRestoreSessionMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCItemGetCategories useCase) {
    ucItemGetCategoriesMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCItemGetItem useCase) {
    ucItemGetItemMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCGlobalSearch useCase) {
    ucGlobalSearchMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCGetGlobalSearchDetails useCase) {
    ucGetGlobalSearchDetailsMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketApplyCoupon useCase) {
    ucBasketApplyCouponMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketChangeLineQuantity useCase) {
    ucBasketChangeLineQuantityMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketToggleSurcharge useCase) {
    ucBasketToggleSurchargeMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketSetAddress useCase) {
    ucBasketSetAddressMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketRemoveRestrictedItems useCase) {
    ucBasketRemoveRestrictedItemsMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketRemoveLine useCase) {
    ucBasketRemoveLineMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketChangeItemQuantity useCase) {
    ucBasketChangeItemQuantityMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketRedeemLoyaltyPoints useCase) {
    ucBasketRedeemLoyaltyPointsMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketGet useCase) {
    ucBasketGetMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketRemoveLoyaltyPoints useCase) {
    ucBasketRemoveLoyaltyPointsMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCBasketClear useCase) {
    ucBasketClearMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserLogin useCase) {
    ucUserLoginMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserLogout useCase) {
    ucUserLogoutMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserPasswordReset useCase) {
    ucUserPasswordResetMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUpdateProfile useCase) {
    ucUpdateProfileMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserSendPasswordResetCode useCase) {
    ucUserSendPasswordResetCodeMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserRegisterFCM useCase) {
    ucUserRegisterFCMMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserSetLocation useCase) {
    ucUserSetLocationMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(StoreSelectionUseCase useCase) {
    storeSelectionUseCaseMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCUserChangeSelectedStore useCase) {
    ucUserChangeSelectedStoreMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCCreateSourceOrder useCase) {
    ucCreateSourceOrderMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCOrderVerifyPayment useCase) {
    ucOrderVerifyPaymentMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCMyOrdersGet useCase) {
    ucMyOrdersGetMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCMyOrdersRepeatOrder useCase) {
    ucMyOrdersRepeatOrderMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCGetDriverLocationForOrder useCase) {
    ucGetDriverLocationForOrderMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(UCGalleryGet useCase) {
    ucGalleryGetMembersInjector.injectMembers(useCase);
  }

  @Override
  public void inject(GridAddersHolder gridAddersHolder) {
    gridAddersHolderMembersInjector.injectMembers(gridAddersHolder);
  }

  @Override
  public void inject(SingleValueViewHolder singleValueViewHolder) {
    singleValueViewHolderMembersInjector.injectMembers(singleValueViewHolder);
  }

  @Override
  public void inject(SteppedInjector steppedInjector) {
    steppedInjectorMembersInjector.injectMembers(steppedInjector);
  }

  @Override
  public void inject(GridCheckboxHolder gridCheckboxHolder) {
    gridCheckboxHolderMembersInjector.injectMembers(gridCheckboxHolder);
  }

  @Override
  public void inject(MultiValueViewHolder multiValueViewHolder) {
    multiValueViewHolderMembersInjector.injectMembers(multiValueViewHolder);
  }

  @Override
  public void inject(BasketItemViewHolder basketItemViewHolder) {
    basketItemViewHolderMembersInjector.injectMembers(basketItemViewHolder);
  }

  @Override
  public void inject(BasketLineViewHolder basketLineViewHolder) {
    basketLineViewHolderMembersInjector.injectMembers(basketLineViewHolder);
  }

  @Override
  public void inject(CartItemViewHolder cartItemViewHolder) {
    cartItemViewHolderMembersInjector.injectMembers(cartItemViewHolder);
  }

  @Override
  public void inject(PastOrderLineViewHolder pastOrderLineViewHolder) {
    pastOrderLineViewHolderMembersInjector.injectMembers(pastOrderLineViewHolder);
  }

  @Override
  public void inject(PastOrderViewHolder pastOrderViewHolder) {
    pastOrderViewHolderMembersInjector.injectMembers(pastOrderViewHolder);
  }

  @Override
  public void inject(UCGetMemberDeliveryAddresses ucGetMemberDeliveryAddresses) {
    ucGetMemberDeliveryAddressesMembersInjector.injectMembers(ucGetMemberDeliveryAddresses);
  }

  @Override
  public void inject(UCAddressLookUp ucAddressLookUp) {
    ucAddressLookUpMembersInjector.injectMembers(ucAddressLookUp);
  }

  @Override
  public void inject(UCUpdateUserAddress ucUpdateUserAddress) {
    ucUpdateUserAddressMembersInjector.injectMembers(ucUpdateUserAddress);
  }

  @Override
  public void inject(UCDeleteUserAddress ucDeleteUserAddress) {
    ucDeleteUserAddressMembersInjector.injectMembers(ucDeleteUserAddress);
  }

  @Override
  public void inject(UCUserGetMemberSummary ucUserGetMemberSummary) {
    ucUserGetMemberSummaryMembersInjector.injectMembers(ucUserGetMemberSummary);
  }

  @Override
  public void inject(UCGetStoreTimeSlots ucGetStoreTimeSlots) {
    ucGetStoreTimeSlotsMembersInjector.injectMembers(ucGetStoreTimeSlots);
  }

  @Override
  public void inject(UCGetStoreTables ucGetStoreTables) {
    ucGetStoreTablesMembersInjector.injectMembers(ucGetStoreTables);
  }

  @Override
  public void inject(UCGetStripeCustomer ucGetStripeCustomer) {
    ucGetStripeCustomerMembersInjector.injectMembers(ucGetStripeCustomer);
  }

  @Override
  public void inject(UCUpdateStripeSource ucUpdateStripeSource) {
    ucUpdateStripeSourceMembersInjector.injectMembers(ucUpdateStripeSource);
  }

  @Override
  public void inject(UCGetRealexCards ucGetRealexCards) {
    ucGetRealexCardsMembersInjector.injectMembers(ucGetRealexCards);
  }

  @Override
  public void inject(UCRealexDeleteCard ucRealexDeleteCard) {
    ucRealexDeleteCardMembersInjector.injectMembers(ucRealexDeleteCard);
  }

  @Override
  public void inject(UCRealexAddCard ucRealexAddCard) {
    ucRealexAddCardMembersInjector.injectMembers(ucRealexAddCard);
  }

  @Override
  public ContextHolder<BaseActivity> getActivityHolder() {
    // The first call creates the holder through DoubleCheck; later calls return that object, which
    // is also the one injected into the activities and the use-case bundle.
    return activityProvider.get();
  }

  @Override
  public StyleCache getStyleCache() {
    // Returns the StyleCache that ThemeConfig and the styled views were built from.
    return configProvider.get();
  }

  @Override
  public BusinessProfile getBusinessProfile() {
    // Returns the BusinessProfile instance that nearly every injector receives.
    return sessionProvider.get();
  }

  /**
   * Returns the SessionStore singleton, the one the use cases keep the session token in.
   */
  @Override
  public SessionStore getSessionStore() {
    return sessionStoreProvider.get();
  }

  @Override
  public StoreDeliveryCache getStoreDeliveryCache() {
    // Returns the same StoreDeliveryCache instance that the store pickers, basket and use cases
    // hold.
    return storeDeliveryCacheProvider.get();
  }

  /**
   * Collects the modules for one component. Each build creates a new AppComponentImpl with its own
   * DoubleCheck caches, so two components built from one builder do not share singletons even
   * though they share module objects.
   */
  public static final class Builder {
    /**
     * Required: it has no default, and every appModule factory above reads it.
     */
    private AppModule appModule;

    private StorageModule storageModule;

    private NetworkModule networkModule;

    /**
     * Reached only through AppComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * For example, builder().setAppModule(m).build() returns a component with a new StorageModule
     * and NetworkModule. builder().build() with no AppModule throws IllegalStateException whose
     * message is AppModule's canonical name followed by " must be set".
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        // The default is written back into this builder, so a second build on the same builder
        // reuses the same StorageModule.
        this.storageModule = new StorageModule();
      }
      if (networkModule == null) {
        // Same for NetworkModule, which every use-case factory receives.
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      // Preconditions.checkNotNull rejects null here with a NullPointerException, rather than
      // leaving build to substitute a default. Calling a setter twice keeps the last module.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setStorageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      // A null AppModule fails here; an unset one fails in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}

/*
 * Declares the app's dependency-injection component: a long run of inject overloads and five
 * getters that return graph objects directly. Each inject overload fills the injected members of
 * an object that was built somewhere else, such as an activity, fragment, adapter, view holder,
 * view, service or use case. AppComponentHolder.init builds the implementation from AppModule,
 * NetworkModule and StorageModule. Code reaches the component through
 * AppComponentHolder.getComponent, which returns null until init has run, so every call here must
 * come after init.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.NetworkChangeReceiver;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog;
import com.garrevio.whitelabel.fragments.PasswordResetHandler;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookup;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment;
import com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.BasketItemViewHolder;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.fragments.checkout.DeliveryAddressFragment;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.checkout.SelectPaymentCardFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.complexitem.GridAddersHolder;
import com.garrevio.whitelabel.fragments.complexitem.GridCheckboxHolder;
import com.garrevio.whitelabel.fragments.complexitem.MultiValueViewHolder;
import com.garrevio.whitelabel.fragments.complexitem.SingleValueViewHolder;
import com.garrevio.whitelabel.fragments.complexitem.SteppedInjector;
import com.garrevio.whitelabel.fragments.complexitem.SteppedOptionsFragment;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryImagesFragment;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCircles;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.menu.BasketLineViewHolder;
import com.garrevio.whitelabel.fragments.menu.CartItemViewHolder;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapter;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragment;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDetailsFragment;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDiscountsAdapter;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderLineViewHolder;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderOptionsDialog;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderViewHolder;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdatePaymentCardFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdateRealexCardFragment;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapter;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapterForTable;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.fragments.stripe.RealexCardPresenter;
import com.garrevio.whitelabel.fragments.stripe.StripeCardPresenter;
import com.garrevio.whitelabel.util.location.LocationFinder;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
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
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TintableImageView;

/**
 * Every method is abstract and the built implementation supplies the bodies. Each target's fields
 * stay at their defaults until it is passed to its overload. Supporting a new class means adding
 * an overload whose parameter is that exact class. Members injection fills only what the parameter
 * type declares or inherits, not members added by subclasses.
 */
public interface AppComponent {
	/**
	 * The application object is injected after the platform creates it, rather than built by the
	 * graph. It is also the object AppModule receives in AppComponentHolder.init.
	 */
	void inject(WhitelabelApp target);
	/**
	 * A nested type is a separate target. Injecting the outer ImageDetailActivity does not reach
	 * this fragment, so the fragment needs its own call.
	 */
	void inject(ImageDetailActivity.ImageDetailFragment target);
	void inject(ImageDetailActivity target);
	/**
	 * MainActivity and StartActivity have their own overloads so that members declared only in
	 * those subclasses are filled; callers must pass them with their concrete static type.
	 */
	void inject(MainActivity target);
	void inject(StartActivity target);
	/**
	 * Java picks an overload by the argument's static type. A MainActivity held in a BaseActivity
	 * variable lands here and gets only the members BaseActivity declares or inherits.
	 */
	void inject(BaseActivity target);
	/**
	 * BusinessProfile is both a members-injection target here and the type returned by getBusinessProfile
	 * below.
	 */
	void inject(BusinessProfile target);
	/**
	 * The receiver and messaging service are not constructed by the graph. Each must pass itself
	 * here before reading any injected field.
	 */
	void inject(NetworkChangeReceiver target);
	void inject(MyFirebaseMessagingService target);
	/**
	 * Fragments and dialogs are grouped by feature package, but the order has no effect because
	 * overloads are matched by type, not by position.
	 */
	void inject(ForgetPasswordFragment target);
	void inject(MapFragment target);
	void inject(OrderMethodPickerDialog target);
	void inject(RealexPaymentFragment target);
	void inject(AboutFragment target);
	void inject(AccountFragment target);
	void inject(DeliveryAddressesListFragment target);
	void inject(UpdateAddressFragment target);
	void inject(AddressLookup target);
	void inject(BasketFragment target);
	/**
	 * Each holder or adapter instance needs its own call. Injecting the fragment that shows it
	 * does not fill it.
	 */
	void inject(BasketItemViewHolder target);
	void inject(DiscountsAdapter target);
	void inject(SurchargesAdapter target);
	void inject(DeliveryAddressFragment target);
	void inject(LoginForCheckoutFragment target);
	void inject(OrderTimeFragment target);
	void inject(SelectPaymentCardFragment target);
	void inject(UserDetailsFragment target);
	void inject(ComplexItemFragment target);
	void inject(GridAddersHolder target);
	void inject(GridCheckboxHolder target);
	void inject(SteppedOptionsFragment target);
	void inject(MultiValueViewHolder target);
	void inject(SingleValueViewHolder target);
	void inject(SteppedInjector target);
	void inject(CuisinePickerFragment target);
	void inject(DriverLocationDialog target);
	void inject(PasswordResetHandler target);
	void inject(GalleryCategoryFragment target);
	void inject(GalleryImagesFragment target);
	void inject(LoyaltyCirclesFragment target);
	void inject(LoyaltyCircles target);
	void inject(EditMemberProfileFragment target);
	void inject(MenuFragment target);
	void inject(CartItemViewHolder target);
	void inject(BasketLineViewHolder target);
	void inject(SearchResultsAdapter target);
	void inject(OrderCompleteFragment target);
	void inject(LoginForAccountFragment target);
	void inject(MyOrdersFragment target);
	void inject(PastOrderDetailsFragment target);
	void inject(PastOrderDiscountsAdapter target);
	void inject(PastOrderOptionsDialog target);
	void inject(PastOrderLineViewHolder target);
	void inject(PastOrderViewHolder target);
	void inject(StoredPaymentCardsFragment target);
	void inject(UpdatePaymentCardFragment target);
	void inject(UpdateRealexCardFragment target);
	/**
	 * The inner holder classes of both store adapters are targets separate from their adapters, as
	 * with ImageDetailFragment above.
	 */
	void inject(StoreAdapter.StoreHolderWithLogo target);
	void inject(StoreAdapter target);
	void inject(StoreAdapterForTable.StoreHolderForTable target);
	void inject(StoreAdapterForTable target);
	void inject(StorePickerFragment target);
	void inject(StorePickerFragmentForTable target);
	/**
	 * The card presenters are injected on their own, apart from CardPaymentCheckoutFragment, so
	 * each presenter instance makes its own call.
	 */
	void inject(CardPaymentCheckoutFragment target);
	void inject(RealexCardPresenter target);
	void inject(StripeCardPresenter target);
	void inject(LocationFinder target);
	/**
	 * Use cases from here on are members-injection targets. Whoever creates one must pass it to
	 * the matching overload before its injected fields hold values.
	 */
	void inject(UCGalleryGet target);
	void inject(UCGetBusinessProfile target);
	void inject(UCGetStoreTables target);
	void inject(UCGetStoreTimeSlots target);
	void inject(UCRestoreSession target);
	void inject(UCAddressLookUp target);
	void inject(UCDeleteUserAddress target);
	void inject(UCGetMemberDeliveryAddresses target);
	void inject(UCUpdateUserAddress target);
	void inject(UCAppStyleCheckUpdate target);
	void inject(UCAppStyleGet target);
	void inject(UCBasketApplyCoupon target);
	void inject(UCBasketChangeItemQuantity target);
	void inject(UCBasketChangeLineQuantity target);
	void inject(UCBasketClear target);
	void inject(UCBasketGet target);
	void inject(UCBasketRedeemLoyaltyPoints target);
	void inject(UCBasketRemoveLine target);
	void inject(UCBasketRemoveLoyaltyPoints target);
	void inject(UCBasketRemoveRestrictedItems target);
	void inject(UCBasketSetAddress target);
	void inject(UCBasketToggleSurcharge target);
	void inject(UCGetGlobalSearchDetails target);
	void inject(UCGlobalSearch target);
	void inject(UCItemGetCategories target);
	void inject(UCItemGetItem target);
	void inject(UCCreateSourceOrder target);
	void inject(UCGetDriverLocationForOrder target);
	void inject(UCMyOrdersGet target);
	void inject(UCMyOrdersRepeatOrder target);
	void inject(UCOrderVerifyPayment target);
	void inject(UCGetRealexCards target);
	void inject(UCRealexAddCard target);
	void inject(UCRealexDeleteCard target);
	void inject(UCGetStripeCustomer target);
	void inject(UCUpdateStripeSource target);
	void inject(UCUpdateProfile target);
	void inject(UCUserChangeSelectedStore target);
	void inject(UCUserGetMemberSummary target);
	void inject(UCUserLogin target);
	void inject(UCUserLogout target);
	void inject(UCUserPasswordReset target);
	void inject(UCUserRegisterFCM target);
	void inject(UCUserSendPasswordResetCode target);
	void inject(UCUserSetLocation target);
	/**
	 * StoreSelectionUseCase is listed after the UC classes of its package; as with all overloads,
	 * its position changes nothing.
	 */
	void inject(StoreSelectionUseCase target);
	/**
	 * Custom views are targets too. Each view instance makes its own call, and its injected fields
	 * stay unset until that call returns.
	 */
	void inject(FacebookShareButton target);
	void inject(StyledButton target);
	void inject(TextViewStyled target);
	void inject(TintableImageView target);
	/**
	 * Provision methods return a graph object to code that is not injected.
	 * ContextHolder<BaseActivity> is also the type UseCasesFactory passes into
	 * UseCaseDependencies.
	 */
	ContextHolder<BaseActivity> getActivityHolder();
	/**
	 * StyleCache is the type AppServiceFactory feeds, as its second argument, into
	 * provideThemeConfig.
	 */
	StyleCache getStyleCache();
	BusinessProfile getBusinessProfile();
	/**
	 * Returns the SessionStore binding, which holds the session token.
	 */
	com.garrevio.whitelabel.model.SessionStore getSessionStore();
	/**
	 * StoreDeliveryCache is the type RepositoryFactory produces by calling
	 * provideStoreDeliveryCache, with no arguments, on each get.
	 */
	StoreDeliveryCache getStoreDeliveryCache();
}

/*
 * Declares the server endpoints the app reaches through Retrofit, each one a POST whose reply
 * arrives as an RxJava 1 Single. Only getVersionUrl fixes its path in the annotation. Every other
 * method takes its address as a @Url argument, which Retrofit resolves against its base URL when
 * relative and uses unchanged when absolute. Bodies are the nested Request or ApiRequest types of
 * the use-case classes, and replies are their Response types, SimpleBasketResponse or
 * NonceResponse. A Single sends nothing until subscribed, and failures reach subscribers as
 * errors, which ErrorHandler sorts into network, HTTP and logic cases.
 */
package com.garrevio.whitelabel.logic;

import com.garrevio.whitelabel.logic.usecases.UCBeaconUpdate;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCGetNotificationColor;
import com.garrevio.whitelabel.logic.usecases.basket.SimpleBasketResponse;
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
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderCreate;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Single;

public interface Api {

    @POST("mobile_api/getVersionURL.json")
    Single<UCGetVersionUrl.Response> getVersionUrl(@Body UCGetVersionUrl.Request request);

    /**
     * From here on the annotation carries no path: the caller supplies the whole endpoint in url,
     * so the same method can target any server address the caller resolves.
     */
    @POST
    Single<UCGetBusinessProfile.Response> getBusinessProfile(@Url String url, @Body UCGetBusinessProfile.Request request);

    @POST
    Single<NonceResponse> getNonce(@Url String url);

    /**
     * Fetching the app style and checking it for updates are two distinct posts, each with its own
     * Request and Response types.
     */
    @POST
    Single<UCAppStyleGet.Response> getAppStyle(@Url String url, @Body UCAppStyleGet.Request request);

    @POST
    Single<UCAppStyleCheckUpdate.Response> appStyleCheckUpdate(@Url String url, @Body UCAppStyleCheckUpdate.Request request);

    /**
     * Each use-case Request object is written as the body by the converter registered on Retrofit,
     * so changing its fields changes the request the server receives.
     */
    @POST
    Single<UCUserLogin.Response> userLogin(@Url String url, @Body UCUserLogin.Request request);

    @POST
    Single<UCUserChangeSelectedStore.Response> userChangeSelectedStore(@Url String url, @Body UCUserChangeSelectedStore.Request request);

    @POST
    Single<UCUserLogout.Response> userLogout(@Url String url, @Body UCUserLogout.Request request);

    @POST
    Single<UCUserRegisterFCM.Response> userRegisterFCM(@Url String url, @Body UCUserRegisterFCM.Request request);

    @POST
    Single<UCUserSendPasswordResetCode.Response> userSendPasswordResetCode(@Url String url, @Body UCUserSendPasswordResetCode.Request request);

    @POST
    Single<UCUserPasswordReset.Response> userPasswordReset(@Url String url, @Body UCUserPasswordReset.Request request);

    @POST
    Single<UCUserSetLocation.Response> userSetLocation(@Url String url, @Body UCUserSetLocation.Request request);

    /**
     * Typed Single<Void>: no response model is decoded, so a subscriber only learns whether the
     * call succeeded or failed.
     */
    @POST
    Single<Void> facebookShare(@Url String url, @Body UCFacebookShare.Request request);

    @POST
    Single<UCUpdateProfile.Response> updateProfile(@Url String url, @Body UCUpdateProfile.Request request);

    @POST
    Single<UCAddressLookUp.Response> addressLookup(@Url String url, @Body UCAddressLookUp.Request request);

    /**
     * Address listing, update and delete each take the url of their own endpoint; nothing here
     * ties them to the basket address set through basketSetAddress.
     */
    @POST
    Single<UCGetMemberDeliveryAddresses.Response> getMemberDeliveryAddresses(@Url String url, @Body UCGetMemberDeliveryAddresses.Request request);

    @POST
    Single<UCUpdateUserAddress.Response> updateMemberAddress(@Url String url, @Body UCUpdateUserAddress.Request request);

    @POST
    Single<UCDeleteUserAddress.Response> deleteUserAddress(@Url String url, @Body UCDeleteUserAddress.Request request);

    @POST
    Single<UCGalleryGet.Response> galleryGet(@Url String url, @Body UCGalleryGet.Request request);

    @POST
    Single<UCItemGetItem.Response> itemGetItem(@Url String url, @Body UCItemGetItem.Request request);

    /**
     * The body is UCOrderCreate.ApiRequest, not a Request type; the same split appears for the
     * repeat-order and item-quantity calls below.
     */
    @POST
    Single<UCOrderCreate.Response> orderCreate(@Url String url, @Body UCOrderCreate.ApiRequest request);

    /**
     * createSourceOrder and orderVerifyPayment are separate posts; any order in which they must
     * run is set by their callers, not by this interface.
     */
    @POST
    Single<UCCreateSourceOrder.Response> createSourceOrder(@Url String url, @Body UCCreateSourceOrder.Request request);

    @POST
    Single<UCOrderVerifyPayment.Response> orderVerifyPayment(@Url String url, @Body UCOrderVerifyPayment.Request request);

    /**
     * Like facebookShare, it returns Single<Void>, so only success or failure reaches the caller.
     */
    @POST
    Single<Void> beaconUpdate(@Url String url, @Body UCBeaconUpdate.Request request);

    @POST
    Single<UCMyOrdersGet.Response> myOrdersGet(@Url String url, @Body UCMyOrdersGet.Request request);

    @POST
    Single<UCMyOrdersRepeatOrder.Response> myOrdersRepeatResponse(@Url String url, @Body UCMyOrdersRepeatOrder.ApiRequest request);

    // orders tracking
    @POST
    Single<UCGetDriverLocationForOrder.Response> getDriverLocationForOrder(@Url String url, @Body UCGetDriverLocationForOrder.Request request);

    /**
     * Basket calls decode into the shared SimpleBasketResponse, so changing that class affects
     * each of them; basketApplyCoupon alone has its own Response type.
     */
    @POST
    Single<SimpleBasketResponse> basketGet(@Url String url, @Body UCBasketGet.Request request);

    @POST
    Single<SimpleBasketResponse> basketRemoveRestrictedItems(@Url String url, @Body UCBasketRemoveRestrictedItems.Request request);

    @POST
    Single<SimpleBasketResponse> basketRemoveLine(@Url String url, @Body UCBasketRemoveLine.Request request);

    /**
     * Line quantity takes a Request, while item quantity below takes an ApiRequest; the two are
     * separate body types and are not interchangeable.
     */
    @POST
    Single<SimpleBasketResponse> basketChangeLineQuantity(@Url String url, @Body UCBasketChangeLineQuantity.Request request);

    @POST
    Single<SimpleBasketResponse> basketChangeItemQuantity(@Url String url, @Body UCBasketChangeItemQuantity.ApiRequest request);

    @POST
    Single<SimpleBasketResponse> basketToggleSurcharge(@Url String url, @Body UCBasketToggleSurcharge.Request request);

    @POST
    Single<SimpleBasketResponse> basketSetAddress(@Url String url, @Body UCBasketSetAddress.Request request);

    @POST
    Single<UCBasketApplyCoupon.Response> basketApplyCoupon(@Url String url, @Body UCBasketApplyCoupon.Request request);

    @POST
    Single<SimpleBasketResponse> basketRedeemLoyaltyPoints(@Url String url, @Body UCBasketRedeemLoyaltyPoints.Request request);

    @POST
    Single<SimpleBasketResponse> basketClear(@Url String url, @Body UCBasketClear.Request request);

    @POST
    Single<SimpleBasketResponse> basketRemoveLoyaltyPoints(@Url String url, @Body UCBasketRemoveLoyaltyPoints.Request request);

    @POST
    Single<UCRestoreSession.Response> restoreSession(@Url String url, @Body UCRestoreSession.Request request);

    /**
     * Categories, global search and global search details are three separate posts, each with its
     * own Request and Response types.
     */
    @POST
    Single<UCItemGetCategories.Response> itemGetCategories(@Url String url, @Body UCItemGetCategories.Request request);

    @POST
    Single<UCGlobalSearch.Response> globalSearch(@Url String url, @Body UCGlobalSearch.Request request);

    @POST
    Single<UCGetStoreTables.Response> getStoreTables(@Url String url, @Body UCGetStoreTables.Request request);

    /**
     * Store tables and time slots are fetched by separate calls with their own Request types, so a
     * caller needing both makes two posts.
     */
    @POST
    Single<UCGetStoreTimeSlots.Response> getStoreTimeSlots(@Url String url, @Body UCGetStoreTimeSlots.Request request);

    @POST
    Single<UCGetGlobalSearchDetails.Response> getGlobalSearchDetails(@Url String url, @Body UCGetGlobalSearchDetails.Request request);

    @POST
    Single<UCGetNotificationColor.Response> getNotificationColor(@Url String url, @Body UCGetNotificationColor.Request options);

    @POST
    Single<UCGetStripeCustomer.Response> getStripeCustomer(@Url String url, @Body UCGetStripeCustomer.Request options);

    @POST
    Single<UCUpdateStripeSource.Response> updateStripeSource(@Url String url, @Body UCUpdateStripeSource.Request options);

    @POST
    Single<UCUserGetMemberSummary.Response> userGetMemberSummary(@Url String url, @Body UCUserGetMemberSummary.Request options);

    @POST
    Single<UCGetRealexCards.Response> getRealexCards(@Url String url, @Body UCGetRealexCards.Request options);

    @POST
    Single<UCRealexAddCard.Response> realexAddCard(@Url String url, @Body UCRealexAddCard.Request options);

    /**
     * Realex card listing, adding and deleting each decode into their own use case's Response; no
     * shared card model is declared here.
     */
    @POST
    Single<UCRealexDeleteCard.Response> realexDeleteCard(@Url String url, @Body UCRealexDeleteCard.Request options);
}

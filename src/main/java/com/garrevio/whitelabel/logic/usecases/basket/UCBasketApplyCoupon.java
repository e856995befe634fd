/*
 * Applies a coupon code to the server basket. run sends the code with the device identifier,
 * session token and a fixed "android" order channel, and onCouponResponse replaces the local
 * basket on success. On failure, a recognised server message becomes a localised title and body,
 * and the alert is handed to the activity holder. The Single emits false on every failure path,
 * whether or not an alert is queued.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.clock.PriceFormatter;

import javax.inject.Inject;

import rx.Single;

public final class UCBasketApplyCoupon extends UseCase<String, Boolean> {

    @Inject
    StoreDeliveryCache storeDeliveryCache;
    @Inject
    BasketStore basketStore;
    @Inject
    BusinessProfile businessProfile;
    @Inject
    SessionStore sessionTokenStore;
    @Inject
    WhitelabelApp app;

    /**
     * Injection happens in the constructor, so the five fields are set before run can be called.
     */
    public UCBasketApplyCoupon(UseCaseDependencies dependencies) {
        super(dependencies, "applyCoupon.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(String couponCode) {

        final Request request = new Request();
        request.couponCode = couponCode;
        request.deviceIdentifier = endpoints.deviceIdentifier;
        request.sessionToken = sessionTokenStore.getSessionToken();

        onRequestPrepared(request);

        return api.basketApplyCoupon(getEndpointUrl(), request)
                .map(this::onCouponResponse);
    }

    /**
     * Emits true only when the server status is true and the returned basket has been stored.
     */
    private Boolean onCouponResponse(Response response) {

        onResponseReceived(response);

        // A forced upgrade returns false before the session token is stored.
        if (checkForceUpgrade(response)) {
            return false;
        }

        storeSessionToken(response);

        if (response.result.status) {

            // The server's basket replaces the local one, so totals and coupon lines come from the
            // server rather than being recomputed here.
            basketStore.update(response.result.basket);

            return true;
        }

        String message = response.result.message;

        // A failure without a message returns false silently, with no alert.
        if (message == null || message.length() == 0) {
            return false;
        }

        String title = null;
        String body = null;

        // Codes not listed here leave title null, so no alert is shown and false is still
        // returned.
        switch (message) {

            case "MIN_SPEND_NOT_MET":
                title = app.getString(R.string.basket_coupon_min_spend_not_met_title);
                // Only this case reads the coupon object; its min_spend is formatted as a price
                // and inserted into the body text.
                String spendText = PriceFormatter.formatPrice(response.result.coupon.min_spend);
                body = app.getString(R.string.basket_coupon_min_spend_not_met_body, spendText);
                break;

            case "ALREADY_USED_FOR_THIS_DEVICE":
                title = app.getString(R.string.basket_coupon_already_used_title);
                body = app.getString(R.string.basket_coupon_already_used_body);
                break;

            case "FOR_COLLECTION_ONLY":
                title = app.getString(R.string.basket_coupon_for_collection_only_title);
                body = app.getString(R.string.basket_coupon_for_collection_only_body);
                break;


            case "CODE_EXPIRED":
                title = app.getString(R.string.basket_coupon_code_expired_title);
                body = app.getString(R.string.basket_coupon_code_expired_body);
                break;

            case "NOT_SELECTED_STORE_COMPATIBLE":
                title = app.getString(R.string.basket_coupon_not_compatible_with_selected_store_title);
                // The body names the business's store label, fetched from BusinessProfile with the
                // argument false.
                body = app.getString(R.string.basket_coupon_not_compatible_with_selected_store_body, app.getString(businessProfile.getStoreLabelRes(false)));
                break;

            case "NOT_NEW_CUSTOMER":
                title = app.getString(R.string.basket_coupon_not_new_customer_title);
                body = app.getString(R.string.basket_coupon_not_new_customer_body);
                break;

            case "NO_ITEM_CORRESPONDENCE":
            // Both codes share one title and body.
            case "NO_PRODUCTS_MATCHED":
                title = app.getString(R.string.basket_coupon_no_item_correspondence_title);
                body = app.getString(R.string.basket_coupon_no_item_correspondence_body);
                break;

            case "NO_REDEMPTIONS_LEFT":
                title = app.getString(R.string.basket_coupon_no_redemptions_left_title);
                body = app.getString(R.string.basket_coupon_no_redemptions_left_body);
                break;

            case "CODE_NOT_RECOGNISED":
                title = app.getString(R.string.basket_coupon_code_not_recognised_title);
                body = app.getString(R.string.basket_coupon_code_not_recognised_body);
                break;

            case "INVALID_DAY":
                title = app.getString(R.string.basket_coupon_invalid_day_title);
                body = app.getString(R.string.basket_coupon_invalid_day_body);
                break;

            case "INVALID_TIME":
                title = app.getString(R.string.basket_coupon_invalid_time_title);
                body = app.getString(R.string.basket_coupon_invalid_time_body);
                break;
        }

        if (title != null) {

            // Copied into final locals because the lambda can only capture effectively final
            // variables, and title and body are reassigned in the switch.
            final String finalTitle = title;
            final String finalBody = body;

            // The alert is not shown here. The lambda is passed to whenAvailable on the activity
            // holder's actions with a BaseActivity parameter, and showCouponMessage runs only when
            // that callback is invoked.
            activityHolder.getActions().whenAvailable((BaseActivity activity) -> showCouponMessage(finalTitle, finalBody, activity));
        }

        return false;
    }

    /**
     * Passes null as the third argument of showAlert.
     */
    private static void showCouponMessage(String title, String body, BaseActivity activity) {
        activity.showAlert(title, body, null);
    }

    @Keep
    public static final class Request {
        /**
         * Gson serialises fields whatever their access modifier, so these package-private values
         * are sent along with sessionToken.
         */
        @Keep
        String orderChannel = "android";
        String couponCode;
        String deviceIdentifier;
        public String sessionToken;
    }

    @Keep
    public static final class Response extends BaseResponse {

        public Result result;

    }

    @Keep
    public static final class Result extends BaseResult {
        public JBasket basket;
        JFailedCoupon coupon;
    }

    /**
     * Gson fills this only when the server includes a coupon in the result, and it is read only
     * for MIN_SPEND_NOT_MET.
     */
    @Keep
    static final class JFailedCoupon {
        double min_spend;
    }

}

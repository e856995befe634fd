/*
 * Submits the basket as an order for the selected store and updates order, basket and tracking
 * state from the reply. run fills the caller's Request with store id, session token, device id,
 * delivery note and fixed channel values, then calls the createSourceOrder endpoint.
 * handleOrderResponse records the gateway surcharge. It then either logs the purchase with points
 * and a tracking id, or keeps a pending order id. On failure it queues alerts through the activity
 * holder and clears that state. basketStore.loading is set false before the call and true only
 * after an order that has a business order id.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.Surcharge;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import rx.Single;

public final class UCCreateSourceOrder
        extends UseCase<UCCreateSourceOrder.Request, UCCreateSourceOrder.Response> {

    BasketStore basketStore;
    UserPrefs userPrefs;
    StoreDeliveryCache storeDeliveryCache;
    OrderHistory orderHistory;
    BusinessProfile businessProfile;
    AnalyticsTracker analytics;
    DeliveryLocationCache driverLocationTracker;

    public UCCreateSourceOrder(UseCaseDependencies dependencies) {
        super(dependencies, "createSourceOrder.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Request request) {
        // The store is read once and the same reference is passed to the response handler, so the
        // printer alert text uses the store that was selected when run was called.
        StoreDelivery selectedStore = storeDeliveryCache.selectedStore;

        if (selectedStore != null) {
            // The caller's Request is changed in place. Fields the caller set, such as
            // paymentGateway and selectedTable, are kept and read again in the handler.
            request.storeId = selectedStore.storeId;
            request.sessionToken = sessionStore.get().getSessionToken();
            request.deviceIdentifier = endpoints.deviceIdentifier;
            request.registerId = userPrefs.getDeliveryNote();
            request.orderChannel = "android";
            request.orderCompleteCheck = true;

            basketStore.loading = false;
            onRequestPrepared(request);

            return api.createSourceOrder(getEndpointUrl(), request)
                    .map(response -> handleOrderResponse(request, selectedStore, response));

        } else {
            // Without a selected store no request is sent, and subscribers receive this
            // NullPointerException through onError rather than as a thrown exception.
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    private Response handleOrderResponse(Request request, StoreDelivery storeDelivery, Response response) {
        onResponseReceived(response);
        // On a forced upgrade the handler returns null before storing the session token or
        // touching any order state.
        if (checkForceUpgrade(response)) {
            return null;
        }
        storeSessionToken(response);
        if (response.result.status) {
            // The surcharge is looked up by the gateway name from the request and stored for both
            // success branches. It may be null, in which case 0 is passed as its cost to
            // logPurchase.
            orderHistory.gatewaySurcharge = basketStore.getGatewaySurchargeByName(request.paymentGateway);

            // With a businessOrderId the purchase is logged and points and status are recorded.
            // Without one, only orderId is kept in pendingOrderId.
            if (response.result.businessOrderId != null) {
                Surcharge gatewaySurcharge = orderHistory.gatewaySurcharge;
                analytics.logPurchase(
                        response.result.businessOrderId,
                        basketStore,
                        storeDeliveryCache.getDeliveryRules(),
                        gatewaySurcharge != null ? gatewaySurcharge.cost : 0
                );
                orderHistory.setPointsEarned(response.result.pointsEarned);
                driverLocationTracker.setBusinessOrderId(response.result.businessOrderId);

                // loading becomes true only in this branch; the pending-order branch and failures
                // leave it false, as run set it.
                basketStore.loading = true;
            } else {
                // orderId is an int, so if the server omits it the pending id becomes 0.
                orderHistory.pendingOrderId = response.result.orderId;
            }
            return response;
        } else {
            // The two checks are independent, so one reply can queue both the time-slot alert and
            // the printer alert.
            if (response.result.store_time_slot_full) {
                activityHolder.getActions().whenAvailable(UCCreateSourceOrder::showAppUpdateNotice);
            }
            if ("POS_PRINTER_FAULT".equals(response.result.message)) {
                activityHolder.getActions().whenAvailable(activity -> showPosPrinterError(storeDelivery, request, activity));
            }
            // Failure clears the surcharge, the selected id and the business order id, so no values from
            // an earlier attempt remain.
            orderHistory.gatewaySurcharge = null;
            orderHistory.pendingOrderId = null;
            driverLocationTracker.setBusinessOrderId(0);
            // Callers receive null for every failed or upgrade-blocked order; only a successful
            // reply is emitted as the Response.
            return null;
        }
    }

    /**
     * Alert shown when the server reports the chosen time slot as full, built from two string
     * resources with null as the third argument.
     */
    private static void showAppUpdateNotice(BaseActivity activity) {
        activity.showAlertWithResources(
                R.string.select_time_fragment_time_slot_no_longer_available_dialog_title,
                R.string.select_time_fragment_time_slot_no_longer_available_dialog_content,
                null
        );
    }

    /**
     * Builds the printer-fault text in priority order. A table order gets the table message with
     * the store label. Otherwise a non-empty contact phone number from the store's delivery rules
     * is included. Otherwise the no-phone message is used. For example, selectedTable "5" picks
     * the table text even when a phone number exists.
     */
    private void showPosPrinterError(StoreDelivery storeDelivery, Request request, BaseActivity activity) {
        String alertTitle = activity.getString(R.string.pos_printer_error_title);

        String storeLabel = activity.getString(businessProfile.getStoreLabelRes(false));
        String supportTelephone = storeDelivery.deliveryRules.contactPhoneNumber;

        String alertContent;

        if (request.selectedTable != null) {
            alertContent = activity.getString(R.string.pos_printer_error_table_body,
                    storeLabel);
        } else if (supportTelephone != null && !supportTelephone.isEmpty()) {
            alertContent = activity.getString(R.string.pos_printer_error_body,
                    storeLabel,
                    supportTelephone
            );
        } else {
            alertContent = activity.getString(R.string.pos_printer_error_no_phone_body,
                    storeLabel
            );
        }

        activity.showAlert(
                alertTitle,
                alertContent,
                null
        );
    }

    @Keep
    public static final class Request {
        public String sessionToken;

        public String paymentGateway;

        public String source;
        public String jsonDescription;

        public int storeId;
        public String registerId;
        public String deviceIdentifier;
        public String orderChannel;

        public boolean orderCompleteCheck;
        public boolean returnSources;
        public boolean asap;
        public String orderTime;
        public String orderDate;

        public String orderMessage;

        public String selectedTable;

        /**
         * Boxed, so it can stay null when the caller sets nothing, unlike the primitive flags
         * above, which default to false.
         */
        public Boolean substitutionsAllowed;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Keep
    public static final class Result extends BaseResult {
        /**
         * Boxed, so a missing id is null, which handleOrderResponse uses to choose between a
         * placed order and a pending one.
         */
        public Integer businessOrderId;
        public int orderId;
        public int pointsEarned;

        // target error objects
        public boolean store_time_slot_full;

        public JBasket basket;

        public UCGetRealexCards.JRealexCard[] realexCards;
        public UCGetStripeCustomer.Result stripeCustomer;
    }

}

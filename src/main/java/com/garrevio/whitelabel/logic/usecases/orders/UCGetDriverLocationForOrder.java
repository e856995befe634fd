/*
 * Fetches the driver's position and order tracking details for one order and hands them to the
 * DeliveryLocationCache. Callers build the Request with byBusinessOrderId or byOrderId. run adds
 * the session token and business id and calls the endpoint. handleResponse emits true only when
 * the reply's status is set and the cache has been updated. A forced upgrade or a failed status
 * emits false and leaves the cache as it was.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.orders.OrderHistory;

import rx.Single;

public final class UCGetDriverLocationForOrder extends UseCase<UCGetDriverLocationForOrder.Request, Boolean> {

    OrderHistory orderRepository;
    DeliveryLocationCache driverLocationTracker;

    public UCGetDriverLocationForOrder(UseCaseDependencies dependencies) {
        super(dependencies, "getDriverLocationForOrder.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        // The session token and business id are written into the caller's Request, so a reused
        // Request has these overwritten on every run.
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = endpoints.businessId;

        onRequestPrepared(request);
        return api.getDriverLocationForOrder(getEndpointUrl(), request).map(this::handleResponse);
    }

    private Boolean handleResponse(Response response) {
        onResponseReceived(response);
        if (checkForceUpgrade(response)) {
            return false;
        }
        storeSessionToken(response);
        if (response.result.status) {
            driverLocationTracker.update(response.result);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets only the business order id and leaves orderId null, so the request identifies the order
     * by one id alone.
     */
    public static Request byBusinessOrderId(int businessOrderId) {
        Request request = new Request();
        request.businessOrderId = businessOrderId;
        request.orderId = null;
        return request;
    }

    /**
     * Counterpart of byBusinessOrderId: sets only orderId and leaves businessOrderId null.
     */
    public static Request byOrderId(int orderId) {
        Request request = new Request();
        request.businessOrderId = null;
        request.orderId = orderId;
        return request;
    }

    @Keep public static final class Request {
        public String sessionToken;
        public Integer businessId;

        public Integer businessOrderId;
        public Integer orderId;
    }

    @Keep public static final class Response extends BaseResponse {
        public Result result;
    }

    @Keep public static final class Result extends BaseResult {
        @SerializedName("pusher_app_key")			public String pusherAppKey;
        @SerializedName("pusher_cluster_server")	public String pusherClusterServer;
        /**
         * Coordinates are boxed, so any latitude or longitude missing from the reply stays null
         * rather than 0.
         */
        @SerializedName("driver_latitude")			public Double driverLat;
        @SerializedName("driver_longitude")			public Double driverLng;
        @SerializedName("delivery_latitude")		public Double deliveryLat;
        @SerializedName("delivery_longitude")		public Double deliveryLng;
        @SerializedName("store_latitude")			public Double storeLat;
        @SerializedName("store_longitude")			public Double storeLng;
        @SerializedName("order_id")					public int orderId;
        @SerializedName("delivery_status")			public int deliveryStatus;
    }

}

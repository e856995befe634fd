/*
 * Changes how many of a menu item the basket holds by posting to changeItemBasketQuantity.json,
 * then mirrors the server's basket into BasketStore. Callers fill a Request, and run copies it
 * into the wire-shaped ApiRequest together with the session token, the device identifier and a
 * fresh submission id. The returned Single maps the reply through handleResponse. True means the
 * server accepted the change and the local basket was replaced; false covers a forced upgrade and
 * any refusal.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;
import android.util.SparseArray;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Single;

public final class UCBasketChangeItemQuantity extends UseCase<UCBasketChangeItemQuantity.Request, Boolean> {

    /**
     * Caller-side input: itemId and quantityChange are fixed at construction, while the optional
     * fields default to null and are passed through as they are.
     */
    @Keep public static final class Request {
        public final int itemId;
        public final int quantityChange;
        public int addAsReward;
        public Integer sizeId = null;
        /**
         * Option choices keyed by an int, each holding an int array; run copies them into a
         * HashMap because the wire object uses that type.
         */
        public SparseArray<int[]> options = null;
        public Integer lineId = null;
        public String instructions = null;

        /**
         * Leaves addAsReward at 0, the same as calling the three-argument form with 0.
         */
        public Request(int itemId, int quantityChange){
            this.itemId = itemId;
            this.quantityChange = quantityChange;
            this.addAsReward = 0;
        }

        public Request(int itemId, int quantityChange, int addAsReward){
            this.itemId = itemId;
            this.quantityChange = quantityChange;
            this.addAsReward = addAsReward;
        }
    }

    @Keep public static final class ApiRequest {
        public String sessionToken;
        @Keep String orderChannel = "android";
        public int itemId;
        public Integer sizeId;
        public HashMap<Integer, int[]> options;
        public String instructions;
        Integer basketLineId;
        int quantityChange;
        String deviceIdentifier;
        int submissionId;
        public int addAsReward;
    }

    @Inject BasketStore basketStore;

    public UCBasketChangeItemQuantity(UseCaseDependencies dependencies) {
        super(dependencies, "changeItemBasketQuantity.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.sessionToken = sessionStore.get().getSessionToken();
        apiRequest.deviceIdentifier = endpoints.deviceIdentifier;
        apiRequest.itemId = request.itemId;
        apiRequest.quantityChange = request.quantityChange;
        apiRequest.sizeId = request.sizeId;
        apiRequest.basketLineId = request.lineId;
        apiRequest.instructions = request.instructions;
        apiRequest.addAsReward = request.addAsReward;

        // A null options map leaves apiRequest.options null, and an empty one yields an empty map.
        // Example: options {3:[7,8]} become a HashMap with key 3 mapped to that same array object,
        // not a copy.
        if (request.options != null) {
            int optionCount = request.options.size();
            apiRequest.options = new HashMap<>(optionCount);
            for (int i = 0; i < optionCount; i++) {
                int key = request.options.keyAt(i);
                int[] value = request.options.valueAt(i);
                apiRequest.options.put(key, value);
            }
        }

        // Set the request id
        apiRequest.submissionId = sessionStore.get().nextRequestId();

        // This is called only after every field, the submission id included, has been filled in,
        // so the hook sees the request exactly as it will be sent.
        onRequestPrepared(apiRequest);

        return api.basketChangeItemQuantity(
                getEndpointUrl(),
                apiRequest
        ).map(this::handleResponse);
    }

    /**
     * The order is fixed: the reply goes to onResponseReceived first, a forced upgrade stops
     * everything before the session token is stored, and only then is the status read.
     */
    private Boolean handleResponse(SimpleBasketResponse response) {
        onResponseReceived(response);

        //Check for app upgrade
        if (checkForceUpgrade(response)) return false;

        //Store session token
        storeSessionToken(response);

        // On success the server's basket replaces the local one; on failure the local basket is
        // left as it was.
        if (response.result.status) {
            basketStore.update(response.result.basket);
            return true;
        } else {
            // Only the INSUFFICIENT_STOCK message raises a dialog, and other failure messages
            // return false silently; whenAvailable is given the method to run against an activity.
            if ("INSUFFICIENT_STOCK".equals(response.result.message)) {
                activityHolder.getActions().whenAvailable(UCBasketChangeItemQuantity::showAppUpdateNotice);
            }

            return false;
        }
    }

    /**
     * Shows the insufficient-stock alert from string resources, passing null as the third
     * argument.
     */
    private static void showAppUpdateNotice(BaseActivity activity) {
        activity.showAlertWithResources(R.string.basket_dialog_insufficient_stock_title, R.string.basket_dialog_insufficient_stock_body, null);
    }
}

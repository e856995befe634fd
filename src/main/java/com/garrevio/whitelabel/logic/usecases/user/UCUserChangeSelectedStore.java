/*
 * Tells the server which store and order method the user picked, then updates the local basket and
 * selected store from the reply. Callers build a RequestWrapper with one of the two factory
 * methods. run copies its store id and method into a fresh Request with the session token and
 * business id, posts it, and maps the reply to a Boolean. On success the basket is replaced with
 * the server's copy and the selected store is looked up by id in the delivery cache. The wrapper's
 * usedForTableService flag is not sent; it is only applied to the selected store afterwards.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.DebugLog;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.model.OrderType;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

/**
 * Updates the selected store
 */
public final class UCUserChangeSelectedStore extends UseCase<
        UCUserChangeSelectedStore.RequestWrapper, Boolean>
{

    /**
     * Takes a site id and marks the request as table service with the TABLE label; the flag set
     * here later decides the selected store's availability.
     */
    public static RequestWrapper createTableServiceRequest(int siteID)
    {
        RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.storeId = siteID;
        requestWrapper.method = OrderType.toLabel(OrderType.TABLE);
        requestWrapper.usedForTableService = true;
        return requestWrapper;
    }

    /**
     * Picks DELIVERY or COLLECTION from the flag, so isDelivery true gives the DELIVERY label, and
     * leaves usedForTableService false.
     */
    public static RequestWrapper createStoreRequest(int storeId, boolean isDelivery)
    {
        RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.storeId = storeId;
        requestWrapper.method = OrderType.toLabel(isDelivery ?
                OrderType.DELIVERY :
                OrderType.COLLECTION);
        requestWrapper.usedForTableService = false;
        return requestWrapper;
    }


    // region Data structures for the use case

    @Keep
    public static final class RequestWrapper
    {
        /**
         * Holds the label from OrderType.toLabel, not the enum, and is copied as is into
         * Request.method.
         */
        String method;
        private int storeId;
        private boolean usedForTableService;
    }


    /**
     * This is the body that gets posted; only storeId has an explicit JSON name (store_id), and
     * the other fields go out under their own names.
     */
    @Keep
    public static final class Request
    {
        // ** Submitted **
        @SerializedName("store_id") public int storeId;

        // ** may be populated automatically **
        int businessId;
        String method;
        String sessionToken;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public Result result;


        @Keep
        public static final class Result extends BaseResult
        {
            public JBasket basket;
        }
    }

    // endregion


    @Inject BusinessProfile businessConfig;
    @Inject BasketStore basket;
    @Inject StoreDeliveryCache storeManager;


    public UCUserChangeSelectedStore(UseCaseDependencies deps)
    {
        super(deps, "changeSelectedStore.json");
        AppComponentHolder.getComponent().inject(UCUserChangeSelectedStore.this);
    }


    // region Execution

    @Override
    public Single<Boolean> run(final RequestWrapper requestWrapper)
    {
        // A new Request is built on each run, so the caller's wrapper is only read, never changed.
        final Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = businessConfig.businessId;
        request.storeId = requestWrapper.storeId;
        request.method = requestWrapper.method;

        onRequestPrepared(request);

        return api
                .userChangeSelectedStore(getEndpointUrl(), request)
                .map(result -> {
                    return handleChangeSelectedStoreResponse(request, requestWrapper, result);
                });
    }


    private Boolean handleChangeSelectedStoreResponse(Request request,
                                                      RequestWrapper requestWrapper,
                                                      Response response)
    {
        onResponseReceived(response); // global error handling

        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        storeSessionToken(response); // to allow future authenticated requests to be sent

        if (response.result.status)
        {
            // success

            storeManager.locationText = null; // clear the location display

            // The local basket is replaced with the one the server returns for the newly chosen
            // store.
            basket.update(response.result.basket);
            // getStore may find no store for the id, which is why selectedStore is null-checked
            // before use.
            storeManager.setSelectedStore(storeManager.getStore(request.storeId));
            if (null != storeManager.selectedStore)
            {
                // Availability is set from the table-service flag, so a store picked through
                // createStoreRequest gets false here.
                storeManager.selectedStore.setAvailable(requestWrapper.usedForTableService);
            }
            // Runs even when no store was found, in which case null is passed.
            DebugLog.logStore(storeManager.selectedStore);
            return true;
        }
        else
        {
            // could show an error here

            return false;
        }
    }

    // endregion
}

/*
 * Loads one catalog item by id from the server and caches it. run builds a Request with the id,
 * the current session token and the business id, reports it through onRequestPrepared and calls
 * the getItem endpoint. toItemDetails turns a successful Response into an Item with resolved image
 * and marker URLs and stores it in the CatalogCache. The component fills the injected fields in
 * the constructor, before run can use them.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCItemGetItem extends UseCase<Integer, Item> {

    BusinessProfile businessProfile;
    CatalogCache catalogCache;

    public UCItemGetItem(UseCaseDependencies dependencies) {
        super(dependencies, "getItem.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Item> run(Integer itemId) {
        Request request = new Request();
        request.itemId = itemId;
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = businessProfile.businessId;
        onRequestPrepared(request);
        return api.itemGetItem(getEndpointUrl(), request).map(this::toItemDetails);
    }

    private Item toItemDetails(Response response) {
        onResponseReceived(response);
        // A forced-upgrade response yields null before the session token is stored, so the emitted
        // Item is null in that case.
        if (checkForceUpgrade(response)) {
            return null;
        }
        storeSessionToken(response);
        // A false status also yields null and leaves the cache untouched, so subscribers to run
        // must handle a null item.
        if (response.result.status) {
            // The URL is the configured base plus the path UCItemGetCategories picks for
            // endpoints.screenDensity. The marker URL below follows the same rule.
            String imageUrl = UCItemGetCategories.fullImageUrl(endpoints.getBaseUrl(), UCItemGetCategories.getImageUrl(response.result.imagePaths, endpoints.screenDensity));
            String markerImageUrl = UCItemGetCategories.fullImageUrl(endpoints.getBaseUrl(), UCItemGetCategories.getImageUrl(response.result.markerImagePaths, endpoints.screenDensity));
            Item catalogItem = new Item(response.result.item, imageUrl, markerImageUrl);
            // The item is cached before it is returned, so it is already in the CatalogCache by
            // the time subscribers receive it.
            catalogCache.cacheItem(catalogItem);
            return catalogItem;
        } else {
            return null;
        }
    }

    @Keep public static final class Request {
        int itemId;
        int businessId;
        String sessionToken;
    }

    @Keep public static final class Response extends BaseResponse {
        public Result result;

        @Keep public static final class Result extends BaseResult {
            public UCItemGetCategories.JItem item;
            public UCItemGetCategories.JImagePath[] imagePaths;
            public UCItemGetCategories.JImagePath[] markerImagePaths;
        }
    }

}

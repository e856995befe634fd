/*
 * Fetches the catalog pages behind a global search category and loads their subcategories and
 * items into the shared CatalogCache. run builds a Request from the session token, the endpoint
 * business id, the selected store's menu group when menu groups are on, and the category id, then
 * maps the api reply through handleResponse. On a successful status, handleResponse turns each
 * page's JSON categories and items into Category and Item objects with density-matched image URLs.
 * The Single yields true only when the result status is true.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCGetGlobalSearchDetails extends UseCase<Integer, Boolean> {

    @Inject
    CatalogCache categoryCache;
    @Inject
    BusinessProfile settings;
    @Inject
    StoreDeliveryCache storeManager;

    public UCGetGlobalSearchDetails(UseCaseDependencies dependencies) {
        super(dependencies, "getGlobalSearchDetails.json");
        // Field injection happens in the constructor, so the cache, profile and store manager are
        // set before run can be called.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Integer categoryId) {

        Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = endpoints.businessId;

        // With menu groups off, menuGroupId stays at its int default of 0 and is sent as such.
        if (settings.useMenuGroups) {
            StoreDelivery selectedStore = storeManager.selectedStore;
            // The failure goes out through the Single instead of being thrown, so subscribers see
            // it as an error and no request is sent.
            if (selectedStore == null)
                return Single.error(new NullPointerException("selected store delivery information is null!"));

            request.menuGroupId = selectedStore.deliveryRules.menuGroupId;
        }

        // categoryId is an int, so run needs a non-null argument; unboxing a null Integer throws
        // NullPointerException.
        request.categoryId = categoryId;

        onRequestPrepared(request);

        return api.getGlobalSearchDetails(getEndpointUrl(), request).map(response -> handleResponse(response));
    }

    private Boolean handleResponse(Response response) {
        onResponseReceived(response);

        // A forced upgrade ends handling with false before the session token is stored or the
        // cache touched.
        if (checkForceUpgrade(response))
            return false;

        storeSessionToken(response);

        if (response.result.status) {

            String baseUrl = endpoints.getBaseUrl();
            // Each image base URL is the server base URL plus the path whose scale equals the
            // screen density; for example, base "b/" and path "cat/2x" at density 2.0 give
            // "b/cat/2x/", and with no matching scale the URL is null.
            String categoryImageUrl = UCItemGetCategories.fullImageUrl(baseUrl, UCItemGetCategories.getImageUrl(response.result.imagePaths.categoryImagePaths, endpoints.screenDensity));
            String bannerImageUrl = UCItemGetCategories.fullImageUrl(baseUrl, UCItemGetCategories.getImageUrl(response.result.imagePaths.bannerImagePaths, endpoints.screenDensity));
            String listHeaderImageUrl = null;
            // List header paths are optional, and when they are absent the categories get a null
            // header URL.
            if (response.result.imagePaths.listHeaderImagePaths != null)
                listHeaderImageUrl = UCItemGetCategories.fullImageUrl(baseUrl, UCItemGetCategories.getImageUrl(response.result.imagePaths.listHeaderImagePaths, endpoints.screenDensity));

            String itemImageUrl = UCItemGetCategories.fullImageUrl(baseUrl, UCItemGetCategories.getImageUrl(response.result.imagePaths.itemImagePaths, endpoints.screenDensity));
            String itemMarkerImageUrl = UCItemGetCategories.fullImageUrl(baseUrl, UCItemGetCategories.getImageUrl(response.result.imagePaths.markerImagePaths, endpoints.screenDensity));

            if (response.result.pages != null && response.result.pages.length > 0) {
                // Cached items are cleared once, at the first page that carries items, so items
                // from later pages are added next to those of earlier pages instead of replacing
                // them; a response whose pages have no items makes no item call on the cache.
                boolean itemsCleared = false;
                for (JPages page : response.result.pages) {
                    if (page.subCategories != null && page.subCategories.length > 0) {
                        int categoryCount = page.subCategories.length;
                        Category[] categories = new Category[categoryCount];
                        for (int i = 0; i < categoryCount; i++)
                            categories[i] = new Category(page.subCategories[i], categoryImageUrl, bannerImageUrl, listHeaderImageUrl);

                        // Subcategories are keyed by the page's own categoryId, not by the id sent
                        // in the request.
                        categoryCache.setChildCategories(page.categoryId, categories);
                    }

                    if (page.items != null && page.items.length > 0) {
                        int itemCount = page.items.length;
                        Item[] items = new Item[itemCount];
                        for (int i = 0; i < itemCount; i++) items[i] = new Item(page.items[i], itemImageUrl, itemMarkerImageUrl);

                        if (!itemsCleared) {
                            categoryCache.clearItems();
                            itemsCleared = true;
                        }
                        categoryCache.setChildItems(page.categoryId, items);
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Keep
    public static final class Request {
        public int businessId;
        public String sessionToken;
        public int menuGroupId;
        public int categoryId;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Keep
    public static final class Result extends BaseResult {
        public JImagePaths imagePaths;
        public JPages[] pages;
    }

    @Keep
    public static final class JImagePaths {

        public UCItemGetCategories.JImagePath[] categoryImagePaths;
        public UCItemGetCategories.JImagePath[] bannerImagePaths;
        public UCItemGetCategories.JImagePath[] listHeaderImagePaths;
        public UCItemGetCategories.JImagePath[] itemImagePaths;
        public UCItemGetCategories.JImagePath[] markerImagePaths;
    }

    @Keep
    public static final class JPages {

        public int categoryId;
        public String categoryTitle;

        public UCItemGetCategories.JCategory[] subCategories;
        public UCItemGetCategories.JItem[] items;
    }
}

/*
 * Fetches the business gallery and converts the JSON result into GalleryImage and GalleryCategory
 * arrays held by the injected GalleryCategories. run sends the request on the io scheduler and
 * maps the response through handleGalleryResponse. That handler emits true only when the gallery
 * was rebuilt, and false on a forced upgrade or a failed status.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.gallery.GalleryCategory;
import com.garrevio.whitelabel.gallery.GalleryImage;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

import java.util.HashMap;
import java.util.Map;

import rx.Single;

public final class UCGalleryGet extends UseCase<Void, Boolean> {

    @Keep
    public static final class Request {
        public int businessId;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;

        @Keep
        public static final class Result extends BaseResult {
            public String  thumbNailsPath;
            public String  imagesPath;
            public HashMap<String, JGalleryImage> images;
            public JGalleryCategory[] categories;
        }
    }

    @Keep
    public static final class JGalleryCategory {
        public String name;
        public int[] imageIds;
    }

    @Keep
    public static final class JGalleryImage {
        public String filename;
        public String comment;
    }

    GalleryCategories galleryStore;
    BusinessProfile business;

    public UCGalleryGet(UseCaseDependencies dependencies) {
        super(dependencies, "getGallery.json");

        // Injection runs after super, so business and galleryStore are set before run can read
        // them.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(final Void ignore) {
        final Request request = new Request();
        request.businessId = business.businessId;
        onRequestPrepared(request);

        return api.galleryGet(getEndpointUrl(), request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(response -> handleGalleryResponse(response));
    }

    private Boolean handleGalleryResponse(Response response) {
        onResponseReceived(response);

        // On a forced upgrade the method returns before storing the session token or touching the
        // gallery.
        boolean forceUpgrade = checkForceUpgrade(response);
        if (forceUpgrade) {
            return false;
        }

        storeSessionToken(response);

        if (response.result.status) {
            // success! -- build gallery data from the json model

            String baseUrl = endpoints.getBaseUrl();

            // Paths are joined by plain concatenation, so a base of "B/" and a thumbNailsPath of
            // "t/" give "B/t/"; any separator must come from the server values.
            String thumbnailBase = baseUrl + response.result.thumbNailsPath;
            String imageBase = baseUrl + response.result.imagesPath;

            HashMap<String, JGalleryImage> jImages = response.result.images;
            GalleryImage[] images = new GalleryImage[jImages.size()];
            int i = 0;
            // Images follow HashMap iteration order, not id order; each key is parsed as the image
            // id, so a non-numeric key throws NumberFormatException and fails the Single.
            for (Map.Entry<String, JGalleryImage> entry : jImages.entrySet()) {
                images[i] = new GalleryImage(Integer.parseInt(entry.getKey()), entry.getValue(), imageBase, thumbnailBase);
                i++;
            }

            int categoryCount = response.result.categories.length;
            GalleryCategory[] categories = new GalleryCategory[categoryCount];
            for (int j = 0; j < categoryCount; j++) {
                // Every category is built from its own JSON entry together with the full image
                // array.
                categories[j] = new GalleryCategory(response.result.categories[j], images);
            }

            // The stored galleries are replaced only on success; a failed response leaves the
            // previous categories in place.
            galleryStore.galleries = categories;

            return true;

        } else {
            // failure...
            return false;
        }
    }
}

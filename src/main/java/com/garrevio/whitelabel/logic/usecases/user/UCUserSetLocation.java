/*
 * Sends the user's location, as a postcode or coordinates, and rebuilds the cached store list from
 * the per-store delivery data the server returns. run completes the caller's Request with the
 * session token, business id, iso8601 flag and registerId, posts it, and maps the reply to a
 * Boolean. On success, the resolved coordinates and postcode label go into user preferences. The
 * stores are matched against the business profile, sorted nearest first and put into the delivery
 * cache, whose index is rebuilt. On failure the label and store list are cleared, and known error
 * texts queue a region-specific alert.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Single;

/**
 * Says where the user is, and gets information for all the stores with respect to that location
 */
public class UCUserSetLocation extends UseCase<UCUserSetLocation.Request, Boolean>
{
    /**
     * Only the postcode is set; latitude and longitude stay null because they are boxed Doubles.
     */
    public static Request createPostcodeRequest(final String postcode)
    {
        final Request requestObject = new Request();
        requestObject.postcode = postcode;
        return requestObject;
    }

    /**
     * Takes longitude first and latitude second, so callers must pass the arguments in that order;
     * the postcode stays null.
     */
    public static Request createCoordinatesRequest(final double longitude,
        final double latitude)
    {
        final Request requestObject = new Request();
        requestObject.longitude = longitude;
        requestObject.latitude = latitude;
        return requestObject;
    }

    // region Data Structures for the Logic Layer

    @Keep
    public static final class Request
    {
        // ** Submitted **
        public String postcode;
        /**
         * Boxed so that a postcode request carries no coordinates; sent under the key lat, and the
         * longitude below goes under long.
         */
        @SerializedName("lat") public Double latitude;
        @SerializedName("long") public Double longitude;
        public boolean iso8601; // always set as true

        public String registerId;

        /**
         * Used to identify the API session
         */
        public String sessionToken; // replaced by the session store

        public int businessId;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public Result result;


        @Keep
        static final class Location
        {
            /**
             * The resolved position, copied into userProfile on success even when only a postcode
             * was sent.
             */
            double lat, lng;
        }

        @Keep
        public static final class Result extends BaseResult
        {
            public JStoreDeliveryInformation[] stores;
            public Location location;
            /**
             * A second error text, read only when the inherited message is null.
             */
            public String error;
        }
    }


    @Keep
    public static final class JStoreDeliveryInformation
    {
        /**
         * Matched against businessConfig.storeProfiles; ids with no profile are left out of the
         * cached list.
         */
        public int id;

        /**
         * Store distance away (in metres)
         */
        public int distance_m;

        /**
         * Store distance away
         */
        public double distance;

        public String distance_display_metric; // eg km, miles
        public double delivery_cost;
        public double delivery_min_spend;
        public String earliest_slot_delivery_time;
        public String earliest_slot_collection_time;
        public int build_time_mins;
        public int delivery_time_mins;
        public int advanced_order_delay_time_mins;
        public boolean can_deliver;
    }

    // endregion


    @Inject BusinessProfile businessConfig;
    @Inject UserPrefs userProfile;
    @Inject StoreDeliveryCache storeManager;


    public UCUserSetLocation(UseCaseDependencies deps)
    {
        super(deps, "setUserLocation.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(Request input)
    {
        input.sessionToken = sessionStore.get().getSessionToken();
        input.businessId = businessConfig.businessId;
        input.iso8601 = true;
        // The same value UCUserLogin and UCUserLogout send as registerId.
        input.registerId = userProfile.getDeliveryNote();

        onRequestPrepared(input);

        return api
            .userSetLocation(getEndpointUrl(), input)
            .map(result -> handleSetLocationResponse(input, result));
    }


    private Boolean handleSetLocationResponse(final Request input, final Response response)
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
            userProfile.latitude = response.result.location.lat;
            userProfile.longitude = response.result.location.lng;
            // For a coordinates request the postcode is null, so the label becomes null.
            userProfile.locationLabel = input.postcode;

            // keep only the stores known to the business profile, nearest first
            int stores = response.result.stores.length;
            // Sized to the number of stores returned; it ends up shorter when some ids have no
            // store profile.
            List<StoreDelivery> sortedStores = new ArrayList<>(stores);
            for (int i = 0; i < stores; ++i)
            {
                // storeProfiles is looked up by the server's store id.
                Store storeProfile = businessConfig.storeProfiles.get(response.result.stores[i].id);
                if (null != storeProfile)
                    sortedStores.add(new StoreDelivery(response.result.stores[i],
                        storeProfile));
            }
            // Orders by distanceMetres ascending, so stores at 800 m and 300 m end up as 300 then
            // 800. Collections.sort is stable, so equal distances keep the server's order.
            Collections.sort(sortedStores,
                (s, t) -> UCUserSetLocation.compareStoresByDistance(s, t));
            storeManager.stores = sortedStores.toArray(new StoreDelivery[] {});
            // rebuildIndex follows every assignment to stores, both here and on failure, so the
            // index always matches the current array.
            storeManager.rebuildIndex();

            return true;
        }
        else
        {
            // On failure the previous store list is dropped rather than kept.
            userProfile.locationLabel = "";
            storeManager.stores = null;
            storeManager.rebuildIndex();

            String errorMessage;
            // message takes priority and error is read only when message is null. For example, a
            // null message with error "invalid postcode" still shows the postcode dialog.
            if (null != response.result.message)
            {
                errorMessage = response.result.message;
            }
            else
            {
                errorMessage = response.result.error;
            }

            // The match ignores case, so "Invalid Postcode" also takes this branch.
            if ("invalid postcode".equalsIgnoreCase(errorMessage))
            {
                // pickPostcodeValue chooses between the UK, CA and US resources for this business;
                // the body below is chosen the same way.
                int title = businessConfig.pickPostcodeValue(R.string.dialog_error_invalid_postcode_title_UK,
                    R.string.dialog_error_invalid_postcode_title_CA,
                    R.string.dialog_error_invalid_postcode_title_US);
                int body = businessConfig.pickPostcodeValue(R.string.dialog_error_invalid_postcode_body_UK,
                    R.string.dialog_error_invalid_postcode_body_CA,
                    R.string.dialog_error_invalid_postcode_body_US);
                // The resource ids are worked out now and captured by the lambda, so the dialog
                // uses them whenever an activity becomes available.
                activityHolder.getActions().whenAvailable(activity -> showPostcodeErrorDialog(title, body, activity)); // request to show error
            }
            else if ("Could not find destination".equalsIgnoreCase(errorMessage) ||
                     "postcode could not be found".equalsIgnoreCase(errorMessage))
            {
                // For this error only the body varies by region; the title is fixed in
                // showDestinationErrorDialog.
                int body = businessConfig.pickPostcodeValue(R.string.startup_error_destination_body_UK,
                    R.string.startup_error_destination_body_CA,
                    R.string.startup_error_destination_body_US);
                activityHolder.getActions().whenAvailable(activity -> showDestinationErrorDialog(body, activity)); // request to show error
            }

            return false;
        }
    }


    /**
     * Negative when lhs is nearer, so sorting puts nearer stores first.
     */
    private static int compareStoresByDistance(final StoreDelivery lhs, final StoreDelivery rhs)
        { return lhs.distanceMetres - rhs.distanceMetres; }


    private static void showPostcodeErrorDialog(final int title, final int body,
        BaseActivity activity)
        { activity.showAlertWithResources(title, body, null); }

    private static void showDestinationErrorDialog(final int body, BaseActivity activity)
        { activity.showAlertWithResources(R.string.startup_error_destination_title, body, null); }
}

/*
 * Loads the business profile from the server and applies it to the injected BusinessProfile. run
 * sends only the business id; the response is mapped through handleProfileResponse. That handler
 * returns false on a forced upgrade or a failed status, and otherwise applies the profile and sets
 * AppStateFlags.profileLoaded. The nested J classes are the Gson model of the JSON result, kept
 * with @Keep so reflective binding still finds their fields.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.activities.AppStateFlags;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

import java.util.HashMap;

import rx.Single;

public final class UCGetBusinessProfile extends UseCase<Void, Boolean> {

    BusinessProfile business;

    public UCGetBusinessProfile(UseCaseDependencies dependencies) {
        super(dependencies, "getBusinessProfile.json");

        // Fills the business field, which run's response handler writes into.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void ignore) {
        final Request request = new Request();
        // The id is read from endpoints, not from the BusinessProfile that this call fills.
        request.businessId = endpoints.businessId;
        onRequestPrepared(request);

        // Unlike UCGalleryGet, no subscribeOn is set here, so threading is left to the caller and
        // the api call.
        return api.getBusinessProfile(getEndpointUrl(), request)
                .map(response -> handleProfileResponse(response));
    }

    private Boolean handleProfileResponse(Response response) {
        onResponseReceived(response);
        boolean forceUpgrade = checkForceUpgrade(response);
        if (forceUpgrade) {
            return false;
        }

        // The session token is stored for every response that is not a forced upgrade, even when
        // the status reports failure.
        storeSessionToken(response);

        if (response.result.status) {
            // success! -- business profile read from json into bean
            business.applyProfile(response.result, endpoints);

            // The flag is set only after the profile has been applied, so code reading
            // profileLoaded sees a filled BusinessProfile; nothing here ever clears it.
            AppStateFlags.profileLoaded = true;
            return true;

        } else {
            // failure...
            return false;
        }
    }

    @Keep
    public static final class Request {
        public int businessId;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public JBusinessProfile result;
    }

    /**
     * The result object is itself the profile: it extends BaseResult, so it also carries the
     * status checked in handleProfileResponse.
     */
    @Keep
    public static final class JBusinessProfile extends BaseResult {

        /**
         * Gson converts the JSON object's string keys to Integer keys for this map, and a
         * non-numeric key fails parsing.
         */
        public HashMap<Integer, String> storeTypes;
        public JStoreLogoPath[] storeLogoPaths;
        public JStoreProfile[] storeProfiles;
        public int businessId;
        public String businessName;
        @SerializedName("business_name_model") public String businessNameModel;
        public String googleAnalyticsId;
        public String paypalClientId;
        @SerializedName("stripe_key_public") public String stripeKeyPublic;
        public String privacyPolicyLink;

        public String googlePayGateway;
        public boolean googlePayLive;
        public String googlePayMerchantId;

        public String realexMode;
        @SerializedName("realex_use_api") public boolean realexUseApi;
        public String realexMerchantAccount;

        public boolean useGlobalSearch;
        public boolean forceMemberRegistration;
        public boolean facebook_login;
        /**
         * Missing keys leave primitives at their defaults, for example 0 here and false for the
         * booleans.
         */
        public int minimumPostcodeLength;

        public boolean hasGallery;
        public boolean showOrderDateOnly;
        @SerializedName("has_vouchers") public boolean hasVouchers;
        public String brandingName;
        public String brandingLabel;

        public boolean useMenuGroups;
        public boolean hideStoreDistances;
        public String rootCategoryTitle;

        @SerializedName("prefix_currency_symbol") public boolean prefixCurrencySymbol;
        @SerializedName("dot_for_decimal_point_price") public boolean dotForDecimalPointPrice;

        public boolean storePickerDisplayedAutomatically;
        public boolean storePickerHasAllDeliveryingStores;
        @SerializedName("postcode_prompt_format") public String postcodePromptFormat;
        @SerializedName("order_time_model") public String orderTimeModel;
        /**
         * The field is named in snake_case, so with no annotation Gson reads the key
         * show_removed_defaults_only exactly as written.
         */
        public boolean show_removed_defaults_only;
        @SerializedName("overview_price_includes_delivery") public boolean overviewPriceIncludesDelivery;

        public String orderRequestTimeFormat;
        public String collectionRequestTimeFormat;
        public int orderRequestTimeMinutesWindow;
        public int orderRequestTimeMinutesInterval;
        public String menuGroupStoreStyle;
        public String appleAndGooglePayButtonStyle;
        @SerializedName("payment_card_saving") public String paymentCardSaving;
        public String androidAppStoreURL;
        public boolean clearBasketForNewPostcodeRestart;
        @SerializedName("loyalty_system") public String loyaltySystem;
        public String loyaltyPointsName;
        @SerializedName("loyalty_orders_5") public String loyaltyOrders5;
        @SerializedName("loyalty_orders_10") public String loyaltyOrders10;
        @SerializedName("loyalty_category_5") public int loyaltyCategory5;
        @SerializedName("loyalty_category_10") public int loyaltyCategory10;
        /**
         * Parsed as a double, while the earn threshold below stays a String as sent.
         */
        @SerializedName("loyalty_minimum_basket_value") public double loyaltyMinimumBasketValue;
        @SerializedName("loyalty_order_minimum_earn_basket_value") public String loyaltyOrderMinimumEarnBasketValue;
        @SerializedName("table_model_name") public String tableModelName;
        /**
         * Nested object; it stays null when the key is missing.
         */
        public JFacebookShare facebookShare;
    }

    /**
     * Model of the facebookShare object: three display flags plus the url, imageUrl, contentTitle
     * and contentDescription values.
     */
    @Keep
    public static final class JFacebookShare {
        public boolean displayForAbout;
        public boolean displayForOrderConfirmation;
        public boolean displayForSearchPostcode;
        public String url;
        public String imageUrl;
        public String contentTitle;
        public String contentDescription;
    }

    /**
     * Model of one storeLogoPaths entry, a path paired with a scale.
     */
    @Keep
    public static final class JStoreLogoPath {
        public String path;
        public double scale;
    }

    /**
     * Model of one storeProfiles entry; annotated fields map renamed snake_case keys, and the rest
     * bind by field name.
     */
    @Keep
    public static final class JStoreProfile {
        public int id;
        @SerializedName("business_id") public int businessId;
        public String name;
        @SerializedName("contact_no") public String contactPhoneNumber;
        @SerializedName("time_zone") public String timeZone;
        public String address1;
        public String address2;
        public String address3;
        public String city;
        public String postcode;
        public String state;
        public String country;
        public double latitude;
        public double longitude;
        @SerializedName("active") public boolean isActive;
        /**
         * Boxed Integer elements, so a null entry in the JSON array stays null instead of failing.
         */
        public Integer[] types;
        public String deliveryText;
        public String discountText;
        public String paypalClientId;
        @SerializedName("stripe_key_public") public String stripeKeyPublic;
        public String currencyCode;
        @SerializedName("currency_id") public int currencyId;
        @SerializedName("menu_group_id") public int menuGroupId;
        public String logo;

        public String googlePayGateway;
        public boolean googlePayLive;
        public String googlePayMerchantId;
        public String realexMode;
        @SerializedName("realex_use_api") public boolean realexUseApi;
        public String realexMerchantAccount;

        public int earlyCashPaymentsTimeRestrictionEndMins;
        @SerializedName("cash_collection_only") public boolean cashCollectionOnly;
        @SerializedName("accepts_cash_payments") public boolean acceptsCashPayments;
        @SerializedName("accepts_table_orders_cash_payments") public boolean tableOrdersAcceptCashPayments;
        public JDeliveryRedirect deliveryRedirect;
        /**
         * Snake_case field name with no annotation, so the key read is base_order_build_time_mins
         * as written.
         */
        public int base_order_build_time_mins;
        @SerializedName("distance_display_metric") public String distanceDisplayMetric;
        @SerializedName("order_overload_message") public String orderOverloadMessage;
        @SerializedName("order_overload_pause") public int orderOverloadPause;
        @SerializedName("payment_card_saving") public String paymentCardSaving;
        @SerializedName("card_depost_required") public int cardDepositRequired;
        @SerializedName("basket_note_placeholder_text") public String basketNotePlaceholderText;
        @SerializedName("customer_item_instructions_placeholder_text") public String customerItemInstructionsPlaceholderText;
        /**
         * Each beacon entry becomes a JBeacon, and the array stays null if the key is absent.
         */
        public JBeacon[] beacons;
        public boolean useTimeTableSlots;

        public JTableTimes tableTimes;
        /**
         * storeDays holds one timetable per dated entry, while storeTimes below holds a single
         * timetable of the same shape.
         */
        public JStoreTimeTableNormal[] storeDays;
        public String currencyCharSymbol;
        public String saleEndTimeForRestrictedItems;
        public String saleStartTimeForRestrictedItems;
        /**
         * The field hasDelivers is bound to the key has_deliveries.
         */
        @SerializedName("has_deliveries") public boolean hasDelivers;
        @SerializedName("has_collections") public boolean hasCollections;
        @SerializedName("has_order_to_table") public boolean hasOrderToTable;

        @SerializedName("loyalty_category_5") public int loyaltyCategory5;
        @SerializedName("loyalty_category_10") public int loyaltyCategory10;

        public JStoreTimeTableNormal storeTimes;
    }

    /**
     * Model of one beacon entry: an identifier, major and minor numbers and a udid string.
     */
    @Keep
    public static final class JBeacon {
        public String identifier;
        public int major;
        public int minor;
        public String udid;
    }

    /**
     * Model of tableTimes: a date string and its time segments.
     */
    @Keep
    public static final class JTableTimes {
        public String date;
        public JStoreTimeSegment[] times;
    }

    /**
     * Model of one timetable: a date, a holiday message, and separate delivery and collection
     * segment lists.
     */
    @Keep
    public static final class JStoreTimeTableNormal {
        public String date;
        public String holidayMessage;
        public JStoreTimeSegment[] deliveryTimes;
        public JStoreTimeSegment[] collectionTimes;
    }

    /**
     * Bound to the keys open and close; both stay strings, and no time parsing happens in this
     * file.
     */
    @Keep
    public static final class JStoreTimeSegment {
        @SerializedName("open") public String startTime;
        @SerializedName("close") public String endTime;
    }

    /**
     * Model of deliveryRedirect, a url and a name.
     */
    @Keep
    public static final class JDeliveryRedirect {
        public String url;
        public String name;
    }
}

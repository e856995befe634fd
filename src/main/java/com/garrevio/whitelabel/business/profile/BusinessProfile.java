/*
 * Holds the business-wide settings the app reads, copied from a profile model by applyProfile.
 * That method also normalises a few values, fills in defaults and builds one Store per store
 * profile keyed by id, then emits true to subscribers of observeReady. Until applyProfile has run,
 * the fields keep their initial null, zero or false values, so code that needs loaded data has to
 * wait for the ready signal. The other methods read the applied state. They pick string resource
 * ids for postcode prompts and for store and table labels, and report whether any store offers
 * table ordering, collection or delivery.
 */
package com.garrevio.whitelabel.business.profile;

import android.util.SparseArray;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class BusinessProfile {

    /**
     * The public fields are filled by applyProfile and read directly by callers.
     */
    public int businessId;
    public String brandingLabel;
    public String brandingName;
    public String businessName;
    public String rootCategoryTitle;
    /**
     * Never null after applyProfile, because BusinessType.fromLabel throws rather than returning
     * null; getStoreLabelRes switches on it.
     */
    public BusinessType businessNameModel;
    /**
     * Falls back to TABLE when the model gives no name; getTableLabelRes still guards against null
     * for calls made before applyProfile.
     */
    public LocationType tableModelName;
    public String loyaltyPointsName;
    public String loyaltySystem;
    public String loyaltyOrders5;
    public String loyaltyOrders10;
    /**
     * The two loyalty category values and minimumPostcodeLength are private and read through
     * getters, so only applyProfile sets them.
     */
    private int loyaltyCategory5;
    private int loyaltyCategory10;
    public String loyaltyOrderMinimumEarnBasketValue;
    public double loyaltyMinimumBasketValue;
    public boolean hasVouchers;
    public String privacyPolicyLink;
    public String androidAppStoreUrl;

    public String facebookShareUrl;
    public String facebookShareTitle;
    public String facebookShareImageUrl;
    public String facebookShareDescription;
    public boolean facebookShareDisplayForSearchPostcode;
    public boolean facebookShareDisplayForAbout;
    public boolean facebookShareDisplayForOrderConfirmation;
    public boolean facebookLogin;

    public HashMap<Integer, String> storeTypes;
    public List<Integer> storeTypeIds;

    public boolean overviewPriceIncludesDelivery;

    public String menuGroupStoreStyle;
    public boolean hideStoreDistances;

    public String paypalClientId;
    public String realexMode;
    public String paymentCardSaving;
    public String realexMerchantAccount;
    public boolean realexUseApi;
    public String googlePayGateway;
    public String googlePayMerchantId;
    public boolean googlePayLive;
    public String appleAndGooglePayButtonStyle;
    public boolean prefixCurrencySymbol;
    public boolean dotForDecimalPointPrice;

    public OrderTimeModel orderTimeModel;
    /**
     * Selects which of three resource ids pickPostcodeValue returns; the values it recognises are
     * postcode, postal_code and zip_code.
     */
    public String postcodePromptFormat;
    public boolean hasGallery;
    public boolean useGlobalSearch;
    private int minimumPostcodeLength;

    /**
     * Keyed by store id. It stays null until an applyProfile call whose model has store profiles,
     * and later calls whose model has none leave it unchanged.
     */
    public SparseArray<Store> storeProfiles;

    public String orderRequestTimeFormat;
    public String collectionRequestTimeFormat;

    public int orderRequestTimeMinutesWindow;
    public int orderRequestTimeMinutesInterval;

    public boolean useMenuGroups = false;
    public boolean storePickerHasAllDeliveryingStores = false;
    public boolean storePickerDisplayedAutomatically = false;
    public boolean clearBasketForNewPostcodeRestart = false;
    public boolean showRemovedDefaultsOnly;
    public boolean showOrderDateOnly;
    public boolean forceMemberRegistration;

    //Stripe
    public String stripeKeyPublic;

    /**
     * Returns postalCodeRes for postal_code and zipCodeRes for zip_code. A null, empty,
     * unrecognised or differently cased value such as ZIP_CODE falls through to postcodeRes. The
     * caller supplies all three resource ids.
     */
    public int pickPostcodeValue(int postcodeRes, int postalCodeRes,
                                 int zipCodeRes) {
        int postcodeFormatRes = postcodeRes;
        if (postcodePromptFormat != null && !postcodePromptFormat.isEmpty()) {
            if (postcodePromptFormat.equals("postcode")) {
                postcodeFormatRes = postcodeRes;
            } else if (postcodePromptFormat.equals("postal_code")) {
                postcodeFormatRes = postalCodeRes;
            } else if (postcodePromptFormat.equals("zip_code")) {
                postcodeFormatRes = zipCodeRes;
            }
        }
        return postcodeFormatRes;
    }

    public int getMinimumPostcodeLength() {
        return minimumPostcodeLength;
    }

    /**
     * Notifies when the profile has been loaded
     */
    private final Subject<Boolean, Boolean> readySubject = new SerializedSubject<>(rx.subjects.PublishSubject.create());

    /**
     * The subject behind this is a publish subject, so a subscriber receives only emissions made
     * after it subscribes and misses a profile applied earlier. Each applyProfile call emits true
     * once. Serialising lets that emission come from any thread, while delivery is moved to the
     * Android main thread.
     */
    public Observable<Boolean> observeReady() {
        return readySubject.observeOn(AndroidSchedulers.mainThread());
    }

    public int getLoyaltyCategory5() {
        return loyaltyCategory5;
    }

    public int getLoyaltyCategory10() {
        return loyaltyCategory10;
    }

    /**
     * Copies the model into this profile under the instance lock, so concurrent calls do not
     * interleave their writes, and emits true on the ready subject as its last step. Values are
     * assigned in order: if a conversion throws part-way, the earlier fields are already
     * overwritten and no ready signal is sent. The share fields and the store map are replaced
     * only when the model provides them.
     */
    public synchronized void applyProfile(UCGetBusinessProfile.JBusinessProfile model, AppConfig config) {
        // Asks the application component to inject into this instance before any field is set.
        AppComponentHolder.getComponent().inject(this);

        this.businessId = model.businessId;
        this.businessName = model.businessName;
        this.rootCategoryTitle = model.rootCategoryTitle;
        this.hasGallery = model.hasGallery;
        this.androidAppStoreUrl = model.androidAppStoreURL;
        this.hasVouchers = model.hasVouchers;
        this.overviewPriceIncludesDelivery = model.overviewPriceIncludesDelivery;
        // OrderTimeModel.fromValue throws on a null or unknown string, which aborts the rest of
        // the apply.
        this.orderTimeModel = OrderTimeModel.fromValue(model.orderTimeModel);
        // fromLabel likewise throws on an unmatched label, so this assignment never stores null.
        this.businessNameModel = BusinessType.fromLabel(model.businessNameModel);
        // A null name skips LocationType.fromValue entirely and defaults to TABLE.
        this.tableModelName = model.tableModelName != null ? LocationType.fromValue(model.tableModelName) : LocationType.TABLE;
        this.loyaltyPointsName = model.loyaltyPointsName;

        this.loyaltySystem = model.loyaltySystem;
        this.loyaltyOrders5 = model.loyaltyOrders5;
        this.loyaltyOrders10 = model.loyaltyOrders10;
        this.loyaltyCategory5 = model.loyaltyCategory5;
        this.loyaltyCategory10 = model.loyaltyCategory10;
        this.loyaltyOrderMinimumEarnBasketValue = model.loyaltyOrderMinimumEarnBasketValue;
        this.loyaltyMinimumBasketValue = model.loyaltyMinimumBasketValue;
        this.forceMemberRegistration = model.forceMemberRegistration;
        this.useMenuGroups = model.useMenuGroups;
        this.storePickerHasAllDeliveryingStores = model.storePickerHasAllDeliveryingStores;
        this.storePickerDisplayedAutomatically = model.storePickerDisplayedAutomatically;
        this.clearBasketForNewPostcodeRestart = model.clearBasketForNewPostcodeRestart;
        this.showOrderDateOnly = model.showOrderDateOnly;
        this.showRemovedDefaultsOnly = model.show_removed_defaults_only;

        if (model.privacyPolicyLink != null) {
            if (!model.privacyPolicyLink.startsWith("http://") && !model.privacyPolicyLink.startsWith("https://")) {
                this.privacyPolicyLink = "https://" + model.privacyPolicyLink;
            } else {
                this.privacyPolicyLink = model.privacyPolicyLink;
            }
        } else {
            this.privacyPolicyLink = null;
        }

        // The model's map itself is kept, and this same reference is handed to every Store built
        // below.
        this.storeTypes = model.storeTypes;
        this.storeTypeIds = new ArrayList<>();

        // Guarantees a trailing space: 'by' becomes 'by ', a label already ending in a space is
        // kept, and a missing label falls back to a default that already ends in one.
        if (model.brandingLabel != null) {
            this.brandingLabel = model.brandingLabel;
            if (!this.brandingLabel.endsWith(" ")) {
                this.brandingLabel += " ";
            }
        } else {
            this.brandingLabel = "powered by ";
        }

        // A missing brand name falls back to a built-in default name.
        if (model.brandingName != null) {
            brandingName = model.brandingName;
        } else {
            brandingName = "menuhub";
        }

        // With no share block in the model, the seven share fields keep whatever a previous apply
        // set, or their initial null and false values.
        if (model.facebookShare != null) {
            this.facebookShareUrl = model.facebookShare.url;
            this.facebookShareTitle = model.facebookShare.contentTitle;
            this.facebookShareImageUrl = model.facebookShare.imageUrl;
            this.facebookShareDescription = model.facebookShare.contentDescription;
            this.facebookShareDisplayForSearchPostcode = model.facebookShare.displayForSearchPostcode;
            this.facebookShareDisplayForAbout = model.facebookShare.displayForAbout;
            this.facebookShareDisplayForOrderConfirmation = model.facebookShare.displayForOrderConfirmation;
        }

        this.facebookLogin = model.facebook_login;

        this.minimumPostcodeLength = model.minimumPostcodeLength;
        this.orderRequestTimeFormat = model.orderRequestTimeFormat;
        this.collectionRequestTimeFormat = model.collectionRequestTimeFormat;

        this.orderRequestTimeMinutesWindow = model.orderRequestTimeMinutesWindow;
        this.orderRequestTimeMinutesInterval = model.orderRequestTimeMinutesInterval;

        this.hideStoreDistances = model.hideStoreDistances;
        this.postcodePromptFormat = model.postcodePromptFormat;

        this.menuGroupStoreStyle = model.menuGroupStoreStyle;
        this.stripeKeyPublic = model.stripeKeyPublic;
        this.paypalClientId = model.paypalClientId;
        this.realexMode = model.realexMode;
        this.paymentCardSaving = model.paymentCardSaving;
        this.realexMerchantAccount = model.realexMerchantAccount;
        this.realexUseApi = model.realexUseApi;
        this.googlePayGateway = model.googlePayGateway;
        this.googlePayMerchantId = model.googlePayMerchantId;
        this.googlePayLive = model.googlePayLive;
        this.appleAndGooglePayButtonStyle = model.appleAndGooglePayButtonStyle;
        this.prefixCurrencySymbol = model.prefixCurrencySymbol;
        this.dotForDecimalPointPrice = model.dotForDecimalPointPrice;
        this.useGlobalSearch = model.useGlobalSearch;

        //Process store profiles
        if (model.storeProfiles != null) {
            // Sized to the store count up front. When the model has no store array, this block is
            // skipped and the existing map is kept.
            int storeCount = model.storeProfiles.length;
            storeProfiles = new SparseArray<>(storeCount);
            for (UCGetBusinessProfile.JStoreProfile jStore : model.storeProfiles) {
                // Each Store receives this profile, the already converted order time model, the
                // config, the model's logo paths, the shared store type map and the raw request
                // window minutes from the model.
                Store store = new Store(this, jStore, this.orderTimeModel, config,
                        model.storeLogoPaths, this.storeTypes,
                        model.orderRequestTimeMinutesWindow);
                // SparseArray.put replaces an existing key. With duplicate store ids the later
                // entry in the array wins, and the map then holds fewer stores than the array
                // length.
                storeProfiles.put(jStore.id, store);
            }
        }

        //Notify ready
        readySubject.onNext(true);

    }


    /**
     * Linear scan that stops at the first store offering table ordering; a null or empty store map
     * gives false.
     */
    public boolean hasTableOrderStore() {
        if (storeProfiles == null || storeProfiles.size() <= 0) {
            return false;
        } else {
            for (int i = 0, size = storeProfiles.size(); i < size; i++) {
                Store store = storeProfiles.valueAt(i);
                if (store.hasOrderToTable) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same scan as hasTableOrderStore, but returns true as soon as any store offers collection or
     * delivery.
     */
    public boolean hasCollectionOrDeliveryStore() {
        if (storeProfiles == null || storeProfiles.size() <= 0) {
            return false;
        } else {
            for (int i = 0, size = storeProfiles.size(); i < size; i++) {
                Store store = storeProfiles.valueAt(i);
                if (store.hasCollections || store.hasDelivers) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Singular form; shorthand for getStoreLabelRes(capitalised, false).
     */
    public int getStoreLabelRes(boolean capitalised) {
        return getStoreLabelRes(capitalised, false);
    }

    /**
     * Maps businessNameModel to a string resource id, choosing plural or singular first and then
     * the _cap variant when capitalised is true; for example RESTAURANT with plural and
     * capitalised gives R.string.restaurants_cap. Every current constant has its own case, so the
     * takeaway default is reached only by constants added later. Switching on a null
     * businessNameModel, as before applyProfile, throws NullPointerException.
     */
    public int getStoreLabelRes(boolean capitalised, boolean plural) {
        if (plural) {
            switch (businessNameModel) {
                case TAKEAWAY:
                    return capitalised ? R.string.takeaways_cap : R.string.takeaways;
                case STORE:
                    return capitalised ? R.string.stores_cap : R.string.stores;
                case RESTAURANT:
                    return capitalised ? R.string.restaurants_cap : R.string.restaurants;
                case DROP_POINT:
                    return capitalised ? R.string.drop_points_cap : R.string.drop_points;
                case COLLECTION_POINT:
                    return capitalised ? R.string.collection_points_cap : R.string.collection_points;
                case BRANCH:
                    return capitalised ? R.string.branches_cap : R.string.branches;
                case TAKEOUT:
                    return capitalised ? R.string.takeouts_cap : R.string.takeouts;
                case BAR:
                    return capitalised ? R.string.bars_cap : R.string.bars;
                case ROUTE:
                    return capitalised ? R.string.routes_cap : R.string.routes;
                case STAND:
                    return capitalised ? R.string.stands_cap : R.string.stands;
                case HOTEL:
                    return capitalised ? R.string.hotels_cap : R.string.hotels;
                case HOSPITAL:
                    return capitalised ? R.string.hospitals_cap : R.string.hospitals;
                case CAFE:
                    return capitalised ? R.string.cafes_cap : R.string.cafes;
                default:
                    return capitalised ? R.string.takeaways_cap : R.string.takeaways;
            }
        } else {
            switch (businessNameModel) {
                case TAKEAWAY:
                    return capitalised ? R.string.takeaway_cap : R.string.takeaway;
                case STORE:
                    return capitalised ? R.string.store_cap : R.string.store;
                case RESTAURANT:
                    return capitalised ? R.string.restaurant_cap : R.string.restaurant;
                case DROP_POINT:
                    return capitalised ? R.string.drop_point_cap : R.string.drop_point;
                case COLLECTION_POINT:
                    return capitalised ? R.string.collection_point_cap : R.string.collection_point;
                case BRANCH:
                    return capitalised ? R.string.branch_cap : R.string.branch;
                case TAKEOUT:
                    return capitalised ? R.string.takeout_cap : R.string.takeout;
                case BAR:
                    return capitalised ? R.string.bar_cap : R.string.bar;
                case ROUTE:
                    return capitalised ? R.string.route_cap : R.string.route;
                case STAND:
                    return capitalised ? R.string.stand_cap : R.string.stand;
                case HOTEL:
                    return capitalised ? R.string.hotel_cap : R.string.hotel;
                case HOSPITAL:
                    return capitalised ? R.string.hospital_cap : R.string.hospital;
                case CAFE:
                    return capitalised ? R.string.cafe_cap : R.string.cafe;
                default:
                    return capitalised ? R.string.takeaway_cap : R.string.takeaway;
            }
        }
    }

    /**
     * Singular form; shorthand for getTableLabelRes(capitalised, false).
     */
    public int getTableLabelRes(boolean capitalised) {
        return getTableLabelRes(capitalised, false);
    }

    /**
     * SEAT and ROOM map to their own resources, and any other location type maps to the table
     * ones; for example ROOM, plural and not capitalised gives R.string.rooms.
     */
    public int getTableLabelRes(boolean capitalised, boolean plural) {
        // With no location type, as before applyProfile, the lowercase singular table resource is
        // returned whatever the flags ask for.
        if (tableModelName == null) {
            return R.string.table;
        }
        if (plural) {
            switch (tableModelName) {
                case SEAT:
                    return capitalised ? R.string.seats_cap : R.string.seats;
                case ROOM:
                    return capitalised ? R.string.rooms_cap : R.string.rooms;
                default:
                    return capitalised ? R.string.tables_cap : R.string.tables;
            }
        } else {
            switch (tableModelName) {
                case SEAT:
                    return capitalised ? R.string.seat_cap : R.string.seat;
                case ROOM:
                    return capitalised ? R.string.room_cap : R.string.room;
                default:
                    return capitalised ? R.string.table_cap : R.string.table;
            }
        }
    }

}

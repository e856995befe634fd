/*
 * Shows a pickable list of stores split into a delivery section and a collection section, each
 * preceded by a header row. updateStores reads stores from StoreDeliveryCache and can filter them
 * by store type. It fills availableStores with delivery candidates and unavailableStores with
 * collection candidates, orders both through partitionAndSort, and records header positions, row
 * count and the selected row before notifying. getItemViewType and onBindViewHolder map positions
 * back to list indexes through those fields, so nothing shows until updateStores runs.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.BusinessType;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.squareup.picasso.Picasso;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public final class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Joda pattern with a 24-hour clock and zero-padded fields, so a slot start at 9:30 prints as
     * 09:30; it is used only for timetable-slot rows.
     */
    private static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");

    /**
     * Header row for one section; the adapter creates it for view types 2 and 3 and tells it which
     * label to show through setDeliveryMode.
     */
    static final class DeliveryCategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCategoryName)
        TextView tvCategoryName;
        private final String collectionLabel;
        private final String deliveryLabel;

        /**
         * Both labels are resolved once here from the business profile, so binding a recycled
         * header only swaps text and never reads resources again.
         */
        DeliveryCategoryHolder(View view, BusinessProfile deliveryConfig) {
            super(view);
            ButterKnife.bind(this, view);
            Resources res = view.getResources();
            // Collection-point businesses get a fixed string; every other type fills the
            // store_picker_label template with the string from getStoreLabelRes(true, true) and
            // the collection word.
            if (deliveryConfig.businessNameModel == BusinessType.COLLECTION_POINT) {
                this.collectionLabel = res.getString(R.string.store_picker_collection_collection_points);
            } else {
                this.collectionLabel = res.getString(
                        R.string.store_picker_label,
                        res.getString(deliveryConfig.getStoreLabelRes(true, true)),
                        res.getString(R.string.store_picker_collection)
                );
            }
            // The delivery label always uses the template, with getStoreLabelRes(true, false) as
            // its first argument, whatever the business type.
            this.deliveryLabel = res.getString(
                    R.string.store_picker_label,
                    res.getString(deliveryConfig.getStoreLabelRes(true, false)),
                    res.getString(R.string.store_picker_delivery)
            );
        }

        /**
         * true shows the delivery label (view type 2), false the collection label (view type 3).
         */
        public void setDeliveryMode(boolean isDelivery) {
            this.tvCategoryName.setText(isDelivery ? this.deliveryLabel : this.collectionLabel);
        }
    }

    /**
     * Shared contract that lets onBindViewHolder fill a store row without knowing its holder
     * class; the last flag is the basket warning computed there, which each implementation names
     * differently.
     */
    interface StoreBinder {
        void bind(StoreDelivery store, boolean isDelivery, boolean selected, boolean wipeBasket);
    }

    /**
     * Store row variant that marks the choice with a RadioButton and has no logo, telephone or
     * discount views.
     */
    public static final class StoreHolderSimple extends RecyclerView.ViewHolder implements StoreBinder {
        @Inject
        BusinessProfile deliveryConfig;
        @Inject
        WhitelabelApp app;
        @BindView(R.id.imageView)
        ImageView basketWipeAlertView;
        StoreDelivery store;
        boolean isDelivery;
        boolean wipeBasket;
        @BindView(R.id.radioPicked)
        RadioButton radio;
        @BindView(R.id.tvStoreDeliveryAgent)
        TextView tvStoreDeliveryAgent;
        @BindView(R.id.tvStoreDeliveryAgentLabel)
        TextView tvStoreDeliveryAgentLabel;
        @BindView(R.id.tvStoreDeliveryCost)
        TextView tvStoreDeliveryCost;
        @BindView(R.id.tvStoreDeliveryCostLabel)
        TextView tvStoreDeliveryCostLabel;
        @BindView(R.id.tvStoreEarliestOrder)
        TextView tvStoreEarliestOrder;
        @BindView(R.id.tvStoreEarliestOrderLabel)
        TextView tvStoreEarliestOrderLabel;
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;
        @BindView(R.id.tvStoreUnavailable)
        TextView tvStoreUnavailable;

        /**
         * Fills every view from the store and the section mode; because holders are recycled, each
         * branch sets the visibility of every view it owns instead of relying on layout defaults.
         */
        @Override
        public void bind(StoreDelivery store, boolean isDelivery, boolean selected, boolean wipeBasket) {
            this.store = store;
            this.isDelivery = isDelivery;
            this.wipeBasket = wipeBasket;
            Store deliveryRules = store.deliveryRules;
            if (this.deliveryConfig.hideStoreDistances) {
                this.tvStoreName.setText(store.deliveryRules.name);
            } else {
                this.tvStoreName.setText(store.getDistanceLabel());
            }
            // The closed notice is hidden only when the availability for the row's own mode equals
            // 1, the value partitionAndSort gives stores that can fulfil now; 2 or any other value
            // shows the mode-specific closed text.
            if ((isDelivery && store.getDeliveryAvailability() == 1) || (!isDelivery && store.getCollectionAvailability() == 1)) {
                this.tvStoreUnavailable.setVisibility(View.GONE);
            } else {
                this.tvStoreUnavailable.setVisibility(View.VISIBLE);
                this.tvStoreUnavailable.setText(this.tvStoreUnavailable.getResources().getText(isDelivery ? R.string.store_currently_closed_for_deliveries : R.string.store_currently_closed_for_collections));
            }
            this.radio.setChecked(selected);
            // The warning icon takes the radio's place only for an unselected row whose flag is
            // set; a selected row always keeps its radio.
            if (!wipeBasket || selected) {
                this.basketWipeAlertView.setVisibility(View.GONE);
                this.radio.setVisibility(View.VISIBLE);
            } else {
                this.radio.setVisibility(View.GONE);
                this.basketWipeAlertView.setVisibility(View.VISIBLE);
            }
            org.joda.time.DateTime targetTime;
            // Three exclusive layouts: collection shows only the earliest time, own delivery adds
            // the cost, and a delivery redirect shows only the agent name; the three conditions
            // cover every combination of isDelivery and deliveryRedirect.
            if (!isDelivery) {
                this.tvStoreDeliveryAgentLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrder.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryCost.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setText(R.string.store_picker_earliest_collection);
                // When getSlotTime returns null the earliest-time text is not set in this call;
                // otherwise the time passes through roundUpToInterval with 5 and is formatted with
                // the profile's order-time model and date-only setting.
                targetTime = store.getSlotTime(false, this.deliveryConfig.orderTimeModel);
                if (targetTime != null) {
                    this.tvStoreEarliestOrder.setText(OrderUtils.formatDeliveryDateTime(
                            this.app,
                            OrderUtils.roundUpToInterval(targetTime, 5),
                            this.deliveryConfig.orderTimeModel,
                            this.deliveryConfig.showOrderDateOnly));
                }
            } else if (isDelivery && deliveryRules.deliveryRedirect == null) {
                // Own delivery: the cost is formatted by PriceFormatter with the store's rules,
                // and the earliest time comes from the delivery variant of getSlotTime.
                this.tvStoreDeliveryAgentLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrder.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCost.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCost.setText(PriceFormatter.formatPrice(store.deliveryCost, false, deliveryRules));
                this.tvStoreEarliestOrderLabel.setText(R.string.store_picker_earliest_delivery);
                targetTime = store.getSlotTime(true, this.deliveryConfig.orderTimeModel);
                if (targetTime != null) {
                    this.tvStoreEarliestOrder.setText(OrderUtils.formatDeliveryDateTime(
                            this.app,
                            OrderUtils.roundUpToInterval(targetTime, 5),
                            this.deliveryConfig.orderTimeModel, this.deliveryConfig.showOrderDateOnly));
                }
            } else if (isDelivery && deliveryRules.deliveryRedirect != null) {
                // Redirected delivery hides times and cost and names the delivery agent from
                // deliveryRedirect.name.
                this.tvStoreDeliveryAgentLabel.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryAgent.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.GONE);
                this.tvStoreEarliestOrder.setVisibility(View.GONE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryCost.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setText(deliveryRules.deliveryRedirect.name);
            }
        }

        protected StoreHolderSimple() {
            super(null);
        }
    }

    /**
     * Store row the adapter uses for both store view types 0 and 1, with a logo, a selected mark
     * on a grey background, and either a tappable telephone number or a discount line.
     */
    public static final class StoreHolderWithLogo extends RecyclerView.ViewHolder implements StoreBinder {
        @Inject
        Picasso picasso;
        @Inject
        BusinessProfile deliveryConfig;
        @Inject
        WhitelabelApp app;
        @BindView(R.id.imageView)
        ImageView basketWipeAlertView;
        /**
         * Placeholder logo URL from the theme, loaded whenever a store has no logoUrl of its own.
         */
        final String defaultLogoUrl;
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.ivSelectedMark)
        ImageView ivSelectedMark;
        final StoreSelector listener;
        /**
         * Written by bind and read by the click handlers, so a tap reports the store this recycled
         * row shows at that moment.
         */
        StoreDelivery store;
        boolean isDelivery;
        boolean hasBasketItems;
        @BindView(R.id.tvDiscountLabel)
        TextView tvDiscountLabel;
        @BindView(R.id.tvStoreDeliveryAgent)
        TextView tvStoreDeliveryAgent;
        @BindView(R.id.tvStoreDeliveryAgentLabel)
        TextView tvStoreDeliveryAgentLabel;
        @BindView(R.id.tvStoreDeliveryCost)
        TextView tvStoreDeliveryCost;
        @BindView(R.id.tvStoreDeliveryCostLabel)
        TextView tvStoreDeliveryCostLabel;
        @BindView(R.id.tvStoreEarliestOrder)
        TextView tvStoreEarliestOrder;
        @BindView(R.id.tvStoreEarliestOrderLabel)
        TextView tvStoreEarliestOrderLabel;
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;
        @BindView(R.id.tvStoreUnavailable)
        TextView tvStoreUnavailable;
        @BindView(R.id.tvTelephone)
        TextView tvTelephone;
        @BindView(R.id.tvTelephoneLabel)
        TextView tvTelephoneLabel;

        /**
         * Views are bound before injection and before the paint flags change, because tvTelephone
         * stays null until ButterKnife.bind has run.
         */
        StoreHolderWithLogo(View itemView, ThemeConfig appSettings, StoreSelector listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppComponentHolder.getComponent().inject(this);
            appSettings.baseDarkColor.getColor().intValue();
            this.defaultLogoUrl = appSettings.logoPlaceholder.getImageUrl();
            this.listener = listener;
            // One listener serves the holder for its whole life and reads the fields at tap time,
            // so a tap before the first bind would pass a null store.
            itemView.setOnClickListener(vh -> StoreAdapter.StoreHolderWithLogo.this.notifyStoreClicked(listener, vh));
            // ORs in the underline flag, keeping whatever paint flags the TextView already has.
            this.tvTelephone.setPaintFlags(this.tvTelephone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        /**
         * The listener decides what to do with the three values; this holder only forwards them.
         */
        private void notifyStoreClicked(StoreSelector listener, View vh) {
            listener.select(this.store, this.isDelivery, this.hasBasketItems);
        }

        /**
         * ACTION_DIAL opens the dialler with the number filled in and does not place the call
         * itself.
         */
        @OnClick(R.id.tvTelephone)
        void onTelephone() {
            try {
                // Trimming keeps surrounding whitespace out of the tel: URI; a null store or
                // number throws here and is caught below.
                String uri = "tel:" + this.store.deliveryRules.contactPhoneNumber.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                Context context = itemView.getContext();
                // Starting an intent that no activity can handle would throw, so the handler list
                // is checked first and a miss is only logged.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    context.startActivity(intent);
                } else {
                    timber.log.Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());
                }
            } catch (Exception ex) {
                // Any failure, including a missing number, ends in a log entry and never escapes
                // into the list.
                timber.log.Timber.e(ex, "phone call failed: %s", ex.getMessage());
            }
        }

        /**
         * Same flow as StoreHolderSimple.bind plus logo, selection highlight, timetable slots and
         * the telephone or discount footer, again setting visibility explicitly for recycled rows.
         */
        @Override
        public void bind(StoreDelivery store, boolean isDelivery, boolean selected, boolean hasBasketItems) {
            this.store = store;
            this.isDelivery = isDelivery;
            this.hasBasketItems = hasBasketItems;
            Store deliveryRules = store.deliveryRules;
            if (this.deliveryConfig.hideStoreDistances) {
                this.tvStoreName.setText(deliveryRules.name);
            } else {
                // Distance text comes from the store rules' formatDistance applied to
                // distanceMetres.
                this.tvStoreName.setText(deliveryRules.formatDistance(store.distanceMetres));
            }
            if ((isDelivery && store.getDeliveryAvailability() == 1) || (!isDelivery && store.getCollectionAvailability() == 1)) {
                this.tvStoreUnavailable.setVisibility(View.GONE);
            } else {
                this.tvStoreUnavailable.setVisibility(View.VISIBLE);
                this.tvStoreUnavailable.setText(this.tvStoreUnavailable.getResources().getText(isDelivery ? R.string.store_currently_closed_for_deliveries : R.string.store_currently_closed_for_collections));
            }
            // Each bind starts a Picasso load into ivLogo, which supersedes any earlier request
            // for that ImageView, so a recycled row never keeps the previous store's logo.
            if (deliveryRules.logoUrl != null) {
                this.picasso.load(deliveryRules.logoUrl).into(this.ivLogo);
            } else {
                this.picasso.load(this.defaultLogoUrl).into(this.ivLogo);
            }
            // setBackground(null) clears the grey that a recycled row may still carry from an
            // earlier selected store.
            this.ivSelectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                this.itemView.setBackgroundResource(R.color.grayBackground);
            } else {
                this.itemView.setBackground(null);
            }
            // For an unselected row with the basket flag set, the alert icon is shown in place of
            // the selected mark.
            if (!hasBasketItems || selected) {
                this.basketWipeAlertView.setVisibility(View.GONE);
            } else {
                this.ivSelectedMark.setVisibility(View.GONE);
                this.basketWipeAlertView.setVisibility(View.VISIBLE);
            }
            org.joda.time.DateTime targetTime;
            if (!isDelivery) {
                this.tvStoreDeliveryAgentLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrder.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryCost.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setText(R.string.store_picker_earliest_collection);
                // Timetable stores carry the earliest slot as text; the " - " separator must be
                // present and both halves must parse with Joda's DateTime constructor, or bind
                // throws.
                if (deliveryRules.useTimeTableSlots) {
                    // the slot is written as "start - end"; only the start is shown
                    String[] parts = store.earliestCollectionSlot.split(" - ");
                    org.joda.time.DateTime startTime = new org.joda.time.DateTime(parts[0]);
                    new org.joda.time.DateTime(parts[1]);
                    // Only the start's hour and minute are shown, e.g. a start at 18:30 prints as
                    // 18:30 with no date.
                    this.tvStoreEarliestOrder.setText(timeFormat.print(startTime));
                } else {
                    // Without timetable slots the earliest time is computed the same way as in
                    // StoreHolderSimple.
                    targetTime = store.getSlotTime(false, this.deliveryConfig.orderTimeModel);
                    if (targetTime != null) {
                        this.tvStoreEarliestOrder.setText(OrderUtils.formatDeliveryDateTime(
                                this.app,
                                OrderUtils.roundUpToInterval(targetTime, 5),
                                this.deliveryConfig.orderTimeModel,
                                this.deliveryConfig.showOrderDateOnly));
                    }
                }
            } else if (isDelivery && deliveryRules.deliveryRedirect == null) {
                this.tvStoreDeliveryAgentLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setVisibility(View.GONE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrder.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCost.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryCost.setText(PriceFormatter.formatPrice(store.deliveryCost, false, deliveryRules));
                this.tvStoreEarliestOrderLabel.setText(R.string.store_picker_earliest_delivery);
                // Delivery rows parse earliestDeliverySlot the same way the collection branch
                // parses earliestCollectionSlot.
                if (deliveryRules.useTimeTableSlots) {
                    String[] parts = store.earliestDeliverySlot.split(" - ");
                    org.joda.time.DateTime startTime = new org.joda.time.DateTime(parts[0]);
                    new org.joda.time.DateTime(parts[1]);
                    this.tvStoreEarliestOrder.setText(timeFormat.print(startTime));
                } else {
                    targetTime = store.getSlotTime(true, this.deliveryConfig.orderTimeModel);
                    if (targetTime != null) {
                        this.tvStoreEarliestOrder.setText(OrderUtils.formatDeliveryDateTime(
                                this.app,
                                OrderUtils.roundUpToInterval(targetTime, 5),
                                this.deliveryConfig.orderTimeModel,
                                this.deliveryConfig.showOrderDateOnly));
                    }
                }
            } else if (isDelivery && deliveryRules.deliveryRedirect != null) {
                this.tvStoreDeliveryAgentLabel.setVisibility(View.VISIBLE);
                this.tvStoreDeliveryAgent.setVisibility(View.VISIBLE);
                this.tvStoreEarliestOrderLabel.setVisibility(View.GONE);
                this.tvStoreEarliestOrder.setVisibility(View.GONE);
                this.tvStoreDeliveryCostLabel.setVisibility(View.GONE);
                this.tvStoreDeliveryCost.setVisibility(View.GONE);
                this.tvStoreDeliveryAgent.setText(deliveryRules.deliveryRedirect.name);
            }
            // The footer depends on menuGroupStoreStyle: show_telephone with a non-empty number
            // shows the number, hide_telephone with non-empty discount text shows the discount,
            // and anything else shows neither.
            if (deliveryRules.contactPhoneNumber != null && deliveryRules.contactPhoneNumber.length() > 0 && this.deliveryConfig.menuGroupStoreStyle != null && this.deliveryConfig.menuGroupStoreStyle.equals("show_telephone")) {
                this.tvTelephoneLabel.setVisibility(View.VISIBLE);
                this.tvTelephone.setVisibility(View.VISIBLE);
                this.tvTelephone.setText(deliveryRules.contactPhoneNumber);
                this.tvDiscountLabel.setVisibility(View.GONE);
            } else if (deliveryRules.discountText != null && !deliveryRules.discountText.isEmpty() && this.deliveryConfig.menuGroupStoreStyle != null && this.deliveryConfig.menuGroupStoreStyle.equals("hide_telephone")) {
                this.tvDiscountLabel.setVisibility(View.VISIBLE);
                this.tvDiscountLabel.setText(deliveryRules.discountText);
                this.tvTelephone.setVisibility(View.GONE);
                this.tvTelephoneLabel.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the telephone views' space in the layout.
                this.tvDiscountLabel.setVisibility(View.GONE);
                this.tvTelephone.setVisibility(View.INVISIBLE);
                this.tvTelephoneLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Name order compares case-insensitively and breaks ties case-sensitively, so Ab and aB get a
     * fixed order, Ab first because 'A' sorts before 'a'; distance order is ascending.
     */
    private static Comparator<StoreDelivery> nameComparator = (lhs, rhs) -> compareByName(lhs, rhs);

    private static Comparator<StoreDelivery> distanceComparator = (lhs, rhs) -> compareByDistance(lhs, rhs);

    /**
     * Stores of the delivery section, shown under the view-type-2 header and bound with isDelivery
     * true.
     */
    private final ArrayList<StoreDelivery> availableStores = new ArrayList<>(4);
    @Inject
    BusinessProfile deliveryConfig;
    @Inject
    StoreDeliveryCache storeDeliveryCache;
    @Inject
    ThemeConfig theme;
    @Inject
    BasketStore basketStore;
    /**
     * Adapter position of the delivery header, or -1 when that section is empty; every
     * updateStores call resets and recomputes it.
     */
    private int availableHeaderPosition = -1;
    /**
     * Chooses the store-selection rule in updateStores; it is fixed at construction from the two
     * profile flags.
     */
    private final boolean hasTimeWindows;
    private final LayoutInflater inflater;
    /**
     * Total rows including headers; it stays 0 until updateStores computes it.
     */
    private int itemCount = 0;
    private final StoreSelector listener;
    /**
     * Adapter position of the row holding the passed selected store, or -1 when that store is not
     * in the current mode's section.
     */
    private int selectedPosition = -1;
    /**
     * Menu-group id of the store selected when the adapter was built, or -1; rows of other menu
     * groups get the basket warning when the basket has lines.
     */
    private final int selectedStoreId;
    /**
     * Stores of the collection section, shown under the view-type-3 header and bound with
     * isDelivery false.
     */
    private final ArrayList<StoreDelivery> unavailableStores = new ArrayList<>(4);
    private int unavailableHeaderPosition = -1;

    StoreAdapter(Context context, StoreSelector listener) {
        this.inflater = LayoutInflater.from(context);
        // Injection must come before the lines below, which read the injected deliveryConfig and
        // storeDeliveryCache.
        AppComponentHolder.getComponent().inject(this);
        this.listener = listener;
        this.hasTimeWindows = this.deliveryConfig.useMenuGroups && this.deliveryConfig.storePickerHasAllDeliveryingStores;
        StoreDelivery storeDelivery = this.storeDeliveryCache.selectedStore;
        if (storeDelivery != null) {
            this.selectedStoreId = storeDelivery.deliveryRules.menuGroupId;
        } else {
            this.selectedStoreId = -1;
        }
    }

    /**
     * Double.compare gives ascending distance, so nearer stores come first.
     */
    private static int compareByDistance(StoreDelivery lhs, StoreDelivery rhs) {
        return Double.compare(lhs.distance, rhs.distance);
    }

    private static int compareByName(StoreDelivery lhs, StoreDelivery rhs) {
        int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.deliveryRules.name, rhs.deliveryRules.name);
        return result == 0 ? lhs.deliveryRules.name.compareTo(rhs.deliveryRules.name) : result;
    }

    /**
     * Reorders the given list in place and returns it. Stores that can fulfil the mode now come
     * first, marked availability 1; the rest follow, marked 2; each group is sorted nearest first.
     * E.g. A at distance 2 (can fulfil), B at 1 (cannot) and C at 0.5 (can fulfil) become C, A, B.
     */
    public ArrayList<StoreDelivery> partitionAndSort(ArrayList<StoreDelivery> stores, boolean isDelivery) {
        ArrayList<StoreDelivery> inRange = new ArrayList<>();
        ArrayList<StoreDelivery> outOfRange = new ArrayList<>();
        org.joda.time.DateTime now = OrderUtils.now();
        for (StoreDelivery store : stores) {
            // Only the mark for the sorted mode is written, on the cache's own StoreDelivery
            // objects, so a store in both sections keeps separate delivery and collection marks.
            if (store.canFulfil(isDelivery ? 1 : 0, now)) {
                if (isDelivery) {
                    store.setDeliveryAvailability(1);
                } else {
                    store.setCollectionAvailability(1);
                }
                inRange.add(store);
            } else {
                if (isDelivery) {
                    store.setDeliveryAvailability(2);
                } else {
                    store.setCollectionAvailability(2);
                }
                outOfRange.add(store);
            }
        }
        // Collections.sort is stable, so stores at equal distance keep their previous relative
        // order.
        Collections.sort(inRange, distanceComparator);
        Collections.sort(outOfRange, distanceComparator);
        // Clearing and refilling the argument is what makes the caller's own list hold the sorted
        // result.
        stores.clear();
        stores.addAll(inRange);
        stores.addAll(outOfRange);
        return stores;
    }

    /**
     * Rebuilds both sections and all position bookkeeping from the cache, then notifies the
     * RecyclerView. selectedStore is matched by reference, isDelivery picks which section may hold
     * the selected row, and filterByType turns on the store-type filter.
     */
    public void updateStores(StoreDelivery selectedStore, boolean isDelivery, boolean filterByType) {
        this.selectedPosition = -1;
        this.availableStores.clear();
        this.unavailableStores.clear();
        this.unavailableHeaderPosition = -1;
        this.availableHeaderPosition = -1;
        StoreDelivery[] stores = this.storeDeliveryCache.stores;
        // With no store array the list is emptied at once; a non-null empty array runs the full
        // path and also ends with 0 rows.
        if (stores == null) {
            timber.log.Timber.w("store picker called with 0 available stores!");
            this.itemCount = 0;
            notifyDataSetChanged();
            return;
        }
        List<Integer> selectedStoreTypeIds = this.deliveryConfig.storeTypeIds;
        List<StoreDelivery> deliveryStoresFilteredByType = new ArrayList<>();

        // The type filter applies only when requested and the profile lists type ids; a store is
        // kept if its storeTypes shares at least one id with them, and stores without
        // deliveryRules are dropped.
        if (filterByType && this.deliveryConfig.storeTypeIds != null && !this.deliveryConfig.storeTypeIds.isEmpty()) {
            for (int i = 0; i < stores.length; i++) {
                StoreDelivery s = stores[i];
                Store deliveryRules = s.deliveryRules;
                if (deliveryRules != null) {
                    if (!Collections.disjoint(deliveryRules.storeTypes, selectedStoreTypeIds)) {
                        deliveryStoresFilteredByType.add(s);
                    }
                }
            }
            // From here on stores may be the filtered copy, so the later loops see only the stores
            // that were kept.
            stores = deliveryStoresFilteredByType.toArray(new StoreDelivery[deliveryStoresFilteredByType.size()]);
        }
        this.availableStores.ensureCapacity(stores.length);
        this.unavailableStores.ensureCapacity(stores.length);
        StoreDelivery store;
        List<StoreDelivery> collectionStoresOutOfHours = new ArrayList<>();
        List<StoreDelivery> deliveryStoresOutOfHours = new ArrayList<>();
        // Time-window mode puts every store with a slot under code 1 or 2 in the delivery section
        // and every store with a slot under code 0 in the collection section, so one store can
        // appear in both.
        if (this.hasTimeWindows) {
            int length = stores.length;
            org.joda.time.DateTime now = OrderUtils.now();
            for (int i = 0; i < length; i++) {
                store = stores[i];
                if (store.hasAvailableSlot(1, now) || store.hasAvailableSlot(2, now)) {
                    this.availableStores.add(store);
                } else {
                    deliveryStoresOutOfHours.add(store);
                }
                if (store.hasAvailableSlot(0, now)) {
                    this.unavailableStores.add(store);
                } else {
                    collectionStoresOutOfHours.add(store);
                }
            }
        } else {
            // the first pass looks for a store that can deliver now, the second for any delivery slot
            StoreDelivery bestStore = null;
            boolean deliveryOK = false;
            org.joda.time.DateTime now = OrderUtils.now();
            // Pass 0 stops at the first store that can fulfil under code 1 or 2. Pass 1 falls back
            // to the first store with such a slot only if pass 0 found none, and in either case
            // collects every store with a code-0 slot. E.g. for A, B, C where only B can fulfil
            // now, B is picked even though A comes first.
            for (int mode = 0; mode < 2; mode++) {
                int length = stores.length;
                for (int i = 0; i < length; i++) {
                    store = stores[i];
                    if (mode == 0) {
                        if (store.canFulfil(1, now) || store.canFulfil(2, now)) {
                            bestStore = store;
                            deliveryOK = true;
                            // break leaves only the inner loop, so pass 1 still runs and builds
                            // the collection list.
                            break;
                        }
                    } else {
                        // Once deliveryOK is true, later stores are ignored, so the fallback is
                        // the earliest match in array order.
                        if (!deliveryOK && (store.hasAvailableSlot(1, now) || store.hasAvailableSlot(2, now))) {
                            bestStore = store;
                            deliveryOK = true;
                        }
                        if (store.hasAvailableSlot(0, now)) {
                            this.unavailableStores.add(store);
                        }
                    }
                }
            }
            // In this mode the delivery section holds at most one store, or none when no store had
            // a delivery slot.
            if (bestStore != null) {
                this.availableStores.add(bestStore);
            }
        }

        // Sorting also stamps the availability on each store, which bind reads for the closed
        // notice.
        partitionAndSort(this.availableStores, true);
        partitionAndSort(this.unavailableStores, false);

        // each non-empty section gets a header row in front of its stores
        int rowCount = 0;
        // E.g. 3 delivery and 2 collection stores: delivery header at 0, stores at 1 to 3,
        // collection header at 4, stores at 5 and 6, itemCount 7; with no delivery stores the
        // collection header moves to 0.
        int availableCount = this.availableStores.size();
        if (availableCount > 0) {
            this.availableHeaderPosition = 0;
            rowCount = availableCount + 1;
        }
        int unavailableCount = this.unavailableStores.size();
        if (unavailableCount > 0) {
            this.unavailableHeaderPosition = rowCount;
            rowCount += unavailableCount + 1;
        }
        this.itemCount = rowCount;
        // Only the section matching isDelivery is searched, so a store listed only in the other
        // section is never marked selected; a missing or null selectedStore leaves -1.
        if (isDelivery) {
            for (int i = 0; i < availableCount; i++) {
                // Reference comparison, so selectedStore must be the identical object; the +1
                // skips the header at position 0.
                if (this.availableStores.get(i) == selectedStore) {
                    this.selectedPosition = i + 1;
                }
            }
        } else {
            for (int i = 0; i < unavailableCount; i++) {
                if (this.unavailableStores.get(i) == selectedStore) {
                    // Collection rows start one after their header, e.g. header 4 and index 1 give
                    // position 6.
                    this.selectedPosition = (this.unavailableHeaderPosition + 1) + i;
                }
            }
        }
        // A full refresh is used because both sections and all positions may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row;
        switch (viewType) {
            // Header types 2 and 3 share one layout; every other type, including both store types
            // 0 and 1, gets a logo row.
            case 2:
            case 3:
                row = this.inflater.inflate(R.layout.store_category_viewholder, parent, false);
                return new DeliveryCategoryHolder(row, this.deliveryConfig);
            default:
                return new StoreHolderWithLogo(this.inflater.inflate(R.layout.store_viewholder_logo, parent, false), this.theme, this.listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean hasBasketItems = false;
        int type = holder.getItemViewType();
        // The basket counts as non-empty when its lines array exists and has at least one entry.
        boolean basketContainsItems = this.basketStore.lines != null && this.basketStore.lines.length > 0;
        switch (type) {
            // Headers need only their mode; the position does not matter to them.
            case 2:
                ((DeliveryCategoryHolder) holder).setDeliveryMode(true);
                return;
            case 3:
                ((DeliveryCategoryHolder) holder).setDeliveryMode(false);
                return;
            default:
                // a store from another menu group would wipe a non-empty basket
                if (type == 0) {
                    // The index is the position minus the header position minus 1, e.g. position 2
                    // with header 0 gives index 1.
                    StoreDelivery store = this.availableStores.get((position - this.availableHeaderPosition) - 1);
                    StoreBinder vh = (StoreBinder) holder;
                    StoreDelivery storeDelivery = this.availableStores.get((position - this.availableHeaderPosition) - 1);
                    boolean selected = position == this.selectedPosition;
                    // The flag is set only when the basket has lines and the row's menu group
                    // differs from the one selected at construction; with no selected store, every
                    // group id except -1 differs.
                    hasBasketItems = storeDelivery.deliveryRules.menuGroupId != this.selectedStoreId && basketContainsItems;
                    vh.bind(store, true, selected, hasBasketItems);
                    return;
                }
                // Collection rows map the same way, relative to their own header.
                StoreDelivery store = this.unavailableStores.get((position - this.unavailableHeaderPosition) - 1);
                StoreBinder vh = (StoreBinder) holder;
                boolean selected = position == this.selectedPosition;
                // Same rule as for delivery rows: the flag is set when the group differs and the
                // basket has lines.
                if (!(store.deliveryRules.menuGroupId == this.selectedStoreId || !basketContainsItems)) {
                    hasBasketItems = true;
                }
                vh.bind(store, false, selected, hasBasketItems);
                return;
        }
    }

    /**
     * Set only by updateStores, so getItemViewType and onBindViewHolder never see positions beyond
     * the current sections.
     */
    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The collection header is checked first; since positions are never -1, an absent header
        // never matches.
        if (position == this.unavailableHeaderPosition) {
            return 3;
        }
        if (position == this.availableHeaderPosition) {
            return 2;
        }
        // With a delivery header at 0, positions 1 to availableStores.size() are delivery rows;
        // everything else, including every row when the delivery section is empty, is a collection
        // row of type 1.
        if (this.availableHeaderPosition != -1 && position <= this.availableStores.size()) {
            return 0;
        }
        return 1;
    }
}

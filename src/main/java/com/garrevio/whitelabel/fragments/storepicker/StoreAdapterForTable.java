/*
 * Lists the stores that accept table orders in a RecyclerView, each row showing the store's name,
 * its first address line and, when known, its distance, and reports a tapped store to a
 * StoreSelectionListener. refresh rebuilds the list from the StoreDeliveryCache when it holds
 * deliveries, sorted nearest first, and otherwise from the BusinessProfile's store profiles,
 * sorted by name; the adapter starts empty until refresh is called. Binding pairs each listed
 * Store with its cached StoreDelivery by id, and the row holder uses that delivery both for the
 * distance text and for the flag passed on selection.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public final class StoreAdapterForTable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both comparators delegate to static helpers so refresh can pick one per branch; they hold no
     * state and, being static, are shared by all adapters.
     */
    private static Comparator<Store> nameComparator = (o1, o2) -> compareByName(o1, o2);

    private static Comparator<StoreDelivery> distanceComparator = (o1, o2) -> compareByDistance(o1, o2);

    @Inject BusinessProfile businessProfile;
    @Inject StoreDeliveryCache storeDeliveryCache;
    @Inject ThemeConfig themeConfig;

    @Inject BasketStore basketStore;

    /** cache of general store information */
    private final List<Store> stores = new ArrayList<>();

    /** inflater used by view holders */
    private final LayoutInflater inflater;

    /** listener to inform of store selection */
    private final StoreSelectionListener listener;


    StoreAdapterForTable(Context context, StoreSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);

        // Injection runs in the constructor so businessProfile, storeDeliveryCache, themeConfig
        // and basketStore are set before refresh or onCreateViewHolder read them.
        AppComponentHolder.getComponent().inject(this);

        this.listener = listener;
    }

    /** Destroys & recreates the cached contents of the adapter and binds to the view. */
    public void refresh() {
        stores.clear();

        StoreDelivery[] deliveries = storeDeliveryCache.stores;
        // A non-null array, even an empty one, takes this branch, so an empty cache yields an
        // empty list instead of falling back to the profile list.
        if (deliveries != null) {
            // delivery information is known: order by distance
            List<StoreDelivery> deliveriesCopy = new ArrayList<>();
            for (StoreDelivery storeDelivery : deliveries) {
                if (!storeDelivery.deliveryRules.canOrderAtTable())
                    continue;

                deliveriesCopy.add(storeDelivery);
            }
            Collections.sort(deliveriesCopy, distanceComparator);

            for (StoreDelivery storeDelivery : deliveriesCopy) {
                // The list holds each delivery's deliveryRules Store, so the distance order set by
                // the sort carries over into stores.
                stores.add(storeDelivery.deliveryRules);
            }
        } else {
            // no delivery information: order by name
            for (int i = 0; i < businessProfile.storeProfiles.size(); i++) {
                Store store = businessProfile.storeProfiles.valueAt(i);
                if (!store.canOrderAtTable())
                    continue;

                stores.add(store);
            }

            // Sorting runs on stores itself, after filtering, since entries were appended in
            // profile index order.
            Collections.sort(stores, nameComparator);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null when no store survived the filtering in refresh, or when refresh has not run
     * yet.
     */
    public Store getFirstStore() {
        if (stores == null || stores.size() <= 0)
            return null;

        return stores.get(0);
    }

    private static int compareByName(Store store1, Store store2) {
        // Compares ignoring case first, then case-sensitively to break ties: "Main" and "main" are
        // equal ignoring case, so compareTo decides, and "Main" (M is 77) sorts before "main" (m
        // is 109).
        int compare = String.CASE_INSENSITIVE_ORDER.compare(store1.name, store2.name);
        if (compare == 0) {
            compare = store1.name.compareTo(store2.name);
        }

        return compare;
    }

    private static int compareByDistance(StoreDelivery o1, StoreDelivery o2) {
        // Sorts ascending by the distance field: distances 1.2 and 0.5 put the 0.5 store first.
        return Double.compare(o1.distance, o2.distance);
    }

    // typical adapter methods

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.store_viewholder_for_table, parent, false);
        return new StoreHolderForTable(itemView, themeConfig, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Store store = stores.get(position);
        // The delivery may be null for a store with no cache entry, which the holder shows as
        // blank distance text.
        StoreDelivery storeDelivery = storeDeliveryCache.getStore(store.id);
        ((StoreHolderForTable)holder).bind(stores.get(position), storeDelivery);
    }

    @Override
    public int getItemCount() {
        return stores != null ? stores.size() : 0;
    }

    public List<Store> getStores() {
        return stores;
    }

    public static final class StoreHolderForTable extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStoreTableName) TextView tvStoreTableName;
        @BindView(R.id.tvStoreTableAddressLine) TextView tvStoreTableAddressLine;
        @BindView(R.id.tvStoreTableDistance) TextView tvStoreTableDistance;

        @Inject Picasso picasso;
        @Inject BusinessProfile businessProfile;

        final StoreSelectionListener listener;

        Store store;
        StoreDelivery storeDelivery;

        StoreHolderForTable(View itemView, ThemeConfig themeConfig, StoreSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            AppComponentHolder.getComponent().inject(this);

            this.listener = listener;

            itemView.setOnClickListener(v -> onItemClicked(listener, v));
        }

        private void onItemClicked(StoreSelectionListener listener, View view) {
            // stores more than 200 away are flagged to the listener
            boolean dialog = storeDelivery != null && storeDelivery.distanceMetres > 200;
            listener.onStoreSelected(store, dialog);
        }

        public void bind(Store store, StoreDelivery storeDelivery) {
            this.store = store;
            this.storeDelivery = storeDelivery;

            tvStoreTableName.setText(store.name);
            tvStoreTableAddressLine.setText(store.address1);

            if (storeDelivery != null)
                tvStoreTableDistance.setText(store.formatDistanceValue(storeDelivery.distanceMetres));
            else
                tvStoreTableDistance.setText("");
        }
    }
}

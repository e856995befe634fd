/*
 * Shows the business profile's stores as a list, one row for each entry of storeProfiles in index
 * order. Each row is bound from the store and from its distance in StoreDeliveryCache, or -1 when
 * the cache has no entry for that id. A tap on a row reports the row's current store to the
 * StoreSelectionListener. The holder keeps the store it was last bound to because rows are
 * recycled, and a click must report the store shown now, not the one shown when the row was
 * created.
 */
package com.garrevio.whitelabel.fragments.about;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

final class StoreAdapter2 extends RecyclerView.Adapter {

    static final class StoreViewHolder extends RecyclerView.ViewHolder {

        private final BusinessProfile appConfig;
        private final TextView storeName;
        /**
         * Replaced on every bind, so the click listener set once in the constructor reports the
         * store currently shown.
         */
        private Store store;

        StoreViewHolder(View itemView, StoreSelectionListener listener, BusinessProfile appConfig) {
            super(itemView);
            this.storeName = (TextView) itemView.findViewById(R.id.tvStore);
            this.appConfig = appConfig;
            itemView.setOnClickListener(view -> notifySelected(listener, view));
        }

        private void notifySelected(StoreSelectionListener listener, View view) {
            listener.onStoreSelected(store);
        }

        /**
         * With distances hidden only the name appears; otherwise the store builds its label from
         * the distance, which may be the -1 used for unknown.
         */
        public void bind(Store store, Integer distance) {
            this.store = store;
            if (appConfig.hideStoreDistances) {
                storeName.setText(store.name);
            } else {
                storeName.setText(store.formatDistance(distance));
            }
        }
    }

    private final LayoutInflater inflater;
    private final StoreSelectionListener listener;
    private final BusinessProfile appConfig;
    private final StoreDeliveryCache storeDeliveryCache;

    StoreAdapter2(Context context, BusinessProfile appConfig, StoreDeliveryCache storeDeliveryCache, StoreSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.appConfig = appConfig;
        this.storeDeliveryCache = storeDeliveryCache;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.about_store_viewholder, parent, false);
        return new StoreViewHolder(itemView, listener, appConfig);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StoreViewHolder.
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        // position indexes storeProfiles through valueAt, which matches getItemCount returning its
        // size.
        Store store = appConfig.storeProfiles.valueAt(position);
        StoreDelivery deliver = storeDeliveryCache.getStore(store.id);
        if (deliver != null) {
            holder.bind(store, deliver.distanceMetres);
        } else {
            // No delivery data for this store: distance unknown.
            holder.bind(store, -1);
        }
    }

    @Override
    public int getItemCount() {
        return appConfig.storeProfiles.size();
    }
}

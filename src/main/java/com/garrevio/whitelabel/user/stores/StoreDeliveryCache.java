/*
 * Caches the StoreDelivery entries near the user's location, keeps an id index over them, and
 * sends subscribers a 0 tick when the selected store changes. After the stores array is replaced,
 * rebuildIndex must run so that getStore sees the new entries and selectedStore is swapped for the
 * fresh instance with the same id. The counting and search helpers loop over a local copy of the
 * array reference, so a concurrent replacement cannot change the set they are iterating.
 */
package com.garrevio.whitelabel.user.stores;

import android.util.SparseArray;

import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.clock.OrderUtils;

import rx.Observable;

/**
 * Reference copy of stores in the vicinity of the current location, not saved.
 *
 */
public final class StoreDeliveryCache extends rx.subjects.SerializedSubject<Integer, Integer> {
	public volatile StoreDelivery[] stores;
	public volatile StoreDelivery selectedStore;
	public volatile StoreDelivery preferredStore;
	public String locationText;
	/**
	 * Guarded by its own monitor in getStore and rebuildIndex; it is not updated when stores is
	 * assigned directly.
	 */
	private final SparseArray<StoreDelivery> storesById = new SparseArray<>(5);


	public StoreDeliveryCache() {
		super(rx.subjects.PublishSubject.create());
	}

	public Store getDeliveryRules() {
		return selectedStore != null ? selectedStore.deliveryRules : null;
	}

	public void setSelectedStore(StoreDelivery store) {
		selectedStore = store;
		onNext(0);
	}

	public Observable<Integer> observe() {
		return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	public StoreDelivery getStore(int storeId) {
		synchronized (storesById) {
			return storesById.get(storeId);
		}
	}

	public boolean isSelectedStoreAvailable() {
		StoreDelivery store = selectedStore;
		return store != null && store.deliveryRules != null && store.deliveryRules.hasOrderToTable && store.available;
	}

	public boolean hasStores() {
		// storesById is final and never null, so the result depends only on stores.
		return stores != null && storesById != null;
	}


	/**
	 * Leaves selectedStore untouched; only the array and the index are emptied.
	 */
	public void clearStores() {
		stores = null;
		rebuildIndex();
	}


	public void rebuildIndex() {
		StoreDelivery[] stores = this.stores;
		synchronized (storesById) {
			storesById.clear();
			if (stores != null) {
				for (StoreDelivery store : stores) {
					storesById.put(store.storeId, store);
					// Points the selection at the refreshed object with the same id without
					// emitting a change, so observers are not notified.
					if (selectedStore != null && selectedStore.storeId == store.storeId)
						selectedStore = store;
				}
			}
		}
	}


	public boolean hasDeliverySlot(boolean delivery) {
		StoreDelivery[] stores = this.stores;
		if (stores != null) {
			org.joda.time.DateTime now = OrderUtils.now();
			for (StoreDelivery store : stores) {
				if (delivery) {
					// Both branches test orderType 1. When delivery is true the question is
					// whether a store can take an order now; when false, whether a slot exists
					// after the total order time.
					if (store.canFulfil(1, now))
						return true;
				} else {
					if (store.hasAvailableSlot(1, now))
						return true;
				}
			}
		}
		return false;
	}

	public StoreDelivery findDeliverableStore() {
		StoreDelivery[] stores = this.stores;
		if (stores != null) {
			for (StoreDelivery store : stores) {
				// Returns the first match in array order; a null result means no store can
				// deliver.
				if (store.canDeliver && store.deliveryRules.hasTimesFor(true))
					return store;
			}
		}
		return null;
	}

	public int countAvailableSlots(boolean delivery) {
		StoreDelivery[] stores = this.stores;
		int n = 0;
		if (stores != null) {
			org.joda.time.DateTime now = OrderUtils.now();
			for (StoreDelivery store : stores) {
				if (delivery) {
					if (store.canFulfil(0, now))
						n++;
				} else {
					// This branch skips the time check and counts every store that has times for
					// the non-delivery type.
					if (store.deliveryRules.hasTimesFor(false))
						n++;
				}
			}
		}
		return n;
	}
}

/*
 * Records the last store delivery rules, item viewed and fragment shown as Crashlytics keys. Each
 * call overwrites its key, so a crash report carries only the latest value.
 */
package com.garrevio.whitelabel;

import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.catalog.Item;

public final class DebugLog {

    public synchronized static void logStore(StoreDelivery storeDelivery) {
        com.crashlytics.android.Crashlytics.setString("STORE", storeDelivery != null ? storeDelivery.deliveryRules.toString() : "NULL");
    }

    public synchronized static void logItemLookedAt(Item item, boolean isEditMode) {
        // item must be non-null.
        com.crashlytics.android.Crashlytics.setString("ITEM_LOOKED_AT", item.toString() + ", mode=" + (isEditMode ? "EDIT" : "CREATE"));
    }

    public synchronized static void logFragment(Object targetFragment) {
        // getCanonicalName is null for anonymous and local classes.
        com.crashlytics.android.Crashlytics.setString("LAST_FRAGMENT", targetFragment.getClass().getCanonicalName());
    }
}

/*
 * Package-private callback receiving a chosen Store plus a side-effects flag.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.business.profile.Store;

interface StoreSelectionListener {
    void onStoreSelected(Store store, boolean requiresSideEffects);
}

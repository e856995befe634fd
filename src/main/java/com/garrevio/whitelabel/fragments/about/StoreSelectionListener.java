/*
 * Lets store list rows report the tapped store back to their owner, AboutFragment.
 */
package com.garrevio.whitelabel.fragments.about;

import com.garrevio.whitelabel.business.profile.Store;

interface StoreSelectionListener {
    void onStoreSelected(Store store);
}

/*
 * Package-private single-method callback taking a chosen StoreDelivery and two boolean flags.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.user.stores.StoreDelivery;

interface StoreSelector {
    void select(StoreDelivery storeDelivery, boolean requireDeliveryConfirmation, boolean isSelectingFromMap);
}

/*
 * Chooses the store the app should treat as selected by checking the cached store list against the
 * basket's menu group and each store's holiday, fulfilment and opening rules, then records that
 * choice. run wraps chooseStore in a Single, so the scan runs only on subscription. chooseStore
 * writes preferredStore on the shared StoreDeliveryCache and blocks on the injected selected-store
 * use case before it returns. When no store qualifies, it clears both cached store fields and
 * queues a no-store alert for the next available activity.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Inject;

import org.joda.time.DateTime;
import rx.Single;

public final class StoreSelectionUseCase extends UseCase<Void, StoreSelectionUseCase.Result> {
    @Inject
    BusinessProfile businessProfile;

    @Inject
    BasketStore basketStore;

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    @Inject
    UCUserChangeSelectedStore selectedStoreHolder;

    public StoreSelectionUseCase(UseCaseDependencies dependencies) {
        super(dependencies, null);
        // This call fills the four @Inject fields, so they are set before run or chooseStore can
        // read them.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override public Single<Result> run(Void parameters) {
        // fromCallable waits to run chooseStore until something subscribes, runs it again on each
        // subscription, and turns a thrown exception into the Single's error.
        return Single.fromCallable(this::chooseStore);
    }

    // Picks a store in the basket's menu group, else the first open one, else any store not on holiday.
    private Result chooseStore() throws Exception {
        StoreDelivery[] stores = storeDeliveryCache.stores;

        BasketLine[] lines = basketStore.lines;
        // A null or empty basket counts as having no lines, and that turns off menu-group matching
        // in every pass below.
        final boolean hasLines = lines != null && lines.length > 0;

        StoreDelivery chosenStore = null, openStore = null, firstStoreWithGroup = null;
        // Starts false. Pass one sets it to true for any store it records, and only a menu-group
        // match in the fallback pass sets it back to false.
        boolean isDeliveryStore = false;

        if (stores != null) {
            // find first open store in the menu group
            final DateTime now = OrderUtils.now();
            for (StoreDelivery store : stores) {
                final Store delivery = store.deliveryRules;

                // Pass one only looks at stores with no holiday message for which canFulfil(1,
                // now) holds. Because this test runs before isOpenAt, a store that fails it
                // becomes neither openStore nor chosenStore.
                if (!delivery.hasHolidayMessage() && store.canFulfil(1, now)) {
                    if (delivery.isOpenAt(true, now)) {
                        if (openStore == null) {
                            openStore = store;
                            isDeliveryStore = true;
                        }

                        if (!businessProfile.useMenuGroups || !hasLines) {
                            // single or outlet wide menu
                            break;
                        }

                        // Unless storePickerHasAllDeliveryingStores is set, only the first open
                        // store can count as the group match. If that store is in a different
                        // group, the loop runs to the end without setting firstStoreWithGroup.
                        if (basketStore.menuGroupId == delivery.menuGroupId
                                && (store == openStore || businessProfile.storePickerHasAllDeliveryingStores)) {
                            // use menu group stores for pref
                            firstStoreWithGroup = store;
                            break;
                        }
                    } else if (chosenStore == null) {
                        // first store that can fulfil but is closed right now
                        chosenStore = store;
                        isDeliveryStore = true;
                    }
                }
            }

            // Example: menu groups are on, the basket is in group 2 and the open stores are all in
            // group 1. Pass one sets openStore but not firstStoreWithGroup, so this pass runs to
            // look for a group-2 store.
            if ((openStore == null && chosenStore == null) || (businessProfile.useMenuGroups && hasLines && (firstStoreWithGroup == null))) {
                // fall back to the first store that can fulfil any order, preferring the menu group
                for (StoreDelivery store : stores) {
                    final Store delivery = store.deliveryRules;

                    // This pass uses canFulfil(0, now) and ignores opening hours. It fills
                    // chosenStore only if pass one left it null.
                    if (!delivery.hasHolidayMessage() && store.canFulfil(0, now)) {
                        if (chosenStore == null) {
                            chosenStore = store;
                        }

                        if (!businessProfile.useMenuGroups || !hasLines) {
                            // single or outlet wide menu
                            break;
                        }

                        if (basketStore.menuGroupId == delivery.menuGroupId) {
                            // use menu group stores for pref
                            firstStoreWithGroup = store;
                            // A group match found in this pass goes into the request below marked
                            // as not a delivery store.
                            isDeliveryStore = false;
                            break;
                        }
                    }
                }
            }
        }

        // The group store wins only if the picker lists all delivering stores, or if canFulfil(0)
        // still holds for it at a fresh OrderUtils.now(). Otherwise the first open store wins, and
        // a closed chosenStore from the passes is kept only when no store was open.
        if (businessProfile.useMenuGroups && (firstStoreWithGroup != null) && // got a store in the menu group
                (businessProfile.storePickerHasAllDeliveryingStores || firstStoreWithGroup.canFulfil(0, OrderUtils.now()))) {
            chosenStore = firstStoreWithGroup;
        } else if (openStore != null) {
            chosenStore = openStore;
        } else {
            // if nothing seems to be open, anything but holiday is good
            if (chosenStore == null && stores != null) {
                // Reached only when no store was open and nothing was picked earlier. Round 0
                // takes the first non-holiday store with canDeliver. Round 1 runs only if there is
                // no such store and takes the first non-holiday store, leaving isDeliveryStore
                // false. If every store has a holiday message, chosenStore stays null.
                OUTER:
                for (int tryDelivery = 0; tryDelivery < 2; tryDelivery++) {
                    for (StoreDelivery store : stores) {
                        Store store2 = store.deliveryRules;
                        if (!store2.hasHolidayMessage()) {
                            if (tryDelivery == 0 && store.canDeliver) {
                                chosenStore = store;
                                isDeliveryStore = true;
                                break OUTER; // if we have a delivery store it is preferred over a collection store
                            }
                            if (tryDelivery == 1) {
                                chosenStore = store;
                                break OUTER;
                            }
                        }
                    }
                }
            }
        }

        if (chosenStore != null) {
            storeDeliveryCache.preferredStore = chosenStore;

            UCUserChangeSelectedStore.RequestWrapper store = UCUserChangeSelectedStore.createStoreRequest(chosenStore.storeId, isDeliveryStore);
            // This waits for the selected-store use case, so the Single from run succeeds only
            // after that change has emitted. An error from that use case comes out of chooseStore
            // instead.
            rx.singles.BlockingSingle.from(selectedStoreHolder.run(store)).value();
        } else {
            // Both cache fields are cleared so that no earlier store stays selected or preferred
            // when none qualifies now.
            storeDeliveryCache.selectedStore = null;
            storeDeliveryCache.preferredStore = null;

            // The alert is shown only once a current activity is available.
            activityHolder.getActions()
                    .whenAvailable(this::showAppUpdateNotice);
        }
        // anyStore receives firstStoreWithGroup, the menu-group match, which can be null even when
        // chosenStore is set.
        return new Result(chosenStore, openStore, firstStoreWithGroup);
    }

    /**
     * This is passed to whenAvailable rather than called directly, so it runs with whichever
     * activity becomes current.
     */
    private void showAppUpdateNotice(BaseActivity activity) {
        // The label from getStoreLabelRes(false, true) is formatted into the no-stores body text.
        String body = activity.getString(R.string.basket_no_stores_found_body,
                activity.getString(businessProfile.getStoreLabelRes(false, true)));
        activity.showAlert(activity.getString(R.string.checkout_fragment_no_open_store_title),
                body, null);
    }

    public static final class Result {
        /**
         * chosenStore is null only when the store list is null, empty or entirely on holiday.
         * openStore is the first store that pass one found open.
         */
        public final StoreDelivery chosenStore, openStore, anyStore;

        Result(StoreDelivery chosenStore, StoreDelivery openStore, StoreDelivery anyStore) {
            this.chosenStore = chosenStore;
            this.openStore = openStore;
            this.anyStore = anyStore;
        }
    }
}

/*
 * Keeps the client-side copy of the server basket and broadcasts it through RxJava. update()
 * converts a JBasket into BasketLine, Delivery, Coupon, surcharge, Discount and LoyaltyInfo
 * objects, rebuilds the two line indexes, sets the selected store in StoreDeliveryCache, and then
 * emits this store with onNext. Most state lives in volatile fields that are replaced whole, so
 * readers copy a field to a local before looping over it. Wherever both index monitors are held,
 * linesById is locked before linesByItemId. Subscribers use observeMain to receive emissions on
 * the Android main thread.
 */
package com.garrevio.whitelabel.business.basket;

import android.util.SparseArray;

import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.model.Surcharge;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import java.util.HashMap;

import rx.Observable;

// Emits itself to subscribers whenever the basket contents change.
public final class BasketStore extends rx.subjects.SerializedSubject<BasketStore, BasketStore> {

    private final AddressDetails address;
    /**
     * Maps lineId to its line; it is rebuilt from scratch on each update and emptied by clear.
     */
    private final SparseArray<BasketLine> linesById = new SparseArray<>();
    /**
     * Maps itemId to the lines of that item; arrays are replaced by larger copies instead of being
     * changed in place.
     */
    private final HashMap<Integer, BasketLine[]> linesByItemId = new HashMap<>();
    private final StoreDeliveryCache storeDeliveryCache;
    /**
     * Copied from the basket on each update and kept by clear.
     */
    public volatile int menuGroupId;
    public volatile boolean loading = false;
    /**
     * Either null or a non-empty array: update assigns it only when the basket has lines and
     * otherwise calls clear, which sets it to null.
     */
    public volatile BasketLine[] lines;
    public volatile Delivery delivery;
    /**
     * Per-line basket surcharges; null when the basket has none.
     */
    public volatile com.garrevio.whitelabel.business.basket.Surcharge[] surcharges;
    /**
     * Payment gateway fees, looked up case-insensitively by payment method code.
     */
    public volatile com.garrevio.whitelabel.model.Surcharge[] gatewaySurcharges;
    public volatile Discount[] discounts;
    public volatile LoyaltyInfo loyalty;
    // Set once the user has answered the start screen's offer to change to the nearest store.
    public volatile boolean storeChangeHandled;
    private volatile double totalCost;
    private volatile double subtotalCost;
    private volatile Coupon coupon;
    /**
     * itemRemoved mirrors the latest basket's flag, while removalPending stays true from the first
     * such flag until setRemovalPending(false) is called.
     */
    private volatile boolean itemRemoved;
    private boolean removalPending;

    public BasketStore(AddressDetails address, StoreDeliveryCache storeDeliveryCache) {
        // A PublishSubject sends only to current subscribers, so a late subscriber gets nothing
        // until the next update or clear. The SerializedSubject wrapper lets onNext be called from
        // more than one thread.
        super(rx.subjects.PublishSubject.create());
        this.address = address;
        this.storeDeliveryCache = storeDeliveryCache;
        removalPending = false;
    }

    public boolean getRemovalPending() {
        return removalPending;
    }

    public void setRemovalPending(boolean removalPending) {
        this.removalPending = removalPending;
    }

    /**
     * Moves delivery to the Android main thread so subscribers can touch views.
     */
    public Observable<BasketStore> observeMain() {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns null for an id not in the basket.
     */
    public BasketLine getLineById(int lineId) {
        synchronized (linesById) {
            return linesById.get(lineId);
        }
    }

    /**
     * Returns null when no line has this itemId.
     */
    public BasketLine[] getLinesByItemId(int itemId) {
        synchronized (linesByItemId) {
            return linesByItemId.get(itemId);
        }
    }

    public boolean hasLineWithId(int lineId) {
        // Reads the volatile field once so a concurrent update cannot swap the array during the
        // loop.
        final BasketLine[] lines = this.lines;
        if(lines != null && lines.length > 0) {
            for(final BasketLine line : lines) {
                if(line.lineId == lineId) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasLines() {
        final BasketLine[] lines = this.lines;
        return lines != null && lines.length > 0;
    }

    /**
     * Only a delivery order with a positive minimum is checked, and the subtotal is used, not the
     * total. Example: minimum 10.0 and subtotal 9.50 give false; a collection order always gives
     * true.
     */
    public boolean isMinimumSpendMet() {
        final Delivery delivery = this.delivery;
        if ((delivery != null) && delivery.isForDelivery && (delivery.minimumSpend > 0d)) {
            return subtotalCost >= delivery.minimumSpend;
        }
        return true;
    }

    /**
     * Only when some line carries a time-sale restriction must the current time fall inside the
     * store's restricted sale hours; a null TimeSegment imposes no limit.
     */
    public boolean isAllowedFor(Store store) {
        if (hasTimeSaleRestriction()) {
            final TimeSegment restrictedHours = store.restrictedItemSaleTimes;
            return (restrictedHours == null) || restrictedHours.containsTime(OrderUtils.now());
        }
        return true;
    }

    public boolean hasTimeSaleRestriction() {
        final BasketLine[] lines = this.lines;
        if (lines != null) {
            for (final BasketLine line : lines) {
                if (line.timeSaleRestriction) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSubstitutableLine() {
        final BasketLine[] lines = this.lines;
        if (lines != null) {
            for (final BasketLine line : lines) {
                if (line.allowSubstitution) {
                    return true;
                }
            }
        }
        return false;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * Unqualified Surcharge here is the imported model type; the first code that matches ignoring
     * case wins, and null means no match.
     */
    public Surcharge getGatewaySurchargeByName(String name) {
        final Surcharge[] gatewaySurcharges = this.gatewaySurcharges;
        if (gatewaySurcharges != null) {
            for (final Surcharge surcharge : gatewaySurcharges) {
                if (surcharge.code.equalsIgnoreCase(name)) {
                    return surcharge;
                }
            }
        }
        return null;
    }

    public double getTotalCost() {
        return totalCost;
    }

    /**
     * Sums quantities rather than counting lines: lines of quantity 2 and 3 give 5.
     */
    public int getItemCount() {
        final BasketLine[] lines = this.lines;
        if (lines != null) {
            int linesLength = lines.length;
            int count = 0;
            for (int i = 0; i < linesLength; i++) {
                count += lines[i].quantity;
            }
            return count;
        }
        return 0;
    }

    /**
     * This empties the lines, indexes, surcharges and totals and clears storeChangeHandled, then
     * notifies subscribers. Delivery, coupon, discounts, gateway surcharges and loyalty keep their
     * values.
     */
    public void clear() {
        lines = null;
        synchronized (linesById) {
            synchronized (linesByItemId) {
                linesByItemId.clear();
                linesById.clear();
            }
        }
        surcharges = null;
        totalCost = 0;
        subtotalCost = 0;
        storeChangeHandled = false;
        onNext(this);
    }

    public void update(JBasket basket){
        // The store comes from the basket's store_id, so the selected store follows each basket
        // update.
        storeDeliveryCache.selectedStore = storeDeliveryCache.getStore(basket.store_id);
        totalCost = basket.cost_total;
        subtotalCost = basket.cost_subtotal;

        if (basket.lines != null && basket.lines.length > 0) {
            BasketLine[] newLines;
            int len = basket.lines.length;
            // Lines are built into a fresh array that is published at the end in one volatile
            // write, so readers never see a half-filled array.
            newLines = new BasketLine[len];
            synchronized (linesById) {
                synchronized (linesByItemId) {
                    // Both indexes are emptied and refilled while both monitors are held, so a
                    // reader of either index sees the old entries or the new ones.
                    linesById.clear();
                    linesByItemId.clear();
                    for (int i = 0; i < len; i++) {
                        final BasketLine line = new BasketLine(basket.lines[i]);
                        newLines[i] = line;
                        linesById.put(line.lineId, line);
                        // A line is appended to the existing lines of its item only if it has size
                        // or options; otherwise the entry is replaced. Example: two item 5 lines
                        // with options give [l1, l2], but if the second has neither size nor
                        // options the result is [l2].
                        if (line.hasSizeOrOptions() && linesByItemId.containsKey(line.itemId)) {
                            final BasketLine[] itemExistingLines = linesByItemId.get(line.itemId);
                            final BasketLine[] itemLines = new BasketLine[itemExistingLines.length + 1];
                            System.arraycopy(itemExistingLines, 0, itemLines, 0, itemExistingLines.length);
                            itemLines[itemExistingLines.length] = line;
                            linesByItemId.put(line.itemId, itemLines);
                        } else {
                            linesByItemId.put(line.itemId, new BasketLine[]{line});
                        }
                    }
                }
            }
            lines = newLines;
        } else {
            // clear() also zeroes the totals set above and emits once itself, before the final
            // emission at the end of this method.
            clear();
        }

        // Unlike the other parts, delivery keeps its previous value when the basket has none.
        if(basket.delivery != null) {
            delivery = new Delivery(basket.delivery);
        }

        // Coupon, surcharges, gateway surcharges, loyalty and discounts become null when the
        // basket omits them.
        if (basket.coupon != null) {
            coupon = new Coupon(basket.coupon);
        } else {
            coupon = null;
        }

        if (basket.surcharges != null) {
            // An empty surcharge list is stored as null, matching the case where the surcharges
            // block is absent.
            int len = basket.surcharges.lines.length;
            if(len > 0) {
                com.garrevio.whitelabel.business.basket.Surcharge[] newSurcharges = new com.garrevio.whitelabel.business.basket.Surcharge[len];
                for (int i = 0; i < len; i++) {
                    newSurcharges[i] = new com.garrevio.whitelabel.business.basket.Surcharge(basket.surcharges.lines[i]);
                }
                surcharges = newSurcharges;
            } else {
                surcharges = null;
            }
        } else {
            surcharges = null;
        }
        // An empty gateway array stays an empty array rather than null; both lookup methods then
        // return no match.
        if (basket.paymentGatewaySurcharges != null) {
            final int len = basket.paymentGatewaySurcharges.length;
            final Surcharge[] surcharges = new Surcharge[len];
            for (int i = 0; i < len; i++) {
                surcharges[i] = new Surcharge(basket.paymentGatewaySurcharges[i]);
            }
            gatewaySurcharges = surcharges;
        } else {
            gatewaySurcharges = null;
        }
        if (basket.loyaltyPoints != null) {
            loyalty = new LoyaltyInfo(basket.loyaltyPoints);
        } else {
            loyalty = null;
        }

        menuGroupId = basket.menuGroupId;

        // Once a basket reports a removed item, removalPending stays set across later updates that
        // do not.
        itemRemoved = basket.basket_item_removed;
        if(itemRemoved){
            removalPending = true;
        }

        if(basket.discounts != null && basket.discounts.length > 0){
            final int len = basket.discounts.length;
            final Discount[] newDiscounts = new Discount[len];
            for(int i = 0; i < len; i++){
                newDiscounts[i] = new Discount(basket.discounts[i]);
            }
            discounts = newDiscounts;
        } else {
            discounts = null;
        }

        // Emits once, after every field has been replaced, so subscribers read a complete basket.
        onNext(this);
    }

    /**
     * A null payment method, no gateway surcharges or no code match all give 0. Otherwise the
     * first surcharge whose code equals the method code, ignoring case, supplies its cost; "CARD"
     * matches "card".
     */
    public double getDeliveryGatewaySurcharge(PaymentMethod paymentMethod) {
        if(paymentMethod == null) {
            return 0;
        }
        final Surcharge[] gatewaySurcharges = this.gatewaySurcharges;
        if (gatewaySurcharges != null) {
            for (final Surcharge surcharge : gatewaySurcharges) {
                if (surcharge.code.equalsIgnoreCase(paymentMethod.code)) {
                    return surcharge.cost;
                }
            }
        }

        return 0;
    }
}

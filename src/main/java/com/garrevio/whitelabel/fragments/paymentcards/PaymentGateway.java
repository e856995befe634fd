/*
 * Holds one surcharge gateway type, a key string and an ordered list of stores. It derives display
 * text, a store id and a currency from the store at position zero. The key is whatever name the
 * constructor received. The store list starts empty and grows only through addStore.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.model.SurchargeGateway;
import com.garrevio.whitelabel.business.profile.Store;

import java.util.ArrayList;
import java.util.List;

public class PaymentGateway {
    private SurchargeGateway gateway;
    private String name;
    private List<Store> stores;

    public PaymentGateway(SurchargeGateway gateway, String name) {
        this.gateway = gateway;
        this.name = name;
        this.stores = new ArrayList<>();
    }

    public SurchargeGateway getGatewayType() {
        return gateway;
    }

    /**
     * Inserts at the given position and shifts later stores along. The index must lie between 0
     * and the current size, so on an empty list only 0 works and any other value throws
     * IndexOutOfBoundsException.
     */
    public void addStore(int index, Store store) {
        stores.add(index, store);
    }

    public String getGatewayKey() {
        return name;
    }

    /**
     * Names the first store and counts the rest: stores A, B and C give "A (+2 more)", a single
     * store gives just its name, and no stores give "N/A".
     */
    public String getDisplayName() {
        String name = "N/A";
        if (stores != null && !stores.isEmpty()) {
            name = stores.get(0).name;
            int count = stores.size();
            if (count > 1) {
                name = name + " (+" + (count - 1) + " more)";
            }
        }
        return name;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /**
     * Returns -1 when no store has been added, so callers must treat -1 as meaning no store.
     */
    public int getStoreId() {
        if (stores != null && !stores.isEmpty()) {
            return stores.get(0).id;
        }
        return -1;
    }

    /**
     * Returns null when no store has been added.
     */
    public String getFirstCurrencyCode() {
        if (stores != null && !stores.isEmpty()) {
            return stores.get(0).currencyCode;
        }
        return null;
    }
}

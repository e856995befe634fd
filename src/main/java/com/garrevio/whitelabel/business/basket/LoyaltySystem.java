/*
 * Names the loyalty schemes a basket can use, each tied to the string key the basket data carries.
 */
package com.garrevio.whitelabel.business.basket;

public enum LoyaltySystem {

    NONE("none"),
    POINTS("points"),
    ORDERS("orders");

    public final String key;

    LoyaltySystem(String key) {
        this.key = key;
    }

    /**
     * Match is exact and case-sensitive: "Points" or null gives NONE.
     */
    public static LoyaltySystem fromKey(String key) {
        for (final LoyaltySystem value : LoyaltySystem.values()) {
            if (value.key.equals(key)) {
                return value;
            }
        }
        return NONE;
    }
}

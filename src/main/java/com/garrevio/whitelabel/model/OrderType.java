/*
 * Maps order types to and from lowercase labels; toLabel and parse round-trip each constant, and
 * any unrecognised label parses as DELIVERY.
 */
package com.garrevio.whitelabel.model;

public enum OrderType {
    DELIVERY,
    COLLECTION,
    TABLE;

    public static String toLabel(OrderType orderType) {
        switch (orderType) {
            case TABLE:
                return "table";
            case COLLECTION:
                return "collection";
            default:
                return "delivery";
        }
    }

    /**
     * A null value throws from the string switch, and an unmatched label such as "Table" (wrong
     * case) falls through to DELIVERY.
     */
    public static OrderType parse(String value) {
        switch (value) {
            case "table":
                return TABLE;
            case "collection":
                return COLLECTION;
            default:
                return DELIVERY;
        }
    }
}

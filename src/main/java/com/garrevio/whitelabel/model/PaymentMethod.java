/*
 * Pairs each payment method with its wire code; fromCode scans all values and returns null, not a
 * default, when no code matches.
 */
package com.garrevio.whitelabel.model;

public enum PaymentMethod {
    STRIPE("stripe"),
    PAYPAL("paypal"),
    CASH("cash"),
    REALEX("realex"),
    LOYALTY_POINTS("loyalty_points");

    public final String code;

    PaymentMethod(String code) {
        this.code = code;
    }

    public static PaymentMethod fromCode(String code) {
        for (PaymentMethod v : values()) {
            // Calling equals on the constant's code means a null argument simply matches nothing
            // instead of throwing.
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null;
    }
}

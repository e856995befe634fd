/*
 * Parses a payment mode name; anything other than exactly "test" or "live" becomes disabled, and
 * null throws.
 */
package com.garrevio.whitelabel.model;

public enum PaymentMode {
    disabled, live, test;

    public static PaymentMode parse(String mode) {
        switch (mode) {
            case "test":
                return test;
            case "live":
                return live;
            default:
                return disabled;
        }
    }
}

/*
 * Parses a gateway name exactly: "stripe" or "realex" map to their constants, any other string
 * yields none, and null throws.
 */
package com.garrevio.whitelabel.model;

public enum PaymentGateway {
    stripe, realex, none;

    public static PaymentGateway parse(String method) {
        switch (method) {
            case "stripe":
                return stripe;
            case "realex":
                return realex;
            default:
                return none;
        }
    }
}

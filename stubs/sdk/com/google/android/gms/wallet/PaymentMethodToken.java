// Stand-in for Play Services' PaymentMethodToken (Google Pay): the gateway token of a payment.
package com.google.android.gms.wallet;

import java.io.Serializable;

public final class PaymentMethodToken implements Serializable {

    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

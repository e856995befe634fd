// Stand-in for Play Services' PaymentData (Google Pay): card and token of a completed payment,
// carried in the result intent. The stand-in PaymentsClient makes one only once a test approves payments.
package com.google.android.gms.wallet;

import android.content.Intent;

import java.io.Serializable;

public final class PaymentData implements Serializable {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final CardInfo cardInfo;
    private final PaymentMethodToken paymentMethodToken;

    PaymentData(CardInfo cardInfo, PaymentMethodToken paymentMethodToken) {
        this.cardInfo = cardInfo;
        this.paymentMethodToken = paymentMethodToken;
    }

    public static PaymentData getFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return (PaymentData) data.getSerializableExtra(EXTRA_PAYMENT_DATA);
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}

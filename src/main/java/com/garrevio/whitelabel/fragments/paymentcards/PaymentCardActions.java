/*
 * Declares two callbacks that receive the PaymentSource of a payment card when it is tapped or
 * when it is long-pressed.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.payment.PaymentSource;

public interface PaymentCardActions {
    void onPaymentCardClicked(PaymentSource paymentSource);
    void onPaymentCardLongClicked(PaymentSource paymentSource);
}

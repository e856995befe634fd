package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.payment.PaymentSource;

/**
 * Callbacks for choosing or removing a saved payment source.
 */
public interface PaymentCardActions {
    void onSourceSelected(PaymentSource paymentSource);
    void onSourceRemoved(PaymentSource paymentSource);
}

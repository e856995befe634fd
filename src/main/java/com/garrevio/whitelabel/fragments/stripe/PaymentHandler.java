/*
 * Contract to charge or save-and-charge a card and report an extra total amount.
 */
package com.garrevio.whitelabel.fragments.stripe;

import com.stripe.android.model.Card;

public interface PaymentHandler {
    void charge(Card card);
    void saveAndCharge(Card card);
    double getTotalAmount();
}

// Stand-in for the Stripe SDK's SourceParams: the card and currency of a source to create.
package com.stripe.android.model;

public class SourceParams {

    private final Card card;
    private String currency;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }

    public SourceParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}

// Stand-in for the Stripe SDK's Source: a payment source's id. The stand-in client never makes one.
package com.stripe.android.model;

public class Source {

    private final String id;

    Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

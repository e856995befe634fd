// Stand-in for the Stripe SDK's Source: a payment source's id, made by SourceParams.createSource.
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

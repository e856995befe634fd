// Stand-in for the Stripe SDK's SourceParams: the card and currency of a source to create.
package com.stripe.android.model;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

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

    /**
     * The stand-in's own: the card source made of these params. As no provider stands behind it,
     * the id itself carries what a provider tells a merchant's server of the source (the card's
     * brand, last four digits and expiry, the billing address, the currency): "src_", a random
     * part, "_", then that JSON in URL-safe Base64.
     */
    public Source createSource() {
        try {
            JSONObject address = new JSONObject().put("line1", card.addressLine1)
                    .put("postal_code", card.addressZip).put("country", card.addressCountry);
            JSONObject details = new JSONObject()
                    .put("card", new JSONObject().put("brand", card.getBrand()).put("last4", card.getLast4())
                            .put("exp_month", card.getExpMonth()).put("exp_year", card.getExpYear()))
                    .put("owner", new JSONObject().put("address", address))
                    .put("currency", currency);
            String encoded = Base64.encodeToString(details.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new Source("src_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "_" + encoded);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the Stripe SDK's Token: read from the JSON of a Stripe token object.
package com.stripe.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Token {

    private final String id;

    private Token(String id) {
        this.id = id;
    }

    public static Token fromString(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            String id = json.optString("id", null);
            if (id == null || !"token".equals(json.optString("object", null))) {
                return null;
            }
            return new Token(id);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }
}

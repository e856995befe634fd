// Stand-in for the Stripe SDK's Stripe client: no card is sent anywhere; every source or token
// request is declined, reported to onError on the main thread (unpaid).
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.SourceParams;

public class Stripe {

    private static final String DECLINED = "Your card was declined.";

    public Stripe(Context context, String publishableKey) {
    }

    public void createSource(SourceParams sourceParams, SourceCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception(DECLINED)));
    }

    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception(DECLINED)));
    }
}

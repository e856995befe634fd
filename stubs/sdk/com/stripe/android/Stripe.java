// Stand-in for the Stripe SDK's Stripe client: no card is sent anywhere. Every token request, and
// every source request unless a test has approved sources, is declined, reported to onError on the
// main thread (unpaid); an approved source request makes the card's source from what was typed.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.SourceParams;

public class Stripe {

    private static final String DECLINED = "Your card was declined.";
    // source errors reach the app as the error's code, which its callers turn into their own message
    private static final String DECLINED_CODE = "card_declined";
    // the stand-in's own switch, set by tests alone: with true, source requests make sources
    private static volatile boolean sourcesApproved;

    public Stripe(Context context, String publishableKey) {
    }

    public void createSource(SourceParams sourceParams, SourceCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (sourcesApproved) {
            main.post(() -> callback.onSuccess(sourceParams.createSource()));
        } else {
            main.post(() -> callback.onError(new Exception(DECLINED_CODE)));
        }
    }

    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception(DECLINED)));
    }
}

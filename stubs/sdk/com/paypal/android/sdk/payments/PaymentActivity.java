// Stand-in for the PayPal SDK's PaymentActivity: no PayPal account can pay here, so it finishes at
// once with RESULT_CANCELED (unpaid), or with 2 (extras invalid) when the configuration has no
// client id or the payment no amount or currency. Once a test approves payments, a valid payment
// finishes RESULT_OK with a confirmation that carries a new payment id.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentActivity extends Activity {

    public static final int RESULT_EXTRAS_INVALID = 2;
    // the stand-in's own switch, set by tests alone: with true, a valid payment is confirmed
    private static volatile boolean paymentsApproved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalConfiguration config = getIntent().getParcelableExtra("com.paypal.android.sdk.paypalConfiguration");
        PayPalPayment payment = getIntent().getParcelableExtra("com.paypal.android.sdk.payment");
        boolean valid = config != null && config.clientId != null && !config.clientId.isEmpty()
                && payment != null && payment.amount != null && payment.currencyCode != null;
        if (valid && paymentsApproved) {
            setResult(RESULT_OK, new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", confirmation()));
        } else {
            setResult(valid ? RESULT_CANCELED : RESULT_EXTRAS_INVALID);
        }
        finish();
    }

    private static PaymentConfirmation confirmation() {
        try {
            return new PaymentConfirmation(new JSONObject().put("response",
                    new JSONObject().put("id", "PAY-" + UUID.randomUUID()).put("state", "approved")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the PayPal SDK's PaymentActivity: no PayPal account can pay here, so it finishes at
// once with RESULT_CANCELED (unpaid), or with 2 (extras invalid) when the configuration has no
// client id or the payment no amount or currency.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    private static final int RESULT_EXTRAS_INVALID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalConfiguration config = getIntent().getParcelableExtra("com.paypal.android.sdk.paypalConfiguration");
        PayPalPayment payment = getIntent().getParcelableExtra("com.paypal.android.sdk.payment");
        boolean valid = config != null && config.clientId != null && !config.clientId.isEmpty()
                && payment != null && payment.amount != null && payment.currencyCode != null;
        setResult(valid ? RESULT_CANCELED : RESULT_EXTRAS_INVALID);
        finish();
    }
}

// Stand-in for Play Services' PaymentsClient (Google Pay): there is no Google Pay sheet here. The
// device is ready to pay, and loading payment data ends cancelled (unpaid), unless a test approves
// payments: then the device's one card, a Visa, pays, and the PaymentData carries its description
// and a new token in the form the request's gateway parameters ask for ("stripe" with a publishable
// key: a Stripe token object's JSON; "globalpayments" with a gateway merchant id: the token string
// for that merchant, with the price). Other gateway parameters end in an error status.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class PaymentsClient {

    private static final String CARD_DESCRIPTION = "Visa \u2022\u2022\u2022\u2022 1111";
    private static final int DEVELOPER_ERROR = 10;
    // the stand-in's own switch, set by tests alone: with true, a payment is approved
    private static volatile boolean paymentsApproved;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(true);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!paymentsApproved) {
            return Tasks.forCanceled();
        }
        String token = token(request);
        if (token == null) {
            return Tasks.forException(new ApiException(new Status(DEVELOPER_ERROR)));
        }
        return Tasks.forResult(new PaymentData(new CardInfo(CARD_DESCRIPTION), new PaymentMethodToken(token)));
    }

    private static String token(PaymentDataRequest request) {
        Map<String, String> parameters = request.paymentMethodTokenizationParameters.parameters;
        String id = UUID.randomUUID().toString().replace("-", "");
        try {
            String publishableKey = parameters.get("stripe:publishableKey");
            if ("stripe".equals(parameters.get("gateway")) && publishableKey != null && !publishableKey.isEmpty()) {
                return new JSONObject().put("id", "tok_" + id.substring(0, 24)).put("object", "token")
                        .put("type", "card").put("livemode", publishableKey.startsWith("pk_live"))
                        .put("card", new JSONObject().put("brand", "Visa").put("last4", "1111")).toString();
            }
            String merchantId = parameters.get("gatewayMerchantId");
            if ("globalpayments".equals(parameters.get("gateway")) && merchantId != null && !merchantId.isEmpty()) {
                TransactionInfo transaction = request.transactionInfo;
                return new JSONObject().put("gatewayMerchantId", merchantId).put("messageId", id)
                        .put("paymentMethod", "CARD").put("amount", transaction.totalPrice)
                        .put("currencyCode", transaction.currencyCode).toString();
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the PayPal SDK's PayPalPayment: amount, currency, description and intent of a
// payment, carried to PaymentActivity in its intent.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class PayPalPayment implements Parcelable {

    final BigDecimal amount;
    final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;

    /**
     * Any values are taken, nulls included, and there is no isProcessable(), which the PayPal
     * SDK's PayPalPayment offers to check the amount and currency.
     */
    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount == null ? null : amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel source) {
            String amount = source.readString();
            return new PayPalPayment(amount == null ? null : new BigDecimal(amount),
                    source.readString(), source.readString(), source.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}

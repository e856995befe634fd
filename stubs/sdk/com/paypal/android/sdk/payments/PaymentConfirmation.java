// Stand-in for the PayPal SDK's PaymentConfirmation: the JSON of a confirmed payment. The stand-in
// PaymentActivity never confirms one (unpaid).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentConfirmation implements Parcelable {

    private final JSONObject json;

    PaymentConfirmation(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the stored object as it was given, while the PayPal SDK's confirmation JSON also
     * holds client and response_type entries.
     */
    public JSONObject toJSONObject() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            try {
                return new PaymentConfirmation(new JSONObject(source.readString()));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}

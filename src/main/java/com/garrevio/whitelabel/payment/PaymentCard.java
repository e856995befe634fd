/*
 * Represents a saved card from a Stripe customer's sources, built either from the response data or
 * from a Parcel. writeToParcel and the Parcel constructor must write and read the nine fields in
 * the same order, so a field added to one must go at the same position in the other.
 */
package com.garrevio.whitelabel.payment;

import android.os.Parcel;

import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;

public final class PaymentCard implements PaymentSource {

    public final String sourceId;
    public final String sourceType;
    public final String brand;
    public final String last4;
    public final int expMonth;
    public final int expYear;

    public final String country;
    public final String addressLine1;
    public final String postalCode;

    /**
     * sourceData.card must be non-null, since its fields are read without a check.
     */
    public PaymentCard(UCGetStripeCustomer.JSourcesData sourceData) {
        this.sourceId   = sourceData.id;
        this.sourceType = sourceData.type;
        this.brand     = sourceData.card.brand;
        this.last4      = sourceData.card.last4;
        this.expMonth   = sourceData.card.exp_month;
        this.expYear    = sourceData.card.exp_year;

        // A missing owner or owner address gives empty strings rather than null for all three
        // address fields.
        if (sourceData.owner != null && sourceData.owner.address != null) {
            this.country        = sourceData.owner.address.country;
            this.addressLine1   = sourceData.owner.address.line1;
            this.postalCode     = sourceData.owner.address.postal_code;
        }
        else {
            this.country        = "";
            this.addressLine1   = "";
            this.postalCode     = "";
        }
    }

    public static String cashSelectedKey = "cashSelected";

    protected PaymentCard(Parcel in) {
        sourceId = in.readString();
        sourceType = in.readString();

        brand = in.readString();
        last4 = in.readString();
        expMonth = in.readInt();
        expYear = in.readInt();

        country = in.readString();
        addressLine1 = in.readString();
        postalCode = in.readString();
    }

    /**
     * Creator resolves through Parcelable, which PaymentSource extends; Android uses CREATOR to
     * rebuild cards from a Parcel, and newArray supplies typed arrays.
     */
    public static final Creator<PaymentCard> CREATOR = new Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in);
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(sourceId);
        dest.writeString(sourceType);

        dest.writeString(brand);
        dest.writeString(last4);
        dest.writeInt(expMonth);
        dest.writeInt(expYear);

        dest.writeString(country);
        dest.writeString(this.addressLine1);
        dest.writeString(postalCode);
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getLast4() {
        return last4;
    }

    @Override
    public int getExpMonth() {
        return expMonth;
    }

    @Override
    public int getExpYear() {
        return expYear;
    }
}

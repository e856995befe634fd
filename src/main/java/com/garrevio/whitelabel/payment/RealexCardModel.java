/*
 * Turns a saved Realex card from UCGetRealexCards into final fields, parsing the MMYY expiry into
 * numbers, and exposes them through the PaymentSource getters. The same five fields travel through
 * a Parcel and are rebuilt by CREATOR.
 */
package com.garrevio.whitelabel.payment;

import android.os.Parcel;

import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;

/**
 * A card saved with Realex; parcelable so it can be passed between Android components.
 */
public final class RealexCardModel implements PaymentSource {

    public final int cardId;
    public final String brand;
    public final String last4;
    public final int expMonth;
    public final int expYear;

    /**
     * The expiry date comes as MMYY, so "0927" gives month 9 and year 2027. Any other form leaves
     * both at 0.
     */
    public RealexCardModel(UCGetRealexCards.JRealexCard card) {
        this.cardId = card.id;
        this.brand = card.brand;
        this.last4 = card.last_digits;

        final String expiry = card.expiry_date;
        // The null check comes first, so matches is never called on null. "9/27" passes the length
        // test but not the digit pattern, so it, like "09/2027", gives 0 and 0.
        if (expiry != null && expiry.length() == 4 && expiry.matches("[0-9]{4}")) {
            this.expMonth = Integer.parseInt(expiry.substring(0, 2));
            // Only two year digits are read, so the result always lies from 2000 to 2099.
            this.expYear = 2000 + Integer.parseInt(expiry.substring(2));
        }
        else {
            this.expMonth = 0;
            this.expYear = 0;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected RealexCardModel(Parcel in) {
        cardId = in.readInt();
        brand = in.readString();
        last4 = in.readString();
        expMonth = in.readInt();
        expYear = in.readInt();
    }

    /**
     * Android's Parcelable reading looks for this public static field by the name CREATOR.
     */
    public static final Creator<RealexCardModel> CREATOR = new Creator<RealexCardModel>() {
        @Override
        public RealexCardModel createFromParcel(Parcel in) {
            return new RealexCardModel(in);
        }

        @Override
        public RealexCardModel[] newArray(int size) {
            return new RealexCardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The flag argument is not read, so the output is the same whatever flags the caller
        // passes.
        dest.writeInt(cardId);
        dest.writeString(brand);
        dest.writeString(last4);
        dest.writeInt(expMonth);
        dest.writeInt(expYear);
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

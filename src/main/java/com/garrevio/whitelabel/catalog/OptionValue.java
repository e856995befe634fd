/*
 * Holds one choosable value of an item option: its base extra cost, its per-size extra costs and
 * its default quantity. It is parcelable so it can travel inside ItemOption.
 */
package com.garrevio.whitelabel.catalog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

public final class OptionValue implements Parcelable {

    public final int id;
    public final String name;
    public final double extraCost;
    public final SparseArray<Double> extraSizeCosts;
    public final int defaultQuantity;

    OptionValue(UCItemGetCategories.JOptionValue jOptionValue) {
        id =		     jOptionValue.id;
        name =		     jOptionValue.name;
        extraCost =	     jOptionValue.extraCost;
        defaultQuantity =jOptionValue.defaultQuantity;

        // extraSizeCosts maps size ID to extra cost, e.g. entries (2, 0.5) and (3, 1.0) make
        // get(2) return 0.5. It is null when there are no entries, and a repeated size ID keeps
        // the last cost.
        if (jOptionValue.extraSizeCosts != null
                && jOptionValue.extraSizeCosts.length > 0) {

            final int szExtraCostLen = jOptionValue.extraSizeCosts.length;
            extraSizeCosts = new SparseArray<>(szExtraCostLen);
            
            for (int szEc = 0; szEc < szExtraCostLen; szEc++) {

                final UCItemGetCategories.JExtraSizeCost extSzCost =
                        jOptionValue.extraSizeCosts[szEc];

                extraSizeCosts.put(extSzCost.sizeId, extSzCost.extraCost);
            }
        }
        else {
            extraSizeCosts = null;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "name=" + name +
                ", id=" + id +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(extraCost);
        // The raw cast is needed because writeSparseArray takes a SparseArray of Object. The
        // Double values are written as generic values.
        dest.writeSparseArray((SparseArray) extraSizeCosts);
        dest.writeInt(defaultQuantity);
    }

    protected OptionValue(Parcel in) {
        id = in.readInt();
        name = in.readString();
        extraCost = in.readDouble();
        // Reads in the same order writeToParcel writes. The Double class loader is passed for the
        // boxed values in the SparseArray.
        extraSizeCosts = in.readSparseArray(Double.class.getClassLoader());
        defaultQuantity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionValue> CREATOR = new Creator<OptionValue>() {
        @Override
        public OptionValue createFromParcel(Parcel in) {
            return new OptionValue(in);
        }

        @Override
        public OptionValue[] newArray(int size) {
            return new OptionValue[size];
        }
    };
}

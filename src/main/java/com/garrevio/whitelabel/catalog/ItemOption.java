/*
 * Represents one option group of an item. It is built from a JItemOption whose values array must
 * be non-null, and is parcelable so it can travel in Android Parcels. Values are held twice: in
 * array order for display and in a SparseArray by ID for lookup. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, or every later
 * field is misread.
 */
package com.garrevio.whitelabel.catalog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

public final class ItemOption implements Parcelable {

    public final int id;
    public final String name;
    public final String placeholder;
    public final boolean mutuallyExclusive;
    public final int minSelected;
    public final boolean displayAsGrid;

    public final int instances;
    public final boolean isIngredients;
    public final int extraCostInstancesThreshold;

    public final SparseArray<OptionValue> valuesById;
    public final OptionValue[] values;

    public final int[] dependencies;


    public ItemOption(UCItemGetCategories.JItemOption jOption) {
        id = jOption.id;
        name = jOption.name;
        placeholder = jOption.placeholder;
        instances = jOption.instances;
        mutuallyExclusive = jOption.mutuallyExclusive;
        isIngredients = jOption.is_ingredients;
        minSelected = jOption.minSelected;
        extraCostInstancesThreshold = jOption.extraCostInstancesThreshold;
        displayAsGrid = jOption.displayAsGrid;

        final int valuesLen = jOption.values.length;
        // If two values share an ID, the SparseArray keeps the last one while the array keeps
        // both.
        valuesById = new SparseArray<>(valuesLen);
        values = new OptionValue[valuesLen];

        for (int optnV = 0; optnV < valuesLen; optnV++) {
            final OptionValue value = new OptionValue(jOption.values[optnV]);

            valuesById.put(value.id, value);
            values[optnV] = value;
        }

        // An empty dependency list becomes null, so callers only need to test for null.
        if (jOption.dependencies != null && jOption.dependencies.length > 0) {
            dependencies = jOption.dependencies;
        }
        else {
            dependencies = null;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "name=" + name +
                ", id=" + id +
                '}';
    }

    /**
     * True when any value has a positive defaultQuantity; zero or negative quantities do not
     * count.
     */
    public boolean hasDefaultValues() {
        if (values != null) {
            for (final OptionValue value : values) {
                if (value.defaultQuantity > 0) {
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(  id);
        dest.writeString(name);
        dest.writeString(placeholder);
        dest.writeInt(  instances);
        // Booleans are written as single bytes, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte( (byte) (mutuallyExclusive ? 1 : 0));
        dest.writeByte( (byte) (isIngredients ? 1 : 0));
        dest.writeInt(  minSelected);
        dest.writeInt(  extraCostInstancesThreshold);
        dest.writeByte( (byte) (displayAsGrid ? 1 : 0));
        // Values are written twice, as a SparseArray and as a typed array, matching the two fields
        // the Parcel constructor reads back.
        dest.writeSparseArray(valuesById);
        dest.writeTypedArray( values, flags);
        dest.writeIntArray(   dependencies);
    }

    protected ItemOption(Parcel in) {
        id =                         in.readInt();
        name =                       in.readString();
        placeholder =                in.readString();
        instances =                  in.readInt();
        mutuallyExclusive =          (in.readByte() != 0);
        isIngredients =              (in.readByte() != 0);
        minSelected =                in.readInt();
        extraCostInstancesThreshold= in.readInt();
        displayAsGrid =              (in.readByte() != 0);
        // The class loader lets the Parcel rebuild the OptionValue entries inside the SparseArray.
        valuesById = in.readSparseArray(
                OptionValue.class.getClassLoader()
        );
        values = in.createTypedArray(
                OptionValue.CREATOR
        );
        dependencies = in.createIntArray();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Builds instances from a Parcel and allocates arrays of them, as Parcelable requires.
     */
    public static final Creator<ItemOption> CREATOR = new Creator<ItemOption>() {
        @Override
        public ItemOption createFromParcel(Parcel in) {
            return new ItemOption(in);
        }

        @Override
        public ItemOption[] newArray(int size) {
            return new ItemOption[size];
        }
    };
}

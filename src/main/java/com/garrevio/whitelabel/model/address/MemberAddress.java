/*
 * Immutable delivery address that can be passed between Android components as a Parcelable. It is
 * built either from the server's delivery-address record, copying all eleven fields, or from the
 * short constructor that fills only the id, address lines, city and postcode and leaves the rest
 * null. writeToParcel and the Parcel constructor must keep the same field order, because Parcel
 * values are read back by position.
 */
package com.garrevio.whitelabel.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;

public final class MemberAddress implements Parcelable {
    public final int id;
    public final String firstName;
    public final String lastName;
    public final String address1;
    public final String address2;
    public final String city;
    public final String state;
    public final String postcode;
    public final String companyName;
    public final String driverInstructions;
    public final String country;

    /**
     * The fields not passed here stay null, so callers must handle null names, state, company
     * name, driver instructions and country.
     */
    public MemberAddress(int id, String address1, String address2, String city, String postcode) {
        this.id = id;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.postcode = postcode;
        this.firstName = null;
        this.lastName = null;
        this.state = null;
        this.companyName = null;
        this.driverInstructions = null;
        this.country = null;}

    /**
     * Copies the record's fields as they are, nulls included; the record's firstname, lastname,
     * company_name and driver_instructions feed the camel-case fields.
     */
    public MemberAddress(UCGetMemberDeliveryAddresses.JMemberDeliveryAddress address) {
        this.id = address.id;
        this.firstName = address.firstname;
        this.lastName = address.lastname;
        this.address1 = address.address1;
        this.address2 = address.address2;
        this.city = address.city;
        this.state = address.state;
        this.postcode = address.postcode;
        this.companyName = address.company_name;
        this.driverInstructions = address.driver_instructions;
        this.country = address.country;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, first and last name, address lines, city, state, postcode, company
        // name, driver instructions, country; the Parcel constructor reads in this order.
        dest.writeInt(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.postcode);
        dest.writeString(this.companyName);
        dest.writeString(this.driverInstructions);
        dest.writeString(this.country);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; adding a field means adding
     * it at the same position in both methods.
     */
    protected MemberAddress(Parcel in) {
        this.id = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.postcode = in.readString();
        this.companyName = in.readString();
        this.driverInstructions = in.readString();
        this.country = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<MemberAddress> CREATOR = new Parcelable.Creator<MemberAddress>() {
        @Override
        public MemberAddress createFromParcel(Parcel source) {
            return new MemberAddress(source);
        }

        @Override
        public MemberAddress[] newArray(int size) {
            return new MemberAddress[size];
        }
    };
}

/*
 * Holds a customer's contact details, billing address and separate delivery address as plain
 * strings that the basket code fills from several sources. Billing fields come from JBasket
 * billing details, with the email either passed in or read from the details. Delivery fields come
 * from JBasket delivery details. applyAddressRequest overwrites both groups at once from a
 * UCBasketSetAddress request. isDeliveryComplete reads only the delivery group.
 */
package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;

public class AddressDetails {

    /**
     * email has no initializer, so it starts as null while every other field starts as an empty
     * string; isPresent treats both as missing.
     */
    private String email, firstName = "", lastName = "";
    private String addressLine1 = "", addressLine2 = "";
    private String town = "";
    private String postcode = "";
    private String country = "";
    private String telephone = "";

    private String deliveryAddressLine1 = "";
    private String deliveryAddressLine2 = "";
    private String deliveryTown = "";
    private String deliveryPostcode = "";

    public AddressDetails() {

    }

    /**
     * Sets every field to null rather than back to an empty string, so each getter returns null
     * until new details are applied.
     */
    public void clear() {
        email = null;
        firstName = null;
        lastName = null;
        addressLine1 = null;
        addressLine2 = null;
        town = null;
        postcode = null;
        country = null;
        telephone = null;
        deliveryAddressLine1 = null;
        deliveryAddressLine2 = null;
        deliveryTown = null;
        deliveryPostcode = null;
    }

    /**
     * Copies the billing fields but takes the email from the argument instead of from
     * billingDetails; the four delivery fields keep their values.
     */
    public void applyBillingDetailsWithEmail(String email, JBasket.JBillingDetails billingDetails) {
        this.email = email;
        this.firstName = billingDetails.firstName;
        this.lastName = billingDetails.lastName;
        this.addressLine1 = billingDetails.addressLine1;
        this.addressLine2 = billingDetails.addressLine2;
        this.town = billingDetails.town;
        this.postcode = billingDetails.postcode;
        this.telephone = billingDetails.telephone;
        this.country = billingDetails.country;
    }

    public boolean isDeliveryComplete() {
        return isPresent(deliveryAddressLine1) && isPresent(deliveryTown) && isPresent(deliveryPostcode);
    }

    /**
     * True only for a non-null, non-empty string; a single space counts as present because no
     * trimming is done.
     */
    public boolean isPresent(String string) {
        return string != null && !string.isEmpty();
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized String getFirstName() {
        return firstName;
    }

    public synchronized String getLastName() {
        return lastName;
    }

    public synchronized String getAddressLine1() {
        return addressLine1;
    }

    public synchronized String getAddressLine2() {
        return addressLine2;
    }

    public synchronized String getTown() {
        return town;
    }

    public synchronized String getPostcode() {
        return postcode;
    }

    public synchronized String getCountry() {
        return country;
    }

    public synchronized String getTelephone() {
        return telephone;
    }

    public synchronized String getDeliveryAddressLine1() {
        return deliveryAddressLine1;
    }

    public synchronized String getDeliveryAddressLine2() {
        return deliveryAddressLine2;
    }

    public synchronized String getDeliveryTown() {
        return deliveryTown;
    }

    public synchronized String getDeliveryPostcode() {
        return deliveryPostcode;
    }

    /**
     * Replaces only the four billing address lines; names, email, telephone, country and the
     * delivery fields stay as they were.
     */
    public synchronized void setAddress(String addressLine1, String addressLine2, String town, String postcode) {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.town = town;
        this.postcode = postcode;
    }

    /**
     * Unlike applyBillingDetailsWithEmail, the email here comes from the details object itself;
     * delivery fields are untouched.
     */
    public synchronized void applyBillingDetails(JBasket.JBillingDetails billingDetails) {
        this.firstName = billingDetails.firstName;
        this.lastName = billingDetails.lastName;
        this.addressLine1 = billingDetails.addressLine1;
        this.addressLine2 = billingDetails.addressLine2;
        this.town = billingDetails.town;
        this.postcode = billingDetails.postcode;
        this.telephone = billingDetails.telephone;
        this.country = billingDetails.country;
        this.email = billingDetails.email;
    }

    /**
     * Changes only the four delivery address fields; billing and contact details stay as they
     * were.
     */
    public synchronized void applyDeliveryDetails(JBasket.JDeliveryDetails deliveryDetails) {
        this.deliveryAddressLine1 = deliveryDetails.addressLine1;
        this.deliveryAddressLine2 = deliveryDetails.addressLine2;
        this.deliveryTown = deliveryDetails.town;
        this.deliveryPostcode = deliveryDetails.postcode;
    }

    /**
     * Overwrites all thirteen fields from the one request, billing and delivery alike, so any null
     * in the request becomes a null field here.
     */
    public synchronized void applyAddressRequest(UCBasketSetAddress.Request addressRequest) {
        this.firstName = addressRequest.firstName;
        this.lastName = addressRequest.lastName;
        this.addressLine1 = addressRequest.addressLine1;
        this.addressLine2 = addressRequest.addressLine2;
        this.town = addressRequest.town;
        this.postcode = addressRequest.postcode;
        this.country = addressRequest.country;
        this.telephone = addressRequest.telephone;
        this.email = addressRequest.email;
        this.deliveryAddressLine1 = addressRequest.deliveryAddressLine1;
        this.deliveryAddressLine2 = addressRequest.deliveryAddressLine2;
        this.deliveryTown = addressRequest.deliveryTown;
        this.deliveryPostcode = addressRequest.deliveryPostcode;
    }

    public synchronized void setDeliveryAddress(String deliveryAddressLine1, String deliveryAddressLine2, String deliveryTown, String deliveryPostcode) {
        this.deliveryAddressLine1 = deliveryAddressLine1;
        this.deliveryAddressLine2 = deliveryAddressLine2;
        this.deliveryTown = deliveryTown;
        this.deliveryPostcode = deliveryPostcode;
    }
}

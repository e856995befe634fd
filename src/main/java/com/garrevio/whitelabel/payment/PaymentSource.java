/*
 * Parcelable view of a payment card's brand, last4, and expiry month and year.
 */
package com.garrevio.whitelabel.payment;

import android.os.Parcelable;

public interface PaymentSource extends Parcelable {

    String getBrand();
    String getLast4();
    int getExpMonth();
    int getExpYear();
}

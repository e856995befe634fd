/*
 * Screen callbacks: show a titled message, and receive whether payment succeeded.
 */
package com.garrevio.whitelabel.fragments.stripe;

public interface CardPaymentCheckoutView {
    void showMessage(String title, String message);
    void onPaymentResult(boolean success);
}

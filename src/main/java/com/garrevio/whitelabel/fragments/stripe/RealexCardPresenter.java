/*
 * Takes a card and the stored billing address, checks that every field is non-empty, then
 * registers the card with the add-card use case. When registration succeeds, it verifies payment
 * for the pending order using the returned card id plus the CVC that was held back from the first
 * request. The charge path skips registration and sends the raw card details straight to payment
 * verification. Each network step pushes a tagged entry on the progress tracker and removes the
 * same tag in both its result and failure handlers. Verification results go to the view unchanged,
 * while problems before that point are shown as messages.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.content.Context;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.stripe.android.model.Card;

import java.util.Locale;

/**
 * Implements the PaymentHandler calls used by the card checkout view; the app component must be
 * ready before construction, since the constructor injects itself.
 */
public class RealexCardPresenter implements PaymentHandler {
    private CardPaymentCheckoutView view;
    private Context context;
    /**
     * Delivery rules are read once in the constructor, so later changes in the cache are not seen
     * by this presenter.
     */
    private Store settings;

    /**
     * The injected fields have package access so the injector in this package can assign them
     * directly; all of them are null until inject runs.
     */
    BasketStore basketStore;
    NavigationStack progressTracker;
    BusinessProfile businessProfile;
    StoreDeliveryCache storeDeliveryCache;
    AddressDetails billingDetails;
    UCUpdateStripeSource updateSourceUseCase;

    OrderHistory orderHistory;

    UCOrderVerifyPayment verifyPaymentUseCase;

    UCRealexAddCard addCardUseCase;

    public RealexCardPresenter(Context context, CardPaymentCheckoutView view) {
        // Injection must come first, because storeDeliveryCache is read below and stays null until the
        // members are set.
        AppComponentHolder.getComponent().inject(this);

        this.context = context;
        this.view = view;
        this.settings = storeDeliveryCache.getDeliveryRules();
    }

    @Override
    public double getTotalAmount() {
        // Returns the gateway surcharge the basket computes for the REALEX method, not the basket
        // total; both verify requests send this value as paymentGatewaySurcharge.
        return basketStore.getDeliveryGatewaySurcharge(PaymentMethod.REALEX);
    }

    @Override
    public void saveAndCharge(Card card) {
        String number = card.getNumber();
        // First and last name are joined by one space, e.g. "Ann" and "Lee" give "Ann Lee".
        String name = billingDetails.getFirstName() + " " + billingDetails.getLastName();
        String address = billingDetails.getAddressLine1();
        String postcode = billingDetails.getPostcode();
        String country = billingDetails.getCountry();
        // Pads the month to two digits, e.g. 3 becomes "03"; Locale.US keeps the digits ASCII
        // whatever the device locale.
        String expiryMonth = String.format(Locale.US, "%02d", card.getExpMonth());
        // Drops the first two characters of the year, so 2027 becomes "27"; this relies on a
        // four-digit year.
        String expiryYear = String.valueOf(card.getExpYear()).substring(2);
        String cvc = card.getCVC();

        // A field fails only when it is null or empty, so whitespace passes. Any failure shows one
        // shared message and returns before a progress entry is pushed or a request is sent.
        if (!isFilled(number) || !isFilled(expiryMonth) || !isFilled(expiryYear) || !isFilled(name) ||
                !isFilled(address) || !isFilled(postcode) || !isFilled(country) || !isFilled(cvc)) {
            view.showMessage(context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_title),
                    context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_message));
            return;
        }

        // The CVC is kept out of this request and is only sent later with the verification call.
        UCRealexAddCard.Request request = UCRealexAddCard.buildRequest(
                settings.id,
                number,
                name,
                expiryMonth,
                expiryYear,
                address,
                postcode,
                country
        );

        progressTracker.pushResource(R.string.progress_updating_card, "sendAddCardRequestRealex");
        // The last lambda is the failure path here: it clears the same progress tag and shows the
        // generic add-card issue message.
        addCardUseCase.execute(request).subscribe(response -> {
            progressTracker.remove("sendAddCardRequestRealex");
            // On success the card id from the response becomes the reference used for payment
            // verification.
            if (response.result.status) {
                submitRealexVerification(response.result.card_id, cvc);
            } else {
                if (response.result.errors != null && response.result.errors.length > 0) {
                    // Joins the errors with newlines and no trailing one, e.g. ["Bad number",
                    // "Expired"] gives "Bad number\nExpired".
                    String message = "";
                    for (int i=0; i < response.result.errors.length; i++) {
                        if (i == 0) {
                            message += response.result.errors[i];
                        } else {
                            message += ("\n" + response.result.errors[i]);
                        }
                    }
                    view.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title), message);
                } else {
                    view.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title),
                            context.getString(R.string.update_realex_card_fragment_add_card_issue_message));
                }
            }
        }, true, () -> {
            progressTracker.remove("sendAddCardRequestRealex");
            view.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title),
                    context.getString(R.string.update_realex_card_fragment_add_card_issue_message));
        });
    }

    /**
     * Used for card and billing fields alike, despite the parameter name.
     */
    public boolean isFilled(String number) {
        return number != null && !number.isEmpty();
    }

    private void submitRealexVerification(int remoteRef, String cvc) {
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        // The card id is sent as a string in paymentGatewaySourceRef, together with the CVC, for
        // the order in orderHistory.pendingOrderId.
        request.paymentGatewaySourceRef = String.valueOf(remoteRef);
        request.CVC = cvc;
        request.orderId = orderHistory.pendingOrderId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = getTotalAmount();

        progressTracker.pushResource(R.string.progress_verifying_payment, "sendPaymentRequest");
        // The view gets the verification result as is; the failure path only clears the progress
        // entry and shows no message.
        verifyPaymentUseCase.execute(request).subscribe(result -> {
            progressTracker.remove("sendPaymentRequest");
            view.onPaymentResult(result);
        }, true, () -> {
            progressTracker.remove("sendPaymentRequest");
        });
    }


    @Override
    public void charge(Card card) {
        String number = card.getNumber();
        String expiryMonth = String.format(Locale.US, "%02d", card.getExpMonth());
        String expiryYear = String.valueOf(card.getExpYear()).substring(2);
        String cvc = card.getCVC();

        if (!isFilled(number) || !isFilled(expiryMonth) || !isFilled(expiryYear) || !isFilled(cvc)) {
            view.showMessage(context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_title),
                    context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_message));
            return;
        }

        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        request.orderId = orderHistory.pendingOrderId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = getTotalAmount();

        UCOrderVerifyPayment.JCardForm form = new UCOrderVerifyPayment.JCardForm();
        form.cardnumber = number;
        form.expirydate_mm = expiryMonth;
        form.expirydate_yy = expiryYear;
        form.cvc = cvc;
        request.form = form;

        // Shares the "sendPaymentRequest" tag with submitRealexVerification.
        progressTracker.pushResource(R.string.progress_verifying_payment, "sendPaymentRequest");
        verifyPaymentUseCase.execute(request).subscribe(result -> {
            progressTracker.remove("sendPaymentRequest");
            view.onPaymentResult(result);
        }, true, () -> {
            progressTracker.remove("sendPaymentRequest");
        });
    }
}

/*
 * Runs a card payment through Stripe in up to three network steps. saveAndCharge turns a validated
 * card, with currency and billing address added, into a Stripe source, and sendUpdateSourceRequest
 * asks the backend to attach that source to the store. charge then creates a token from the same
 * card and sends its id to payment verification for the pending order. Each step starts the next
 * only from its success handler, so a failure stops the chain there. The Stripe client, key,
 * currency and store settings are fixed in the constructor and shared by all steps.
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
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;

/**
 * The store's delivery rules must be available when this is constructed, because the constructor
 * builds the Stripe client from them at once.
 */
public class StripeCardPresenter implements PaymentHandler {
    private CardPaymentCheckoutView view;
    private Context context;
    /**
     * Built once from the publishable key and used to create both sources and tokens.
     */
    private Stripe stripe;
    private String publishableKey;
    private String currency;
    private Store settings;

    BasketStore basketStore;
    NavigationStack progressTracker;
    BusinessProfile businessProfile;
    StoreDeliveryCache storeDeliveryCache;

    AddressDetails billingDetails;
    UCUpdateStripeSource updateSourceUseCase;

    OrderHistory orderHistory;

    UCOrderVerifyPayment verifyPaymentUseCase;

    public StripeCardPresenter(Context context, CardPaymentCheckoutView view) {
        // Injection must come first, because the store settings, the currency, the key and the
        // Stripe client are all built from storeDeliveryCache.
        AppComponentHolder.getComponent().inject(this);

        this.context = context;
        this.view = view;
        this.settings = storeDeliveryCache.getDeliveryRules();
        // Settings must be read first, since both the currency and the key come from them.
        currency = settings.currencyCode;
        publishableKey = settings.getStripeKeyPublic();
        stripe = new Stripe(context, publishableKey);
    }

    @Override
    public double getTotalAmount() {
        // Surcharge for the STRIPE method, which is sent as paymentGatewaySurcharge.
        return basketStore.getDeliveryGatewaySurcharge(PaymentMethod.STRIPE);
    }

    @Override
    public void saveAndCharge(Card card) {
        // A null card, or one that fails the SDK's own validation, returns silently with no
        // message and no progress entry.
        if (card == null || !card.validateCard()) {
            return;
        }

        // Mutates the caller's card, so the currency and address travel with it into the later
        // charge(card) call.
        card.setCurrency(currency);
        card.setAddressLine1(billingDetails.getAddressLine1());
        card.setAddressZip(billingDetails.getPostcode());
        // The country is passed through Country.forCode and back out through getCode before it is
        // set.
        card.setAddressCountry(Country.forCode(billingDetails.getCountry()).getCode());

        SourceParams cardSourceParams = SourceParams.createCardParams(card);
        // The currency is set on the params as well as on the card.
        cardSourceParams.setCurrency(currency);

        progressTracker.pushResource(R.string.progress_updating_card, "sendAddCardRequest");
        stripe.createSource(cardSourceParams, new SourceCallback() {
            @Override
            public void onError(Exception exc) {
                progressTracker.remove("sendAddCardRequest");
                // The SDK exception text is mapped through UCUpdateStripeSource.toUserMessage
                // before display.
                view.showMessage(context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.toUserMessage(exc.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Source source) {
                progressTracker.remove("sendAddCardRequest");
                sendUpdateSourceRequest(source, card);
            }
        });
    }

    /**
     * Public, and expects a card that saveAndCharge has already filled in; it ties the new source
     * id to the store id from settings.
     */
    public void sendUpdateSourceRequest(Source newAddedSource, Card card) {
        UCUpdateStripeSource.Request request =
                UCUpdateStripeSource.buildAttachRequest(
                        settings.id,
                        newAddedSource.getId()
                );

        progressTracker.pushResource(R.string.progress_updating_card, "sendUpdateStripeSourceRequest");
        updateSourceUseCase.execute(request).subscribe(response -> {
            progressTracker.remove("sendUpdateStripeSourceRequest");
            if (response.result.status) {
                // On success the same card object is charged, which creates a separate token; the
                // source id is not sent on.
                charge(card);
            } else if (response.result.error != null) {
                // A server error message goes through toUserMessage; with no error object, the
                // generic update-card message is shown.
                view.showMessage(context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.toUserMessage(response.result.error.message));
            } else {
                view.showMessage(context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        context.getString(R.string.update_payment_card_fragment_update_card_issue_message));
            }
        }, true, () -> {
            // The failure path only clears the progress entry and shows no message.
            progressTracker.remove("sendUpdateStripeSourceRequest");
        });
    }

    @Override
    public void charge(Card card) {
        // Does no validation of its own, so calling it directly skips the source and attach steps.
        progressTracker.pushResource(R.string.progress_creating_payment, "doPayment");
        stripe.createToken(card, publishableKey, new TokenCallback() {
            @Override
            public void onError(Exception exc) {
                progressTracker.remove("doPayment");
                view.showMessage(context.getString(R.string.stripe_error_title),
                        exc.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Token token) {
                progressTracker.remove("doPayment");
                // The surcharge is read when the token arrives, so basket changes made while
                // tokenizing are included.
                sendVerificationRequest(token, getTotalAmount());
            }
        });
    }

    private void sendVerificationRequest(Token token, double paymentGatewaySurcharge) {
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        // The Stripe path sends the token id as paymentGatewayRef, whereas the Realex path fills
        // paymentGatewaySourceRef.
        request.paymentGatewayRef = token.getId();
        request.orderId = orderHistory.pendingOrderId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = paymentGatewaySurcharge;

        progressTracker.pushResource(R.string.progress_verifying_payment, "sendVerificationRequest");
        verifyPaymentUseCase.execute(request).subscribe(result -> {
            progressTracker.remove("sendVerificationRequest");
            view.onPaymentResult(result);
        }, true, () -> {
            progressTracker.remove("sendVerificationRequest");
        });
    }
}

package com.garrevio.whitelabel.fragments.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.PaidSwitch;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.google.android.gms.wallet.PaymentsClient;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment: saved card, new card, the Realex hosted page, PayPal and Google Pay, through their billing stand-ins. */
public class PaymentTest extends CheckoutTestCase {

    @After
    public void unpaidAgain() {
        PaidSwitch.set(PaymentActivity.class, "paymentsApproved", false);
        PaidSwitch.set(PaymentsClient.class, "paymentsApproved", false);
    }

    /** The member's basket of three tiramisus at Rathmines, on the time and payment screen. */
    private void payAtRathmines() {
        openCheckout("D06 E9W3", 3);
        logInAtCheckout();
        deliverTo("14 Leinster Road", "Dublin 6", "D06 T2X5");
    }

    /** The member's basket of two tiramisus at South William Street, on the time and payment screen. */
    private void payAtSouthWilliamStreet() {
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        deliverTo("40 Merrion Square South", "Dublin 2", "D02 R590");
    }

    /** Types into the card widget's own fields, in their order. */
    private void typeCard(String... values) {
        ViewGroup fields = screenView().findViewById(R.id.cardInputWidget);
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i)).setText(values[i]);
    }

    /** Taps the first saved card and charges it with the CVC, which the charge button waits for. */
    private void chargeFirstCard(String cvc) {
        tap(((RecyclerView) screenView().findViewById(R.id.rvPaymentCards)).getChildAt(0));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.etChargeCardDialogCVC)).setText(cvc);
        tapDialogButton(DialogAction.POSITIVE);
    }

    /** The next activity started for a result, once those started before PayPal's (the main screen's start) are passed over. */
    private ShadowActivity.IntentForResult payPalRequest() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(main).peekNextStartedActivityForResult()) != null
                && !PaymentActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
            shadowOf(main).getNextStartedActivityForResult();
        }
        return next;
    }

    /** Lets the PayPal activity the app started answer, hands its result back to the app, and gives the amount it was asked for. */
    private String payPalAnswers() {
        assertTrue(settle(() -> payPalRequest() != null));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PaymentActivity payPal = Robolectric.buildActivity(PaymentActivity.class, request.intent).create().get();
        shadowOf(main).receiveResult(request.intent, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        ShadowLooper.idleMainLooper();
        PayPalPayment payment = request.intent.getParcelableExtra("com.paypal.android.sdk.payment");
        return ReflectionHelpers.<BigDecimal>getField(payment, "amount").toPlainString();
    }

    /**
     * A Realex card saved at an earlier, declined payment is offered; charging it asks for its
     * CVC; a decline keeps the list, and once the bank approves, the order completes.
     */
    @Test
    public void payWithSavedCard() {
        payAtRathmines();
        tap(R.id.bPayWithRealex);
        assertTrue(shows(CardPaymentCheckoutFragment.class, "Save card for future orders"));
        typeCard("4111111111111111", "0630", "123");
        tap(R.id.cbSaveCardForFutureCheckout);
        tap(R.id.tvChargeCard);
        assertTrue(settle(() -> dialogText().startsWith("Payment declined\n")));
        tapDialogButton(DialogAction.POSITIVE);
        back();

        assertTrue(shows(OrderTimeFragment.class, "Pay by card"));
        tap(R.id.bPayWithRealex);
        assertTrue(screen(), shows(SelectPaymentCardFragment.class, "Use another card\nVISA ending 1111\nExpires 06/30\n"));
        assertEquals("Select Payment Card", title());
        chargeFirstCard("123");
        assertTrue(settle(() -> dialogText().equals("Payment declined\nYour card was declined. Please try another card or payment method.\nOK\n")));
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(shows(SelectPaymentCardFragment.class, "VISA ending 1111"));

        PaidSwitch.set(server, "cardPaymentsApproved", true);
        chargeFirstCard("123");
        assertTrue(screen(), shows(OrderCompleteFragment.class, "Rate our app"));
        assertTrue(screen(), screen().contains("3\nTiramisu\n€16.50\n"));
        assertTrue(screen(), screen().contains("Points earned: 165\n€19.55\n"));
    }

    /** Stripe declines a new card: the app says so and keeps the form; saving the card is declined too. */
    @Test
    public void newCardIsDeclined() {
        payAtSouthWilliamStreet();
        tap(R.id.bPayWithStripe);
        assertTrue(shows(CardPaymentCheckoutFragment.class, "Charge card"));
        assertEquals("Card payment", title());
        assertTrue(screen(), screen().startsWith("€13.55\n"));
        typeCard("4242424242424242", "1230", "123");
        tap(R.id.tvChargeCard);
        assertTrue(settle(() -> dialogText().equals("Card error\nYour card was declined.\nOK\n")));
        tapDialogButton(DialogAction.POSITIVE);
        tap(R.id.cbSaveCardForFutureCheckout);
        tap(R.id.tvChargeCard);
        assertTrue(settle(() -> dialogText().equals("Card not saved\nThe card was declined.\nOK\n")));
        assertTrue(current() instanceof CardPaymentCheckoutFragment);
    }

    /** A Realex store without its card API pays on the hosted page, which cancels here and returns to the payment choice. */
    @Test
    public void hostedPaymentPageCancelled() {
        store(102).getAsJsonObject("profile").addProperty("realex_use_api", false);
        payAtRathmines();
        // the stand-in page cancels as soon as it starts: the tap's tasks are run one at a time
        screenView().findViewById(R.id.bPayWithRealex).performClick();
        assertTrue(passesThrough(RealexPaymentFragment.class));
        assertTrue(screen(), shows(OrderTimeFragment.class, "Pay by card"));
        assertEquals("", dialogText());
    }

    /** PayPal comes back cancelled and the user stays on the payment choice; once PayPal approves, the order completes with its fee. */
    @Test
    public void payPal() {
        payAtSouthWilliamStreet();
        tap(R.id.bPayPal);
        payPalAnswers();
        assertTrue(settle(() -> dialogText().isEmpty()));
        assertTrue(current() instanceof OrderTimeFragment);

        PaidSwitch.set(PaymentActivity.class, "paymentsApproved", true);
        PaidSwitch.set(server, "cardPaymentsApproved", true);
        tap(R.id.bPayPal);
        // PayPal is asked for the order's total with its fee, to the cent
        assertEquals("13.65", payPalAnswers());
        assertTrue(screen(), shows(OrderCompleteFragment.class, "Rate our app"));
        assertTrue(screen(), screen().contains("Points earned: 110\n€13.65\n"));
    }

    /** The business's Google Pay (through Realex) comes back cancelled and the user stays on the payment choice; once it approves, the order completes with the card. */
    @Test
    public void googlePay() {
        payAtRathmines();
        assertTrue(settle(() -> screenView().findViewById(R.id.bGooglePay).isShown()));
        tap(R.id.bGooglePay);
        // the order is placed, and its progress goes once the app has had the sheet's answer
        assertTrue(settle(() -> ReflectionHelpers.<List<?>>getField(server, "orders").size() == 1 && main.navigationStack.getCurrent() == null));
        assertTrue(screen(), shows(OrderTimeFragment.class, "Pay by card"));
        assertEquals("", dialogText());

        PaidSwitch.set(PaymentsClient.class, "paymentsApproved", true);
        PaidSwitch.set(server, "cardPaymentsApproved", true);
        tap(R.id.bGooglePay);
        assertTrue(screen(), shows(OrderCompleteFragment.class, "Paid with Google Pay: Visa \u2022\u2022\u2022\u2022 1111\n"));
        assertTrue(screen(), screen().contains("\n\u20ac19.55\n"));
    }
}

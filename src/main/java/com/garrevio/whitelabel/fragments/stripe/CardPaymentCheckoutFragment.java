/*
 * Card checkout screen that shows the amount to pay, reads the card from a Stripe CardInputWidget
 * and hands it to a PaymentHandler picked from the TAG_PAYMENT_GATEWAY argument. onViewCreated
 * binds views, picks the handler and decides whether the save-card option appears, while onResume
 * subscribes to basket changes so the total refreshes or the screen falls back to the basket once
 * it is empty. When the basket carries loyalty points, a charge first reloads the basket through
 * UCBasketGet and proceeds only if the point count is unchanged. The handler reports back through
 * CardPaymentCheckoutView.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.LoyaltyInfo;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

import javax.inject.Inject;

public final class CardPaymentCheckoutFragment extends BaseTabFragment implements CardPaymentCheckoutView {

    /**
     * Stays null when the gateway argument is missing or empty, or is a PaymentMethod other than
     * STRIPE or REALEX; onViewCreated then leaves through handleBack before anything uses it.
     */
    private PaymentHandler paymentHandler;

    @Inject
    NavigationStack progressIndicator;

    @Inject
    BasketStore basket;

    @Inject
    BusinessProfile businessProfile;

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    @Inject
    OrderHistory orderHistory;

    @Inject
    ThemeConfig theme;

    @Inject
    AddressDetails addressDetails;

    @Inject
    UCUpdateStripeSource updateStripeSource;

    @Inject
    UCOrderVerifyPayment verifyPayment;

    @Inject
    UCBasketGet basketGet;

    @Inject
    UserPrefs userPrefs;

    @BindView(R.id.tvTotalCost)
    TextView tvTotalCost;

    @BindView(R.id.cardInputWidget)
    CardInputWidget cardInputWidget;

    @BindView(R.id.cbSaveCardForFutureCheckout)
    CheckBox cbSaveCardForFutureCheckout;

    @BindView(R.id.tvSaveCardForFutureCheckout)
    TextView tvSaveCardForFutureCheckout;

    @BindView(R.id.tvChargeCard)
    TextView tvChargeCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated reads theme, storeDeliveryCache and
        // userPrefs.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Later puts win on key clashes: basket entries override the tab arguments, and the gateway,
     * stored by enum name for PaymentMethod.valueOf, overrides both. A null gateway throws at
     * name().
     */
    public static Bundle createArguments(Bundle basket, int tabIndex, PaymentMethod gateway) {
        Bundle args = createTabArguments(tabIndex);
        args.putAll(basket);
        args.putString("TAG_PAYMENT_GATEWAY", gateway.name());
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_payment_checkout_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        MDTintHelper.setTint(cbSaveCardForFutureCheckout, theme.baseLighterColor.getColor());

        view.setOnTouchListener((v, event)
                -> hideKeyboardOnTouch(v, event)
        );

        showMessage(getTabIndex(), getString(R.string.stripe_fragment_title));

        // Only the STRIPE and REALEX branches read delivery.deliveryRules, so those gateways need
        // a selected store with rules set.
        StoreDelivery delivery = storeDeliveryCache.selectedStore;

        String gateway = getArguments().getString("TAG_PAYMENT_GATEWAY");

        if (gateway != null && !gateway.isEmpty()) {

            // valueOf throws IllegalArgumentException for a name matching no constant; names
            // written by createArguments always match.
            PaymentMethod paymentMethod = PaymentMethod.valueOf(gateway);

            boolean shouldSaveSelection = false;

            if (paymentMethod == PaymentMethod.STRIPE) {
                paymentHandler = new StripeCardPresenter(getActivity(), this);
                shouldSaveSelection = delivery.deliveryRules.usesStripeCardSaving();

            } else if (paymentMethod == PaymentMethod.REALEX) {
                paymentHandler = new RealexCardPresenter(getActivity(), this);
                shouldSaveSelection = delivery.deliveryRules.usesRealexCardSaving();
            }

            cbSaveCardForFutureCheckout.setChecked(false);

            // Example: a logged-in user paying with STRIPE sees the option only if
            // usesStripeCardSaving is true, and a guest never does; the box and its label are then
            // removed from layout, not just hidden.
            if (userPrefs.isLoggedIn() && shouldSaveSelection) {
                cbSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
                tvSaveCardForFutureCheckout.setVisibility(View.VISIBLE);
            } else {
                cbSaveCardForFutureCheckout.setVisibility(View.GONE);
                tvSaveCardForFutureCheckout.setVisibility(View.GONE);
            }

        }

        // Without a handler there is nothing to charge, so the screen goes back and returns before
        // updateTotalCost, which would dereference the null handler.
        if (paymentHandler == null) {
            handleBack();
            return;
        }

        updateTotalCost();
    }

    /**
     * Returning false leaves the touch unconsumed, so closing the keyboard does not swallow it.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds a new subscription to the inherited subscriptions container; every
        // basket emission then goes to onBasketChanged.
        subscriptions.add(basket.observeMain().subscribe(this::onBasketChanged));
    }

    /**
     * An empty basket leaves nothing to pay, so the screen gives way to BasketFragment; otherwise
     * only the displayed total changes.
     */
    private void onBasketChanged(BasketStore basket) {
        if (basket.hasLines()) {
            updateTotalCost();
        } else {
            replaceWith(BasketFragment.class);
        }
    }

    private void updateTotalCost() {
        // The handler's amount is added to the basket cost before formatting, e.g. 0.5 plus 12.0
        // shows the formatted 12.5; paymentHandler must already be set.
        tvTotalCost.setText(PriceFormatter.formatPrice(paymentHandler.getTotalAmount() + basket.getTotalCost()));
    }

    @OnClick(R.id.tvChargeCard)
    void onChargeCard() {
        Card card = cardInputWidget.getCard();
        // A null card means the widget holds no complete card; it and a card failing validateCard
        // both get the invalid-details dialog and no charge.
        if (card == null || !card.validateCard()) {
            showDialog(R.string.select_time_dialog_invalid_details_title, R.string.select_time_dialog_invalid_details_body);
        } else {
            LoyaltyInfo loyaltyBeforePayment = basket.loyalty;
            // Only a positive point count triggers the re-check; a null loyalty or zero points
            // charges straight away.
            if (loyaltyBeforePayment != null && loyaltyBeforePayment.loyaltyPoints > 0) {
                // Refresh the basket first so the redeemed points can be checked before charging
                progressIndicator.pushResource(R.string.progress_basket_change, "onChargeCard");
                // Both callbacks remove the progress entry by the tag onChargeCard, so the tag
                // used here and in them must stay identical.
                basketGet.execute(null).subscribe(success -> chargeAfterBasketCheck(loyaltyBeforePayment, card, success), true, () -> onBasketCheckFailed());
            } else if (cbSaveCardForFutureCheckout.isChecked()) {
                paymentHandler.saveAndCharge(card);
            } else {
                paymentHandler.charge(card);
            }
        }
    }

    /**
     * Nothing is charged when success is false. A vanished loyalty or any change in points, e.g.
     * 200 before and 150 after, sends the user back to the basket with a conflict dialog naming
     * the loyalty points.
     */
    private void chargeAfterBasketCheck(LoyaltyInfo loyaltyBeforePayment, Card card, Boolean success) {
        progressIndicator.remove("onChargeCard");
        if (success) {
            LoyaltyInfo loyaltyAfterBasketUpdate = basket.loyalty;
            if (loyaltyAfterBasketUpdate == null || loyaltyAfterBasketUpdate.loyaltyPoints != loyaltyBeforePayment.loyaltyPoints) {
                replaceWith(BasketFragment.class);
                showTextDialog(getString(R.string.order_redemptions_conflict), getString(R.string.order_redemptions_conflict_body, businessProfile.loyaltyPointsName), null);
            } else {
                if (cbSaveCardForFutureCheckout.isChecked()) {
                    paymentHandler.saveAndCharge(card);
                } else {
                    paymentHandler.charge(card);
                }
            }
        }
    }

    private void onBasketCheckFailed() {
        progressIndicator.remove("onChargeCard");
    }

    @Override
    public void onPaymentResult(boolean success) {
        if (success) {
            // The same arguments, carrying the basket bundle and gateway, are passed on to
            // OrderCompleteFragment.
            navigateTo(OrderCompleteFragment.class, getArguments());
        } else {
            showDialog(R.string.card_payment_declined_title, R.string.card_payment_declined_body);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        showTextDialog(title, message, null);
    }

}

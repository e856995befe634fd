/*
 * Shows the saved payment cards for one payment gateway (stripe or realex) and charges the pending
 * order with the card the user picks. createArguments packs the gateway name and the first card
 * list into the fragment arguments. onViewCreated reads them back into the list adapter, and a
 * swipe refreshes the list through the gateway's use case. Tapping a card opens a charge dialog,
 * which asks for a CVC on realex cards. Confirming runs payWithCard, which may recheck the basket
 * first, then sendVerificationRequest, which either opens order completion or reports a decline
 * and reloads the cards.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.paymentcards.PaymentCardActions;
import com.garrevio.whitelabel.fragments.paymentcards.PaymentMethodsListAdapter;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.model.SurchargeGateway;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.LoyaltyInfo;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.payment.PaymentCard;
import com.garrevio.whitelabel.payment.PaymentSource;
import com.garrevio.whitelabel.payment.RealexCardModel;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;

/**
 * Receives card click and long-click callbacks from PaymentMethodsListAdapter through
 * PaymentCardActions; a long click does nothing.
 */
public class SelectPaymentCardFragment extends BaseTabFragment implements PaymentCardActions {

    @BindView(R.id.btnUseOtherPaymentCard)
    Button btnUseOtherPaymentCard;

    @BindView(R.id.rvPaymentCards)
    RecyclerView rvPaymentCards;

    @BindView(R.id.tvListEmptyHint)
    TextView tvListEmptyHint;

    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @Inject
    UCGetStripeCustomer stripeCustomerUseCase ;

    @Inject
    UCGetRealexCards realexCardsUseCase ;

    @Inject
    AnalyticsTracker analytics ;

    @Inject
    ThemeConfig theme ;

    @Inject
    BusinessProfile businessProfile ;

    @Inject
    StoreDeliveryCache storeDeliveryCache ;

    @Inject
    UserPrefs userPrefs ;

    @Inject
    BasketStore basketStore ;

    @Inject
    NavigationStack navigationStack ;

    @Inject
    OrderHistory orderHistory;

    @Inject
    UCBasketGet basketGetUseCase;

    @Inject UCOrderVerifyPayment verifyPaymentUseCase;

    /**
     * Created in setUpRecyclerView, which onViewCreated calls before it hands the argument cards
     * to the adapter; reversing that order would use a null adapter.
     */
    PaymentMethodsListAdapter paymentMethodsAdapter;

    /**
     * Chooses the card array type, the surcharge, the refresh use case and the verification
     * fields; stays null when the gateway argument is missing, and then most of those branches do
     * nothing and getSurcharge returns 0.
     */
    SurchargeGateway paymentCardType;

    /**
     * Keeps its default of 0 when no store is selected; it is sent to both card-fetching use
     * cases.
     */
    private int storeId;

    public SelectPaymentCardFragment() {
    }

    /**
     * The gateway is stored by enum name and read back with SurchargeGateway.valueOf, so realex
     * travels as the string "realex"; cardType must not be null because name() is called on it.
     */
    public static Bundle createArguments(Bundle cardArgs, int tabIndex, PaymentSource[] cardSources, SurchargeGateway cardType){
        Bundle bundle = createTabArguments(tabIndex);
        bundle.putAll(cardArgs);
        bundle.putParcelableArray("TAG_PAYMENT_METHODS" , cardSources);
        bundle.putString("TAG_PAYMENT_CARD_SAVING" , cardType.name());
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.select_payment_card_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound and dependencies injected before anything below touches a field.
        ButterKnife.bind(SelectPaymentCardFragment.this , view);
        AppComponentHolder.getComponent().inject(SelectPaymentCardFragment.this);

        StoreDelivery store;
        // Assigns and null-checks the selected store in one step; without a store a dialog names
        // the store label and the screen goes back.
        if((store = storeDeliveryCache.selectedStore) !=null) {
            storeId = store.storeId;
        }else{
            showTextDialog(getString(R.string.select_payment_card_fragment_no_store_selected_dialog_header),
                    getString(R.string.select_payment_card_fragment_no_store_selected_dialog_content,
                            getString(businessProfile.getStoreLabelRes(false))),
                    null);
            handleBack();
        }

        showMessage(getTabIndex(), "Select Payment Card");
        analytics.logScreen("Select Payment Card Fragment");

        // A pull-to-refresh gesture reloads the list from the gateway's server through
        // refreshCards.
        srlRefresh.setOnRefreshListener(this::refreshCards);

        setUpRecyclerView(rvPaymentCards);

        // An absent or empty gateway name goes back instead of calling valueOf, which would throw
        // on it.
        String paySurchargeRef = getArguments().getString("TAG_PAYMENT_CARD_SAVING");
        if(paySurchargeRef==null || paySurchargeRef.isEmpty()){
            handleBack();
        }else {
            paymentCardType = SurchargeGateway.valueOf(paySurchargeRef);
        }

        Parcelable[] paymentMethods = getArguments().getParcelableArray("TAG_PAYMENT_METHODS");
        // The arguments come back as a plain Parcelable[], so they are copied into an array of the
        // gateway's card type; System.arraycopy throws ArrayStoreException if an element is of
        // another type.
        if(paymentMethods!=null && paymentMethods.length>0){
            if (paymentCardType == SurchargeGateway.stripe){
                PaymentCard[] stripeSources = new PaymentCard[paymentMethods.length];
                System.arraycopy(paymentMethods , 0 , stripeSources , 0 , paymentMethods.length);
                paymentMethodsAdapter.setPaymentSources(stripeSources);
            }else if(paymentCardType==SurchargeGateway.realex){
                RealexCardModel[] stripeSources = new RealexCardModel[paymentMethods.length];
                System.arraycopy(paymentMethods , 0 , stripeSources , 0 , paymentMethods.length);
                paymentMethodsAdapter.setPaymentSources(stripeSources);
            }
        }

        // Decides between the list and the empty hint from however many cards the arguments
        // supplied, zero included.
        updateEmptyState();
    }

    private void setUpRecyclerView(RecyclerView rvCards){
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        paymentMethodsAdapter = new PaymentMethodsListAdapter(SelectPaymentCardFragment.this);
        rvCards.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvCards.setAdapter(paymentMethodsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every basket emission is checked, so emptying the basket while this screen is shown
        // sends the user back to BasketFragment.
        subscriptions.add(basketStore.observeMain().subscribe(this::redirectIfBasketEmpty));
    }

    private void redirectIfBasketEmpty(BasketStore basket){
        if (!basket.hasLines()){
            replaceWith(BasketFragment.class);
        }
    }

    @Override
    public void onPaymentCardLongClicked(PaymentSource source) {
    }

    @Override
    public void onPaymentCardClicked(final PaymentSource source) {
        // Empty defaults keep the dialog text formattable when a card has no brand or last four
        // digits.
        String brand = "";
        String cardNumber = "";

        if (source.getBrand()!=null) {
            brand = source.getBrand().toUpperCase();
        }

        if (source.getLast4()!=null) {
            cardNumber = source.getLast4();
        }

        LinearLayout dialogLayout =  (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.card_charge_dialog, null);

        TextView tvDialogTitle = (TextView) dialogLayout.findViewById(R.id.tvChargeCardDialogTitle);
        TextView tvDialogContent = (TextView) dialogLayout.findViewById(R.id.tvChargeCardDialogContent);
        final EditText etCardCvc = (EditText) dialogLayout.findViewById(R.id.etChargeCardDialogCVC);
        // The title is the amount to be charged: with a surcharge of 1.50 and a basket total of
        // 20.00 it shows the formatted price of 21.50.
        tvDialogTitle.setText(PriceFormatter.formatPrice(getSurcharge() + basketStore.getTotalCost()));

        // Stripe cards are charged without a CVC, while realex cards show the CVC field and use
        // the realex wording.
        if (source instanceof PaymentCard){
            etCardCvc.setVisibility(View.GONE);
            tvDialogContent.setText(getResources().getString(R.string.card_charge_dialog_content_stripe, brand , cardNumber));
        }else if(source instanceof RealexCardModel){
            etCardCvc.setVisibility(View.VISIBLE);
            tvDialogContent.setText(getResources().getString(R.string.card_charge_dialog_content_realex, brand , cardNumber));
        }

        final  MaterialDialog.Builder dialogBuilder = DialogHelper.styledDialogBuilder(getContext());
        dialogBuilder.customView(dialogLayout, true)
                .positiveText("Charge Card")
                .onPositive((dialog,which) -> {
                    onChargeConfirmed(source , etCardCvc , dialog , which);
                })
                .negativeText("Cancel")
                .onNegative((dialog , which) -> onChargeCancelled(dialog , which));

        // The positive button can only be reached through the shown dialog, so the realex gating
        // below has to run after show().
        final MaterialDialog dialog = dialogBuilder.show();
        if(source instanceof RealexCardModel) {
            // The charge button stays disabled until a CVC of at least 3 characters is entered
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            etCardCvc.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String cvc = s.toString();
                    // Any CVC shorter than three characters keeps the charge button disabled, so
                    // "12" is refused and "123" or "1234" is accepted.
                    if (cvc == null || cvc.isEmpty() || cvc.length() < 3) {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
            });

        }

    }

    private void onChargeConfirmed(PaymentSource source, EditText etCardCvc, MaterialDialog dialog, DialogAction which){
        // The CVC text is read for every card, but sendVerificationRequest uses it only for
        // realex.
        payWithCard(source , etCardCvc.getText().toString());
    }

    private static void onChargeCancelled(MaterialDialog dialog, DialogAction which){
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * The other-card button is hidden while a request runs; each success and error handler below
     * shows it again and stops the spinner.
     */
    public void refreshCards(){
        if (paymentCardType==SurchargeGateway.stripe) {
            btnUseOtherPaymentCard.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);

            stripeCustomerUseCase.execute(storeId).subscribe(this::handleStripeCards,true, this::onStripeRefreshError);
        }else if(paymentCardType == SurchargeGateway.realex){
            btnUseOtherPaymentCard.setVisibility(View.INVISIBLE);
            srlRefresh.setRefreshing(true);

            realexCardsUseCase.execute(storeId).subscribe(this::handleRealexCards, true, this::onRealexRefreshError);
        }
    }

    /**
     * A null response leaves the current list unchanged and only shows a toast.
     */
    private void handleStripeCards(UCGetStripeCustomer.Response response){
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        if (response!=null){
            // The Stripe customer result is converted into adapter sources before the empty state
            // is recomputed.
            paymentMethodsAdapter.setPaymentSources(UCGetStripeCustomer.toSources(response.result));
            updateEmptyState();
        }else{
            Toast.makeText(getContext() , "Couldn't refresh payment cards list" , Toast.LENGTH_SHORT).show();
        }
    }

    private void onStripeRefreshError(){
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        Toast.makeText(getContext() , "Couldn't refresh payment cards list" , Toast.LENGTH_SHORT).show();
    }

    private void handleRealexCards(UCGetRealexCards.Response response){
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        if (response!=null){
            // Only the cards inside the realex result are converted and shown.
            paymentMethodsAdapter.setPaymentSources(UCGetRealexCards.toRealexCards(response.result.cards));
            updateEmptyState();
        }else{
            Toast.makeText(getContext() , "Couldn't refresh payment cards list" , Toast.LENGTH_SHORT).show();
        }
    }

    private void onRealexRefreshError(){
        btnUseOtherPaymentCard.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        Toast.makeText(getContext() , "Couldn't refresh payment cards list" , Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the list when the adapter holds at least one card and the empty hint otherwise; it
     * must run after every change to the adapter's sources.
     */
    public void updateEmptyState()
    {
        if (paymentMethodsAdapter.getItemCount() > 0) {
            rvPaymentCards.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        }
        else
        {
            rvPaymentCards.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the gateway onto the matching PaymentMethod and passes the current arguments on, so the
     * card entry screen gets the same tab and checkout data; with no gateway set the click is
     * ignored.
     */
    @OnClick(R.id.btnUseOtherPaymentCard)
    public void onUseOtherPaymentCard(){
        PaymentMethod gateway = null;
        if(paymentCardType == SurchargeGateway.stripe){
            gateway = PaymentMethod.STRIPE;
        }else if(paymentCardType == SurchargeGateway.realex){
            gateway = PaymentMethod.REALEX;
        }
        if (gateway == null)
            return;
        navigateTo(CardPaymentCheckoutFragment.class , CardPaymentCheckoutFragment.createArguments(getArguments() , getTabIndex(), gateway));
    }

    /**
     * When loyalty points are being redeemed, the basket is reloaded before charging so that a
     * changed redemption stops the payment; otherwise verification starts at once.
     */
    public void payWithCard(PaymentSource source, String cvcNumber)
    {
        LoyaltyInfo currentLoyalty = basketStore.loyalty;
        if(currentLoyalty!=null && currentLoyalty.loyaltyPoints>0) {
            // Reload the basket first so that a changed loyalty redemption is noticed before paying
            navigationStack.pushResource(R.string.progress_basket_change, "onPayNow");
            // The loyalty info from before the reload is captured so the callback can compare it
            // with the refreshed basket.
            basketGetUseCase.execute(null).subscribe(valid -> handleBasketCheckResult(currentLoyalty, source , cvcNumber , valid), true, this::onPayNowError);
        }else{
            sendVerificationRequest(source, cvcNumber);
        }
    }

    /**
     * With a valid basket, the old points are compared with the new: 200 before and 150 after goes
     * back to the basket with a conflict dialog, while 200 and 200 goes on to verification. An
     * invalid basket only clears the progress entry.
     */
    private void handleBasketCheckResult(LoyaltyInfo oldLoyalty, PaymentSource source, String cvcNumber , boolean basketValid){
        navigationStack.remove("onPayNow");
        if(basketValid)
        {
            if(basketStore.loyalty==null || basketStore.loyalty.loyaltyPoints!=oldLoyalty.loyaltyPoints)
            {
                replaceWith(BasketFragment.class);
                showTextDialog(
                        getString(R.string.order_redemptions_conflict),
                        getString(R.string.order_redemptions_conflict_body, businessProfile.loyaltyPointsName),
                        null);
            }else {
                sendVerificationRequest(source, cvcNumber);
            }
        }
    }

    /**
     * Clears the "onPayNow" progress entry pushed by payWithCard so the indicator does not stay
     * up.
     */
    private void onPayNowError(){
        navigationStack.remove("onPayNow");
    }

    /**
     * Asks the basket for the delivery surcharge of the gateway in use; with no gateway set the
     * surcharge is 0.
     */
    public double getSurcharge()
    {
        if (paymentCardType == SurchargeGateway.stripe){
            return basketStore.getDeliveryGatewaySurcharge(PaymentMethod.STRIPE);
        }else if(paymentCardType == SurchargeGateway.realex){
            return basketStore.getDeliveryGatewaySurcharge(PaymentMethod.REALEX);
        }
        return 0.0D;
    }

    /**
     * The request carries the order's pending id, the gateway surcharge and a card reference.
     * Stripe sends the source id and realex sends the numeric card id as text plus the CVC; if the
     * gateway and the card type disagree, no card reference is set.
     */
    private void sendVerificationRequest(PaymentSource source, String cvcNumber){
        UCOrderVerifyPayment.Request mRequest = new UCOrderVerifyPayment.Request();

        if (paymentCardType==SurchargeGateway.stripe && source instanceof PaymentCard){
            mRequest.paymentGatewaySourceRef = ((PaymentCard) source).sourceId;
        }else if(paymentCardType == SurchargeGateway.realex && source instanceof RealexCardModel){
            mRequest.paymentGatewaySourceRef = String.valueOf(((RealexCardModel) source).cardId);
            mRequest.CVC = cvcNumber;
        }

        mRequest.orderId = orderHistory.pendingOrderId;
        mRequest.checkStripeSource = false;
        // Uses the same surcharge that was added to the total in the charge dialog title.
        mRequest.paymentGatewaySurcharge = getSurcharge();

        // The tag given here must match the remove calls in both the result and the error handler.
        navigationStack.pushResource(R.string.progress_verifying_payment , "sendVerificationRequest");
        verifyPaymentUseCase.execute(mRequest).subscribe(this::handleVerificationResult, true , this::onVerificationError);
    }

    private void handleVerificationResult(boolean verificationResult){
        navigationStack.remove("sendVerificationRequest");
        if(verificationResult){
            // Passes the same arguments on to the order completion screen.
            navigateTo(OrderCompleteFragment.class , getArguments());
        }else{
            // A declined card shows a dialog and reloads the card list, so the user can pick again
            // from fresh data.
            showDialog(R.string.card_payment_declined_title, R.string.card_payment_declined_body);
            refreshCards();
        }
    }

    /**
     * A failed request only clears the verification progress entry and shows nothing else.
     */
    private void onVerificationError(){
        navigationStack.remove("sendVerificationRequest");
    }
}

/*
 * Runs the checkout screen where the customer settles the order time, and where offered the day,
 * adds a note and picks a payment method. On view creation it reads the selected store's rules and
 * the basket to decide which pickers and payment buttons appear. It then either loads server time
 * slots or derives a default slot from the store's timetable. The chosen TimeSlot and
 * selectedDateIndex are shared state that the pickers change and submitOrder reads, so a slot must
 * exist before any payment can start. Payment runs in order: an optional loyalty-points basket
 * recheck, then order creation, then a route to completion, saved or new cards, Realex, PayPal or
 * Google Pay. PayPal and Google Pay results come back through onActivityResult and are verified by
 * the server before the completion screen opens.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.model.PaymentGateway;
import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.model.SurchargeGateway;
import com.garrevio.whitelabel.model.ThemeStyle;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.LoyaltyInfo;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.OrderTimeModel;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.business.profile.TimeTable;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.payment.PaymentCard;
import com.garrevio.whitelabel.payment.RealexCardModel;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.realex.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.StyleLookup;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.stripe.android.model.Token;
import timber.log.Timber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;

/**
 * The handlers below read view fields bound by ButterKnife and services injected in onViewCreated,
 * so they depend on that method having bound and injected everything first.
 */
public final class OrderTimeFragment extends BaseTabFragment
{
    // region TimeSlot

    private class TimeSlot
    {
        /**
         * Start of the slot. Both label methods print it, and selectTimeSlotForTable copies its
         * clock time onto another day.
         */
        private DateTime start;
        /**
         * End of the slot, or null when the request time format is "XX:XX" (timeUnset). With null,
         * the labels print only the start, e.g. "12:00" instead of "12:00 - 12:15".
         */
        private DateTime end;
        /**
         * Marks the slot as the earliest one. It is not final because onTimePeriodTapped sets it
         * on the first generated slot, and submitOrder sends it as the request's asap flag.
         */
        private boolean asap;

        public TimeSlot(DateTime start, DateTime end, boolean asap)
        {
            this.start = start;
            this.end = end;
            this.asap = asap;
        }

        /**
         * Display label in the device's default zone. It is used for the period row, for matching
         * the current choice in the picker, and for the completion screen; e.g. start 12:00, end
         * 12:15 and asap give "12:00 - 12:15 (ASAP)".
         */
        public String formatLabel()
        {
            // The formatter is built on each call, so it picks up the default zone as it is at
            // that moment.
            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
            return timeFormatter.print(start) + (end != null ? " - " + timeFormatter.print(end) : "") + (asap ? " (ASAP)" : "");
        }

        /**
         * Prints the same times rendered in the store's zone id and without the "(ASAP)" suffix.
         * submitOrder sends this as the order time, so a device set to another zone still sends
         * times local to the store.
         */
        public String formatLabelInZone(String timeZone)
        {
            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.forID(timeZone));
            return timeFormatter.print(start) + (end != null ? " - " + timeFormatter.print(end) : "");
        }

        public boolean isAsap()
        {
            return asap;
        }

        /**
         * The time dialog is given TimeSlot objects as its items, so its rows show this label.
         */
        @Override
        public String toString()
        {
            return formatLabel();
        }
    }

    // endregion

    // region Fields

    /**
     * Formatter for the dates shown in the date picker
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormat.longDate();
    private static final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");

    @BindView(R.id.llTimeAndDatePickers)
    View llTimeAndDatePickers;

    @BindView(R.id.tvSelectedDate)
    TextView tvSelectedDate;

    @BindView(R.id.etAdditionalInformation)
    EditText etAdditionalInformation;

    @BindView(R.id.llProgressBarContainer)
    View llProgressBarContainer;

    @BindView(R.id.bPayCash)
    Button cashButton;

    @BindView(R.id.bPayWithStripe)
    Button stripeButton;

    @BindView(R.id.bPayWithRealex)
    Button realexButton;

    @BindView(R.id.bPayPal)
    Button paypalButton;

    /**
     * Set in submitOrder and read in onOrderCreated to route the created order to the matching
     * payment flow.
     */
    private PaymentMethod selectedPaymentMethod;

    @BindView(R.id.llPaypalImages)
    View llPaypalImages;

    @BindView(R.id.acceptedCardsLayoutRoot)
    View acceptedCardsLayoutRoot;

    @BindView(R.id.acceptedCardsImagesRoot)
    View acceptedCardsImagesRoot;

    @BindView(R.id.divDatePicker)
    View divDatePicker;

    /**
     * Order time mode taken from the business profile. It decides which picker rows are shown,
     * whether slots are ASAP, and which segments the time dialog offers.
     */
    private OrderTimeModel datePickerMode;

    @BindView(R.id.tvSelectTime)
    TextView tvSelectTime;

    @BindView(R.id.cbAllowSubstitutions)
    CheckBox cbAllowSubstitutions;

    @BindView(R.id.divAdditionalInfo)
    View divAdditionalInfo;

    @Inject
    BusinessProfile checkoutConfig;

    @Inject
    NavigationStack progressIndicator;

    @Inject
    StyleCache styleCache;

    @Inject
    UserPrefs userPrefs;

    @Inject
    UCGetStoreTimeSlots getStoreTimeSlots;

    @Inject
    StoreDeliveryCache storeSelection;

    @Inject
    OrderHistory orderHistory;

    @Inject
    BasketStore basket;

    @Inject
    UCCreateSourceOrder createSourceOrder;

    @Inject
    UCBasketGet basketGet;

    @Inject
    UCOrderVerifyPayment orderVerifyPayment;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    AppConfig appConfig;

    @BindView(R.id.llButtonLayout)
    LinearLayout llButtonLayout;


    /**
     * Selected store captured in onViewCreated. Its deliveryRules supply the timetables, the
     * enabled gateways, the time zone and the payment keys used throughout.
     */
    private StoreDelivery selectedStore;

    /**
     * no need for this to be saved, it's an index for Store.timeTableMultipleDays[]
     */
    private int selectedDateIndex = -1;

    /**
     * Text of the chosen day. selectDefaultTime and onDateSelected write it, and it is shown in
     * tvSelectedDate.
     */
    private String selectedDateText;

    /**
     * True for delivery baskets. It is set once in onViewCreated and picks delivery or collection
     * labels, lead times and segments, while getTimeSegments and onDatePickerTapped read
     * basket.delivery directly instead.
     */
    private boolean isDelivery = false;

    @BindView(R.id.llDatePicker)
    View llDatePicker;

    @BindView(R.id.llTimePeriod)
    View llTimePeriod;

    @BindView(R.id.tvTimePeriod)
    TextView tvTimePeriod;

    @BindView(R.id.ivDatePickerArrow)
    ImageView ivDatePickerArrow;

    @BindView(R.id.ivTimePickerArrow)
    ImageView ivTimePickerArrow;

    /**
     * Arguments for OrderCompleteFragment. They are built in submitOrder before the order request
     * is sent, so every later payment route can pass them on, and Google Pay can add the card
     * description to them.
     */
    private Bundle orderArguments = null;

    /**
     * Rounded earliest slot time from selectDefaultTime's store-slot branch. It stays null until
     * that branch runs, and selectTimeSlotForTable rejects moved slots that start before it.
     */
    private DateTime earliestOrderTime;

    /**
     * The slot the order will be placed for. It is null until one is loaded, derived or picked,
     * and hasSelectedTimeSlot blocks payment while it is null.
     */
    private TimeSlot selectedTimeSlot;

    /**
     * True when the configured request time format for this order type is "XX:XX". Slots are then
     * built with a null end, so only a start time is requested.
     */
    private boolean timeUnset;

    @BindView(R.id.tvItemCount)
    TextView topTotalItemCountView;

    @BindView(R.id.tvTotalCost)
    TextView topTotalCostView;

    @BindView(R.id.bPayLoyaltyPoints)
    Button bPayLoyaltyPoints;

    @BindView(R.id.googlePayButtonRoot)
    FrameLayout googlePayButtonRoot;

    /**
     * The Google Pay button found inside whichever layout onViewCreated inflated into
     * googlePayButtonRoot.
     */
    View googlePayButton;

    @BindView(R.id.ivGooglePayIcon)
    ImageView ivGooglePayIcon;

    /**
     * Google Pay client created in onViewCreated for the store's environment. It serves both the
     * readiness check and loadPaymentData.
     */
    private PaymentsClient paymentsClient;

    // endregion

    // region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only inflates here. Binding, injection and all setup happen in onViewCreated once the
        // view exists.
        return inflater.inflate(R.layout.checkout_order_time, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Views are bound and dependencies injected before anything below reads them. The
        // MainActivity registration that follows is undone in onDetach.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        ((MainActivity) getActivity()).setOrderTimeFragment(this);

        applyTypeface(3, etAdditionalInformation);

        int colorBase = getResources().getInteger(R.integer.color_base_lighter);

        applyInputStyle(colorBase, etAdditionalInformation);
        new KeyboardHider(getContext()).hideKeyboard(etAdditionalInformation);

        // The substitutions checkbox is tinted and shown only when some basket line allows
        // substitution. submitOrder still reads its checked state in every case.
        if (basket.hasSubstitutableLine())
        {
            com.afollestad.materialdialogs.internal.MDTintHelper.setTint(cbAllowSubstitutions, styleCache.colours.get(colorBase).value);
            cbAllowSubstitutions.setTypeface(StyleLookup.getTypeface(3, getContext()));
            cbAllowSubstitutions.setVisibility(View.VISIBLE);
        }

        datePickerMode = checkoutConfig.orderTimeModel;

        final StoreDelivery selectedStore = storeSelection.selectedStore;
        // Without a selected store, the rest of setup is skipped, which leaves the payment
        // buttons, pickers and Google Pay client unset.
        if (selectedStore == null)
        {
            Timber.e(new IllegalStateException("no selectedStore in OrderTimeFragment!"));

            return;
        }

        this.selectedStore = selectedStore;

        isDelivery = basket.delivery.isForDelivery;
        if (isDelivery)
        {
            tvSelectTime.setText(R.string.select_time_fragment_label_delivery_time);
        }
        else tvSelectTime.setText(R.string.select_time_fragment_label_collection_time);

        // The "XX:XX" format means no end time is requested. Delivery and collection each have
        // their own format setting.
        if (isDelivery) timeUnset = checkoutConfig.orderRequestTimeFormat.equals("XX:XX");
        else timeUnset = checkoutConfig.collectionRequestTimeFormat.equals("XX:XX");

        // The buttons' visibility must be settled first, because the surcharge labelling inside
        // only touches buttons that are visible.
        updatePaymentButtons(checkoutConfig, selectedStore.deliveryRules);

        LayoutInflater inflater = getLayoutInflater();

        View googlePayButtonToInflate;

        /*
         * work out button style to show:
         * white when configured as white, black otherwise
         */
        if (checkoutConfig.appleAndGooglePayButtonStyle != null) {
            // A style that fails to parse or is not white falls through to the black button, the
            // same as when no style is configured.
            ThemeStyle appleAndGooglePayButtonStyle = ThemeStyle.parse(checkoutConfig.appleAndGooglePayButtonStyle);

            if (appleAndGooglePayButtonStyle != null && appleAndGooglePayButtonStyle == ThemeStyle.white) {
                googlePayButtonToInflate = inflater.inflate(R.layout.buy_with_googlepay_button_no_shadow, googlePayButtonRoot, false);
            } else {
                // default is black
                googlePayButtonToInflate  = inflater.inflate(R.layout.black_buy_with_googlepay_button, googlePayButtonRoot, false);
            }

        } else {
            googlePayButtonToInflate  = inflater.inflate(R.layout.black_buy_with_googlepay_button, googlePayButtonRoot, false);
        }

        // The button is looked up by id after inflation because both layouts contain bGooglePay.
        // It starts hidden until checkGooglePayReady reports the device is ready.
        googlePayButtonRoot.addView(googlePayButtonToInflate);
        googlePayButton = googlePayButtonRoot.findViewById(R.id.bGooglePay);

        googlePayButton.setOnClickListener(this::onGooglePayClicked);

        setGooglePayVisible(false);

        if (selectedStore.deliveryRules.basketNotePlaceholderText != null) etAdditionalInformation.setHint(selectedStore.deliveryRules.basketNotePlaceholderText);

        // NEXT_WORKING_DAYS shows a selectable day only when the store supplies storeDays. With
        // showOrderDateOnly, the time row is hidden so that only the day is chosen.
        if (datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS && selectedStore.deliveryRules.storeDays != null)
        {
            llDatePicker.setVisibility(View.VISIBLE);

            if (checkoutConfig.showOrderDateOnly)
            {
                tvSelectTime.setText(isDelivery ? R.string.select_time_fragment_delivery_date : R.string.select_time_fragment_collection_date);
                divDatePicker.setVisibility(View.GONE);
                llTimePeriod.setVisibility(View.GONE);
            }
            else
            {
                tvSelectTime.setText(isDelivery ? R.string.select_time_fragment_label_delivery_date_and_time : R.string.select_time_fragment_label_collection_date_and_time);
                divDatePicker.setVisibility(View.VISIBLE);
            }
        }
        else if (datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT)
        {
            /*
             * Date and time are shown but can't be picked, so the picker arrows are hidden
             */
            llDatePicker.setVisibility(View.VISIBLE);
            ivDatePickerArrow.setVisibility(View.GONE);

            if (checkoutConfig.showOrderDateOnly)
            {
                llTimePeriod.setVisibility(View.GONE);
                tvSelectTime.setText(isDelivery ? R.string.select_time_fragment_delivery_date : R.string.select_time_fragment_collection_date);
            }
            else
            {
                ivTimePickerArrow.setVisibility(View.GONE);
                divDatePicker.setVisibility(View.VISIBLE);
                tvSelectTime.setText(isDelivery ? R.string.select_time_fragment_delivery_date_and_time : R.string.select_time_fragment_collection_date_and_time);
            }
        }

        // When the selected store is a table-service location, the pickers and the note divider
        // are hidden, because table orders take the current time in startPayment.
        llTimeAndDatePickers.setVisibility(storeSelection.isSelectedStoreAvailable() ? View.GONE : View.VISIBLE);
        divAdditionalInfo.setVisibility(storeSelection.isSelectedStoreAvailable() ? View.GONE : View.VISIBLE);

        // Clearing the slot first makes the period row show the picker title until a slot is
        // loaded or derived.
        setSelectedTimeSlot(null);

        if (datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT && isDelivery)
        {
            if (selectedStore.deliveryRules.deliveryText != null) tvSelectedDate.setText(selectedStore.deliveryRules.deliveryText);
        }

        showMessage(getTabIndex(), getString(R.string.select_time_fragment_title));

        analytics.logScreen("Time Table and Payment");

        // The store decides between server slots and slots computed locally from its timetable.
        // timeSlots is reset so the picker never reads a null list.
        useTimeSlots = selectedStore.deliveryRules.useTimeTableSlots;

        timeSlots = new ArrayList<>();
        // Server loading is asynchronous, so the selection stays null until onTimeSlotsReceived.
        // The local path sets it at once from the store's slot time.
        if (useTimeSlots) loadTimeSlots();
        else selectDefaultTime(null);

        // environment 1 when Google Pay is live, 3 otherwise
        paymentsClient = Wallet.getPaymentsClient(getActivity(),
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(!selectedStore.deliveryRules.isGooglePayLive() ? 3 : 1).build());

        // The header totals are filled before the Google Pay readiness request is sent.
        updateTotals();

        //check for google pay readiness
        checkGooglePayReady();
    }

    private void onGooglePayClicked(View view) {
        startGooglePay();
    }

    /**
     * Fills the header with the item count through a plurals resource, where a count of 1 selects
     * the singular form, and with the formatted basket total.
     */
    private void updateTotals()
    {
        int totalItemCount = basket.getItemCount();

        double totalCost = basket.getTotalCost();

        topTotalItemCountView.setText(getResources().getQuantityString(R.plurals.total_items, totalItemCount, totalItemCount));
        topTotalCostView.setText(PriceFormatter.formatPrice(totalCost));
    }

    // endregion

    // region Time Slots

    /**
     * Enables use of time slot chooser instead of general time picker
     */
    private boolean useTimeSlots;

    private List<TimeSlot> timeSlots;

    /**
     * Requests slots for the current order type and shows the spinner. While the spinner is
     * visible, isLoadingTimeSlots is true, which blocks the time picker and payment until either
     * callback hides it.
     */
    public void loadTimeSlots()
    {
        final UCGetStoreTimeSlots.Request request = UCGetStoreTimeSlots.createRequest(isDelivery);

        setLoading(true);

        getStoreTimeSlots.execute(request).subscribe(this::onTimeSlotsReceived, true, this::onTimeSlotsFailed);
    }

    private void onTimeSlotsReceived(final UCGetStoreTimeSlots.Response response)
    {
        setLoading(false);

        buildTimeSlots(response);
    }

    /**
     * On failure only the spinner is hidden, and the previous slot list and selection stay as they
     * were.
     */
    private void onTimeSlotsFailed()
    {
        setLoading(false);
    }

    /**
     * Each response entry is a map whose first key names the slot and whose value is "start -
     * end", two parseable date-time strings. Unavailable keys are dropped, the rest become
     * TimeSlots in response order, and the first one is marked ASAP and selected. For example,
     * keys k1, k2 and k3 with k2 unavailable give k1 (ASAP) and k3, and k1 becomes the selection;
     * with none left, the selection is cleared.
     */
    public void buildTimeSlots(final UCGetStoreTimeSlots.Response response)
    {
        timeSlots = new ArrayList<>();

        TreeMap<String, String>[] _timeSlots = response.result.timeSlots;
        TreeMap<String, String>[] _unavailable = response.result.unavailable;

        List<Pair<String, String>> timeSlotsPairs = new ArrayList<>();
        Map<String, String> unavailablePairs = new HashMap<>();

        for (TreeMap<String, String> timeSlot : _timeSlots)
        {
            // Only the first key of each map is read, and any further entries in the same map are
            // ignored.
            String timeSlotKey = timeSlot.firstKey();
            timeSlotsPairs.add(new Pair<>(timeSlotKey, timeSlot.get(timeSlotKey)));
        }

        for (TreeMap<String, String> slot : _unavailable)
        {
            String key = slot.firstKey();
            unavailablePairs.put(key, slot.get(key));
        }

        boolean allowWholeBasket = unavailablePairs.isEmpty(); //when true, every slot is kept

        List<Pair<String, String>> availableSlots = new ArrayList();
       if (!timeSlotsPairs.isEmpty()) {
           for (Pair<String, String> time : timeSlotsPairs) {
               // skip slots that are marked unavailable
               if (allowWholeBasket || !unavailablePairs.containsKey(time.first)) {
                   availableSlots.add(new Pair<>(time.first, time.second));
               }
           }

           for (int i = 0; i < availableSlots.size(); i++) {
               final Pair<String, String> timeSlot = availableSlots.get(i);

               // The value must contain " - " between the two times; otherwise the split yields
               // one element and reading index 1 throws.
               final String[] timeSlotTimes = timeSlot.second.split(" - ");

               final DateTime startTime = new DateTime(timeSlotTimes[0]);
               final DateTime endTime = new DateTime(timeSlotTimes[1]);

               // Only the first remaining slot is ASAP, whatever its start time.
               final boolean isAsap = i == 0;

               timeSlots.add(new TimeSlot(startTime, endTime, isAsap));
           }
       }

         setSelectedTimeSlot(!timeSlots.isEmpty() ? timeSlots.get(0) : null);
    }

    /**
     * True only while the spinner is visible and the store uses server slots, so this check never
     * blocks anything when slots are computed locally.
     */
    public boolean isLoadingTimeSlots()
    {
        return llProgressBarContainer.getVisibility() == View.VISIBLE && useTimeSlots;
    }

    public void showTimeSlotsLoadingDialog()
    {
        showDialog(R.string.select_time_fragment_order_slots_loading_dialog_title, R.string.select_time_fragment_order_slots_loading_dialog_content);
    }

    /**
     * Swaps the date text and picker arrow for the spinner and back again.
     */
    public void setLoading(boolean loading)
    {
        if (loading)
        {
            llProgressBarContainer.setVisibility(View.VISIBLE);
            tvSelectedDate.setVisibility(View.GONE);
            ivDatePickerArrow.setVisibility(View.GONE);
        }
        else
        {
            llProgressBarContainer.setVisibility(View.GONE);
            tvSelectedDate.setVisibility(View.VISIBLE);
            ivDatePickerArrow.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // region Payment

    @SuppressWarnings("ConstantConditions")
    private void updatePaymentButtons(BusinessProfile config, Store store)
    {
        // Store is the selected store's delivery rules. With a positive total, each gateway button
        // follows the store's gateways, and cash is hidden for table orders without table cash or
        // for deliveries where cash is collection-only. With a zero total, loyalty points above
        // zero replace every button with the points button.
        LoyaltyInfo loyaltyInfo = basket.loyalty;

        if (basket.getTotalCost() > 0) {
            // For a table order that does accept table cash, the general cash rules in the next
            // branch still apply.
            if (storeSelection.isSelectedStoreAvailable() && !store.tableOrdersAcceptCashPayments) {
                /*
                 * Hide cash when table orders can't be paid with cash
                 */
                cashButton.setVisibility(View.GONE);
            } else if (!store.acceptsCashPayments || isDelivery && store.cashCollectionOnly) {
                cashButton.setVisibility(View.GONE);
            }

            stripeButton.setVisibility(store.hasStripe() ? View.VISIBLE : View.GONE);
            acceptedCardsLayoutRoot.setVisibility(store.hasStripe() ? View.VISIBLE : View.GONE);
            acceptedCardsImagesRoot.setVisibility(store.hasStripe() ? View.VISIBLE : View.GONE);

            realexButton.setVisibility(store.hasRealex() ? View.VISIBLE : View.GONE);

            paypalButton.setVisibility(store.hasPaypal() ? View.VISIBLE : View.GONE);
            llPaypalImages.setVisibility(store.hasPaypal() ? View.VISIBLE : View.GONE);

            // Labels are set only after visibility is final, because they skip hidden buttons.
            updateSurchargeLabels();
        } else {
            //if total cost is 0 but have loyalty points then show pay with loyalty points button
            if (loyaltyInfo != null && loyaltyInfo.loyaltyPoints > 0) {
                cashButton.setVisibility(View.GONE);
                acceptedCardsLayoutRoot.setVisibility(View.GONE);
                acceptedCardsImagesRoot.setVisibility(View.GONE);
                stripeButton.setVisibility(View.GONE);
                realexButton.setVisibility(View.GONE);
                llPaypalImages.setVisibility(View.GONE);
                paypalButton.setVisibility(View.GONE);

                // The label is built in code from the configured points name, e.g. a name of
                // "Stars" gives "Pay with Stars".
                String payWithButtonText = "Pay with " + config.loyaltyPointsName;
                bPayLoyaltyPoints.setText(payWithButtonText);
                bPayLoyaltyPoints.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the surcharge to each visible button's label when it is above zero, reading each
     * amount from the basket per gateway. Hidden PayPal or Stripe buttons leave their amount at 0
     * for the comparison. When PayPal's surcharge is lower than Stripe's, the views are moved into
     * llButtonLayout with PayPal ahead of the card button. For example, PayPal 0.00 and Stripe
     * 0.50 move PayPal up, while equal amounts leave the layout order alone.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateSurchargeLabels()
    {
        double paypalSurcharge = 0.0f;
        double stripeSurcharge = 0.0f;

        if (cashButton.getVisibility() == View.VISIBLE)
        {
            final double cashSurcharge = basket.getDeliveryGatewaySurcharge(PaymentMethod.CASH);
            if (cashSurcharge > 0) cashButton.setText(getString(R.string.select_time_cash_with_surcharge, PriceFormatter.formatPrice(cashSurcharge)));
        }

        if (stripeButton.getVisibility() == View.VISIBLE)
        {
            stripeSurcharge = basket.getDeliveryGatewaySurcharge(PaymentMethod.STRIPE);
            if (stripeSurcharge > 0) stripeButton.setText(getString(R.string.select_time_card_with_surcharge, PriceFormatter.formatPrice(stripeSurcharge)));
        }

        if (realexButton.getVisibility() == View.VISIBLE)
        {
            double realexSurcharge = basket.getDeliveryGatewaySurcharge(PaymentMethod.REALEX);
            if (realexSurcharge > 0) realexButton.setText(getString(R.string.select_time_card_with_surcharge, PriceFormatter.formatPrice(realexSurcharge)));
        }

        if (paypalButton.getVisibility() == View.VISIBLE)
        {
            paypalSurcharge = basket.getDeliveryGatewaySurcharge(PaymentMethod.PAYPAL);
            if (paypalSurcharge > 0) paypalButton.setText(getString(R.string.select_time_paypal_with_surcharge, PriceFormatter.formatPrice(paypalSurcharge)));
        }

        if (paypalSurcharge < stripeSurcharge)
        {
            // Each view is detached from its current parent before being added, because Android
            // throws when adding a view that still has a parent.
            llButtonLayout.removeAllViews();
            if (cbAllowSubstitutions.getParent() != null) ((ViewGroup) cbAllowSubstitutions.getParent()).removeView(cbAllowSubstitutions);
            if (llPaypalImages.getParent() != null) ((ViewGroup) llPaypalImages.getParent()).removeView((llPaypalImages));
            if (paypalButton.getParent() != null) ((ViewGroup) paypalButton.getParent()).removeView((paypalButton));
            if (acceptedCardsImagesRoot.getParent() != null) ((ViewGroup) acceptedCardsImagesRoot.getParent()).removeView((acceptedCardsImagesRoot));
            if (stripeButton.getParent() != null) ((ViewGroup) stripeButton.getParent()).removeView((stripeButton));
            if (cashButton.getParent() != null) ((ViewGroup) cashButton.getParent()).removeView((cashButton));

            // The new order is the substitutions checkbox, the PayPal images and button, the card
            // images, the Stripe button, then cash.
            llButtonLayout.addView(cbAllowSubstitutions);
            llButtonLayout.addView(llPaypalImages);
            llButtonLayout.addView(paypalButton);
            llButtonLayout.addView(acceptedCardsImagesRoot);
            llButtonLayout.addView(stripeButton);
            llButtonLayout.addView(cashButton);
        }
    }

    // endregion

    // region Time & Date Picker

    private void selectDefaultTime(TimeTable timeTable)
    {
        // With a timetable, the earliest completion is the table's next opening time after build,
        // delivery and advance delays. Without one, it is the store's slot time, which is also
        // kept in earliestOrderTime. Either is rounded to a 5-minute step, the slot starts at the
        // later of that and the segment start, and it lasts orderRequestTimeMinutesWindow; e.g.
        // completion 12:10, segment 12:00 to 14:00 and window 15 give 12:10 - 12:25.
        final StoreDelivery storeInfo = selectedStore;

        //earliest order completion time, rounded up to 5 minutes
        final DateTime earliestOrderCompletion;

        TimeSegment slotInfo;

        if (timeTable != null)
        {
            DateTime nextOpeningTime = timeTable.nextOpeningTime(isDelivery, storeInfo.getBuildTimeMins(), storeInfo.getDeliveryTimeMins(), storeInfo.getAdvanceDelayMins(), checkoutConfig.orderTimeModel);
            // A missing opening time is logged and the current selection is kept unchanged.
            if (nextOpeningTime == null)
            {
                Exception e = new NullPointerException("earliest order completion null for buildTime=" + storeInfo.getTotalTimeMins(isDelivery) + ", table=" + timeTable);
                Timber.e(e);

                return;
            }

            earliestOrderCompletion = OrderUtils.roundUpToInterval(nextOpeningTime, 5);

            // The segment is looked up at now plus the total lead time, not at the rounded
            // completion time.
            slotInfo = timeTable.findSegmentAt(isDelivery, OrderUtils.now().plusMinutes(storeInfo.getTotalTimeMins(isDelivery)));
        }
        else
        {
            DateTime slotTime = storeInfo.getSlotTime(isDelivery, checkoutConfig.orderTimeModel);

            if (slotTime == null)
            {
                Exception e = new NullPointerException("earliest order completion null for sdi=" + storeInfo);
                Timber.e(e);

                return;
            }

            earliestOrderCompletion = OrderUtils.roundUpToInterval(slotTime, 5);
            earliestOrderTime = earliestOrderCompletion;

            slotInfo = storeInfo.getSlotInfo(isDelivery);
        }

        // No slot is set when there is no segment or the segment ends at or before the earliest
        // completion, so the previous selection remains.
        if (slotInfo == null || !slotInfo.end.isAfter(earliestOrderCompletion)) return;

        DateTime start;

        //if the time segment starts before the earliest completion time, start at the earliest completion time instead
        if (slotInfo.start.isBefore(earliestOrderCompletion)) start = new DateTime(earliestOrderCompletion);
        else start = slotInfo.start;

        DateTime end = start.plusMinutes(checkoutConfig.orderRequestTimeMinutesWindow);
        // ASAP is false in both working-day modes, where the first slot may fall on a later day,
        // and true in every other mode.
        boolean asSoonAsPossible = datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS || datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT ? false : true;

        setSelectedTimeSlot(new TimeSlot(start, timeUnset ? null : end, asSoonAsPossible));

        // When the day row is shown, its text and selectedDateIndex follow the earliest completion
        // date. If no store day matches that date, the index keeps its previous value.
        if (llDatePicker.getVisibility() == View.VISIBLE)
        {
            final LocalDate timeTableDate = earliestOrderCompletion.toLocalDate();

            selectedDateText = earliestOrderCompletion.toString(dateFormatter);

            tvSelectedDate.setText(selectedDateText);

            TimeTable[] timeTables = selectedStore.deliveryRules.storeDays.timeTables;
            final int timeTableCount = timeTables.length;

            //remember which store day matches the earliest completion date
            for (int i = 0; i < timeTableCount; i++)
            {
                if (timeTableDate.equals(timeTables[i].date))
                {
                    selectedDateIndex = i;

                    return;
                }
            }
        }
    }

    // endregion
    // region Lifecycle

    @Override
    public void onResume()
    {
        super.onResume();

        // Both subscriptions go into the inherited subscriptions collection. A basket that still
        // has lines refreshes the surcharges, while an empty basket or any login change returns
        // the user to the basket.
        subscriptions.add(basket.observeMain().subscribe((BasketStore changedBasket) -> onBasketChanged(changedBasket)));
        subscriptions.add(userPrefs.observeLoginState().subscribe((Boolean v) -> onSessionChanged(v)));

        //only react while visible, otherwise whatever is on screen would be replaced
        if (getUserVisibleHint()) checkBasketChanged();
    }

    private void onBasketChanged(BasketStore basket)
    {
        if (basket.hasLines())
        {
            updateSurchargeLabels();

            if (getUserVisibleHint()) checkBasketChanged();
        }
        else replaceWith(BasketFragment.class);
    }

    /**
     * The login flag is not inspected, so logging in and logging out both leave checkout.
     */
    private void onSessionChanged(Boolean isLoggedIn)
    {
        replaceWith(BasketFragment.class);
    }

    /**
     * Unregisters from MainActivity while getActivity still returns it, before the superclass
     * detaches.
     */
    @Override
    public void onDetach()
    {
        ((MainActivity) getActivity()).setOrderTimeFragment(null);
        super.onDetach();
    }

    // endregion

    // region Time & Date Dialogs

    @OnClick
    void onTimePeriodTapped()
    {
        // Server slots are offered as loaded, up to 30. Otherwise slots are generated from the
        // day's segments in steps of orderRequestTimeMinutesInterval, each
        // orderRequestTimeMinutesWindow long. The current selection is pre-checked by comparing
        // labels, so a slot with the same times but a different ASAP flag does not match.
        if (isLoadingTimeSlots()) return;

        ArrayList<TimeSlot> timeSlotsList = new ArrayList<>(30);
        int defaultIndex = -1;

        final StoreDelivery sdi = selectedStore;
        if (useTimeSlots)
        {
            final int count = Math.min(30, timeSlots.size());
            for (int i = 0; i < count; i++)
            {
                timeSlotsList.add(timeSlots.get(i));
            }

        }
        else
        {
            // Modes where the time is fixed offer no time dialog.
            if (datePickerMode == OrderTimeModel.TIMETABLE_HOURS_ONLY_ASAP || datePickerMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT) return;
            analytics.logButtonTap("checkout_time_picker");

            // Uses the store's single timetable unless the mode is NEXT_WORKING_DAYS, where the
            // chosen day's table is used. With no chosen day or no storeDays, there is nothing to
            // offer.
            TimeTable timeNow = checkoutConfig.orderTimeModel != OrderTimeModel.NEXT_WORKING_DAYS ? sdi.deliveryRules.storeTimes : selectedDateIndex != -1 && sdi.deliveryRules.storeDays != null ? sdi.deliveryRules.storeDays.timeTables[selectedDateIndex] : null;
            if (timeNow == null) return;

            // The earliest time is now plus the total lead time, rounded to the picker interval;
            // e.g. now 11:52 with 15 minutes of lead time gives 12:07, which a 15-minute interval
            // rounds to 12:15.
            DateTime earliestOrderTime = OrderUtils.roundUpToInterval(OrderUtils.now().plusMinutes(sdi.getTotalTimeMins(isDelivery)), checkoutConfig.orderRequestTimeMinutesInterval);

            TimeSegment[] timeSegments = getTimeSegments(timeNow, earliestOrderTime);
            if (timeSegments == null) return;

            for (TimeSegment timeSegment : timeSegments)
            {
                if (timeSegment == null || timeSegment.end == null) continue;

                if (!timeSegment.end.isAfter(earliestOrderTime)) continue;

                // A segment already open at the earliest time starts there. A later segment starts
                // at its own start plus the lead time.
                DateTime startTime;

                //if the time segment starts before the earliest order time, start at the earliest order time instead
                if (timeSegment.start.isBefore(earliestOrderTime)) startTime = new DateTime(earliestOrderTime);
                else startTime = timeSegment.start.plusMinutes(sdi.getTotalTimeMins(isDelivery));

                DateTime endTime = startTime.plusMinutes(checkoutConfig.orderRequestTimeMinutesWindow);

                // The first slot is added before the loop test, and more are added while the
                // segment end is after the next slot's end. For example, start 12:15, window and
                // interval 15 and segment end 13:00 give 12:15 - 12:30 and 12:30 - 12:45, then the
                // loop stops because 13:00 is not after 13:00.
                do
                {
                    TimeSlot t = new TimeSlot(startTime, !timeUnset ? endTime : null, false);

                    timeSlotsList.add(t);

                    startTime = startTime.plusMinutes(checkoutConfig.orderRequestTimeMinutesInterval);
                    endTime = endTime.plusMinutes(checkoutConfig.orderRequestTimeMinutesInterval);
                }
                while (timeSegment.end.isAfter(endTime));
            }

            //with a date picker the first slot isn't necessarily 'now', so only mark it as ASAP otherwise
            if (datePickerMode != OrderTimeModel.NEXT_WORKING_DAYS && !timeSlotsList.isEmpty())
            {
                TimeSlot timeSlot = timeSlotsList.get(0);
                timeSlot.asap = true;

                timeSlotsList.set(0, timeSlot);
            }
        }

        if (selectedTimeSlot != null)
        {
            int index = 0;
            for (TimeSlot timeSlot : timeSlotsList)
            {
                if (timeSlot.formatLabel().equals(selectedTimeSlot.formatLabel()))
                {
                    defaultIndex = index;
                    break;
                }

                index++;
            }
        }

        int selectedIndex = defaultIndex;
        final ArrayList<TimeSlot> loadedSlots = timeSlotsList;

        // The dialog shows loadedSlots itself, so the index it reports maps straight back to a
        // slot in onTimeSlotPicked.
        DialogHelper.styledDialogBuilder(getContext()).title(R.string.select_time_picker_title).items(timeSlotsList).positiveText(R.string.ok).onPositive((singleChoiceDialog, which) -> onTimeSlotPicked(loadedSlots, singleChoiceDialog, which)).negativeText(R.string.cancel).onNegative((dialog, action) -> onTimeDialogCancelled(dialog, action)).itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> isTimeSlotSelectable(dialog, itemView, which, text)).show();
    }

    /**
     * A dialog confirmed with no row chosen reports -1, and the selection is left unchanged.
     */
    private void onTimeSlotPicked(ArrayList loadedSlots, MaterialDialog materialDialog, DialogAction action)
    {
        int selected = materialDialog.getSelectedIndex();
        if (selected != -1)
        {
            TimeSlot timeSlot = (TimeSlot) loadedSlots.get(selected);
            setSelectedTimeSlot(timeSlot);
        }
    }

    private static void onTimeDialogCancelled(MaterialDialog dialog, DialogAction action)
    {
        dialog.cancel();
    }

    /**
     * Returns the time segments of the given table that can be ordered from, depending on the order time mode.
     * <br/><br/>
     * multiple TimeSegments may be returned on: 'NEXT_WORKING_DAYS', 'PREORDER_SAME_DAY'
     *
     * @return time segments suitable for ordering
     */
    private TimeSegment[] getTimeSegments(TimeTable table, DateTime earliestOrderTime)
    {
        TimeSegment[] timeSegments = null;
        boolean isDelivery = basket.delivery.isForDelivery;

        //delivery and collection have separate segments
        timeSegments = isDelivery ? table.deliverySegments : table.collectionSegments;

        // PREORDER_NEXT_SEGMENT returns the one segment found from the earliest time, which may be
        // null and is then skipped by the caller. NEXT_WORKING_DAYS and PREORDER_SAME_DAY return
        // every segment. Other modes return the single segment containing the earliest time, or
        // null when none contains it.
        switch (datePickerMode)
        {
            case PREORDER_NEXT_SEGMENT:
                return new TimeSegment[]{table.findSegment(isDelivery, earliestOrderTime)};

            case NEXT_WORKING_DAYS:
            case PREORDER_SAME_DAY:
                return timeSegments;

            default:

                if (timeSegments == null)
                {
                    String what = "timeSegments for " + (isDelivery ? "delivery" : "collection") + " are null!";

                    Exception e = new NullPointerException(what);
                    Timber.e(e);

                    return null;
                }

                for (TimeSegment timeSegment : timeSegments)
                {
                    if (timeSegment.containsTime(earliestOrderTime))
                    {
                        return new TimeSegment[]{timeSegment};
                    }
                }
        }

        return null;
    }

    /**
     * This is the one place the selection changes, so the period row's text stays in step with it;
     * null shows the picker title.
     */
    private void setSelectedTimeSlot(TimeSlot value)
    {
        selectedTimeSlot = value;

        if (selectedTimeSlot != null) tvTimePeriod.setText(value.formatLabel());
        else tvTimePeriod.setText(R.string.select_time_picker_title);
    }

    /**
     * Offers the store days that still have a segment at or after the store's slot time,
     * pre-checking the current day. Dialog rows differ from storeDays positions once a day is
     * skipped, so the index is translated; e.g. with days 0 to 4 and day 1 skipped, a
     * selectedDateIndex of 3 becomes dialog row 2.
     */
    @OnClick
    void onDatePickerTapped()
    {
        final Store store = selectedStore.deliveryRules;

        //dates can't be picked in this mode
        if (store.orderTimeMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT) return;

        if (store.storeDays == null)
        {
            Timber.e(new NullPointerException("store.timeTableMultipleDays are null!"));
            return;
        }

        analytics.logButtonTap("checkout_time_picker");

        final TimeTable[] dateList = store.storeDays.timeTables;
        final int dateCount = dateList.length;

        ArrayList<TimeTable> tables = new ArrayList<>(dateCount);
        ArrayList<String> dateListText = new ArrayList<>(dateCount);

        boolean delivery = basket.delivery.isForDelivery;
        // The slot time uses the basket's current order type rather than the cached isDelivery
        // field.
        DateTime earliestOrderTime = selectedStore.getSlotTime(delivery, checkoutConfig.orderTimeModel);

        int selectedDate = -1;

        int availableDateIndex = 0;

        for (int i = 0; i < dateCount; i++)
        {
            final TimeTable date = dateList[i];

            //only offer days that still have a segment at or after the earliest order time
            if (!date.hasSegmentAtOrAfter(delivery, earliestOrderTime)) continue;

            dateListText.add(date.date.toString(dateFormatter));
            tables.add(date);

            if (i == selectedDateIndex) selectedDate = availableDateIndex;

            availableDateIndex++;
        }

        final TimeTable[] dates = dateList;
        DialogHelper.styledDialogBuilder(getContext()).title(R.string.select_time_date_picker_title).items(dateListText).positiveText(R.string.ok).onPositive((dialog, which) -> onDateSelected(tables, dateCount, dates, dateListText, dialog, which)).negativeText(R.string.cancel).onNegative((dialog, action) -> onDatePickerCancelled(dialog, action)).itemsCallbackSingleChoice(selectedDate, (dialog, itemView, which, text) -> onTimeSlotItemSelected(tables, dialog, itemView, which, text)).show();
    }

    /**
     * Maps the dialog row back to its storeDays index by object identity, since the dialog list
     * may skip days.
     */
    private void onDateSelected(ArrayList tables, int dateCount, TimeTable[] dateList, ArrayList dateListText, MaterialDialog materialDialog, DialogAction action)
    {
        final int selected = materialDialog.getSelectedIndex();

        if (selected != -1)
        {
            TimeTable selectedTable = (TimeTable) tables.get(selected);

            //map back to the index in the full day list
            for (int i = 0; i < dateCount; i++)
            {
                if (dateList[i] == selectedTable)
                {
                    selectedDateIndex = i;
                    break;
                }
            }

            // The label comes from the same filtered text list the dialog showed, so it matches
            // the picked row.
            selectedDateText = (String) dateListText.get(selected);

            tvSelectedDate.setText(selectedDateText);
        }
    }

    private static void onDatePickerCancelled(MaterialDialog dialog, DialogAction action)
    {
        dialog.cancel();
    }

    /**
     * Moves the current slot onto the chosen day's table. Returning true lets the choice stand.
     */
    private boolean onTimeSlotItemSelected(ArrayList tables, MaterialDialog materialDialog, View view, int which, CharSequence charSequence)
    {
        selectTimeSlotForTable((TimeTable) tables.get(which));

        return true;
    }

    /**
     * Keeps the same clock times on the new day when they are still valid, copying the year and
     * day of year from the indexed storeDays entry or from storeTimes' date; e.g. 14:00 - 14:15
     * stays 14:00 - 14:15 on that day. The moved slot is kept only if both ends fall in the table
     * for this order type and the start is neither past nor before earliestOrderTime. Otherwise
     * selectDefaultTime rebuilds the slot from the table.
     */
    private void selectTimeSlotForTable(TimeTable to)
    {
        if (selectedTimeSlot == null) return;

        Store store = selectedStore.deliveryRules;

        // A slot without an end (timeUnset) is not moved, so a default slot is derived from the
        // table instead.
        if (selectedTimeSlot.start == null || selectedTimeSlot.end == null)
        {
            selectDefaultTime(to);
        }
        else
        {
            LocalDate localDate = store.storeDays != null ? store.storeDays.timeTables[selectedDateIndex].date : store.storeTimes.date;

            //move the start and end of the selected slot onto the date
            DateTime start = selectedTimeSlot.start.withYear(localDate.getYear()).withDayOfYear(localDate.getDayOfYear());
            DateTime end = selectedTimeSlot.end.withYear(localDate.getYear()).withDayOfYear(localDate.getDayOfYear());

            if (to.containsTime(isDelivery, start) && to.containsTime(isDelivery, end) && !start.isBeforeNow() && !start.isBefore(earliestOrderTime))
            {
                TimeSlot t = new TimeSlot(start, end, selectedTimeSlot.asap);
                setSelectedTimeSlot(t);
            }
            else
            {
                Timber.w("selected time period is no longer valid!");

                selectDefaultTime(to);
            }
        }
    }

    /**
     * Every row in the time dialog can be checked.
     */
    private static boolean isTimeSlotSelectable(MaterialDialog dialog, View view, int which, CharSequence text)
    {
        return true;
    }

    // endregion

    // region Starting Payment

    private void startPayment(final PaymentMethod paymentMethod, final String loggingTag)
    {
        // Shorthand for the path that does not use Google Pay.
        startPayment(paymentMethod, loggingTag, false);
    }

    /**
     * Shared gate for every payment button. Table orders first get a slot for the current time
     * when the table times contain now; otherwise a not-available dialog is shown and payment
     * stops. Then a slot must exist, server slots must have finished loading for non-table orders,
     * and cash is refused for time-restricted items near the end of their sale window. The
     * analytics tag is logged on each path past the slot check, including a refused cash payment.
     */
    private void startPayment(final PaymentMethod paymentMethod, final String loggingTag, boolean isGooglePay)
    {
        if (storeSelection.isSelectedStoreAvailable())
        {
            //table service

            TimeSegment tableTime = selectedStore.deliveryRules.tableTimes;
            if (tableTime != null && tableTime.containsTime(OrderUtils.now()))
            {
                //table orders are placed for the current time
                DateTime earliestOrderTime = OrderUtils.roundUpToInterval(OrderUtils.now(), 5);
                // For example, now 19:02 rounds to 19:05 and a 15-minute window ends at 19:20. The
                // slot is ASAP and has no end when timeUnset.
                DateTime end = earliestOrderTime.plusMinutes(checkoutConfig.orderRequestTimeMinutesWindow);

                setSelectedTimeSlot(new TimeSlot(earliestOrderTime, !timeUnset ? end : null, true));
            }
            else
            {
                String tableLabel = getString(checkoutConfig.getTableLabelRes(true));
                String takeawayLabel = getString(checkoutConfig.getTableLabelRes(false));
                String storeLabel = getString(checkoutConfig.getStoreLabelRes(false));

                String title = getString(R.string.select_time_fragment_table_time_not_available_dialog_title, tableLabel);
                String body = getString(R.string.select_time_fragment_table_time_not_available_dialog_body, takeawayLabel, storeLabel);

                showTextDialog(title, body, null);

                return;
            }
        }

        if (hasSelectedTimeSlot())
        {
            if (storeSelection.isSelectedStoreAvailable())
            {
                processPayment(paymentMethod, isGooglePay);

                analytics.logButtonTap(loggingTag);
            }
            else
            {
                if (isLoadingTimeSlots())
                {
                    showTimeSlotsLoadingDialog();

                    return;
                }

                if (paymentMethod == PaymentMethod.CASH)
                {
                    //Restricted Item Time Segment
                    final TimeSegment timeSegment = selectedStore.deliveryRules.restrictedItemSaleTimes;
                    // Cash is refused when the basket has time-restricted items and the restricted
                    // window's end is not after now plus earlyCashPaymentsRestrictionEndMins. With
                    // 30 minutes, for example, a window ending within the next half hour blocks
                    // cash; with no window, cash goes ahead.
                    if (basket.hasTimeSaleRestriction() && timeSegment != null && !timeSegment.endsAfter(OrderUtils.now().plusMinutes(selectedStore.deliveryRules.earlyCashPaymentsRestrictionEndMins)))
                    {
                        showDialog(R.string.order_time_restricted_items_cash_payment, R.string.order_time_restricted_items_cash_payment_body);
                    }
                    else processPayment(paymentMethod, isGooglePay);
                }
                else processPayment(paymentMethod, isGooglePay);

                analytics.logButtonTap(loggingTag);
            }
        }
    }

    @OnClick
    void onPayWithPayPal()
    {
        startPayment(PaymentMethod.PAYPAL, "checkout_pay_by_PayPal");
    }

    @OnClick
    void onPayWithStripe()
    {
        startPayment(PaymentMethod.STRIPE, "checkout_pay_by_Stripe");
    }

    @OnClick
    void onPayWithLoyaltyPoints()
    {
        startPayment(PaymentMethod.LOYALTY_POINTS, "checkout_pay_with_loyalty");
    }

    @OnClick
    void onPayWithRealex()
    {
        startPayment(PaymentMethod.REALEX, "checkout_pay_by_Realex");
    }

    @OnClick
    void onPayWithCash()
    {
        startPayment(PaymentMethod.CASH, "checkout_pay_with_cash");
    }

    /**
     * Entry point for google pay
     */
    void startGooglePay() {
        // Google Pay reuses the card flow of whichever gateway the store set for it, passing true
        // so that onOrderCreated opens the Google Pay sheet instead of card entry. Other gateway
        // values do nothing.
        PaymentGateway paymentGateway = selectedStore.deliveryRules.getGooglePayGateway();

        //no Google Pay gateway configured so do nothing
        if (paymentGateway == null) {
            return;
        }

        //gateway supports stripe payment
        if (paymentGateway == PaymentGateway.stripe) {
            startPayment(PaymentMethod.STRIPE, "checkout_pay_by_google_pay_stripe", true);
        }
        //gateway supports realex payment
        else if (paymentGateway == PaymentGateway.realex) {
            startPayment(PaymentMethod.REALEX, "checkout_pay_by_google_pay_realex", true);
        }
    }

    // endregion

    // region Submitting Order

    private boolean hasSelectedTimeSlot()
    {
        // Shows the not-chosen dialog as a side effect whenever it returns false.
        if (selectedTimeSlot != null) return true;

        showDialog(R.string.select_time_dialog_time_not_chosen_title, R.string.select_time_dialog_time_not_chosen_body);

        return false;
    }

    /**
     * With loyalty points in the basket, the basket is fetched again under the progress tag
     * startCreateOrderRequest, and the order is submitted only from onBasketChecked. Without
     * points, the order is submitted at once.
     */
    private void processPayment(final PaymentMethod paymentMethod, boolean isGooglePay) {
        final LoyaltyInfo loyalty = basket.loyalty;

        /*
         * With loyalty points, refresh the basket first to check the points are unchanged
         */
        if (loyalty != null && loyalty.loyaltyPoints > 0) {
            progressIndicator.pushResource(R.string.progress_basket_change, "startCreateOrderRequest");

            basketGet.execute(null).subscribe((basketChanged) -> onBasketChecked(loyalty, paymentMethod, isGooglePay, basketChanged), true, this::onBasketCheckFailed);
        }
        /*
         * regular payment flow
         */
        else submitOrder(paymentMethod, isGooglePay);
    }

    private void onBasketChecked(LoyaltyInfo loyalty, final PaymentMethod paymentMethod, boolean isGooglePay, Boolean basketChanged) {
        progressIndicator.remove("startCreateOrderRequest");

        //check for points match
        if (basketChanged) {

            //loyalty state after the basket refresh
            final LoyaltyInfo updatedLoyalty = basket.loyalty;

            // Points are compared with the count captured before the refresh. A mismatch, or no
            // loyalty info afterwards, sends the user back to the basket with a conflict dialog.
            final boolean pointsMatch = updatedLoyalty != null && updatedLoyalty.loyaltyPoints == loyalty.loyaltyPoints;

            if (pointsMatch) {
                submitOrder(paymentMethod, isGooglePay);
            } else {
                replaceWith(BasketFragment.class);
                showTextDialog(getString(R.string.order_redemptions_conflict), getString(R.string.order_redemptions_conflict_body, checkoutConfig.loyaltyPointsName), null);
            }
        }
    }

    private void onBasketCheckFailed() {
        // The progress entry is removed by the same tag that processPayment pushed.
        progressIndicator.remove("startCreateOrderRequest");
    }

    /**
     * Builds the order request from the current screen state: gateway code, note (null when
     * empty), substitutions flag, table location for table orders, the slot in the store's zone
     * with its ASAP flag, and the chosen store day as year-month-day in the store zone. The
     * completion-screen arguments are built here, before the request is sent, because every later
     * route reuses them. selectedTimeSlot must be set, which startPayment ensures.
     */
    private void submitOrder(final PaymentMethod paymentMethod, boolean isGoogle) {
        // Remembered for onOrderCreated, which routes by this field rather than by its own
        // argument.
        selectedPaymentMethod = paymentMethod;
        UCCreateSourceOrder.Request request = new UCCreateSourceOrder.Request();

        request.paymentGateway = paymentMethod.code;
        request.orderMessage = etAdditionalInformation.length() > 0 ? etAdditionalInformation.getText().toString() : null;
        request.substitutionsAllowed = cbAllowSubstitutions.isChecked();

        if (storeSelection.isSelectedStoreAvailable()) request.selectedTable = storeSelection.locationText;

        final String timeZone = selectedStore.deliveryRules.timeZone;

        request.orderTime = selectedTimeSlot.formatLabelInZone(timeZone);
        request.asap = selectedTimeSlot.isAsap();

        final DateTimeFormatter fmt = DateTimeFormat.forPattern("YYYY-MM-dd").withZone(DateTimeZone.forID(timeZone));

        boolean hasDate = false;
        if (selectedDateIndex != -1 && selectedStore.deliveryRules.storeDays != null)
        {
            request.orderDate = fmt.print(selectedStore.deliveryRules.storeDays.timeTables[selectedDateIndex].date);
            hasDate = true;
        }

        // Logged-in card payments ask for saved sources. routeStripePayment and routeRealexPayment
        // read these from the response to offer stored cards.
        if (paymentMethod == PaymentMethod.REALEX || paymentMethod == PaymentMethod.STRIPE) if (userPrefs.isLoggedIn()) request.returnSources = true;

        // The completion screen gets the device-zone label, while the request carries the
        // store-zone time; the date and table are passed only when they were set.
        orderArguments = OrderCompleteFragment.newInstance(getTabIndex(), selectedTimeSlot.formatLabel(), hasDate ? request.orderDate : null, storeSelection.isSelectedStoreAvailable() ? request.selectedTable : null);

        progressIndicator.pushResource(R.string.progress_creating_order, "orderCreate");

        // The progress tag orderCreate is removed in both callbacks, so the spinner clears on
        // success and on failure.
        createSourceOrder.execute(request).subscribe((response) -> onOrderCreated(isGoogle, paymentMethod, response), true, this::onCreateOrderFailed);
    }

    /**
     * A null response means no order came back, so the slots are reloaded and any pending basket
     * removal is surfaced. Cash, loyalty points or a loading basket go straight to completion.
     * Card gateways go either to Google Pay or to their own card flow, and PayPal goes to its
     * activity.
     */
    private void onOrderCreated(boolean isGoogle, PaymentMethod paymentMethod_All, UCCreateSourceOrder.Response response) {
        progressIndicator.remove("orderCreate");

        //without a response reload the time slots, check basket changes and return
        if (response == null) {
            loadTimeSlots();
            checkBasketChanged();
            return;
        }

        //route the payment by the selected payment method
        if (selectedPaymentMethod == PaymentMethod.CASH || selectedPaymentMethod == PaymentMethod.LOYALTY_POINTS || basket.loading) {
            openOrderComplete();
        } else {
            switch (selectedPaymentMethod) {
                case STRIPE:
                    //if user selected Google Pay flow for stripe start google pay activity else use regular flow
                    if (isGoogle) {
                        launchGooglePay(paymentMethod_All);
                    }

                    //regular payment via stripe flow
                    else {
                        routeStripePayment(response);
                    }
                    break;

                case REALEX:
                    //if user selected Google Pay flow for realex start google pay activity else use regular flow
                    if (isGoogle) {
                        launchGooglePay(paymentMethod_All);
                    }

                    //regular payment via realex flow
                    else {
                        routeRealexPayment(response);
                    }
                    break;

                case PAYPAL:
                    launchPayPal();
                    break;

                default:
                    break;
            }
        }
    }

    private void onCreateOrderFailed()
    {
        progressIndicator.remove("orderCreate");
    }

    //region Payments

    private void routeRealexPayment(UCCreateSourceOrder.Response response)
    {
        // Stored-card mode lists the returned cards, or opens card entry when there are none. API
        // mode opens card entry. Otherwise the hosted payment screen receives the realex mode name
        // and the pending order id as text.
        if (response == null || response.result == null)
        {
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedStore.deliveryRules.usesRealexCardSaving())
        {
            final RealexCardModel[] realexCards = UCGetRealexCards.toRealexCards(response.result.realexCards);
            if (realexCards != null && realexCards.length > 0) navigateTo(SelectPaymentCardFragment.class, SelectPaymentCardFragment.createArguments(orderArguments, getTabIndex(), realexCards, SurchargeGateway.realex));
            else navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderArguments, getTabIndex(), PaymentMethod.REALEX));
        }
        else if (selectedStore.deliveryRules.isRealexApiEnabled())
        {
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderArguments, getTabIndex(), PaymentMethod.REALEX));
        }
        else
        {
            Bundle args = orderArguments;
            int tab = getTabIndex();
            String paymentMode = selectedStore.deliveryRules.getRealexMode().name();
            String id = String.valueOf(orderHistory.pendingOrderId);

            navigateTo(RealexPaymentFragment.class,  RealexPaymentFragment.newInstance(args, tab, paymentMode, "" + id));
        }
    }

    /**
     * Opens the Google Pay sheet. The outcome arrives in onActivityResult under
     * LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private void launchGooglePay(PaymentMethod method) {
        PaymentDataRequest paymentRequest = buildPaymentRequest(method);

        if (paymentRequest != null) {
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(paymentRequest),
                    getActivity(),
                    LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Returning to a shown fragment re-checks for basket items removed while it was hidden.
        if (!hidden && isVisible()) checkBasketChanged();
    }

    /**
     * If a change has had to be made due to e.g. item no longer existing, then we need to vanish back to the basket!
     */
    public void checkBasketChanged()
    {
        // The pending flag is cleared right after the dialog is shown, so repeated calls from
        // onResume, onHiddenChanged and basket events show it once per removal.
        if (basket.getRemovalPending())
        {
            showResourceDialog(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body, (dialog, action) -> onBasketItemRemovedDismissed(dialog, action));

            basket.setRemovalPending(false);
        }
    }

    private void onBasketItemRemovedDismissed(MaterialDialog dialog, DialogAction action)
    {
        returnToBasket();
    }

    private void returnToBasket()
    {
        replaceWith(BasketFragment.class);
    }

    private void routeStripePayment(final UCCreateSourceOrder.Response response)
    {
        // Any missing level of the response, down to the customer data, skips the saved-card list.
        if (response == null || response.result == null || response.result.stripeCustomer == null)
        {
            //no customer data, so go straight to card entry
            navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderArguments, getTabIndex(), PaymentMethod.STRIPE));

            return;
        }

        final PaymentCard[] cards = UCGetStripeCustomer.toSources(response.result.stripeCustomer);

        if (cards != null && cards.length > 0) navigateTo(SelectPaymentCardFragment.class, SelectPaymentCardFragment.createArguments(orderArguments, getTabIndex(), cards, SurchargeGateway.stripe));
        else navigateTo(CardPaymentCheckoutFragment.class, CardPaymentCheckoutFragment.createArguments(orderArguments, getTabIndex(), PaymentMethod.STRIPE));
    }

    /**
     * Environment name passed into the PayPal configuration.
     */
    private static final String CONFIG_ENVIRONMENT = "live";

    /**
     * Request codes that onActivityResult uses to tell the PayPal and Google Pay results apart, so
     * the two must differ.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 2;

    private void launchPayPal()
    {
        Store store = selectedStore.deliveryRules;

        // The client id comes from the store's delivery rules.
        PayPalConfiguration config = new PayPalConfiguration().environment(CONFIG_ENVIRONMENT).clientId(store.getPaypalClientId());

        double surchargeAmount = basket.getDeliveryGatewaySurcharge(PaymentMethod.PAYPAL);

        // The charged amount is the basket total plus the PayPal surcharge, added as BigDecimal;
        // e.g. 12.5 and 0.35 give 12.85.
        BigDecimal totalAmount = BigDecimal.valueOf(basket.getTotalCost()).add(BigDecimal.valueOf(surchargeAmount));

        PayPalPayment payment = new PayPalPayment(totalAmount, store.currencyCode, "order with " + store.name, "sale");

        Intent intent = new Intent(getContext(), PaymentActivity.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        intent.putExtra("com.paypal.android.sdk.payment", payment);

        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PAYMENT) handlePayPalResult(resultCode, data);
        else if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) handleGooglePayResult(resultCode, data);
    }

    /**
     * On success, the id under the confirmation's JSON "response" object is sent for verification
     * together with the PayPal surcharge. A cancelled result matches neither branch and does
     * nothing.
     */
    public void handlePayPalResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");

            if (confirm != null)
            {
                try
                {
                    String id = confirm.toJSONObject().getJSONObject("response").getString("id");
                    final double surcharge = basket.getDeliveryGatewaySurcharge(PaymentMethod.PAYPAL);

                    verifyPayment(id, surcharge);
                }
                catch (JSONException e)
                {
                    Timber.e(e, "parsing paypal json response failed");
                }
            }
        }
        else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID)
        {
            // Returned when the PayPal configuration is missing an essential field, such as the client ID.
            Timber.w("invalid paypal config was submitted, double check the code");
        }
    }

    /**
     * On success, the card description, when present, is added to the completion arguments, and
     * the token is handled per the store's Google Pay gateway. For Stripe the token string is
     * parsed and its id is sent as the gateway reference; for realex the raw token is sent. Both
     * are verified against the pending order id. An error status is read but not acted on, and
     * cancellation does nothing.
     */
    public void handleGooglePayResult(int resultCode, Intent data)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                PaymentData paymentData = PaymentData.getFromIntent(
                        data);

                CardInfo cardInfo = paymentData.getCardInfo();
                if (cardInfo != null && cardInfo.getCardDescription() != null)
                {
                    orderArguments = OrderCompleteFragment.newInstanceWithPayment(orderArguments, getTabIndex(), cardInfo.getCardDescription());
                }

                String token = paymentData.getPaymentMethodToken().getToken();

                PaymentGateway paymentGateway = selectedStore.deliveryRules.getGooglePayGateway();

                UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();

                // The order id comes from orderHistory.pendingOrderId, so it must refer to the
                // order just created.
                request.orderId = orderHistory.pendingOrderId;

                //process stripe payment
                if (paymentGateway == PaymentGateway.stripe) {
                    Token stripeToken = Token.fromString(token);

                    if (stripeToken != null) {
                        String id = stripeToken.getId();
                        request.paymentGatewayRef = id;
                    }
                }

                //process realex payment
                else if (paymentGateway == PaymentGateway.realex) {
                    request.googlePayToken  = token;
                }

                // The same verifyPayment progress tag as the PayPal path, removed by either
                // callback.
                progressIndicator.pushResource(R.string.progress_verifying_payment, "verifyPayment");
                orderVerifyPayment.execute(request).subscribe((paymentVerified) -> onPaymentVerified(paymentVerified), true, this::onVerifyPaymentError);
                break;

            case AutoResolveHelper.RESULT_ERROR:
                // error result
                AutoResolveHelper.getStatusFromIntent(data);
                break;

            default:
                break;
        }
    }

    /**
     * Clears the progress entry and opens the completion screen only when the server confirms the
     * payment.
     */
    private void onPaymentVerified(Boolean paymentVerified) {
        progressIndicator.remove("verifyPayment");

        if (paymentVerified) openOrderComplete();
    }

    private void onVerifyPaymentError() {
        progressIndicator.remove("verifyPayment");
    }

    private void verifyPayment(String paymentId, double surchargeAmount)
    {
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();

        request.paymentGatewayRef = paymentId;
        // The PayPal verification ties the payment id and surcharge to the order created in
        // submitOrder.
        request.orderId = orderHistory.pendingOrderId;
        request.paymentGatewaySurcharge = surchargeAmount;

        progressIndicator.pushResource(R.string.progress_verifying_payment, "verifyPayment");

        orderVerifyPayment.execute(request).subscribe((paymentVerified) -> onPaymentVerifiedFallback(paymentVerified), true, this::onVerifyPaymentFailed);
    }

    /**
     * Same outcome as onPaymentVerified, used by the PayPal verification path.
     */
    private void onPaymentVerifiedFallback(Boolean paymentVerified) {
        progressIndicator.remove("verifyPayment");

        if (paymentVerified) openOrderComplete();
    }

    private void onVerifyPaymentFailed() {
        progressIndicator.remove("verifyPayment");
    }

    //endregion

    private void openOrderComplete()
    {
        // Uses the orderArguments built in submitOrder, possibly extended with the Google Pay card
        // description.
        navigateTo(OrderCompleteFragment.class, orderArguments);
    }

    // endregion

    // region Google Pay

    /**
     * Determine the viability of the transaction and display the Google Pay button
     */
    private void checkGooglePayReady() {
        // Readiness is requested for the same two allowed payment method constants that
        // buildPaymentRequest uses. The answer arrives in onGooglePayReady.
        IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder().addAllowedPaymentMethod(1).addAllowedPaymentMethod(2).build();

        paymentsClient.isReadyToPay(request).addOnCompleteListener(this::onGooglePayReady);
    }

    /**
     * Shows the Google Pay button when the device is ready to pay and the store allows it
     * @param task - response from request
     */
    private void onGooglePayReady(Task<Boolean> task) {
        try {
            // getResult throws ApiException on failure, which leaves the button hidden as set in
            // onViewCreated. The store's disabled flag also keeps it hidden even when the device
            // is ready.
            boolean result = task.getResult(ApiException.class);

            if ( result && !selectedStore.deliveryRules.isDisabled()) {
                setGooglePayVisible(true);
            } else {
                setGooglePayVisible( false);
            }
        } catch (ApiException exception) {
            // the button stays hidden
        }
    }

    /**
     * Manage the visibility for the Google Pay components based on the
     * `isReadyToPay` status
     *
     * @param setVisible: visibility state
     */
    public void setGooglePayVisible(boolean setVisible) {
        // The icon follows the button, so both appear or hide together.
        googlePayButton.setVisibility(setVisible ? View.VISIBLE : View.GONE);
        ivGooglePayIcon.setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Get Google Pay request
     * @param method - type of payment stripe,realex etc
     * @return the payment data request
     */
    private PaymentDataRequest buildPaymentRequest(PaymentMethod method) {
        // The amount is the decimal sum of the total and the surcharge, for example 10.0 + 0.5
        // gives "10.5" and 10.0 + 0.0 gives "10.0".
        String cost = BigDecimal.valueOf(basket.getTotalCost()).add(BigDecimal.valueOf(basket.getDeliveryGatewaySurcharge(method))).toPlainString();
        // The currency comes from OrderUtils, which gets both the store rules and the business
        // profile.
        String currencyCode = OrderUtils.getCurrencyCode(selectedStore.deliveryRules, checkoutConfig);

        // The price status and card networks are passed as the numeric constants shown. The
        // allowed payment methods match those in the readiness check.
        PaymentDataRequest.Builder paymentDataRequestBuilder = PaymentDataRequest.newBuilder()
                .setTransactionInfo(TransactionInfo.newBuilder().setTotalPriceStatus(3).setTotalPrice(cost).setCurrencyCode(currencyCode).build())
                .addAllowedPaymentMethod(1)
                .addAllowedPaymentMethod(2)
                .setCardRequirements(CardRequirements.newBuilder()
                        .addAllowedCardNetworks(Arrays.asList(new Integer[]{1, 2, 5, 4}))
                        .build());

        PaymentMethodTokenizationParameters.Builder tokenParams = PaymentMethodTokenizationParameters.newBuilder();

        // The tokenization type is set for every method, but gateway parameters are added only for
        // STRIPE or REALEX.
        tokenParams.setPaymentMethodTokenizationType(1);

        //If method is stripe, fill the request with keys and required info
        if (method == PaymentMethod.STRIPE) {
            tokenParams.addParameter("gateway", "stripe");
            tokenParams.addParameter("stripe:version", "2018-09-24");
            // The publishable key is the store's public Stripe key, sent with the gateway name and
            // API version above.
            tokenParams.addParameter("stripe:publishableKey", selectedStore.deliveryRules.getStripeKeyPublic());
        }
        //If method is realex, fill the request with keys and required info
        else if (method == PaymentMethod.REALEX) {
            tokenParams.addParameter("gateway", "globalpayments");
            // For realex, the gateway merchant id is the store's Google Pay merchant id.
            tokenParams.addParameter("gatewayMerchantId", selectedStore.deliveryRules.getGooglePayMerchantId());
        }

        paymentDataRequestBuilder.setPaymentMethodTokenizationParameters(tokenParams.build());

        return paymentDataRequestBuilder.build();
    }

    // endregion
}

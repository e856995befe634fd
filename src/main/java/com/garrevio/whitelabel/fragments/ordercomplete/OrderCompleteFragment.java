/*
 * Shows the confirmation screen after an order is placed. The two static factories build arguments
 * carrying the requested time, date, table and payment description. onCreate injects the shared
 * stores and normalises those strings. onViewCreated binds the views and fills them from the
 * basket, business profile and order history. Each optional row is shown only when its data is
 * present, and a requested table replaces the time row. The basket supplies items, delivery,
 * coupon, discounts, loyalty and total before it is cleared at the end of onViewCreated, so that
 * clear must stay after every read.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.clock.AppRater;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Coupon;
import com.garrevio.whitelabel.business.basket.Delivery;
import com.garrevio.whitelabel.business.basket.LoyaltyInfo;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.BasketItemsAdapter;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.views.FacebookShareButton;

import timber.log.Timber;

import org.joda.time.LocalDate;

public final class OrderCompleteFragment extends BaseTabFragment {
    /**
     * Joda formatter in the medium date style of the default locale; Joda formatters are
     * immutable, so one static instance serves every fragment.
     */
    private static final org.joda.time.format.DateTimeFormatter dateFormatter = org.joda.time.format.DateTimeFormat.mediumDate();

    /**
     * Builds the argument Bundle, not the fragment, for this screen. The time is always stored,
     * even when null, while date and table are stored only when non-null; onCreate reads all three
     * with a null default, so an absent key and a null value behave the same.
     */
    public static Bundle newInstance(int currentTabIndex, String expectedTime, String expectedDate, String expectedTable) {
        final Bundle args = createTabArguments(currentTabIndex);
        args.putString(EXTRA_ORDER_TIME, expectedTime);
        if (expectedDate != null) {
            args.putString(EXTRA_ORDER_DATE, expectedDate);
        }
        if (expectedTable != null) {
            args.putString(EXTRA_ORDER_TABLE, expectedTable);
        }
        return args;
    }

    /**
     * Copies extras, such as a Bundle from newInstance, over fresh tab arguments and adds the
     * payment description; putAll runs after createTabArguments, so any key in extras that matches
     * a tab argument replaces it.
     */
    public static Bundle newInstanceWithPayment(Bundle extras, int currentTabIndex, String paymentMethodDescription) {
        final Bundle args = createTabArguments(currentTabIndex);
        args.putAll(extras);
        args.putString(EXTRA_PAYMENT_METHOD_DESCRIPTION, paymentMethodDescription);
        return args;
    }

    /**
     * Argument keys written by the factories and read back in onCreate.
     */
    private static final String EXTRA_ORDER_TIME = "orderTimePls";
    private static final String EXTRA_ORDER_DATE = "orderDatePls";
    private static final String EXTRA_ORDER_TABLE = "orderTablePls";
    private static final String EXTRA_PAYMENT_METHOD_DESCRIPTION = "paymentMethodDescriptionPls";

    /**
     * Values read from the arguments in onCreate and rendered in onViewCreated; each stays null
     * when its argument is absent.
     */
    private String requestedTime = null;
    private String requestedDate = null;
    private String requestedTable = null;
    private String paymentMethodDescription = null;

    /**
     * Filled by the injector called in onCreate; analyticsTracker and analytics are separate
     * fields, each with its own provider, used for screen logging and the rate prompt flag
     * respectively.
     */
    BusinessProfile businessProfile;
    StoreDeliveryCache storeDeliveryCache;
    AnalyticsTracker analyticsTracker;
    BasketStore basket;
    OrderHistory orderHistory;
    AnalyticsTracker analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here because onViewCreated, which runs after onCreate, reads
        // businessProfile, basket, orderHistory and analytics.
        AppComponentHolder.getComponent().inject(this);
        requestedTime = getArguments().getString(EXTRA_ORDER_TIME, null);
        requestedTable = getArguments().getString(EXTRA_ORDER_TABLE, null);


        // A missing time is logged as an error but not thrown, so the screen still opens and the
        // time row is later hidden.
        if (requestedTime == null) {
            Timber.e(new IllegalArgumentException("no requested time passed for given order"));
        } else {
            // For a time range keep only the part before the dash
            final int dashIndex = requestedTime.indexOf("-");
            if (requestedTime.contains("-")) {
                // The minus one also drops the character just before the dash, e.g. "12:00 -
                // 12:30" has the dash at index 6 and keeps substring(0, 5), which is "12:00".
                requestedTime = requestedTime.substring(0, dashIndex - 1);
            }
        }

        final String requestedDateString = getArguments().getString(EXTRA_ORDER_DATE, null);
        // The stored string is parsed by Joda's LocalDate constructor, which expects ISO date
        // text, and reprinted with the medium formatter; text it cannot parse throws here.
        if (requestedDateString != null) {
            requestedDate = dateFormatter.print(new LocalDate(requestedDateString));
        }

        paymentMethodDescription = getArguments().getString(EXTRA_PAYMENT_METHOD_DESCRIPTION, null);
    }

    @OnClick(R.id.btRateOurApp)
    void onRateOurApp() {
        AppRater.show(getContext(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.order_complete_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to come first: every @BindView field used below is null until this call.
        ButterKnife.bind(this, view);

        // The share button becomes visible only when the business profile enables it; otherwise it
        // keeps the visibility set in the layout.
        if (businessProfile.facebookShareDisplayForOrderConfirmation) {
            facebookShareButton.setVisibility(View.VISIBLE);
            facebookShareButton.setActivityBase(getHostActivity());
        }

        // The items and surcharges adapters are prepared and refreshed right away, while the
        // basket still holds the placed order.
        final BasketItemsAdapter adapter = setupBasketAdapter((RecyclerView) ButterKnife.findById(view, R.id.recyclerView));
        adapter.prepare();
        adapter.refresh();

        DiscountsAdapter discountsAdapter = setupDiscountsAdapter(recyclerViewDiscounts);
        discountsAdapter.reloadDiscounts();

        SurchargesAdapter surchargesAdapter = setupSurchargesAdapter((RecyclerView) ButterKnife.findById(view, R.id.recyclerViewSurcharges));
        surchargesAdapter.prepare();
        surchargesAdapter.refresh();

        // An empty description is treated like a missing one and hides the payment row.
        if (paymentMethodDescription != null && !paymentMethodDescription.isEmpty()) {
            llPaymentMethod.setVisibility(View.VISIBLE);
            tvPaymentMethodDescription.setText(getString(R.string.order_complete_google_pay_label,
                    paymentMethodDescription));
        } else {
            llPaymentMethod.setVisibility(View.GONE);
        }
        // With showOrderDateOnly set, only the formatted date is shown. Otherwise, a known date is
        // joined to the time with a single space, and without a date the time stands alone, e.g.
        // "12:00".
        if (requestedTime != null) {
            llRequestedTime.setVisibility(View.VISIBLE);
            if (businessProfile.showOrderDateOnly) {
                tvRequestedTime.setText(requestedDate);
            } else {
                if (requestedDate != null) {
                    tvRequestedTime.setText(requestedDate + " " + requestedTime);
                } else {
                    tvRequestedTime.setText(requestedTime);
                }
            }
        } else {
            llRequestedTime.setVisibility(View.GONE);
        }

        // The table label is set whether or not a table was given. When one was, the time row is
        // hidden and the table row shown, so a table order shows its table instead of its time.
        tvRequestedTableLabel.setText(getString(R.string.order_complete_requested_table, getString(businessProfile.getTableLabelRes(true))));
        if (requestedTable != null) {
            llRequestedTime.setVisibility(View.GONE);
            llRequestedTable.setVisibility(View.VISIBLE);
            tvRequestedTable.setText(requestedTable);
        }

        final Delivery deliveryMethod = basket.delivery;
        // The delivery row appears only for a delivery order with a positive cost; collection
        // orders and zero-cost deliveries leave this row at its layout visibility.
        if (deliveryMethod.cost > 0.0f && deliveryMethod.isForDelivery)  {
            deliveryCostRoot.setVisibility(View.VISIBLE);
            deliveryCostDivider.setVisibility(View.VISIBLE);

            deliveryMethodName.setText(deliveryMethod.cost > 0 ? "Delivery" : "Free Delivery");
            deliveryMethodCost.setText(PriceFormatter.formatPrice(deliveryMethod.cost));
        }

        // The tvPleaseDontKillApp note is shown only for non-delivery orders while the rate prompt
        // is due, and the due flag is cleared as soon as it is consumed here.
        if (!deliveryMethod.isForDelivery && analytics.isRatePromptDue()) {
            analytics.setRatePromptDue(false);
            tvPleaseDontKillApp.setVisibility(View.VISIBLE);
        } else {
            tvPleaseDontKillApp.setVisibility(View.GONE);
        }

        // A null or empty discounts array hides the discounts list.
        if (basket.discounts != null && basket.discounts.length > 0) {
            recyclerViewDiscounts.setVisibility(View.VISIBLE);
            discountsAdapter.reloadDiscounts();
        } else {
            recyclerViewDiscounts.setVisibility(View.GONE);
        }

        // The coupon row shows the coupon name and its deductCost with a leading minus sign;
        // without a coupon the row keeps its layout visibility.
        final Coupon coupon = basket.getCoupon();
        if (coupon != null) {
            couponDeductCostRoot.setVisibility(View.VISIBLE);
            couponDeductCostDivider.setVisibility(View.VISIBLE);

            couponName.setText(coupon.name);
            final String deductPrice = "-" + PriceFormatter.formatPrice(coupon.deductCost);
            couponDeductCost.setText(deductPrice);
        }

        // With no gateway surcharge the extra charge is 0. Otherwise it is added to the basket total, e.g.
        // 20.00 + 1.50 shows 21.50.
        final double orderCharge = orderHistory.gatewaySurcharge != null ? orderHistory.gatewaySurcharge.cost: 0.0;
        bottomTotalCostView.setText(PriceFormatter.formatPrice(basket.getTotalCost() + orderCharge));

        final LoyaltyInfo loyaltyInfo = basket.loyalty;
        // The loyalty row needs positive points, and its remove button is hidden on this screen. A
        // points name of "Stars" with 120 points gives "Stars (120)", and the deduction shows as
        // "- " plus the formatted price.
        if (loyaltyInfo != null && loyaltyInfo.loyaltyPoints > 0) {
            llLoyaltyDeduction.setVisibility(View.VISIBLE);
            divLoyaltyDeduction.setVisibility(View.VISIBLE);
            btnRemoveLoyalty.setVisibility(View.GONE);
            final String loyaltyPointsName = String.format("%s (%s)", businessProfile.loyaltyPointsName, loyaltyInfo.loyaltyPoints);
            tvLoyaltyDeductionName.setText(loyaltyPointsName);
            final String loyaltyDeductCost = "- " + PriceFormatter.formatPrice(loyaltyInfo.deductCost);
            tvLoyaltyDeductionCost.setText(loyaltyDeductCost);
        } else {
            llLoyaltyDeduction.setVisibility(View.GONE);
            divLoyaltyDeduction.setVisibility(View.GONE);
        }

        // The value from getPointsEarned is shown as points earned. Zero or less leaves the line at
        // its layout visibility.
        final int loyaltyPointsGained = orderHistory.getPointsEarned();
        if (loyaltyPointsGained > 0) {
            // e.g. a points name of "Stars" and 15 points give "Stars earned: 15".
            final String loyaltyPointsPostfix = businessProfile.loyaltyPointsName + " earned: " + loyaltyPointsGained;
            tvLoyaltyPointsEarned.setText(loyaltyPointsPostfix);
            tvLoyaltyPointsEarned.setVisibility(View.VISIBLE);
        }

        // Clearing comes after every read of basket above; moved earlier, the total, coupon,
        // loyalty, discounts and delivery rows would read the cleared basket instead of the placed
        // order.
        basket.clear();

        // Sets the tab's title text, then scrolls the root view back to the top and logs the
        // screen view.
        showMessage(getTabIndex(), getString(R.string.order_complete_toolbar_title));
        view.scrollTo(0, 0);
        analyticsTracker.logScreen("Order Complete");
    }

    /**
     * Shared setup for the lists: nested scrolling is turned off on Lollipop and later, so the
     * list moves with the page instead of scrolling on its own, and it gets a vertical
     * LinearLayoutManager. The items adapter is given the basket store.
     */
    private BasketItemsAdapter setupBasketAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final BasketItemsAdapter adapter = new BasketItemsAdapter(getContext(), basket);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Same setup as setupBasketAdapter, applied to the surcharges list.
     */
    private SurchargesAdapter setupSurchargesAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final SurchargesAdapter adapter = new SurchargesAdapter(null);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Same setup for the discounts list; its adapter takes no constructor arguments.
     */
    private DiscountsAdapter setupDiscountsAdapter(RecyclerView recyclerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final DiscountsAdapter adapter = new DiscountsAdapter();
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * View fields filled by the view binding when ButterKnife.bind runs in onViewCreated; they
     * stay null before that call.
     */
    @BindView(R.id.tvPleaseDontKillApp)                     TextView tvPleaseDontKillApp;

    @BindView(R.id.llPaymentMethod)                         View llPaymentMethod;
    @BindView(R.id.tvPaymentMethodDescription)              TextView tvPaymentMethodDescription;

    @BindView(R.id.llRequestedTime)                         View llRequestedTime;
    @BindView(R.id.tvRequestedTime)                         TextView tvRequestedTime;

    @BindView(R.id.llRequestedTable)                        View llRequestedTable;
    @BindView(R.id.tvRequestedTableLabel)                   TextView tvRequestedTableLabel;
    @BindView(R.id.tvRequestedTable)                        TextView tvRequestedTable;

    @BindView(R.id.llDeliveryCostLayout)                    View deliveryCostRoot;
    @BindView(R.id.tvDeliveryMethodName)                    TextView deliveryMethodName;
    @BindView(R.id.tvDeliveryMethodCost)                    TextView deliveryMethodCost;
    @BindView(R.id.divDeliveryCost)                         View deliveryCostDivider;

    @BindView(R.id.llCouponLayout)                          View couponDeductCostRoot;
    @BindView(R.id.tvCouponName)                            TextView couponName;
    @BindView(R.id.tvCouponDeductCost)                      TextView couponDeductCost;
    @BindView(R.id.divCoupon)                               View couponDeductCostDivider;

    @BindView(R.id.llLoyaltyDeduction)                      View llLoyaltyDeduction;
    @BindView(R.id.divLoyaltyDeduction)                     View divLoyaltyDeduction;
    @BindView(R.id.btnRemoveLoyalty)                        View btnRemoveLoyalty;
    @BindView(R.id.tvLoyaltyDeductionName)                  TextView tvLoyaltyDeductionName;
    @BindView(R.id.tvLoyaltyDeductionCost)
    TextView tvLoyaltyDeductionCost;
    @BindView(R.id.tvLoyaltyPointsEarned)                   TextView tvLoyaltyPointsEarned;

    @BindView(R.id.tvCost)                                  TextView bottomTotalCostView;
    @BindView(R.id.facebookShareButton)                     FacebookShareButton facebookShareButton;

    @BindView(R.id.recyclerViewDiscounts)                   RecyclerView recyclerViewDiscounts;

    @Override
    public boolean handleBack() {
        replaceWith(BasketFragment.class);
        return true;
    }
}

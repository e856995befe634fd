/*
 * Shows one past order, picked by position from the shared order history, and lets the user put
 * its lines back into the basket. onViewCreated binds the views, injects dependencies and then
 * fills everything in one pass over the PastOrder it keeps in pastOrder: order number, status,
 * delivery or collection details, lines, surcharges, discounts, loyalty figures and total. Tapping
 * the repeat button opens a dialog whose two answers both call repeatOrder. repeatOrder sends the
 * stored order to the repeat use case while a progress entry tagged "basket" is shown, and a true
 * result navigates back. The view must exist before a tap, since repeatOrder reads pastOrder.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.BusinessType;
import com.garrevio.whitelabel.orders.LoyaltyOrders;
import com.garrevio.whitelabel.orders.LoyaltyPoints;
import com.garrevio.whitelabel.orders.OrderDelivery;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;

import timber.log.Timber;

import java.util.Locale;

import javax.inject.Inject;

public final class PastOrderDetailsFragment extends BaseTabFragment {

    /**
     * Bundle key for the index into the history's orders array; onViewCreated reads it back.
     */
    private static final String ARG_PAST_ORDER_POS = "ARG_PAST_ORDER_POS";

    /**
     * Builds the fragment's arguments: the base tab arguments plus the order's index, which must
     * still point inside the orders array when the view is created.
     */
    public static Bundle createArguments(int myTabIndex, int pastOrderPos) {
        final Bundle args = createTabArguments(myTabIndex);
        args.putInt(ARG_PAST_ORDER_POS, pastOrderPos);
        return args;
    }

    /**
     * Holds the orders array indexed by ARG_PAST_ORDER_POS; a null array sends the user straight
     * back.
     */
    @Inject
    OrderHistory pastOrderRepository;
    @Inject
    UCMyOrdersRepeatOrder repeatOrderUseCase;
    @Inject
    BusinessProfile settings;
    @Inject
    UserPrefs userPrefs;
    @Inject
    BasketStore basketState;
    @Inject
    StoreDeliveryCache storeDeliveryCache;
    /**
     * Used only as a progress holder here: repeatOrder pushes an entry tagged "basket", and both
     * result handlers remove it by that tag.
     */
    @Inject
    NavigationStack progressController;
    @Inject
    AnalyticsTracker analytics;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.llRequestedForDate)
    View llRequestedForDate;
    @BindView(R.id.tvRequestedForDate)
    TextView tvRequestedForDate;
    @BindView(R.id.llDeliveryPolicy)
    View llDeliveryPolicy;
    @BindView(R.id.tvDeliveryPolicyText)
    TextView tvDeliveryPolicyText;
    @BindView(R.id.llLoyaltyPoints)
    View llLoyaltyPoints;
    @BindView(R.id.tvPointsEarned)
    TextView tvPointsEarned;
    @BindView(R.id.tvPointsCounter)
    TextView tvPointsCounter;
    @BindView(R.id.divDeliveryCost)
    View deliveryCostDivider;
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;
    @BindView(R.id.tvDeliveryTitle)
    TextView tvDeliveryTitle;
    @BindView(R.id.llCollectionRoot)
    View llCollectionRoot;
    @BindView(R.id.tvCollectionPoint)
    TextView tvCollectionPoint;
    @BindView(R.id.tvCollectionPointName)
    TextView tvCollectionPointName;
    @BindView(R.id.llTableRoot)
    View llTableRoot;
    @BindView(R.id.tvTableLabel)
    TextView tvTableLabel;
    @BindView(R.id.tvTableName)
    TextView tvTableName;
    @BindView(R.id.llDeliveryCostLayout)
    View deliveryCostRoot;
    @BindView(R.id.tvDeliveryMethodName)
    TextView deliveryMethodName;
    @BindView(R.id.tvDeliveryMethodCost)
    TextView deliveryMethodCost;
    @BindView(R.id.llLoyaltyCost)
    View llLoyaltyCost;
    @BindView(R.id.tvLoyaltyCostName)
    TextView tvLoyaltyCostName;
    @BindView(R.id.tvLoyaltyCostAmount)
    TextView tvLoyaltyCostAmount;
    @BindView(R.id.divLoyaltyCost)
    View divLoyaltyCost;
    @BindView(R.id.tvCost)
    TextView bottomTotalCostView;
    /**
     * Its click reaches onRepeatOrderTapped through the view binding; its visibility is changed
     * only when menu groups are in use.
     */
    @BindView(R.id.btRepeatOrder)
    Button btRepeatOrder;
    @BindView(R.id.tvCannotRepeatOrder)
    TextView tvCannotRepeatOrder;
    @BindView(R.id.llPreviousOrderFromRoot)
    View llPreviousOrderFromRoot;
    @BindView(R.id.tvPreviousOrderFrom)
    TextView tvPreviousOrderFrom;
    @BindView(R.id.recyclerViewDiscounts)
    RecyclerView recyclerViewDiscounts;

    /**
     * Set in onViewCreated and read later by repeatOrder; stays null if the orders array was null.
     */
    private PastOrder pastOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.past_order_repeat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound and dependencies injected before any field below is touched, because the
        // fill-in needs both.
        ButterKnife.bind(this, view);

        AppComponentHolder.getComponent().inject(this);

        // The lines list is set up before the order is looked up, so the adapter already exists
        // when setLines is called further down.
        RecyclerView cartItemsView = ButterKnife.findById(view, R.id.recyclerView);
        PastOrderLinesAdapter cartItems = setupItemsList(cartItemsView);

        PastOrder[] pastOrders = pastOrderRepository.orders;
        if (pastOrders == null) {
            // Logs instead of throwing and then goes back; nothing below runs and pastOrder stays
            // null.
            Timber.e(new IllegalStateException("past Orders array unexpectedly null!"));
            handleBack();
        } else {
            // An index from createArguments that is past the end of the array throws
            // ArrayIndexOutOfBoundsException.
            pastOrder = pastOrders[getArguments().getInt(ARG_PAST_ORDER_POS)];

            // The order is checked against menu groups only when the business uses them; otherwise
            // the button keeps its layout visibility.
            if (settings.useMenuGroups) {
                // An order from another menu group cannot be repeated. For example, with
                // menuGroupId 3 against a current rule of 5, the button hides and the notice and
                // originating store show instead.
                if (pastOrder.menuGroupId != storeDeliveryCache.getDeliveryRules().menuGroupId) {
                    btRepeatOrder.setVisibility(View.GONE);
                    llPreviousOrderFromRoot.setVisibility(View.VISIBLE);
                    tvCannotRepeatOrder.setVisibility(View.VISIBLE);
                    tvCannotRepeatOrder.setText(getString(R.string.past_cannot_repeat_label, getString(settings.getStoreLabelRes(false))));
                    // With both storeName and storePostcode set this gives "name, postcode". A
                    // postcode alone is ignored, and a null storeName leaves UNKNOWN.
                    String orderFrom = "UNKNOWN";
                    if (pastOrder.storeName != null) {
                        orderFrom = pastOrder.storeName;
                        if (pastOrder.storePostcode != null) {
                            orderFrom = orderFrom + ", " + pastOrder.storePostcode;
                        }
                    }
                    tvPreviousOrderFrom.setText(orderFrom);
                } else {
                    btRepeatOrder.setVisibility(View.VISIBLE);
                    llPreviousOrderFromRoot.setVisibility(View.GONE);
                    tvCannotRepeatOrder.setVisibility(View.GONE);
                }
            }
            tvOrderNo.setText(String.valueOf(pastOrder.businessOrderId));
            tvOrderStatus.setText(pastOrder.status);
            // update the tables label in case of table ordering...
            tvTableLabel.setText(getString(R.string.past_order_repeat_to_table, getString(settings.getTableLabelRes(true))));
            // set the delivery information...
            OrderDelivery delivery = pastOrder.delivery;
            // Without a delivery record, all delivery, collection, date and policy rows keep their
            // layout visibility.
            if (delivery != null) {
                deliveryCostRoot.setVisibility(View.VISIBLE);
                deliveryCostDivider.setVisibility(View.VISIBLE);

                String deliveryMethod;
                // A null or empty name falls back to a fixed word chosen by the collection flag.
                if (delivery.name != null && delivery.name.length() > 0) {
                    deliveryMethod = delivery.name;
                } else if (delivery.collection) {
                    deliveryMethod = "Collection";
                } else {
                    deliveryMethod = "Delivery";
                }
                String deliveryMethodText;
                String timeText = delivery.requestedTime;
                // showOrderDateOnly drops the requested time: a collection named "Eat In" at store
                // "Main" reads "Eat In (Main)", otherwise "Eat In (18:30, Main)". Collections show
                // the store name and deliveries show the city.
                if(settings.showOrderDateOnly){
                    deliveryMethodText = String.format(
                            "%s (%s)",
                            deliveryMethod,
                            delivery.collection ? pastOrder.storeName : delivery.city);
                }else{
                    deliveryMethodText = String.format(
                            "%s (%s, %s)",
                            deliveryMethod,
                            timeText,
                            delivery.collection ? pastOrder.storeName : delivery.city
                    );
                }
                deliveryMethodName.setText(deliveryMethodText);
                deliveryMethodCost.setText(PriceFormatter.formatPrice(delivery.cost));

                // Deliveries show a multi-line address; collections show the store and either
                // table wording or collection-point wording.
                if (!delivery.collection) {
                    // joinLines skips null or empty parts, so a missing second address line leaves
                    // no blank line.
                    String orderDelivery = joinLines(delivery.firstName + " " + delivery.lastName, delivery.addressLine1);
                    orderDelivery = joinLines(orderDelivery, delivery.addressLine2);
                    orderDelivery = joinLines(orderDelivery, delivery.city);
                    orderDelivery = joinLines(orderDelivery, delivery.postcode);
                    tvDeliveryAddress.setVisibility(View.VISIBLE);
                    tvDeliveryAddress.setText(orderDelivery);
                    tvDeliveryTitle.setVisibility(View.VISIBLE);
                } else {

                    llCollectionRoot.setVisibility(View.VISIBLE);
                    tvCollectionPointName.setText(pastOrder.storeName);

                    // A table name marks a table order, which also shows the table row.
                    if (delivery.tableName != null) {
                        // a table order...
                        llTableRoot.setVisibility(View.VISIBLE);
                        tvTableName.setText(delivery.tableName);
                        tvCollectionPoint.setText(getString(R.string.past_order_serving_store_prefix, getString(settings.getStoreLabelRes(true))));
                    } else {
                        String title;
                        // Collection-point businesses get a fixed label; all others get the label
                        // built from the configured store wording.
                        if (settings.businessNameModel == BusinessType.COLLECTION_POINT)
                            title = getString(R.string.past_collection_collection_point);
                        else
                            title = getString(R.string.past_collection_label, getString(settings.getStoreLabelRes(true)));
                        tvCollectionPoint.setText(title);
                    }
                }

                // Policy text takes the place of the requested date: when it is present, the date
                // row hides even if a date is set.
                boolean showingPolicy = pastOrder.delivery != null && pastOrder.delivery.policyText != null;

                // The literal 0000-00-00 is treated like a missing date. Other values go to Joda's
                // LocalDate, which expects ISO yyyy-MM-dd form and throws on anything else.
                if (delivery.requestedDate != null && !"0000-00-00".equals(delivery.requestedDate) && !showingPolicy) {
                    llRequestedForDate.setVisibility(View.VISIBLE);
                    tvRequestedForDate.setText(org.joda.time.format.DateTimeFormat.mediumDate().print(new org.joda.time.LocalDate(delivery.requestedDate)));
                } else {
                    llRequestedForDate.setVisibility(View.GONE);
                }

                if (showingPolicy) {
                    llDeliveryPolicy.setVisibility(View.VISIBLE);
                    tvDeliveryPolicyText.setText(pastOrder.delivery.policyText);
                } else {
                    llDeliveryPolicy.setVisibility(View.GONE);
                }
            }

            // set the lines up...
            bottomTotalCostView.setText(PriceFormatter.formatPrice(pastOrder.totalCost));


            cartItems.setLines(pastOrder.lines);
            // set the title label...
            String orderDate = org.joda.time.format.DateTimeFormat.shortDateTime()
                    .withLocale(Locale.getDefault()).print(pastOrder.orderTime);
            showMessage(getTabIndex(), orderDate);

            //Surcharges
            if(pastOrder.surcharges != null) {
                RecyclerView surchargesListView = ButterKnife.findById(view, R.id.recyclerViewSurcharges);
                surchargesListView.setVisibility(View.VISIBLE);
                SurchargesAdapter surchargesAdapter = setupSurchargesList(surchargesListView);
                surchargesAdapter.setSurcharges(pastOrder.surcharges);
            }

            //Discounts
            if(pastOrder.discounts != null && pastOrder.discounts.length > 0) {
                recyclerViewDiscounts.setVisibility(View.VISIBLE);
                PastOrderDiscountsAdapter discountsAdapter = setupDiscountsList(recyclerViewDiscounts);
                discountsAdapter.setDiscounts(pastOrder);
            }else{
                recyclerViewDiscounts.setVisibility(View.GONE);
            }

            /**
             * Loyalty Points
             */
            LoyaltyPoints loyaltyPoints = pastOrder.loyaltyPoints;
            // Each row shows only for a positive value; zero or negative points and costs leave
            // the rows in their layout state.
            if(loyaltyPoints != null) {
                if(loyaltyPoints.pointsEarned > 0) {
                    llLoyaltyPoints.setVisibility(View.VISIBLE);
                    String pointsEarnedLabelText = settings.loyaltyPointsName + " earned:";
                    tvPointsEarned.setText(pointsEarnedLabelText);
                    tvPointsCounter.setText(String.valueOf(loyaltyPoints.pointsEarned));
                }
                if(loyaltyPoints.deductCost > 0){
                    llLoyaltyCost.setVisibility(View.VISIBLE);
                    // With a points name of "Stars" and 40 redeemed this reads "Stars (40)", and
                    // the amount reads "- " followed by the formatted cost.
                    String loyaltyDeductCostName = settings.loyaltyPointsName + " (" + loyaltyPoints.pointsRedeemed + ")";
                    tvLoyaltyCostName.setText(loyaltyDeductCostName);
                    String loyaltyDeductCost = "- " + PriceFormatter.formatPrice(loyaltyPoints.deductCost);
                    tvLoyaltyCostAmount.setText(loyaltyDeductCost);
                    divLoyaltyCost.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Loyalty Orders
             */
            LoyaltyOrders loyaltyOrders = pastOrder.loyaltyOrders;
            // Writes to the same views as loyaltyPoints, so when both carry positive values these
            // are set last and replace the earlier text. Here pointsUsed plays the part that
            // pointsRedeemed plays above.
            if(loyaltyOrders != null) {
                if(loyaltyOrders.pointsEarned > 0) {
                    llLoyaltyPoints.setVisibility(View.VISIBLE);
                    String pointsEarnedLabelText = settings.loyaltyPointsName + " earned:";
                    tvPointsEarned.setText(pointsEarnedLabelText);
                    tvPointsCounter.setText(String.valueOf(loyaltyOrders.pointsEarned));
                }
                if(loyaltyOrders.deductCost > 0){
                    llLoyaltyCost.setVisibility(View.VISIBLE);
                    String loyaltyDeductCostName = settings.loyaltyPointsName + " (" + loyaltyOrders.pointsUsed + ")";
                    tvLoyaltyCostName.setText(loyaltyDeductCostName);
                    String loyaltyDeductCost = "- " + PriceFormatter.formatPrice(loyaltyOrders.deductCost);
                    tvLoyaltyCostAmount.setText(loyaltyDeductCost);
                    divLoyaltyCost.setVisibility(View.VISIBLE);
                }
            }

            // Logged only when the order was found.
            analytics.logScreen("Past Order");
        }
    }

    /**
     * Appends line2 on a new line only when it has text: ("A B", "Flat 2") gives "A B\nFlat 2",
     * and ("A B", "") gives "A B".
     */
    private String joinLines(String line1, String line2) {
        if (line2 != null && line2.length() > 0) {
            return line1 + '\n' + line2;
        } else {
            return line1;
        }
    }

    /**
     * Gives the lines list a vertical linear layout and a fresh adapter; the caller supplies lines
     * later.
     */
    private PastOrderLinesAdapter setupItemsList(RecyclerView itemsListView) {
        // Nested scrolling is switched off so the list does not take part in nested scrolling with
        // its parent; the check limits the call to API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemsListView.setNestedScrollingEnabled(false);
        }

        // set the list up...
        itemsListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // set the adapter up...
        PastOrderLinesAdapter adapter = new PastOrderLinesAdapter(getContext());
        itemsListView.setAdapter(adapter);

        return adapter;
    }

    /**
     * Same setup as the lines list; the adapter stays empty until setDiscounts is called.
     */
    private PastOrderDiscountsAdapter setupDiscountsList(RecyclerView discountsListView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            discountsListView.setNestedScrollingEnabled(false);
        }
        discountsListView.setLayoutManager(new LinearLayoutManager(getContext()));
        PastOrderDiscountsAdapter adapter = new PastOrderDiscountsAdapter();
        discountsListView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Same setup again, this time for the surcharges list.
     */
    private SurchargesAdapter setupSurchargesList(RecyclerView surchargesListView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            surchargesListView.setNestedScrollingEnabled(false);
        }
        surchargesListView.setLayoutManager(new LinearLayoutManager(getContext()));
        SurchargesAdapter adapter = new SurchargesAdapter(null);
        surchargesListView.setAdapter(adapter);
        return adapter;
    }


    /**
     * The view binding attaches this method to btRepeatOrder.
     */
    @OnClick(R.id.btRepeatOrder)
    void onRepeatOrderTapped() {

        // Both buttons repeat the order: positive replaces the basket and negative merges into it.
        // The tap is logged whether or not a choice follows.
        MaterialDialog.Builder builder = DialogHelper.styledDialogBuilder(getContext());
        builder.title(R.string.past_order_repeat_dialog_title);
        builder.content(R.string.past_order_repeat_dialog_body);

        builder.positiveText(R.string.past_order_repeat_dialog_clear);
        builder.onPositive((dialog, which) -> {
            onReplaceBasketConfirmed(dialog, which);
        });

        builder.negativeText(R.string.past_order_repeat_dialog_merge);
        builder.onNegative((dialog, which) -> {
            onMergeBasketConfirmed(dialog, which);
        });

        builder.show();
        analytics.logButtonTap("repeat_order");
    }

    private void onReplaceBasketConfirmed(MaterialDialog dialog, DialogAction which) {
        // The dialog closes before the request starts, so the progress entry is not hidden behind
        // it.
        dialog.dismiss();
        repeatOrder(true);
    }

    private void onMergeBasketConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        repeatOrder(false);
    }

    /**
     * Builds the request from the stored order, but takes the delivery flag from the current
     * basket, not from the past order. The progress entry is pushed before the use case starts so
     * that even an immediate result finds it to remove.
     */
    private void repeatOrder(boolean clearBasket) {
        UCMyOrdersRepeatOrder.Request request = new UCMyOrdersRepeatOrder.Request();
        request.clearBasket = clearBasket;
        request.delivery = basketState.delivery.isForDelivery;
        request.pastOrder = pastOrder;
        progressController.pushResource(R.string.progress_basket_change, "basket");
        repeatOrderUseCase.execute(request).subscribe(
                response -> onRepeatOrderResult(response),
                true, () -> onRepeatOrderFailed()
        );
    }

    /**
     * Progress is cleared in every case; only a true result leaves the screen, while false keeps
     * the user on it.
     */
    private void onRepeatOrderResult(Boolean result) {
        progressController.remove("basket");
        if (result) {
            handleBack();
        }
    }

    /**
     * Failure only clears the progress entry; the screen stays open.
     */
    private void onRepeatOrderFailed() {
        progressController.remove("basket");
    }

}

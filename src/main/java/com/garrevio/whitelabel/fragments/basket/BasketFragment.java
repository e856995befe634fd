/*
 * Shows the basket tab and turns the user's taps into basket requests. onViewCreated binds the
 * views, injects the fields and wires the three lists and the buttons. onResume subscribes to the
 * basket, the selected store and the member summary, and each emission redraws through showBasket
 * or showLoyalty. Each request that changes the basket or its store pushes a "basket" progress
 * entry on navigationStack, runs a use case and removes the entry in both its success and failure
 * handlers. onCheckout runs a fixed series of checks, any of which can stop it, before opening the
 * login screen or the customer details screen.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Coupon;
import com.garrevio.whitelabel.business.basket.Delivery;
import com.garrevio.whitelabel.business.basket.LoyaltyInfo;
import com.garrevio.whitelabel.business.basket.LoyaltySystem;
import com.garrevio.whitelabel.business.basket.Surcharge;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.user.stores.MemberSummary;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.StyledButton;

import java.util.Locale;

/**
 * The basket tab: its lines, delivery or collection, table, surcharges, discounts, coupon and
 * loyalty, the totals, and the way on to checkout. Everything shown is read from basketStore, and
 * every change goes through a use case whose answer updates basketStore, which redraws the tab.
 */
public final class BasketFragment extends BaseTabFragment implements BasketListener, SurchargesAdapter.SurchargeListener,
        StoreNoLongerAvailableDialog.Listener {

    @Inject ThemeConfig themeConfig;
    @Inject AnalyticsTracker analytics;
    /**
     * Every redraw reads lines, totals, delivery, surcharges, discounts, coupon and loyalty from
     * here; no copy of the basket is kept in this fragment.
     */
    @Inject BasketStore basketStore;
    @Inject BusinessProfile businessProfile;
    /**
     * Holds the selected store and its rules; in this tab isSelectedStoreAvailable marks an order
     * to a table, and locationText holds the chosen table.
     */
    @Inject StoreDeliveryCache storeDeliveryCache;
    @Inject UserPrefs userPrefs;
    /**
     * Cached member summary; showLoyalty treats a null summary as nothing to offer.
     */
    @Inject MemberSummarySubject memberSummary;
    /**
     * Progress entries are keyed by a string; every basket request here uses the "basket" key, so
     * one removal clears whichever request pushed it.
     */
    @Inject NavigationStack navigationStack;
    @Inject UCBasketToggleSurcharge toggleSurcharge;
    @Inject UCBasketChangeLineQuantity changeLineQuantity;
    @Inject StoreSelectionUseCase storeSelection;
    @Inject UCUserChangeSelectedStore changeSelectedStore;
    @Inject UCBasketApplyCoupon applyCoupon;
    @Inject UCBasketRemoveRestrictedItems removeRestrictedItems;
    @Inject UCBasketRedeemLoyaltyPoints redeemLoyaltyPoints;
    @Inject UCBasketRemoveLoyaltyPoints removeLoyaltyPoints;
    @Inject UCUserGetMemberSummary getMemberSummary;
    @Inject UCGetStoreTables getStoreTables;

    /**
     * Also serves as the bound-views check: showBasket and showLoyalty return at once while this
     * is null.
     */
    @BindView(R.id.llBasketRoot)                            View llBasketRoot;
    /**
     * Shown in place of llBasketRoot when the basket has no lines.
     */
    @BindView(R.id.flBasketEmpty)                           View basketEmpty;
    @BindView(R.id.bViewRewardOptions)                      Button bViewRewardOptions;
    @BindView(R.id.tvItemCount)                             TextView topTotalItemCountView;
    @BindView(R.id.tvTotalCost)                             TextView topTotalCostView;
    @BindView(R.id.tvPointsYouWillEarn)                     TextView tvPointsYouWillEarn;

    @BindView(R.id.llDeliveryPickerLayout)                  View deliveryPickerRoot;
    @BindView(R.id.buttonDelivery)                          GrayToggleButton deliveryPickerDeliveryButton;
    @BindView(R.id.buttonCollection)                        GrayToggleButton deliveryPickerCollectionButton;
    @BindView(R.id.divDeliveryPicker)                       View deliveryPickerDivider;
    @BindView(R.id.llStorePickerLayout)                     View collectionStorePickerRoot;
    @BindView(R.id.tvSelectedStoreForCollection)            TextView collectionStorePickerLabel;
    @BindView(R.id.divSelectedStoreForCollection)           View collectionStorePickerLabelDivider;
    @BindView(R.id.divStorePicker)                          View collectionStorePickerDivider;
    @BindView(R.id.tvPickedStoreName)                       TextView collectionStorePickerNameView;
    @BindView(R.id.ivArrow)                                 View collectionStorePickerArrow;
    @BindView(R.id.llViewLocationLayout)                    View viewLocationRoot;
    @BindView(R.id.divViewLocation)                         View viewLocationDivider;
    @BindView(R.id.tvViewLocation)                          TextView viewLocationLabel;

    @BindView(R.id.llDeliveryCostLayout)                    View deliveryCostRoot;
    @BindView(R.id.tvDeliveryMethodName)                    TextView deliveryMethodName;
    @BindView(R.id.tvDeliveryMethodCost)                    TextView deliveryMethodCost;
    @BindView(R.id.divDeliveryCost)                         View deliveryCostDivider;
    @BindView(R.id.recyclerViewSurcharges)                  RecyclerView recyclerViewSurcharges;
    @BindView(R.id.recyclerViewDiscounts)                   RecyclerView recyclerViewDiscounts;

    @BindView(R.id.llCouponLayout)                          View couponDeductCostRoot;
    @BindView(R.id.tvCouponName)                            TextView couponName;
    @BindView(R.id.tvCouponDeductCost)                      TextView couponDeductCost;
    @BindView(R.id.divCoupon)                               View couponDeductCostDivider;
    @BindView(R.id.tvCost)                                  TextView bottomTotalCostView;

    @BindView(R.id.llVoucherLayout)                         View llVoucherLayout;
    @BindView(R.id.etVoucher)                               EditText etVoucher;

    @BindView(R.id.llLoyaltyDeduction)                      View llLoyaltyDeduction;
    @BindView(R.id.btnRemoveLoyalty)                        ImageButton btnRemoveLoyalty;
    @BindView(R.id.tvLoyaltyDeductionName)                  TextView tvLoyaltyDeductionName;
    @BindView(R.id.tvLoyaltyDeductionCost)                  TextView tvLoyaltyDeductionCost;
    @BindView(R.id.divLoyaltyDeduction)                     View divLoyaltyDeduction;

    @BindView(R.id.llLoyaltyOptionsGroup)                   View llLoyaltyOptionsGroup;
    @BindView(R.id.llPlainLoyaltyOptions)                   LinearLayout llPlainLoyaltyOptions;
    @BindView(R.id.tvLoyaltyPointsAvailable)                TextView tvLoyaltyPointsAvailable;
    @BindView(R.id.btnOption1)                              StyledButton btnOption1;
    @BindView(R.id.btnOption2)                              StyledButton btnOption2;
    @BindView(R.id.btnOption3)                              StyledButton btnOption3;
    @BindView(R.id.llOrderLoyaltyPointsOptions)             LinearLayout llOrderLoyaltyPointsOptions;
    @BindView(R.id.tvLoyaltyOrderPointsLabel)               TextView tvLoyaltyOrderPointsLabel;
    @BindView(R.id.btnLoyaltyOrderPointsRedeem)             StyledButton btnLoyaltyOrderPointsRedeem;

    /**
     * Hidden in onViewCreated, shown by onTableSelectorTapped, and hidden again by
     * hideTablesProgress whether the table load succeeds or fails.
     */
    @BindView(R.id.llTableSelectorProgressBarContainer)     View llTableSelectorProgressBarContainer;
    @BindView(R.id.divTableSelector)                        View divTableSelector;
    @BindView(R.id.flTableSelector)                         FrameLayout flTableSelector;
    @BindView(R.id.tvTableName)                             TextView tvTableName;
    @BindView(R.id.ivTablePickerArrow)                      ImageView ivTablePickerArrow;

    /**
     * All three adapters are created in onViewCreated; showBasket relies on them being set.
     */
    private BasketItemsAdapter itemsAdapter;
    private DiscountsAdapter discountsAdapter;
    private SurchargesAdapter surchargesAdapter;

    /**
     * The points each of btnOption1..3 redeems, set whenever the options are shown.
     */
    private final int[] pointOptions = new int[3];

    /**
     * Only the tab index goes into the arguments; everything shown is read from injected state
     * once the view exists.
     */
    public static BasketFragment newInstance(final int tabIndex) {
        final BasketFragment fragment = new BasketFragment();
        fragment.setArguments(BaseTabFragment.createTabArguments(tabIndex));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the view itself.
        return inflater.inflate(R.layout.basket_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound and fields injected before anything below reads them.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        // The items adapter reads lines straight from basketStore, and this fragment is its
        // listener for taps on lines and quantity buttons.
        itemsAdapter = new BasketItemsAdapter(getContext(), basketStore);
        itemsAdapter.setListener(this);
        // The items list has no bound field, so it is looked up by id only here.
        setupList((RecyclerView) ButterKnife.findById(view, R.id.recyclerView), itemsAdapter);
        discountsAdapter = new DiscountsAdapter();
        setupList(recyclerViewDiscounts, discountsAdapter);
        // Passing this fragment as the SurchargeListener routes each toggle to onSurchargeToggled.
        surchargesAdapter = new SurchargesAdapter(this);
        setupList(recyclerViewSurcharges, surchargesAdapter);

        deliveryPickerDeliveryButton.setOnClickListener(v -> onDeliveryMethodTapped(true));
        deliveryPickerCollectionButton.setOnClickListener(v -> onDeliveryMethodTapped(false));
        // The buttons read pointOptions when tapped, not now, so they redeem whatever
        // showPointOptions last stored; the array holds zeros until it first runs.
        btnOption1.setOnClickListener(v -> redeemPoints(pointOptions[0]));
        btnOption2.setOnClickListener(v -> redeemPoints(pointOptions[1]));
        btnOption3.setOnClickListener(v -> redeemPoints(pointOptions[2]));
        // Only the collection store row is wired here; onStorePickerTapped ignores the tap while
        // the order is to a table.
        collectionStorePickerRoot.setOnClickListener(v -> onStorePickerTapped());
        // The table progress starts hidden; only onTableSelectorTapped shows it.
        llTableSelectorProgressBarContainer.setVisibility(View.GONE);

        showMessage(getTabIndex(), null);
        // Logged once per view creation, not on every resume.
        analytics.logScreen("Basket");
    }

    /**
     * Nested scrolling is turned off on API 21 and up, since the lists sit inside the tab's
     * scrolling layout.
     */
    private void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled is available from API 21, so older devices skip the call.
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any change of the basket, the selected store or the member's points redraws the tab.
        subscriptions.add(basketStore.observeMain().subscribe(basket -> showBasket()));
        // A change of store redraws the whole basket because the store decides the delivery,
        // collection and table rows.
        subscriptions.add(storeDeliveryCache.observe().subscribe(change -> showBasket()));
        // A new member summary redraws only the loyalty part, since nothing else reads it.
        subscriptions.add(memberSummary.observe().subscribe(change -> showLoyalty()));
        // Draws once straight away instead of waiting for any of the streams to emit.
        showBasket();

        // The member's points decide the loyalty options, so they are fetched again on each visit.
        if (userPrefs.isLoggedIn() && getLoyaltySystem() != LoyaltySystem.NONE) {
            // Only a signed-in member of a business with a loyalty system is asked for their
            // summary; the answer redraws the loyalty rows.
            getMemberSummary.execute(null).subscribe(loaded -> showLoyalty(), false, null);
        }
    }

    private void showBasket() {
        // A stream can emit while the views are not bound; then nothing is drawn.
        if (llBasketRoot == null) {
            return;
        }
        // An empty basket shows only the empty view and returns, so the hidden rows keep whatever
        // they last showed.
        if (!basketStore.hasLines()) {
            llBasketRoot.setVisibility(View.GONE);
            basketEmpty.setVisibility(View.VISIBLE);
            return;
        }
        llBasketRoot.setVisibility(View.VISIBLE);
        basketEmpty.setVisibility(View.GONE);

        // prepare then refresh, the same pair used for the surcharges below.
        itemsAdapter.prepare();
        itemsAdapter.refresh();

        // For example 3 items at a total of 21.50.
        final int itemCount = basketStore.getItemCount();
        // Only a count of exactly 1 takes the singular "item".
        topTotalItemCountView.setText(itemCount + (itemCount == 1 ? " item" : " items"));
        // The same formatted total is written at the top and at the bottom of the tab.
        final String totalCost = PriceFormatter.formatPrice(basketStore.getTotalCost());
        topTotalCostView.setText(totalCost);
        bottomTotalCostView.setText(totalCost);

        showDeliveryMethod();
        showTable();

        surchargesAdapter.prepare();
        surchargesAdapter.refresh();
        // The surcharges list shows whenever basketStore.surcharges is non-null, even with no
        // entries, while the discounts list below needs at least one entry.
        recyclerViewSurcharges.setVisibility(basketStore.surcharges != null ? View.VISIBLE : View.GONE);

        discountsAdapter.reloadDiscounts();
        recyclerViewDiscounts.setVisibility(basketStore.discounts != null && basketStore.discounts.length > 0 ? View.VISIBLE : View.GONE);

        // A coupon already applied replaces the voucher entry, which shows only for a business with vouchers.
        final Coupon coupon = basketStore.getCoupon();
        final int couponVisibility = coupon != null ? View.VISIBLE : View.GONE;
        couponDeductCostRoot.setVisibility(couponVisibility);
        couponDeductCostDivider.setVisibility(couponVisibility);
        llVoucherLayout.setVisibility(coupon == null && businessProfile.hasVouchers ? View.VISIBLE : View.GONE);
        if (coupon != null) {
            couponName.setText(coupon.name);
            // The coupon's deductCost is shown with a leading minus, e.g. a deductCost of 2
            // appears as "-" followed by its formatted price.
            couponDeductCost.setText("-" + PriceFormatter.formatPrice(coupon.deductCost));
        }

        // Loyalty is drawn last; it reads basketStore's total and loyalty info, which are current
        // by now.
        showLoyalty();
    }

    /**
     * The delivery and collection toggles show only when the store offers both; a table order
     * shows neither. Collection and table orders name the store and offer its location.
     */
    private void showDeliveryMethod() {
        // With no store rules the picker and store rows both hide, since showPicker and showStore
        // each need a store.
        final Store store = storeDeliveryCache.getDeliveryRules();
        final Delivery delivery = basketStore.delivery;
        final boolean tableService = storeDeliveryCache.isSelectedStoreAvailable();
        // A null delivery counts as collection, so the collection toggle is drawn as on.
        final boolean forDelivery = delivery != null && delivery.isForDelivery;

        final boolean showPicker = !tableService && store != null && store.hasDelivers && store.hasCollections;
        deliveryPickerRoot.setVisibility(showPicker ? View.VISIBLE : View.GONE);
        deliveryPickerDivider.setVisibility(showPicker ? View.VISIBLE : View.GONE);
        // Both toggles are set even while the picker is hidden, so they are right when it next
        // shows.
        deliveryPickerDeliveryButton.animateToState(forDelivery, false);
        deliveryPickerCollectionButton.animateToState(!forDelivery, false);

        // The store row shows for collection and for a table order, both of which have forDelivery
        // false.
        final boolean showStore = store != null && !forDelivery;
        final int storeVisibility = showStore ? View.VISIBLE : View.GONE;
        collectionStorePickerRoot.setVisibility(storeVisibility);
        collectionStorePickerLabelDivider.setVisibility(storeVisibility);
        collectionStorePickerDivider.setVisibility(storeVisibility);
        viewLocationRoot.setVisibility(storeVisibility);
        viewLocationDivider.setVisibility(storeVisibility);
        if (showStore) {
            collectionStorePickerLabel.setText(businessProfile.getStoreLabelRes(true));
            collectionStorePickerNameView.setText(store.name);
            // A table order stays at its store.
            collectionStorePickerArrow.setVisibility(tableService ? View.GONE : View.VISIBLE);
        }

        final boolean showCost = delivery != null && forDelivery;
        deliveryCostRoot.setVisibility(showCost ? View.VISIBLE : View.GONE);
        deliveryCostDivider.setVisibility(showCost ? View.VISIBLE : View.GONE);
        if (showCost) {
            deliveryMethodName.setText(delivery.deliveryName != null ? delivery.deliveryName : "Delivery");
            // A cost of 0 or below reads "Free"; a missing delivery name reads "Delivery".
            deliveryMethodCost.setText(delivery.cost > 0 ? PriceFormatter.formatPrice(delivery.cost) : "Free");
        }
    }

    /**
     * The table row shows only for an order to a table, with the chosen table or a prompt.
     */
    private void showTable() {
        final boolean tableService = storeDeliveryCache.isSelectedStoreAvailable();
        // The table row and its divider show only for an order to a table.
        flTableSelector.setVisibility(tableService ? View.VISIBLE : View.GONE);
        divTableSelector.setVisibility(tableService ? View.VISIBLE : View.GONE);
        if (tableService) {
            final String table = storeDeliveryCache.locationText;
            // Until a table is chosen the row prompts with the business's table label, e.g.
            // "Choose your " followed by that label.
            tvTableName.setText(table != null ? table : "Choose your " + getString(businessProfile.getTableLabelRes(false)));
        }
    }

    /**
     * Points already redeemed show as a deduction that can be removed. Otherwise a signed-in member
     * is offered points (points system) or rewards (orders system).
     */
    private void showLoyalty() {
        if (llBasketRoot == null) {
            return;
        }
        final LoyaltySystem system = getLoyaltySystem();
        final LoyaltyInfo loyalty = basketStore.loyalty;
        // Falls back to "Points" when the business gives no name or an empty one.
        final String pointsName = getPointsName();

        // With no custom name and 40 points to earn, this reads "You will earn 40 Points with this
        // order".
        if (system != LoyaltySystem.NONE && loyalty != null && loyalty.pointsToBeEarned > 0) {
            tvPointsYouWillEarn.setVisibility(View.VISIBLE);
            tvPointsYouWillEarn.setText("You will earn " + loyalty.pointsToBeEarned + " " + pointsName + " with this order");
        } else {
            tvPointsYouWillEarn.setVisibility(View.GONE);
        }

        // Any positive loyaltyPoints in the basket counts as redeemed and hides the offer below.
        final boolean redeemed = loyalty != null && loyalty.loyaltyPoints > 0;
        llLoyaltyDeduction.setVisibility(redeemed ? View.VISIBLE : View.GONE);
        divLoyaltyDeduction.setVisibility(redeemed ? View.VISIBLE : View.GONE);
        if (redeemed) {
            btnRemoveLoyalty.setVisibility(View.VISIBLE);
            // The points name is followed by the points in brackets, e.g. "Points (120)".
            tvLoyaltyDeductionName.setText(String.format("%s (%s)", pointsName, loyalty.loyaltyPoints));
            tvLoyaltyDeductionCost.setText("- " + PriceFormatter.formatPrice(loyalty.deductCost));
        }

        final MemberSummary summary = memberSummary.getSummary();
        // All five must hold: nothing redeemed yet, loyalty info in the basket, a loaded summary,
        // a signed-in user and a loyalty system.
        final boolean offerLoyalty = !redeemed && loyalty != null && summary != null
                && userPrefs.isLoggedIn() && system != LoyaltySystem.NONE;
        llLoyaltyOptionsGroup.setVisibility(offerLoyalty ? View.VISIBLE : View.GONE);
        // The reward button and the order points row show only for the ORDERS system; the plain
        // point buttons only for POINTS.
        bViewRewardOptions.setVisibility(offerLoyalty && system == LoyaltySystem.ORDERS ? View.VISIBLE : View.GONE);
        // Points come off only a basket whose total reaches the loyalty minimum, as on the loyalty screen.
        llPlainLoyaltyOptions.setVisibility(offerLoyalty && system == LoyaltySystem.POINTS
                && basketStore.getTotalCost() >= loyalty.minimumBasketValue ? View.VISIBLE : View.GONE);
        llOrderLoyaltyPointsOptions.setVisibility(offerLoyalty && system == LoyaltySystem.ORDERS ? View.VISIBLE : View.GONE);
        if (!offerLoyalty) {
            // Returns before summary is read, since it may be null here.
            return;
        }

        if (system == LoyaltySystem.POINTS) {
            tvLoyaltyPointsAvailable.setText("You have " + summary.loyaltyPoints + " " + pointsName);
            // The member's own balance sets the upper end of the point options.
            showPointOptions(summary.loyaltyPoints, loyalty);
        } else {
            tvLoyaltyOrderPointsLabel.setText("You have " + summary.orderPoints + " " + pointsName);
            // The smallest reward needs 5.
            btnLoyaltyOrderPointsRedeem.setVisibility(summary.orderPoints >= 5 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Offers the smallest spend allowed, the most the member may spend, and the point halfway
     * between, each only once. For example a minimum of 100 with 500 available gives 100, 300 and
     * 500; with no more than the minimum available only the first button shows.
     */
    private void showPointOptions(int available, LoyaltyInfo loyalty) {
        // maximumPointsSpend caps the spend only when positive: 500 available with a maximum of
        // 200 gives 200, and a maximum of 0 leaves 500.
        final int most = loyalty.maximumPointsSpend > 0 ? Math.min(available, loyalty.maximumPointsSpend) : available;
        // A minimum of 0 or below still gives a first option of 1 point.
        final int least = Math.max(loyalty.minimumPointsSpend, 1);
        pointOptions[0] = least;
        // Integer division rounds down: a least of 100 and a most of 201 give 150.
        pointOptions[1] = (least + most) / 2;
        pointOptions[2] = most;

        // With a minimum of 100 and only 60 available, most is 60 and least is 100, so all three
        // buttons hide; the middle one shows only strictly between the two ends.
        showPointOption(btnOption1, most >= least, pointOptions[0]);
        showPointOption(btnOption2, pointOptions[1] > least && pointOptions[1] < most, pointOptions[1]);
        showPointOption(btnOption3, most > least, pointOptions[2]);
    }

    private void showPointOption(StyledButton button, boolean shown, int points) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The label is written even for a hidden button.
        button.setText("Use " + points);
    }

    private LoyaltySystem getLoyaltySystem() {
        // The business's key is turned into the LoyaltySystem compared against NONE, POINTS and
        // ORDERS throughout the tab.
        return LoyaltySystem.fromKey(businessProfile.loyaltySystem);
    }

    private String getPointsName() {
        final String name = businessProfile.loyaltyPointsName;
        return name == null || name.isEmpty() ? "Points" : name;
    }

    // region Lines

    /**
     * Opens the line in the item editor; a reward line has nothing to edit.
     */
    @Override
    public void onItemSelected(BasketLine line) {
        // A null line or a reward line (reward above 0) opens nothing.
        if (line != null && line.reward <= 0) {
            navigateTo(ComplexItemFragment.class, ComplexItemFragment.newEditArguments(getTabIndex(), true, line.lineId, line.itemId, 0));
        }
    }

    /**
     * At a quantity of 1 the server removes the line.
     */
    @Override
    public void onDecrementQuantity(BasketLine line) {
        changeQuantity(line, -1);
    }

    @Override
    public void onIncrementQuantity(BasketLine line) {
        changeQuantity(line, 1);
    }

    /**
     * A null line sends no request and pushes no progress.
     */
    private void changeQuantity(BasketLine line, int change) {
        if (line == null) {
            return;
        }
        final UCBasketChangeLineQuantity.Request request = new UCBasketChangeLineQuantity.Request();
        request.basketLineId = line.lineId;
        // The change is +1 or -1, from the two quantity buttons.
        request.quantityChange = change;

        // Every basket request below uses the "basket" progress key, removed by both handlers.
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        // On success onLineQuantityChanged removes the progress; on failure hideBasketProgress
        // does.
        changeLineQuantity.execute(request)
                .subscribe(success -> onLineQuantityChanged(line, change, success), true, this::hideBasketProgress);
    }

    private void onLineQuantityChanged(BasketLine line, int change, Boolean success) {
        navigationStack.remove("basket");
        // Analytics is logged only for a successful change, with the amount and the store rules;
        // the redraw itself comes from basketStore's stream.
        if (success) {
            analytics.logBasketItem(line, change, storeDeliveryCache.getDeliveryRules());
        }
    }

    private void hideBasketProgress() {
        navigationStack.remove("basket");
    }

    /**
     * The success value is ignored; the updated basket arrives through basketStore's stream.
     */
    private void onBasketRequestDone(Boolean success) {
        navigationStack.remove("basket");
    }

    // endregion
    // region Delivery, store and table

    /**
     * Asks the selected store for the other order method; tapping the method already chosen does
     * nothing.
     */
    private void onDeliveryMethodTapped(boolean delivery) {
        final StoreDelivery store = storeDeliveryCache.selectedStore;
        final Delivery current = basketStore.delivery;
        // No selected store, or the method already in force, sends no request.
        if (store == null || (current != null && current.isForDelivery == delivery)) {
            // Puts the toggles back to the method in force.
            showDeliveryMethod();
            return;
        }
        // The progress message names the business's kind of store.
        navigationStack.push(getString(R.string.progress_selecting_store, getString(businessProfile.getStoreLabelRes(false))), "basket");
        // The same store is asked again, only with the other order method.
        changeSelectedStore.execute(UCUserChangeSelectedStore.createStoreRequest(store.storeId, delivery))
                .subscribe(this::onBasketRequestDone, true, this::hideBasketProgress);
        // Logged when the request is sent, before any answer.
        analytics.logButtonTap(delivery ? "basket_delivery" : "basket_collection");
    }

    /**
     * The store picker lists the stores for delivery and collection; a pick changes the basket's
     * store, which redraws the tab.
     */
    private void onStorePickerTapped() {
        // For a table order the store is fixed, so the tap is ignored; its arrow is hidden in
        // showDeliveryMethod.
        if (!storeDeliveryCache.isSelectedStoreAvailable()) {
            // showBasket is handed to the picker to run after a pick.
            new StorePickerFragment().showPicker(this::showBasket, getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Back closes the store picker when it is open over the tab.
     */
    @Override
    public boolean handleBack() {
        // popBackStackImmediate returns true only if it removed an entry; otherwise the base class
        // handles back.
        return getActivity().getSupportFragmentManager().popBackStackImmediate() || super.handleBack();
    }

    void onViewLocation() {
        final StoreDelivery store = storeDeliveryCache.selectedStore;
        if (store != null) {
            // Opens the map for the selected store inside this tab; with no store nothing happens.
            navigateTo(MapFragment.class, MapFragment.newInstance(getTabIndex(), store.storeId));
        }
    }

    void onTableSelectorTapped() {
        // The progress stays until hideTablesProgress runs from either handler.
        llTableSelectorProgressBarContainer.setVisibility(View.VISIBLE);
        getStoreTables.execute(new UCGetStoreTables.Request())
                .subscribe(this::onTablesLoaded, true, this::hideTablesProgress);
    }

    /**
     * A null response means the server refused; an empty list means the store has no tables.
     */
    private void onTablesLoaded(UCGetStoreTables.Response response) {
        // The progress is hidden first, so it also goes away when the result is empty or refused.
        hideTablesProgress();
        // A fragment with no context gets no dialog.
        if (response == null || response.result == null || response.result.tables == null
                || response.result.tables.length == 0 || getContext() == null) {
            return;
        }
        // names keeps the tables' order, so the dialog's position maps straight back to a name.
        final String[] names = new String[response.result.tables.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = response.result.tables[i].name;
        }
        DialogHelper.styledDialogBuilder(getContext())
                .title(getString(businessProfile.getTableLabelRes(true)))
                .items((CharSequence[]) names)
                .itemsCallback((dialog, itemView, position, text) -> onTableChosen(names[position]))
                .negativeText(R.string.cancel)
                .show();
    }

    private void onTableChosen(String table) {
        // The checkout sends this as the order's table.
        storeDeliveryCache.locationText = table;
        // Only the table row is redrawn; choosing a table sends no request.
        showTable();
    }

    private void hideTablesProgress() {
        // The handler can run once the views are no longer bound, so the field may be null.
        if (llTableSelectorProgressBarContainer != null) {
            llTableSelectorProgressBarContainer.setVisibility(View.GONE);
        }
    }

    // endregion
    // region Surcharges, coupon and loyalty

    @Override
    public void onSurchargeToggled(Surcharge surcharge) {
        final UCBasketToggleSurcharge.Request request = new UCBasketToggleSurcharge.Request();
        // Only the surcharge's type id is sent; the answer comes back through basketStore.
        request.surcharge_type_id = surcharge.typeId;
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        toggleSurcharge.execute(request).subscribe(this::onBasketRequestDone, true, this::hideBasketProgress);
    }

    /**
     * The use case itself explains a refused code; an accepted one clears the field.
     */
    void onVoucherApply() {
        // The code is trimmed, and a blank field sends nothing.
        final String code = etVoucher.getText().toString().trim();
        if (code.isEmpty()) {
            return;
        }
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        applyCoupon.execute(code).subscribe(this::onVoucherApplied, true, this::hideBasketProgress);
        analytics.logButtonTap("basket_apply_voucher");
    }

    private void onVoucherApplied(Boolean success) {
        navigationStack.remove("basket");
        // etVoucher may be null when the answer arrives with the views unbound.
        if (success && etVoucher != null) {
            etVoucher.setText("");
        }
    }

    void onRemoveLoyalty() {
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        // The request carries no input; the server removes whatever points the basket holds.
        removeLoyaltyPoints.execute(null).subscribe(this::onBasketRequestDone, true, this::hideBasketProgress);
    }

    private void redeemPoints(int points) {
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        redeemLoyaltyPoints.execute(points).subscribe(this::onBasketRequestDone, true, this::hideBasketProgress);
        // Logged with the number of points when the request is sent.
        analytics.logButtonPress("basket_redeem_points", points);
    }

    /**
     * The rewards of the orders system are chosen on the loyalty screen.
     */
    void onViewRewardOptions() {
        openLoyaltyRewards();
    }

    void onLoyaltyPointsRedeem() {
        openLoyaltyRewards();
    }

    private void openLoyaltyRewards() {
        final MemberSummary summary = memberSummary.getSummary();
        // With no summary loaded the loyalty screen is opened with 0 points.
        final int points = summary != null ? summary.orderPoints : 0;
        navigateTo(LoyaltyCirclesFragment.class, LoyaltyCirclesFragment.createArgs(getTabIndex(), points));
    }

    // endregion
    // region Checkout

    /**
     * Checks the basket can be ordered as it is, then opens the first checkout screen: the login
     * screen, or the customer details for a member already signed in.
     */
    void onCheckout() {
        analytics.logButtonTap("basket_checkout");
        // An empty basket stops checkout once the tap is logged.
        if (!basketStore.hasLines()) {
            return;
        }

        final StoreDelivery selected = storeDeliveryCache.selectedStore;
        // With no selected store, checkout only selects one and stops; the user taps checkout
        // again afterwards.
        if (selected == null) {
            // Picks a store for the basket; the use case tells the user when none can take it.
            navigationStack.push(getString(R.string.progress_selecting_store, getString(businessProfile.getStoreLabelRes(false))), "basket");
            // The result is ignored and both handlers only remove the progress.
            storeSelection.execute(null).subscribe(result -> hideBasketProgress(), true, this::hideBasketProgress);
            return;
        }

        // The remaining checks all use the selected store's rules.
        final Store store = selected.deliveryRules;
        // An order to a table with no table chosen stops here with a prompt to choose one.
        if (storeDeliveryCache.isSelectedStoreAvailable() && storeDeliveryCache.locationText == null) {
            final String tableLabel = getString(businessProfile.getTableLabelRes(false));
            showTextDialog(getString(businessProfile.getTableLabelRes(true)), "Please choose your " + tableLabel + " first.", null);
            return;
        }

        // Items the store can't sell now stop checkout; the dialog offers their removal.
        if (!basketStore.isAllowedFor(store)) {
            offerRestrictedItemsRemoval(store.restrictedItemSaleTimes);
            return;
        }

        final Delivery delivery = basketStore.delivery;
        // A delivery the store can no longer make opens a dialog whose answers return to
        // onUseCollection or onNewSearch.
        if (delivery != null && delivery.isForDelivery && !delivery.isDeliveryAvailable) {
            StoreNoLongerAvailableDialog.newInstance(store.name + " can't deliver to you",
                    "Start a new search, or collect your order from this " + getString(businessProfile.getStoreLabelRes(false)) + ".", this)
                    .show(getActivity().getSupportFragmentManager(), "storeNoLongerAvailable");
            return;
        }
        if (delivery != null) {
            // The first line that doesn't fit the delivery or collection stops checkout, and the
            // dialog names that line.
            for (BasketLine line : basketStore.lines) {
                if (!line.isCompatibleWith(delivery)) {
                    showTextDialog(line.description,
                            "This item can't be ordered for " + (delivery.isForDelivery ? "delivery" : "collection")
                                    + ". Please remove it or change how you order.", null);
                    return;
                }
            }
        }

        // Sign-in state picks the first checkout screen.
        if (userPrefs.isLoggedIn()) {
            navigateTo(UserDetailsFragment.class);
        } else {
            navigateTo(LoginForCheckoutFragment.class);
        }
    }

    @Override
    public void onUseCollection() {
        // Switches to collection through onDeliveryMethodTapped, which sends a request only if the
        // basket is currently for delivery.
        onDeliveryMethodTapped(false);
    }

    /**
     * Casts the host activity to MainActivity, so the tab must be hosted there.
     */
    @Override
    public void onNewSearch() {
        ((MainActivity) getActivity()).onNavToStartTapped();
    }

    /**
     * Time-restricted items can only be ordered inside the store's window; the user may remove
     * them and go on.
     */
    private void offerRestrictedItemsRemoval(TimeSegment restrictedHours) {
        // Used as is when the store gives no restricted window.
        String content = "Some items in your basket can't be ordered at this time.";
        if (restrictedHours != null) {
            // Start and end are printed with OrderUtils.TIME_FORMAT in the default locale.
            content = String.format(Locale.getDefault(), "Some items in your basket can only be ordered between %s and %s.",
                    OrderUtils.TIME_FORMAT.print(restrictedHours.start), OrderUtils.TIME_FORMAT.print(restrictedHours.end));
        }
        // " Remove them?" is appended to whichever text was chosen above.
        DialogHelper.styledDialogBuilder(getContext())
                .title(R.string.basket_restricted_items_title)
                .content(content + " Remove them?")
                .positiveText("Remove")
                .onPositive(this::onRemoveRestrictedItems)
                .negativeText(R.string.cancel)
                .show();
    }

    private void onRemoveRestrictedItems(MaterialDialog dialog, DialogAction which) {
        // The dialog closes before the request, so only the progress entry shows while it runs.
        dialog.dismiss();
        navigationStack.pushResource(R.string.progress_basket_change, "basket");
        // Success redraws the basket through basketStore's stream; checkout is not resumed and
        // must be tapped again.
        removeRestrictedItems.execute(null).subscribe(this::onBasketRequestDone, true, this::hideBasketProgress);
    }

    // endregion
}

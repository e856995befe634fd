/*
 * Shows the signed-in user's account tab. It fills in the name and email from UserPrefs, a loyalty
 * line built from MemberSummarySubject and BusinessProfile, buttons that open the profile, orders,
 * addresses and stored-cards screens, and a logout button. onViewCreated binds the views, then
 * injects dependencies, then fills the static content. onResume subscribes to summary updates,
 * renders the cached summary and starts a fresh member-summary fetch. The fetch and logout
 * callbacks, on success or error, only toggle visibility or progress entries.
 */
package com.garrevio.whitelabel.fragments.account;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.business.basket.LoyaltySystem;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragment;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragment;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.MemberSummary;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

public final class AccountFragment extends BaseTabFragment {

    @Inject AnalyticsTracker analytics;
    @Inject NavigationStack progressHelper;
    @Inject OrderHistory orderHistory;
    @Inject ThemeConfig theme;
    @Inject UserPrefs userPrefs;
    @Inject MemberSummarySubject memberSummarySubject;
    @Inject BusinessProfile loyaltyConfig;
    @Inject StoreDeliveryCache storeDeliveryCache;

    @Inject UCMyOrdersGet myOrdersUseCase;
    @Inject UCUserGetMemberSummary memberSummaryUseCase;
    @Inject UCUserLogout logoutUseCase;

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and are null before that
     * call.
     */
    @BindView(R.id.tvUserName) TextView tvUserName;
    @BindView(R.id.tvUserEmail) TextView tvUserEmail;
    @BindView(R.id.rootLoyaltyPoints) LinearLayout rootLoyaltyPoints;
    @BindView(R.id.tvLoyaltyPointsLabel) TextView tvLoyaltyPointsLabel;
    @BindView(R.id.tvLoyaltyPointsCount) TextView tvLoyaltyPointsCount;
    @BindView(R.id.divLoyaltyPoints) View divLoyaltyPoints;
    @BindView(R.id.btnEditMemberProfile) Button btnEditMemberProfile;
    @BindView(R.id.btnMyOrders) Button btnMyOrders;
    @BindView(R.id.btnDeliveryAddresses) Button btnDeliveryAddresses;
    @BindView(R.id.btnStoredPaymentCards) Button btnStoredPaymentCards;
    @BindView(R.id.btnLogout) Button btnLogout;
    @BindView(R.id.flStoredPaymentCardsArea) FrameLayout flStoredPaymentCardsArea;

    /**
     * The tab index goes into the arguments bundle, so it survives fragment re-creation and is
     * read back through getTabIndex.
     */
    public static AccountFragment newInstance(final int tabIndex) {
        final AccountFragment fragment = new AccountFragment();
        fragment.setArguments(BaseTabFragment.createTabArguments(tabIndex));
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.account_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Binding and injection must both finish before the lines below, which read userPrefs,
        // loyaltyConfig and the bound views.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        final String fullName = userPrefs.getFirstName() + " " + userPrefs.getLastName();
        final String email = userPrefs.getEmail();

        tvUserName.setText(fullName);
        tvUserEmail.setText(email);

        boolean showStoredCardsArea = false;

        // Stored cards are offered only if at least one store supports saving cards
        for (int i = 0; i < loyaltyConfig.storeProfiles.size(); i++) {
            final int storeId = loyaltyConfig.storeProfiles.keyAt(i);
            final Store profile = loyaltyConfig.storeProfiles.get(storeId);
            if (profile.usesStripeCardSaving() || profile.usesRealexCardSaving()){
                showStoredCardsArea = true;
            }
        }

        // GONE removes the area from layout, so no blank gap is left when no store saves cards.
        flStoredPaymentCardsArea.setVisibility(showStoredCardsArea ? View.VISIBLE : View.GONE);

        btnEditMemberProfile.setOnClickListener(v -> openEditMemberProfile(v));
        btnMyOrders.setOnClickListener(v -> openMyOrders(v));
        btnDeliveryAddresses.setOnClickListener(v -> openDeliveryAddresses(v));
        btnStoredPaymentCards.setOnClickListener(v ->openStoredPaymentCards(v));
        btnLogout.setOnClickListener(v -> onLogoutClick(v));

        final int logoutBackground = ContextCompat.getColor(getContext(), R.color.logout_red);
        // SRC_IN keeps the background drawable's shape and alpha but paints its pixels in
        // logout_red. The existing drawable is tinted in place.
        btnLogout.getBackground().setColorFilter(logoutBackground, PorterDuff.Mode.SRC_IN);

        showMessage(getTabIndex(), null);

        analytics.logScreen("Account Fragment");
    }

    private void openEditMemberProfile(final View view){
        navigateTo(EditMemberProfileFragment.class);
    }

    private void openMyOrders(final View view){
        navigateTo(MyOrdersFragment.class);
    }

    private void openDeliveryAddresses(final View view){
        navigateTo(DeliveryAddressesListFragment.class);
    }

    private void openStoredPaymentCards(final View view){
        navigateTo(StoredPaymentCardsFragment.class);
    }

    private void onLogoutClick(final View view){
        logout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is added to the shared subscriptions collection on every resume.
        // Points are then drawn from the cached summary, and loadMemberSummary requests fresh
        // data.
        subscriptions.add(memberSummarySubject.observe().subscribe(integer -> onPointsUpdated(integer)));
        loadLoyaltyPoints();
        loadMemberSummary();
    }

    private void onPointsUpdated(final Integer integer) {

        // Only an emitted value of 0 triggers a re-render from the cached summary; any other value
        // is ignored here.
        if (integer.equals(0)) {
            loadLoyaltyPoints();
        }

    }

    public void loadLoyaltyPoints()
    {
        // Reads the summary the subject already holds rather than fetching. A null summary hides
        // the loyalty line.
        final MemberSummary summary = memberSummarySubject.getSummary();
        showLoyaltyPoints(summary);
    }

    public void showLoyaltyPoints(final MemberSummary summary)
    {
        // fromKey can yield null for an unrecognised key. That case, and any system other than
        // POINTS or ORDERS, hides the divider, label and count.
        final LoyaltySystem loyaltySystem = LoyaltySystem.fromKey(loyaltyConfig.loyaltySystem);

        if (summary == null || loyaltySystem == null || (loyaltySystem != LoyaltySystem.POINTS && loyaltySystem != LoyaltySystem.ORDERS)) {
            divLoyaltyPoints.setVisibility(View.GONE);
            tvLoyaltyPointsLabel.setVisibility(View.GONE);
            tvLoyaltyPointsCount.setVisibility(View.GONE);
            return;
        }

        divLoyaltyPoints.setVisibility(View.VISIBLE);
        tvLoyaltyPointsLabel.setVisibility(View.VISIBLE);
        tvLoyaltyPointsCount.setVisibility(View.VISIBLE);

        // Falls back to Points when no name is configured. A configured name must be non-empty,
        // since substring(0, 1) needs at least one character; for example, points becomes the
        // label Points: with a trailing space.
        final String loyaltyPointsName = loyaltyConfig.loyaltyPointsName != null ? loyaltyConfig.loyaltyPointsName : "Points";
        String label = loyaltyPointsName;
        label = label.substring(0, 1).toUpperCase() + label.substring(1);
        tvLoyaltyPointsLabel.setText(label + ": ");

        // Example: 120 loyalty points and a pointsValue formatted by PriceFormatter fill the two
        // placeholders of the string resource. A zero or negative count for the active system
        // falls to the else branch and hides the whole line, even though the label text was
        // already set.
        if (loyaltySystem == LoyaltySystem.POINTS && summary.loyaltyPoints > 0)
        {
            final String points = String.valueOf(summary.loyaltyPoints);
            final String pointsValue = PriceFormatter.formatPrice(summary.pointsValue);
            final String fullString = getString(R.string.account_fragment_loyalty_points_value, points, pointsValue);
            tvLoyaltyPointsCount.setText(fullString);
        }
        else if (loyaltySystem == LoyaltySystem.ORDERS && summary.orderPoints > 0)
        {
            final String orders = String.valueOf(summary.orderPoints);
            tvLoyaltyPointsCount.setText(orders);
        }
        else
        {
            divLoyaltyPoints.setVisibility(View.GONE);
            tvLoyaltyPointsLabel.setVisibility(View.GONE);
            tvLoyaltyPointsCount.setVisibility(View.GONE);
        }
    }

    public void loadMemberSummary()
    {
        // INVISIBLE keeps the root's layout space while the fetch runs, so surrounding views do
        // not shift when it reappears.
        rootLoyaltyPoints.setVisibility(View.INVISIBLE);

        // The success and error callbacks both reveal the root, so the loyalty area is shown again
        // whichever way the fetch ends. The Boolean result is not inspected.
        memberSummaryUseCase
                .execute(null)
                .subscribe(result -> showLoyaltyRoot(result), true, () -> showLoyaltyRootOnError());
    }

    private void showLoyaltyRoot(Boolean result)
    {
        rootLoyaltyPoints.setVisibility(View.VISIBLE);
    }

    private void showLoyaltyRootOnError()
    {
        rootLoyaltyPoints.setVisibility(View.VISIBLE);
    }

    public void logout() {
        // The progress entry is keyed by logout. Completion and error both remove it with that
        // same key, so the strings must stay identical.
        progressHelper.pushResource(R.string.progress_logout, "logout");

        logoutUseCase
                .execute(null)
                .subscribe(res -> onLogoutComplete(res), true, () -> onLogoutError());

    }

    private void onLogoutComplete(Boolean result) {
        progressHelper.remove("logout");
    }

    private void onLogoutError() {
        progressHelper.remove("logout");
    }

    @Override
    public boolean handleBack() {
        return false;
    }
}

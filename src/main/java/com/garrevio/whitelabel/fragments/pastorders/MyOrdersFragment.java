/*
 * Shows the user's past orders from the OrderHistory store in a RecyclerView. onViewCreated binds
 * views, injects dependencies and builds the adapter over the store. It then either redisplays
 * cached orders or fetches them through UCMyOrdersGet while a themed spinner shows, and
 * loadCallback hides the spinner when the fetch reports back. From onResume, store change
 * notifications either reload the adapter (type 1) or fetch again (types 0 and 2). Tapping an
 * order opens its details, except for en-route tracked deliveries, which first get an options
 * dialog.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import rx.functions.Action1;

public final class MyOrdersFragment extends BaseTabFragment implements OnOrderClickListener {
    UserPrefs userPrefs;
    NavigationStack loadingIndicator;
    ThemeConfig theme;
    UCMyOrdersGet ordersGetUseCase;
    UCUserLogout logoutUseCase;
    OrderHistory orderStore;
    AnalyticsTracker analyticsTracker;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.llProgressBarContainer)
    View progressBarContainer;
    private PastOrderAdapter ordersAdapter;
    /**
     * Always hides the spinner, but shows the list only when the delivered value is true. When it
     * is false, the list stays in whatever visibility it already had.
     */
    private final Action1<Boolean> loadCallback = new Action1<Boolean>() {
        public void call(Boolean isEmpty) {
            onOrdersLoaded(isEmpty);
        }

        public void onOrdersLoaded(Boolean isEmpty) {
            MyOrdersFragment.this.progressBarContainer.setVisibility(View.GONE);
            if (isEmpty) {
                MyOrdersFragment.this.rv.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.past_orders_fragment, container, false);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Injection must run before setupRecyclerView, which builds the adapter from orderStore,
        // and before the theme colour is read.
        AppComponentHolder.getComponent().inject(this);
        this.setupRecyclerView(this.rv);
        ProgressBar spinner = (ProgressBar)ButterKnife.findById(view, R.id.pbIndeterminate);
        int progressColor = this.theme.baseLighterColor.getColor();
        // SRC_IN keeps the spinner's shape and replaces its colour with the theme's lighter base
        // colour.
        spinner.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        PastOrder[] orders = this.orderStore.orders;
        // Cached orders are reused only if no order was completed since and the store holds at least one order.
        // Otherwise they are fetched again.
        if (!this.orderStore.isOrderCompleted() && orders != null && orders.length != 0) {
            // Cached path: no network call, the adapter just rereads the store and the list is
            // shown straight away.
            this.ordersAdapter.reloadOrders();
            this.rv.setVisibility(View.VISIBLE);
        } else {
            this.loadOrders();
        }

        this.showMessage(this.getTabIndex(), "My Orders");
        this.analyticsTracker.logScreen("Past Orders List");
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.ordersAdapter = new PastOrderAdapter(this.orderStore, this);
        recyclerView.setAdapter(this.ordersAdapter);
    }

    private void loadOrders() {
        // The list is hidden and the spinner shown before the request, so stale content is not
        // visible while loading.
        this.rv.setVisibility(View.GONE);
        this.progressBarContainer.setVisibility(View.VISIBLE);
        // The request is null because this use case takes no input. On error only the spinner is
        // hidden, so the list stays hidden.
        this.ordersGetUseCase.execute(null)
                .subscribe(this.loadCallback, false, () -> hideProgressBar());
    }

    private void hideProgressBar() {
        this.progressBarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds a new store subscription to the fragment's subscriptions.
        this.subscriptions.add(this.orderStore.observe().subscribe((Action1<Integer>) (changeType) -> {
            this.onOrdersChanged(changeType);
        }));
    }

    private void onOrdersChanged(Integer changeType) {
        // Integer.equals compares the boxed value; any change type other than 0, 1 or 2 is
        // ignored.
        if (changeType.equals(1)) {
            this.ordersAdapter.reloadOrders();
        } else if (changeType.equals(0) || changeType.equals(2)) {
            // This refetch leaves the spinner and list visibility alone until loadCallback runs,
            // and passes no error handler.
            this.ordersGetUseCase.execute(null).subscribe(this.loadCallback, true, null);
        }

    }

    @Override
    public void onOrderClick(final PastOrder order, final int position) {
        // The options dialog needs every one of these: a host activity to show it, delivery and
        // tracking data, tracking not disabled, and the status "enRoute". The null check comes
        // before equals so a missing status falls through to plain navigation.
        if (this.getHostActivity() != null && order.delivery != null && order.tracking != null && !order.tracking.disabled && order.checkOutStatus != null && order.checkOutStatus.equals("enRoute")) {
            PastOrderOptionsDialog dialog = PastOrderOptionsDialog.newInstance(new PastOrderOptionsDialog.OptionsListener() {
                @Override
                public void onDriverLocationSelected() {
                    DriverLocationDialog.show(MyOrdersFragment.this.getHostActivity(), order);
                }

                @Override
                public void onOrderSelected() {
                    // The details fragment receives the adapter position and the tab index, not
                    // the order object.
                    Bundle args = PastOrderDetailsFragment.createArguments(MyOrdersFragment.this.getTabIndex(), position);
                    MyOrdersFragment.this.navigateTo(PastOrderDetailsFragment.class, args);
                }
            });
            // The dialog is tagged with its class's simple name in the activity's fragment
            // manager.
            dialog.show(this.getHostActivity().getSupportFragmentManager(), PastOrderOptionsDialog.class.getSimpleName());
        } else {
            Bundle arguments = PastOrderDetailsFragment.createArguments(this.getTabIndex(), position);
            this.navigateTo(PastOrderDetailsFragment.class, arguments);
        }

    }
}

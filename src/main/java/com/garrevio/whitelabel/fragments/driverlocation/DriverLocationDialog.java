package com.garrevio.whitelabel.fragments.driverlocation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.h;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.squareup.picasso.ac;
import com.squareup.picasso.t;

public class DriverLocationDialog extends h implements com.google.android.gms.maps.e_2, DriverLocationSubscription.DriverLocationListener {

    BusinessProfile session;
    ThemeConfig theme;
    DeliveryLocationCache presenter;
    t picasso;
    UCGetDriverLocationForOrder driverLocationUseCase;
    StyleCache appConfig;
    Gson gson;

    /**
     * One dialog is shared by all callers; d() clears it so the next show builds a new one.
     */
    private static DriverLocationDialog sharedInstance = null;

    @BindView(R.id.mapContainer) View mapContainer;
    @BindView(R.id.pbIndeterminate) ProgressBar progressBar;
    @BindView(R.id.llProgressBarContainer) View progressBarContainer;
    @BindView(R.id.tvDriverLocationClose) TextView tvDriverLocationClose;
    @BindView(R.id.tvDriverLocationHeader) TextView tvDriverLocationHeader;

    private g mapFragment;
    private com.google.android.gms.maps.c_2 map;
    private com.google.android.gms.maps.model.c_2 storeMarker;
    private com.google.android.gms.maps.model.c_2 driverMarker;
    private com.google.android.gms.maps.model.c_2 userMarker;
    private PastOrder order;
    private rx.i.b_2 subscription;
    private DriverLocationSubscription routeTracker;

    /**
     * The presenter's status code holds the tracked order's business id (set in the view setup
     * below), so a value above 0 means an order is being tracked.
     */
    public static void showIfEnRoute(BaseActivity activity, UCMyOrdersGet ordersGet, OrderHistory orderHistory, DeliveryLocationCache presenter) {
        //Show the driver dialog if live order exists and is en route
        if(presenter.getStatusCode() > 0) {
            ordersGet.execute(null).subscribe(
                    b -> onOrdersLoaded(orderHistory, presenter, activity, b),
                    false,
                    () -> doNothing());
        }
    }

    private static void onOrdersLoaded(OrderHistory orderHistory, DeliveryLocationCache presenter, BaseActivity activity, Boolean b) {
        if(b) {
            //The orders loaded so show the live order dialog if the order is en route
            final PastOrder order = orderHistory.findOrder(presenter.getStatusCode());
            // Shown only for a tracked order whose tracking is not disabled and whose status is
            // exactly "enRoute" (case-sensitive).
            if(activity != null && order != null && order.tracking != null && !order.tracking.disabled && order.status != null && order.status.equals("enRoute")) {
                show(activity, order);
            }
        }
    }

    public static void show(BaseActivity activity, PastOrder order) {
        DriverLocationDialog instance = getInstance(order);
        if(!instance.u() && !instance.x()) {
            instance.a(activity.getSupportFragmentManager(), DriverLocationDialog.class.getSimpleName());
        }
    }

    /**
     * An existing instance keeps running but has its order replaced, even if it is already
     * showing.
     */
    public static DriverLocationDialog getInstance(PastOrder order) {
        if(sharedInstance == null) {
            sharedInstance = new DriverLocationDialog();
        }

        sharedInstance.order = order;
        return sharedInstance;
    }

    /*
     * One-time initialisation code.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.driver_location_dialog, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.a(this, view);

        int lighter_color = theme.baseLighterColor.get();
        progressBar.getIndeterminateDrawable().setColorFilter(lighter_color, PorterDuff.Mode.SRC_IN);

        int themeColor = theme.baseLighterColor.get();
        int color = theme.baseDarkColor.get();
        int foreground = theme.foregroundColor.get();

        tvDriverLocationHeader.setBackgroundColor(themeColor);
        tvDriverLocationHeader.setTextColor(foreground);

        tvDriverLocationClose.setBackgroundColor(themeColor);
        tvDriverLocationClose.setTextColor(foreground);

        // The presenter is cleared first so state from a previous order can't leak into this one.
        // The order must have been set through getInstance.
        presenter.clear();
        presenter.setStatusCode(order.businessOrderId);

        //Reset the route subscription and the markers
        routeTracker = null;
        userMarker = null;
        storeMarker = null;
        driverMarker = null;

        //Load the content
        view.postDelayed(() -> initMap(), 40);
    }

    private void initMap() {
        g fragment = new g();
        r().a().a(R.id.mapContainer, fragment).c();
        mapFragment = fragment;
        mapFragment.a(this);
    }

    @OnClick(R.id.tvDriverLocationClose)
    public void cancelDialog() {
        d();
    }

    @Override
    public void d() {
        // Cleared before dismissing, so a later show can't reuse a closing dialog.
        sharedInstance = null;
        super.d();
    }

    @Override
    public void D() {
        final double PERCENT_OF_SCREEN = 0.90;
        Window window = e().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Each dimension is 90% of the display, e.g. 1080x1920 gives 972x1728.
        int width = (int) (size.x * PERCENT_OF_SCREEN);
        int height = (int) (size.y * PERCENT_OF_SCREEN);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

        super.D();

        // d_ unsubscribes and nulls this, so a fresh holder is created each time here.
        if(subscription == null) {
            subscription = new rx.i.b_2();
        }

        subscription.a(
                presenter.observe().a(status -> onStatusChanged(status)));
    }

    private void onStatusChanged(Integer status) {
        //Close the dialog if the delivery is complete
        if(status.equals(0)) {
            if(presenter.getDeliveryStatus() == DeliveryStatus.EN_ROUTE) {
                // Live tracking starts once, and only after the cluster server and app key are
                // known. onConnectionLost resets it so a later update can start it again.
                if(routeTracker == null && presenter.getClusterServer() != null && presenter.getAppKey() != null) {
                    routeTracker = new DriverLocationSubscription(presenter.getOrderId(), presenter.getClusterServer(), presenter.getAppKey(), this);
                }

                updateMapMarkers();
            } else {
                cancelDialog();
            }
        }
    }

    @Override
    public void d_() {
        super.d_();

        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /*
     * The map is ready: display a progress spinner and request the locations
     */
    @Override
    public void a(com.google.android.gms.maps.c_2 map) {
        this.map = map;
        this.map.a();
        progressBarContainer.setVisibility(View.VISIBLE);

        //Start a delivery location request
        driverLocationUseCase
                .execute(UCGetDriverLocationForOrder.createRequest(order.businessOrderId))
                .subscribe(
                    b -> onStoreLocationLoaded(b),
                    true,
                    () -> hideProgressBar());
    }

    private void onStoreLocationLoaded(Boolean b) {
        progressBarContainer.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        progressBarContainer.setVisibility(View.GONE);
    }

    public void updateMapMarkers() {
        //Update the user marker
        if(presenter.deliveryLatLng != null) {
            // Each marker is created once, then only moved. Until its icon loads (or if loading
            // fails) it keeps the default look.
            if(userMarker != null) {
                userMarker.a(presenter.deliveryLatLng);
            } else {
                userMarker = map.a(new com.google.android.gms.maps.model.d_2().a(presenter.deliveryLatLng).a("You"));
                // All three markers use the same image path entry, index 3.
                String url = appConfig.imagePaths.get(3);
                picasso.a(url).a(new ac() {
                    @Override
                    public void a(Bitmap bitmap, t.d_2 from) {
                        userMarker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
                    }

                    @Override
                    public void a(Drawable errorDrawable) {}

                    @Override
                    public void b(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Update the store marker
        if(presenter.storeLatLng != null) {
            if(storeMarker != null) {
                storeMarker.a(presenter.storeLatLng);
            } else {
                storeMarker = map.a(new com.google.android.gms.maps.model.d_2().a(presenter.storeLatLng).a("Store"));
                String url = appConfig.imagePaths.get(3);
                picasso.a(url).a(new ac() {
                    @Override
                    public void a(Bitmap bitmap, t.d_2 from) {
                        storeMarker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
                    }

                    @Override
                    public void a(Drawable errorDrawable) {}

                    @Override
                    public void b(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Update the driver marker
        if(presenter.driverLatLng != null) {
            if(driverMarker != null) {
                driverMarker.a(presenter.driverLatLng);
            } else {
                driverMarker = map.a(new com.google.android.gms.maps.model.d_2().a(presenter.driverLatLng).a("Driver"));
                String url = appConfig.imagePaths.get(3);
                picasso.a(url).a(new ac() {
                    @Override
                    public void a(Bitmap bitmap, t.d_2 from) {
                        driverMarker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
                    }

                    @Override
                    public void a(Drawable errorDrawable) {}

                    @Override
                    public void b(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Pull the camera in to frame the action
        com.google.android.gms.maps.model.LatLngBounds.a_2 builder = new com.google.android.gms.maps.model.LatLngBounds.a_2();
        // The camera frames only the user and driver markers; the store marker is not included.
        if(userMarker != null) {
            builder.a(userMarker.a());
        }

        if(driverMarker != null) {
            builder.a(driverMarker.a());
        }

        LatLngBounds bounds = builder.a();

        //Attempt to show the whole route on screen but if the pads are too big they will throw an exception
        try {
            // Padding is 120 px on each side; 0 is the fallback.
            map.a(com.google.android.gms.maps.b_2.a(bounds, 120));
        } catch(Exception e) {
            map.a(com.google.android.gms.maps.b_2.a(bounds, 0));
        }
    }

    @Override
    public void onConnectionLost() {
        // Dropping the tracker lets the next en-route status create a new one. A reconnect is only
        // requested for an order id above 0.
        routeTracker = null;
        int orderId = presenter.getOrderId();
        if(orderId > 0) {
            progressBarContainer.setVisibility(View.VISIBLE);
            driverLocationUseCase.execute(UCGetDriverLocationForOrder.createReconnectRequest(orderId)).subscribe(
                    b -> onDriverLocationLoaded(b),
                    true,
                    () -> hideProgressBarOnError()
            );
        }
    }

    private void onDriverLocationLoaded(Boolean b) {
        progressBarContainer.setVisibility(View.GONE);
    }

    private void hideProgressBarOnError() {
        progressBarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLocationUpdate(DriverLocationUpdate message) {
        // The pushed location goes to the presenter; this dialog keeps no state of its own for it.
        presenter.updateFromPusherEvent(message);
    }

    private static void doNothing() {}
}

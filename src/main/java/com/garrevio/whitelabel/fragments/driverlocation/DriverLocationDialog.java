/*
 * Shows a dialog with a map that tracks an en-route delivery: the store, the delivery address and
 * the driver each get a marker, and the camera frames the address and the driver. A single shared
 * instance is reused through getInstance and cleared on dismiss. When the view is created the
 * deliveryLocationCache is reset to the order, the map is added after a short delay, and once it
 * is ready a location request runs. While the dialog is resumed, status events from the cache
 * either move the markers, opening a live DriverLocationSubscription on the way, or close the
 * dialog; pushed locations are written back into the cache, and a lost connection drops the
 * subscription and requests the location again.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.google.android.gms.maps.SupportMapFragment;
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
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class DriverLocationDialog extends DialogFragment implements com.google.android.gms.maps.OnMapReadyCallback, DriverLocationSubscription.DriverLocationListener {

    /**
     * Filled by the dependency graph in onViewCreated, so they are null before that call.
     */
    BusinessProfile businessProfile;
    ThemeConfig theme;
    DeliveryLocationCache deliveryLocationCache;
    Picasso picasso;
    UCGetDriverLocationForOrder driverLocationUseCase;
    StyleCache styleCache;
    Gson gson;

    /**
     * One dialog is shared by all callers; dismiss() clears it so the next show builds a new one.
     */
    private static DriverLocationDialog sharedInstance = null;

    @BindView(R.id.mapContainer) View mapContainer;
    @BindView(R.id.pbIndeterminate) ProgressBar progressBar;
    @BindView(R.id.llProgressBarContainer) View progressBarContainer;
    @BindView(R.id.tvDriverLocationClose) TextView tvDriverLocationClose;
    @BindView(R.id.tvDriverLocationHeader) TextView tvDriverLocationHeader;

    private SupportMapFragment mapFragment;
    private com.google.android.gms.maps.GoogleMap map;
    private com.google.android.gms.maps.model.Marker storeMarker;
    private com.google.android.gms.maps.model.Marker driverMarker;
    private com.google.android.gms.maps.model.Marker userMarker;
    /**
     * The order to track; getInstance sets it, and onViewCreated and onMapReady read its
     * businessOrderId, so it has to be set before the dialog is shown.
     */
    private PastOrder order;
    private rx.subscriptions.CompositeSubscription subscription;
    private DriverLocationSubscription routeTracker;
    /**
     * The icon targets are held in fields because Picasso keeps only weak references to a Target,
     * which could otherwise be collected before its bitmap arrives.
     */
    private Target userIconTarget;
    private Target storeIconTarget;
    private Target driverIconTarget;

    /**
     * The presenter holds the tracked order's business order id (set in the view setup
     * below), so a value above 0 means an order is being tracked.
     */
    public static void showIfEnRoute(BaseActivity activity, UCMyOrdersGet ordersGet, OrderHistory orderHistory, DeliveryLocationCache presenter) {
        //Show the driver dialog if live order exists and is en route
        if(presenter.getBusinessOrderId() > 0) {
            // The dialog can open only after this asynchronous load, through onOrdersLoaded, not
            // during this call.
            ordersGet.execute(null).subscribe(
                    b -> onOrdersLoaded(orderHistory, presenter, activity, b),
                    false,
                    () -> doNothing());
        }
    }

    private static void onOrdersLoaded(OrderHistory orderHistory, DeliveryLocationCache presenter, BaseActivity activity, Boolean b) {
        if(b) {
            //The orders loaded so show the live order dialog if the order is en route
            final PastOrder order = orderHistory.findOrder(presenter.getBusinessOrderId());
            // Every condition has to hold: an activity, a found order, tracking present and not
            // disabled, and a status of exactly "enRoute", compared case-sensitively.
            if(activity != null && order != null && order.tracking != null && !order.tracking.disabled && order.status != null && order.status.equals("enRoute")) {
                show(activity, order);
            }
        }
    }

    public static void show(BaseActivity activity, PastOrder order) {
        DriverLocationDialog instance = getInstance(order);
        // Showing an instance that is already added would fail, so a second call while the dialog
        // is up only replaces the stored order and shows nothing new.
        if(!instance.isAdded() && !instance.isVisible()) {
            instance.show(activity.getSupportFragmentManager(), DriverLocationDialog.class.getSimpleName());
        }
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so sharedInstance keeps pointing
        // at the dialog that is on screen.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.driver_location_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection and binding both have to run before the theme colours and the bound views are
        // used below.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, view);

        int lighter_color = theme.baseLighterColor.getColor();
        progressBar.getIndeterminateDrawable().setColorFilter(lighter_color, PorterDuff.Mode.SRC_IN);

        int themeColor = theme.baseLighterColor.getColor();
        int color = theme.baseDarkColor.getColor();
        int foreground = theme.foregroundColor.getColor();

        // The header and the close bar share the lighter base colour, with foreground-coloured
        // text.
        tvDriverLocationHeader.setBackgroundColor(themeColor);
        tvDriverLocationHeader.setTextColor(foreground);

        tvDriverLocationClose.setBackgroundColor(themeColor);
        tvDriverLocationClose.setTextColor(foreground);

        // The deliveryLocationCache is cleared first so state from a previous order can't leak into this one.
        // The order must have been set through getInstance.
        deliveryLocationCache.clear();
        deliveryLocationCache.setBusinessOrderId(order.businessOrderId);

        //Reset the route subscription and the markers
        routeTracker = null;
        userMarker = null;
        storeMarker = null;
        driverMarker = null;

        //Load the content
        view.postDelayed(() -> initMap(), 40);
    }

    /**
     * Runs 40 ms after onViewCreated through the view's message queue, so the child map fragment
     * is added only after the view setup has finished. getMapAsync later calls onMapReady on this
     * dialog.
     */
    private void initMap() {
        SupportMapFragment fragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.mapContainer, fragment).commit();
        mapFragment = fragment;
        mapFragment.getMapAsync(this);
    }

    @OnClick(R.id.tvDriverLocationClose)
    public void cancelDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Both the close button and a status that is no longer en route reach this through
        // cancelDialog.
        sharedInstance = null;
        super.dismiss();
    }

    @Override
    public void onResume() {
        final double PERCENT_OF_SCREEN = 0.90;
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The window is sized to 90% of the display in each direction: on a 1080 by 1920 display
        // that is 972 by 1728 pixels, centred. The cast truncates, so 0.9 of 1081 gives 972.
        int width = (int) (size.x * PERCENT_OF_SCREEN);
        int height = (int) (size.y * PERCENT_OF_SCREEN);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

        super.onResume();

        // onPause unsubscribes and nulls this, so a fresh holder is created each time here.
        if(subscription == null) {
            subscription = new rx.subscriptions.CompositeSubscription();
        }

        // Each resume adds exactly one listener to a fresh holder and onPause removes it, so
        // status events are handled only while the dialog is resumed.
        subscription.add(
                deliveryLocationCache.observe().subscribe(status -> onStatusChanged(status)));
    }

    private void onStatusChanged(Integer status) {
        //Close the dialog if the delivery is complete
        if(status.equals(0)) {
            if(deliveryLocationCache.getDeliveryStatus() == DeliveryStatus.EN_ROUTE) {
                // The live subscription is opened once, and only when the cache has both a cluster
                // server and an app key; until then the markers still move to the positions stored
                // in the cache.
                if(routeTracker == null && deliveryLocationCache.getClusterServer() != null && deliveryLocationCache.getAppKey() != null) {
                    routeTracker = new DriverLocationSubscription(deliveryLocationCache.getOrderId(), deliveryLocationCache.getClusterServer(), deliveryLocationCache.getAppKey(), this);
                }

                updateMapMarkers();
            } else {
                cancelDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The live tracking closes with the map; a new view starts its own.
        if(routeTracker != null) {
            routeTracker.disconnect();
        }
        super.onDestroyView();
    }

    /*
     * The map is ready: display a progress spinner and request the locations
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        this.map = map;
        // The spinner stays visible until one of the two callbacks below hides it; the request is
        // made by business order id.
        this.map.clear();
        progressBarContainer.setVisibility(View.VISIBLE);

        //Start a delivery location request
        driverLocationUseCase
                .execute(UCGetDriverLocationForOrder.byBusinessOrderId(order.businessOrderId))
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

    /**
     * Each of the three markers is created the first time the cache has its position and moved on
     * later calls. Creating one also starts an icon download, and until that arrives, or if it
     * fails, the marker keeps the map's default icon.
     */
    public void updateMapMarkers() {
        //Update the user marker
        if(deliveryLocationCache.deliveryLatLng != null) {
            if(userMarker != null) {
                userMarker.setPosition(deliveryLocationCache.deliveryLatLng);
            } else {
                userMarker = map.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(deliveryLocationCache.deliveryLatLng).title("You"));
                String url = styleCache.imagePaths.get(3);
                picasso.load(url).into(userIconTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        userMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Update the store marker
        if(deliveryLocationCache.storeLatLng != null) {
            if(storeMarker != null) {
                storeMarker.setPosition(deliveryLocationCache.storeLatLng);
            } else {
                storeMarker = map.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(deliveryLocationCache.storeLatLng).title("Store"));
                String url = styleCache.imagePaths.get(3);
                picasso.load(url).into(storeIconTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        storeMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Update the driver marker
        if(deliveryLocationCache.driverLatLng != null) {
            if(driverMarker != null) {
                driverMarker.setPosition(deliveryLocationCache.driverLatLng);
            } else {
                driverMarker = map.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(deliveryLocationCache.driverLatLng).title("Driver"));
                String url = styleCache.imagePaths.get(3);
                picasso.load(url).into(driverIconTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        driverMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {}
                });
            }
        }

        //Pull the camera in to frame the action
        com.google.android.gms.maps.model.LatLngBounds.Builder builder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
        // Only the user and driver markers frame the camera; the store marker is placed but not
        // included in the bounds.
        if(userMarker != null) {
            builder.include(userMarker.getPosition());
        }

        if(driverMarker != null) {
            builder.include(driverMarker.getPosition());
        }

        // Building bounds from no points throws, so with neither marker present the camera stays
        // where it is. With only one marker the bounds collapse to that single point.
        if(userMarker == null && driverMarker == null) {
            return;
        }

        LatLngBounds bounds = builder.build();

        //Attempt to show the whole route on screen but if the pads are too big they will throw an exception
        try {
            // Padding is applied on each side, so 120 px leaves no room on a map 240 px or smaller
            // across, or on one not yet laid out. When that throws, the zero-padding retry frames
            // the points edge to edge.
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 120));
        } catch(Exception e) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    @Override
    public void onConnectionLost() {
        // Dropping the tracker lets the next EN_ROUTE status event open a new subscription. The
        // location is then requested once by order id, with the spinner shown until either
        // callback hides it; an order id of 0 or less skips the request.
        routeTracker = null;
        int orderId = deliveryLocationCache.getOrderId();
        if(orderId > 0) {
            progressBarContainer.setVisibility(View.VISIBLE);
            driverLocationUseCase.execute(UCGetDriverLocationForOrder.byOrderId(orderId)).subscribe(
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
    public void onLocationUpdate(DriverLocationEvent message) {
        // The pushed location goes to the deliveryLocationCache; this dialog keeps no state of its own for it.
        deliveryLocationCache.updateFromPusherEvent(message);
    }

    /**
     * Passed as the last callback when the orders are loaded in showIfEnRoute; it has no effect.
     */
    private static void doNothing() {}
}

/*
 * Runs a full-screen store picker for table service: a StoreAdapterForTable list, a collapsible
 * Google map of the stores, and a store-change flow backed by use cases. show stores the listener
 * and FragmentManager and adds the fragment over android.R.id.content on the back stack.
 * onViewCreated then binds views, injects dependencies, builds the list and, 40 ms later, adds the
 * map, whose onMapReady places markers and expands it. A tapped store goes through
 * onStoreSelected, an optional location update or confirmation dialog, a basket check with a
 * possible clear, then sendStoreChange and finishStoreSelection. Each async step shows progress on
 * navigationStack under a string tag and removes that tag on both result and cancellation.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class StorePickerFragmentForTable extends Fragment implements OnMapReadyCallback, StoreSelectionListener {

    /**
     * Injected in onViewCreated through AppComponentHolder; all of these are null until then.
     */
    BusinessProfile businessProfile;
    StoreDeliveryCache storeDeliveryCache;
    UCUserChangeSelectedStore changeStoreUseCase;
    UCUserSetLocation setLocationUseCase;

    NavigationStack navigationStack;

    UCBasketGet basketGetUseCase;
    BasketStore basket;
    UCBasketClear basketClearUseCase;
    CatalogCache catalogCache;

    UserPrefs userPrefs;
    ThemeConfig theme;
    StyleCache styleCache;
    Picasso picasso;

    /**
     * Bound by StorePickerFragmentForTable_ViewBinding when ButterKnife.bind runs; statusBarHeight
     * is a pixel size read from resources.
     */
    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    @BindView(R.id.mapContainer)
    View mapContainer;

    @BindView(R.id.tvLocationName)
    TextView tvLocationName;

    @BindView(R.id.tvStoreTitle)
    TextView tvStoreTitle;

    @BindView(R.id.tvStoreFilterLabel)
    TextView tvStoreFilterLabel;

    @BindView(R.id.storeFilterRoot)
    FrameLayout storeFilterRoot;

    @BindDimen(R.dimen.status_bar_height)
    int statusBarHeight;

    /**
     * Set only by show; dismiss calls popBackStack on it, so the picker must be opened through
     * show.
     */
    private FragmentManager fragmentManager;

    private StoreAdapterForTable adapter;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * mapExpanded mirrors the map container's target state and flips on each expander tap;
     * multipleStores is computed once in onViewCreated and picks the plural show and hide labels.
     */
    private boolean mapExpanded = false, multipleStores = false;
    private boolean statusBarMargin = false;
    /**
     * Holds store markers only; the user's own marker is not kept here, so the custom pin icon
     * never replaces it.
     */
    private List<Marker> markers;
    /**
     * Picasso holds Targets weakly, so this field keeps the pin target reachable until the bitmap
     * arrives.
     */
    private Target storeMarkerTarget;
    /**
     * Non-null only when both saved coordinates existed at onMapReady; fitMapBounds then frames
     * just the user and the first store.
     */
    private LatLng userLatLng;
    private StorePickerFragmentForTable.Listener listener;

    /**
     * Takes effect only if called before onViewCreated, which reads the flag once.
     */
    public void enableStatusBarMargin() {
        statusBarMargin = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before injection, and injection must precede the lines below that read
        // businessProfile and theme.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        // Shifts the whole picker down by statusBarHeight pixels; the cast expects the parent to
        // hand out FrameLayout params.
        if (statusBarMargin) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(lp);
        }

        String title = getString(R.string.store_picker_toolbar_title, getString(businessProfile.getStoreLabelRes(true, true)));
        tvStoreTitle.setText(title);
        int toolbarColour = theme.baseDarkColor.getColor();

        LinearLayout llMapExpanderLayout = ButterKnife.findById(view, R.id.llMapExpanderLayout);
        llMapExpanderLayout.setBackgroundColor(toolbarColour);

        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);

        // The adapter is created in setupRecyclerView, so that call must come before refresh; the
        // store count read right after refresh fixes multipleStores for the fragment's life.
        setupRecyclerView(recyclerView);
        adapter.refresh();
        multipleStores = adapter.getItemCount() > 1;

        setupToolbar(view, toolbarColour);

        // The store filter row is always hidden in this table variant.
        storeFilterRoot.setVisibility(View.GONE);

        // Map creation is posted 40 ms later; until then mapFragment and googleMap are null.
        view.postDelayed(() -> addMapFragment(), 40);
    }

    private void addMapFragment() {
        SupportMapFragment f = new SupportMapFragment();
        // The map lives in the child fragment manager inside mapContainer; getMapAsync later calls
        // onMapReady on this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.mapContainer, f).commit();
        mapFragment = f;
        f.getMapAsync(this);
    }

    private void setupToolbar(View view, int bgColor) {
        Toolbar toolbar = ButterKnife.findById(view, R.id.toolbar);
        toolbar.setBackgroundColor(bgColor);
        toolbar.setNavigationOnClickListener(view1 -> onToolbarNavigationClicked(view1));
    }

    private void onToolbarNavigationClicked(View view) {
        dismiss();
    }

    /**
     * First step of a change: fetch the basket under the "changeStore" progress tag, then decide
     * in onBasketCheckResult.
     */
    void requestStoreChange(Store store) {
        navigationStack.pushResource(R.string.progress_check_basket, "changeStore");
        basketGetUseCase.execute(null).subscribe(b -> onBasketCheckResult(store, b),
                false,
                () -> onBasketCheckCancelled());
    }

    /**
     * The Boolean from the fetch is not read; the decision uses the injected basket's state.
     */
    private void onBasketCheckResult(Store store, Boolean response) {
        navigationStack.remove("changeStore");

        // Clears only when the basket has lines and belongs to another menu group, e.g. store
        // group 7 against basket group 5 with items; an empty basket or the same group goes
        // straight to sendStoreChange.
        if (store.menuGroupId != basket.menuGroupId && basket.hasLines()) {
            navigationStack.pushResource(R.string.progress_clear_basket, "changeStore");
            basketClearUseCase
                    .execute(null)
                    .subscribe(v -> onBasketClearResult(store, v),
                            true,
                            () -> onBasketClearCancelled());
        } else {
            sendStoreChange(store);
        }
    }

    private void onBasketClearResult(Store store, Void v) {
        navigationStack.remove("changeStore");
        // After a clear, the catalog cache is reset before the new store is requested.
        catalogCache.reset();
        sendStoreChange(store);
    }

    private void onBasketClearCancelled() {
        navigationStack.remove("changeStore");
    }

    private void onBasketCheckCancelled() {
        navigationStack.remove("changeStore");
    }

    /**
     * Sends a table-service request for store.id and shows progress under
     * "sendChangeStoreRequest"; it does not check the basket itself.
     */
    public void sendStoreChange(Store store) {
        final UCUserChangeSelectedStore.RequestWrapper request = UCUserChangeSelectedStore.createTableServiceRequest(store.id);
        String title = getString(R.string.progress_selecting_store, getString(businessProfile.getStoreLabelRes(false)));
        navigationStack.push(title, "sendChangeStoreRequest");
        changeStoreUseCase.execute(request).subscribe(b -> onStoreChangeResult(b),
                true,
                () -> onStoreChangeCancelled());
    }

    /**
     * Any result, whatever its value, closes the picker and notifies the listener.
     */
    private void onStoreChangeResult(Boolean response) {
        navigationStack.remove("sendChangeStoreRequest");
        finishStoreSelection();
    }

    private void onStoreChangeCancelled() {
        navigationStack.remove("sendChangeStoreRequest");
    }

    /**
     * dismiss fires onDismissed first, so the listener sees onDismissed before onStorePicked.
     */
    void finishStoreSelection() {
        dismiss();
        if (listener != null) {
            listener.onStorePicked();
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new StoreAdapterForTable(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    public void show(StorePickerFragmentForTable.Listener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
        // The transaction is committed asynchronously, and the back-stack entry is named
        // "storePicker".
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) // fragment open transition
                .add(android.R.id.content, this)
                .addToBackStack("storePicker")
                .commit();
    }

    private void dismiss() {
        // popBackStack pops whatever entry is on top, then the listener is told of the dismissal.
        fragmentManager.popBackStack();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        markers = new ArrayList<>();

        // Null stores are skipped; every other store gets a marker titled with its name.
        for (Store store : adapter.getStores()) {
            if (store != null) {
                final LatLng latLng = new LatLng(store.latitude, store.longitude);
                Marker marker =
                        googleMap.addMarker(new MarkerOptions().position(latLng));
                marker.setTitle(store.name);

                markers.add(marker);
            }
        }

        // Both saved coordinates must be present to place the user marker and set userLatLng.
        if (userPrefs.latitude != null && userPrefs.longitude != null) {
            userLatLng = new LatLng(userPrefs.latitude, userPrefs.longitude);
            googleMap.addMarker(new MarkerOptions().position(userLatLng).title("You"));
        }

        String pinUrl = styleCache.imagePaths.get(3);

        // On success every store marker in markers takes the loaded pin; a failed load leaves the
        // default icons.
        picasso.load(pinUrl).into(storeMarkerTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                for (Marker marker: markers) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        // Expands the map unless the user already did so, in which case only the bounds are fitted.
        // mapFragment is already set by the time this animation runs.
        if (mapExpanded) {
            fitMapBounds();
        } else {
            onMapExpanderTapped();
        }
    }

    @Override
    public void onStoreSelected(Store store, boolean showAlert) {
        // A location update comes first when no delivery stores are cached or the user has no
        // saved location.
        final boolean newStoreSearchRequired =
                !storeDeliveryCache.hasStores() || !userPrefs.hasLocation();

        if (newStoreSearchRequired) {
            navigationStack.pushResource(R.string.progress_set_location, "setlocation");

            // The store's own coordinates become the user's location; the factory takes longitude
            // before latitude.
            setLocationUseCase
                    .execute(UCUserSetLocation.createCoordinatesRequest(store.longitude, store.latitude))
                    .subscribe(b -> onSetLocationResult(store, b), true, () -> onSetLocationCancelled());

        } else if (showAlert) {
            // With showAlert set, the change waits for the positive button; cancelling the dialog
            // does nothing.
            DialogHelper.buildTwoButtonDialog(getContext(),
                    getString(R.string.table_order_select_query_distance_title),
                    getString(R.string.table_order_select_query_distance_body,
                            getString(businessProfile.getStoreLabelRes(false))),
                    getString(R.string.table_order_select_query_distance_select_button,
                            store.name),
                    getString(R.string.cancel),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            requestStoreChange(store);
                        }
                    });
        } else {
            requestStoreChange(store);
        }
    }

    private void onSetLocationResult(Store store, Boolean response) {
        navigationStack.remove("setlocation");
        // Only a true result copies the store's coordinates into userPrefs and continues to the
        // basket check; false just clears the progress.
        if (response) {
            userPrefs.longitude = store.longitude;
            userPrefs.latitude = store.latitude;
            requestStoreChange(store);
        }
    }

    private void onSetLocationCancelled() {
        navigationStack.remove("setlocation");
    }

    @OnClick(R.id.llMapExpanderLayout)
    void onMapExpanderTapped() {
        // Collapsing animates the weight from 1 to 0 and flips the arrow with scaleY -1; expanding
        // runs from 0 to 1 and resets the arrow. The flag flips right away, before the animation
        // ends.
        if (mapExpanded) {
            ivArrow.setScaleY(-1);
            animateMapExpander(1, 0);
            tvLocationName.setText(multipleStores ? R.string.store_picker_show_locations : R.string.store_picker_show_location);
        } else {
            ivArrow.setScaleY(1);
            animateMapExpander(0, 1);
            tvLocationName.setText(multipleStores ? R.string.store_picker_hide_locations : R.string.store_picker_hide_location);
        }
        mapExpanded = !mapExpanded;
    }

    /**
     * Animates mapContainer's LinearLayout weight between the two values. The map fragment is
     * paused when the animation starts, and it is resumed, with bounds refitted, only when the
     * weight grows, so a collapsed map stays paused.
     */
    private void animateMapExpander(float startWeight, float endWeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startWeight, endWeight);
        valueAnimator.addUpdateListener(animation -> applyAnimatedWeight(layoutParams, animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mapFragment.onPause();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endWeight > startWeight) {
                    mapFragment.onResume();
                    fitMapBounds();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * Reassigning the params on each frame makes the layout pick up the new weight.
     */
    private void applyAnimatedWeight(LinearLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.weight = (float) animation.getAnimatedValue();
        mapContainer.setLayoutParams(layoutParams);
    }

    private void fitMapBounds() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // With a user location the bounds frame only the user and the first store; otherwise they
        // frame all stores; with neither, the camera is left as is.
        if (userLatLng != null) {
            boundsBuilder.include(userLatLng);

            Store firstStore = adapter.getFirstStore();

            if (firstStore != null) {
                boundsBuilder.include(new LatLng(firstStore.latitude, firstStore.longitude));
            }

            moveCamera(boundsBuilder);
        } else if (adapter.getItemCount() > 0) {
            for (Store store : adapter.getStores()) {
                boundsBuilder.include(new LatLng(store.latitude, store.longitude));
            }
            moveCamera(boundsBuilder);
        }
    }

    public void moveCamera(LatLngBounds.Builder boundsBuilder) {
        // try the bounds with ever smaller paddings, from 60 down to zero, until the camera update succeeds
        int margin = 60;
        // Worked trace: 60, 55, ..., 5, 0 is 13 tries; a failure at 0 sets margin to -5 and ends
        // the loop with the camera unmoved. A builder with no points fails to build on every try.
        while (margin >= 0) {
            try {
                LatLngBounds bounds = boundsBuilder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, margin));
                break;
            } catch (Exception e) {
                margin -= 5;
            }
        }
    }

    /**
     * onDismissed is called whenever the picker closes itself. onStorePicked is called after a
     * store change returns.
     */
    public interface Listener {

        /**
         * Runs inside finishStoreSelection after dismiss, so onDismissed has already been
         * delivered.
         */
        void onStorePicked();

        /**
         * This is the only callback when the toolbar navigation button closes the picker.
         */
        void onDismissed();
    }
}

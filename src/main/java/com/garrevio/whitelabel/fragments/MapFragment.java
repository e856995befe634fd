/*
 * Shows one store from the business profile. The screen has an address line, a phone button, a
 * marker image and a Google map with markers for the user and the store, and the camera is fitted
 * to both markers. onCreate injects dependencies and looks up the store, and onViewCreated fills
 * in the views. onViewCreated also posts creation of a child map fragment 10 ms later, and that
 * map's onMapReady adds the markers. The phone button opens the dialler.
 */
package com.garrevio.whitelabel.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public final class MapFragment extends BaseTabFragment implements com.google.android.gms.maps.OnMapReadyCallback {

    @BindView(R.id.ivMarker)
    ImageView ivMarker;

    @BindView(R.id.tvStoreAddress)
    TextView tvStoreAddress;

    @BindView(R.id.cbTelephone)
    Button cbTelephone;

    Picasso picasso;

    AnalyticsTracker analytics;

    BusinessProfile businessProfile;

    StyleCache styleCache;

    /**
     * Set in onCreate and read by onViewCreated, onMapReady and the phone handler, which all run
     * after it.
     */
    private Store store;
    private String markerUrl;
    /**
     * Picasso keeps only a weak reference to a Target. This field holds the marker target strongly
     * until its bitmap arrives, so the icon update is not lost.
     */
    private Target storeMarkerTarget;

    UserPrefs userPrefs;

    /**
     * Returns the arguments, not a fragment; STORE_ID selects the store in onCreate.
     */
    public static Bundle newInstance(int tabIndex, int storeId) {
        Bundle bundle = BaseTabFragment.createTabArguments(tabIndex);
        bundle.putInt("STORE_ID", storeId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponentHolder.getComponent().inject(this);

        // get the store passed in the arguments
        int selectedStoreId = getArguments().getInt("STORE_ID");
        // The store is looked up with the STORE_ID argument; Bundle.getInt gives 0 when the key is
        // absent.
        store = businessProfile.storeProfiles.get(selectedStoreId);

        analytics.logScreen("Store Map: " + store.name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The same URL is loaded into ivMarker below and onto the store marker in onMapReady.
        markerUrl = styleCache.imagePaths.get(3);

        // fill in the details of the store
        cbTelephone.setText(store.contactPhoneNumber);
        // formatAddress returns a StringBuilder, which is a CharSequence, so setText takes it
        // directly.
        tvStoreAddress.setText(formatAddress(store));

        // image of the map marker
        picasso.load(markerUrl).into(ivMarker);

        // show the store name as the headline
        int tabIndex = getTabIndex();
        showMessage(tabIndex, store.name);

        // attach a GoogleMap to my container
        view.postDelayed(this::initMap, 10L);
    }


    /**
     * Each call adds a new SupportMapFragment to mapContainer. getMapAsync then delivers the map
     * to onMapReady on this fragment.
     */
    private void initMap() {
        com.google.android.gms.maps.SupportMapFragment mapFragment = new com.google.android.gms.maps.SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.mapContainer, mapFragment)
                .commit();

        // when the map is ready, we'll add markers and such
        mapFragment.getMapAsync(this);
    }

    /**
     * Joins the non-empty parts with ", ". For example, address1 "1 High St", address2 null,
     * address3 "", city "Leeds" and postcode "LS1" give "1 High St, Leeds, LS1".
     */
    private StringBuilder formatAddress(Store store) {
        StringBuilder addressBuilder = new StringBuilder();
        appendAddressPart(addressBuilder, store.address1);
        appendAddressPart(addressBuilder, store.address2);
        appendAddressPart(addressBuilder, store.address3);
        appendAddressPart(addressBuilder, store.city);
        appendAddressPart(addressBuilder, store.postcode);
        return addressBuilder;
    }

    private void appendAddressPart(StringBuilder addressBuilder, String text) {
        if (text != null && !text.isEmpty()) {
            // The separator is added only when something was already written, so the result never
            // starts with a comma.
            if (addressBuilder.length() > 0) { addressBuilder.append(", "); }
            addressBuilder.append(text);
        }
    }


    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // The user's position comes from the coordinates stored in userPrefs, not from a live
        // location fix.
        LatLng userLatLong = new LatLng(userPrefs.latitude, userPrefs.longitude);
        LatLng latLng = new LatLng(store.latitude, store.longitude);

        // add a marker indicating the user's current position
        com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
        markerOptions.position(userLatLong);
        markerOptions.title("You");
        googleMap.addMarker(markerOptions);

        // add a marker indicating the store's location
        markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(store.name);
        com.google.android.gms.maps.model.Marker storeMarker = googleMap.addMarker(markerOptions);
        // The assignment inside the call keeps the target referenced through storeMarkerTarget
        // until Picasso delivers the bitmap.
        picasso.load(markerUrl).into(storeMarkerTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Swaps the default pin for the loaded image. If loading fails, onBitmapFailed
                // does nothing and the default pin stays.
                storeMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        });

        // indicate the region of interest to set the view of the map
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(userLatLong);
        boundsBuilder.include(latLng);
        LatLngBounds bounds = boundsBuilder.build();

        // set the view of the map to cover both of these locations
        int padding = 60; // offset from edges of the map in pixels
        // The bounds cover both markers, and the padding leaves 60 px between them and each edge
        // of the map.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    @OnClick
    void onPhoneNumberPressed() {
        try {
            // trim removes surrounding spaces, so " 12345 " becomes the URI "tel:12345".
            String phoneNumber = store.contactPhoneNumber.trim();
            // The number is part of the analytics event name, so each number is logged as its own
            // event.
            analytics.logButtonTap("store_telephone_" + phoneNumber);
            String sanitisedUri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sanitisedUri));
            // When no installed app handles ACTION_DIAL, a warning is logged instead of calling
            // startActivity.
            int matchingActivityCount = getContext().getPackageManager().queryIntentActivities(intent, 0).size();
            if (matchingActivityCount > 0) {
                startActivity(intent);
            } else {
                // no activities on your device were found that can handle the intent
                timber.log.Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());
            }
        } catch (Exception ex) {
            // Any exception in this handler is logged here, including a null contactPhoneNumber
            // failing at trim.
            timber.log.Timber.e(ex, "phone call failed: %s", ex.getMessage());
        }
    }
}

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
import com.squareup.picasso.ac;
import com.squareup.picasso.t;

/**
 * Shows one store's address and phone, plus a map with markers for the user and the store.
 */
public final class MapFragment extends BaseTabFragment implements com.google.android.gms.maps.e_2 {

    @BindView
    ImageView ivMarker;

    @BindView
    TextView tvStoreAddress;

    @BindView
    Button cbTelephone;

    t picasso;

    AnalyticsTracker analytics;

    BusinessProfile storeRepository;

    StyleCache appConfig;

    private Store store;
    private String markerUrl;

    UserPrefs userLocation;

    /**
     * Returns only the arguments bundle. storeId is later used as the key into storeProfiles.
     */
    public static Bundle newInstance(int tabIndex, int storeId) {
        Bundle bundle = BaseTabFragment.createTabArguments(tabIndex);
        bundle.putInt("STORE_ID", storeId);
        return bundle;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        AppComponentHolder.getComponent().inject(this);

        // get the store passed in the arguments
        int selectedStoreId = k().getInt("STORE_ID");
        store = storeRepository.storeProfiles.get(selectedStoreId);

        analytics.logScreen("Store Map: " + store.name);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        ButterKnife.a(this, view);

        // The image URL at index 3 is used both for ivMarker and for the store's map pin.
        markerUrl = appConfig.imageUrls.get(3);

        // fill in the details of the store
        cbTelephone.setText(store.contactPhoneNumber);
        tvStoreAddress.setText(formatAddress(store));

        // image of the map marker
        picasso.a(markerUrl).a(ivMarker);

        // show the store name as the headline
        int tabIndex = getTabIndex();
        showMessage(tabIndex, store.name);

        // attach a GoogleMap to my container
        view.postDelayed(this::initMap, 10L);
    }


    private void initMap() {
        com.google.android.gms.maps.g mapFragment = new com.google.android.gms.maps.g();
        r().a()
                .a(R.id.mapContainer, mapFragment)
                .c();

        // when the map is ready, we'll add markers and such
        mapFragment.a(this);
    }

    /**
     * Joins the non-empty parts with ", ". For example, address1 "1 High St", address2 null and
     * city "Leeds" give "1 High St, Leeds".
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
            if (addressBuilder.length() > 0) { addressBuilder.append(", "); }
            addressBuilder.append(text);
        }
    }


    @Override
    public void a(com.google.android.gms.maps.c_2 googleMap) {
        // The user position is read from UserPrefs, not from a live location.
        LatLng userLatLong = new LatLng(userLocation.latitude, userLocation.longitude);
        LatLng latLng = new LatLng(store.latitude, store.longitude);

        // add a marker indicating the user's current position
        com.google.android.gms.maps.model.d_2 markerOptions = new com.google.android.gms.maps.model.d_2();
        markerOptions.a(userLatLong);
        markerOptions.a("You");
        googleMap.a(markerOptions);

        // add a marker indicating the store's location
        markerOptions = new com.google.android.gms.maps.model.d_2();
        markerOptions.a(latLng);
        markerOptions.a(store.name);
        com.google.android.gms.maps.model.c_2 storeMarker = googleMap.a(markerOptions);
        // The store pin keeps its default look until the image loads; if loading fails, nothing
        // changes.
        picasso.a(markerUrl).a(new ac() {
            @Override
            public void a(Bitmap bitmap, t.d_2 from) {
                storeMarker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
            }

            @Override
            public void a(Drawable errorDrawable) { }

            @Override
            public void b(Drawable placeHolderDrawable) { }
        });

        // indicate the region of interest to set the view of the map
        LatLngBounds.a_2 expr = new LatLngBounds.a_2();
        expr.a(userLatLong);
        expr.a(latLng);
        LatLngBounds bounds = expr.a();

        // set the view of the map to cover both of these locations
        int padding = 60; // offset from edges of the map in pixels
        googleMap.a(com.google.android.gms.maps.b_2.a(bounds, padding));
    }

    @OnClick
    void onPhoneNumberPressed() {
        try {
            // trim removes only surrounding whitespace. The same string feeds both the analytics
            // label and the tel: URI.
            String phoneNumber = store.contactPhoneNumber.trim();
            analytics.logButtonTap("store_telephone_" + phoneNumber);
            String sanitisedUri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sanitisedUri));
            // The dialer is started only if some activity can handle it; otherwise the failure is
            // logged. Any exception, including a null number, is logged and swallowed.
            int matchingActivityCount = m().getPackageManager().queryIntentActivities(intent, 0).size();
            if (matchingActivityCount > 0) {
                a(intent);
            } else {
                // no activities on your device were found that can handle the intent
                e.a.a_2.b("no activities on the user's device can handle the intent: %s", intent.getAction());
            }
        } catch (Exception ex) {
            e.a.a_2.a(ex, "phone call failed: %s", ex.getMessage());
        }
    }
}

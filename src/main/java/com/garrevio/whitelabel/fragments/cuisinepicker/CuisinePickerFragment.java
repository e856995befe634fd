package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen picker that lists each cuisine offered by at least one currently open store, with
 * that store count, and writes the chosen ids to the businessProfile when Done is tapped.
 */
public class CuisinePickerFragment extends DialogFragment {

    /**
     * Sorts case-insensitively first, then case-sensitively on ties, so "Indian" and "indian"
     * always land in the same order ("Indian" first).
     */
    private static Comparator<CuisineItem> cuisineComparator = (lhs, rhs) -> compareCuisines(lhs, rhs);
    private StoreTypesListener listener;
    private FragmentManager fragmentManager;
    private CuisineAdapter adapter;
    private boolean statusBarMarginEnabled = false;

    /**
     * Must be called before the view is created; the flag is only read when the view is set up.
     */
    public void enableStatusBarMargin() {
        statusBarMarginEnabled = true;
    }

    /**
     * Package-private so CuisinePickerFragmentInjector can assign it; the same holds for theme and
     * storeCache.
     */
    BusinessProfile businessProfile;

    ThemeConfig theme;

    StoreDeliveryCache storeCache;

    //Bind the views
    @BindView(R.id.tvDone)
    TextView tvDone;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rvCuisines)
    RecyclerView rvCuisines;

    @BindDimen(R.dimen.status_bar_height)
    int statusBarHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cuisine_picker_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding also fills statusBarHeight, so it has to run before the margin below reads it.
        ButterKnife.bind(this, view);
        // Injection has to happen before theme, businessProfile or storeCache are used below.
        AppComponentHolder.getComponent().inject(this);

        if(statusBarMarginEnabled) {
            //Add some margin for the status bar
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(layoutParams);
        }

        int themeColor = theme.baseDarkColor.getColor();
        toolbar.setBackgroundColor(themeColor);
        toolbar.setNavigationOnClickListener(v -> {
            onNavigationClicked(v);
        });

        setupAdapter();
    }

    private void onNavigationClicked(View v) {
        closePicker();
    }

    public void setupAdapter() {
        adapter = new CuisineAdapter(i -> {
            toggleCuisine(i);
        }, buildCuisineItems());

        rvCuisines.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCuisines.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvCuisines.setAdapter(adapter);
    }

    public List<CuisineItem> buildCuisineItems() {
        // Names come from this id-to-name map; the counts come only from the open stores found
        // below.
        Map<Integer, String> cuisines = businessProfile.storeTypes;

        //Step 1: collect the stores into a sparse array keyed by store id
        Map<Integer, Integer> countPerType = new HashMap<>();
        List<StoreDelivery> stores = new ArrayList<>(Arrays.asList(storeCache.stores));
        // Keying by store id means a store listed twice in the cache is counted once.
        SparseArray<Store> storePairs = new SparseArray<>();

        //Filter out closed stores
        org.joda.time.DateTime now = OrderUtils.now();
        for(StoreDelivery delivery : stores) {
            // A store counts only if it lists store types and has an available slot for at least
            // one of the three slot kinds right now.
            if(delivery.deliveryRules.storeTypes != null && (delivery.hasAvailableSlot(1, now) || delivery.hasAvailableSlot(2, now) || delivery.hasAvailableSlot(0, now))) {
                storePairs.put(delivery.deliveryRules.id, delivery.deliveryRules);
            }
        }

        //Now step through all the stores counting them up
        for(int i=0; i<storePairs.size(); i++) {
            for(Integer type : storePairs.get(storePairs.keyAt(i)).storeTypes) {
                if(!countPerType.containsKey(type)) {
                    countPerType.put(type, 0);
                }

                int currentCount = countPerType.get(type) + 1;
                countPerType.put(type, currentCount);
            }
        }

        //Convert all the cuisines into Items
        List<CuisineItem> cuisineItems = new ArrayList<>();
        // Only types with a count of at least 1 get a row, so a selected id that no open store
        // offers is left out and is dropped from the businessProfile on Done.
        for(Integer cuisineId : countPerType.keySet()) {
            String name = cuisines.get(cuisineId);
            int count = countPerType.get(cuisineId);
            boolean selected = businessProfile.storeTypeIds.contains(cuisineId);
            cuisineItems.add(new CuisineItem(cuisineId, name, count, selected));
        }

        //Sort the cuisines alphabetically
        Collections.sort(cuisineItems, cuisineComparator);
        return cuisineItems;
    }

    private static int compareCuisines(CuisineItem lhs, CuisineItem rhs) {
        int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
        if(result == 0) {
            result = lhs.getName().compareTo(rhs.getName());
        }

        return result;
    }

    private void closePicker() {
        fragmentManager.popBackStack();
        dismiss();
    }


    /**
     * The listener and manager are kept for onDoneClicked and closePicker. Both are set only here,
     * so the picker must be opened through this method.
     */
    public void showPicker(StoreTypesListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;

        //4097: fragment open transition
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, this)
                .addToBackStack("storePicker")
                .commit();
    }

    @OnClick(R.id.tvDone)
    void onDoneClicked() {
        //Store the short list in the businessProfile
        List<Integer> addedTypes = new ArrayList<>();
        // Ids are collected in list order, which is alphabetical. If nothing is checked, the
        // businessProfile gets an empty list.
        for(CuisineItem cuisineItem : adapter.getCuisines()) {
            if(cuisineItem.isChecked()) {
                addedTypes.add(cuisineItem.getId());
            }
        }

        //Inform the listener of changes
        businessProfile.storeTypeIds = addedTypes;
        listener.onStoreTypesSelected();
        closePicker();
    }

    @OnClick(R.id.tvClear)
    void onClearClicked() {
        // Only the checkmarks change; the businessProfile keeps its old selection until Done is tapped.
        adapter.clearSelection();
    }

    public interface StoreTypesListener {
        void onStoreTypesSelected();
    }

    /**
     * The row's checked state is flipped in place, and only that row is rebound.
     */
    public void toggleCuisine(CuisineItem item) {
        if(item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }

        adapter.notifyCuisineChanged(item);
    }
}

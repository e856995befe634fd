/*
 * Wires StorePickerFragmentForTable's views. The constructor looks up six required views into the
 * fragment's fields, hooks the map expander row to onMapExpanderTapped and reads statusBarHeight
 * from resources. unbind undoes this once, clearing the fields and the click listener.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class StorePickerFragmentForTable_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private StorePickerFragmentForTable target;

    /**
     * Kept only so unbind can detach the click listener it installed.
     */
    private View mapExpanderView;

    public StorePickerFragmentForTable_ViewBinding(final StorePickerFragmentForTable target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException naming the quoted field when the id
        // is missing or, for typed lookups, when the view is of another class.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
        target.mapContainer = Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
        target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
        target.storeFilterRoot = Utils.findRequiredViewAsType(source, R.id.storeFilterRoot, "field 'storeFilterRoot'", FrameLayout.class);
        target.tvStoreFilterLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreFilterLabel, "field 'tvStoreFilterLabel'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llMapExpanderLayout, "method 'onMapExpanderTapped'");
        mapExpanderView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, so a
        // rapid double tap does not toggle the map twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapExpanderTapped();
            }
        });

        final Resources res = source.getContext().getResources();
        // Converted to whole pixels by getDimensionPixelSize.
        target.statusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
    }

    @Override
    public void unbind() {
        StorePickerFragmentForTable target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.tvLocationName = null;
        target.mapContainer = null;
        target.tvStoreTitle = null;
        target.storeFilterRoot = null;
        target.tvStoreFilterLabel = null;

        mapExpanderView.setOnClickListener(null);
        mapExpanderView = null;
    }
}

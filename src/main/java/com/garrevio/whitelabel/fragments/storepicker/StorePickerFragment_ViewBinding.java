/*
 * Binds StorePickerFragment the same way as its table counterpart, plus a click handler on
 * storeFilterRoot that calls onStoreFilterClicked. The constructor fills six view fields, sets two
 * debounced click listeners and reads statusBarHeight. unbind is allowed once; it nulls the fields
 * and detaches both listeners through the views it kept.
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

public class StorePickerFragment_ViewBinding implements Unbinder {
    private StorePickerFragment target;

    /**
     * The two clickable views, held so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View mapExpanderView;private View storeFilterView;

    public StorePickerFragment_ViewBinding(final StorePickerFragment target, View source) {
        this.target = target;

        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
        target.mapContainer = Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
        target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tvStoreTitle, "field 'tvStoreTitle'", TextView.class);
        View view;
        // storeFilterRoot serves as both a field and a click source, so it is looked up once as a
        // plain View and then cast.
        view = Utils.findRequiredView(source, R.id.storeFilterRoot,
                "field 'storeFilterRoot' and method 'onStoreFilterClicked'");
        // castView throws IllegalStateException if the view is not a FrameLayout.
        target.storeFilterRoot = Utils.castView(view, R.id.storeFilterRoot, "field 'storeFilterRoot'", FrameLayout.class);
        storeFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStoreFilterClicked();
            }
        });
        target.tvStoreFilterLabel = Utils.findRequiredViewAsType(source, R.id.tvStoreFilterLabel, "field 'tvStoreFilterLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llMapExpanderLayout, "method 'onMapExpanderTapped'");
        mapExpanderView = view;
        // Debounced like the filter click: repeat taps that arrive before the re-enable post runs
        // are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapExpanderTapped();
            }
        });

        final Resources res = source.getContext().getResources();
        target.statusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
    }

    @Override
    public void unbind() {
        StorePickerFragment target = this.target;
        // Guards against a double unbind; this.target is nulled before the fields, so the guard
        // trips on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.tvLocationName = null;
        target.mapContainer = null;
        target.tvStoreTitle = null;
        target.storeFilterRoot = null;
        target.tvStoreFilterLabel = null;

        storeFilterView.setOnClickListener(null);
        storeFilterView = null;
        mapExpanderView.setOnClickListener(null);
        mapExpanderView = null;
    }
}

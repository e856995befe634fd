/*
 * Butter Knife binding for PastOrderOptionsDialog. The constructor finds two buttons in the given
 * view, stores them in the dialog's fields and wires each button's click to a dialog method,
 * onViewDriverLocation or onViewOrder.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class PastOrderOptionsDialog_ViewBinding implements Unbinder {
    private PastOrderOptionsDialog target;
    private View driverLocationView;
    private View orderView;

    public PastOrderOptionsDialog_ViewBinding(PastOrderOptionsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source view; the description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btnViewDriverLocation, "field 'btnViewDriverLocation' and method 'onViewDriverLocation'");
        // castView checks that the found view is a Button before it is stored in the dialog.
        target.btnViewDriverLocation = Utils.castView(view, R.id.btnViewDriverLocation, "field 'btnViewDriverLocation'", Button.class);
        driverLocationView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // quick double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewDriverLocation();
            }
        });
        // The order button is bound the same way and calls onViewOrder.
        view = Utils.findRequiredView(source, R.id.btnViewOrder, "field 'btnViewOrder' and method 'onViewOrder'");
        target.btnViewOrder = Utils.castView(view, R.id.btnViewOrder, "field 'btnViewOrder'", Button.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOrder();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

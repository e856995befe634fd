/*
 * A Butter Knife binding for MapFragment. The constructor finds the marker image and address
 * views, and finds the phone view once. That one view serves both as the cbTelephone field and as
 * the debounced trigger for onPhoneNumberPressed. unbind clears the three fields and the listener.
 * It can run only once, because a second call finds the fragment reference already cleared.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class MapFragment_ViewBinding implements Unbinder {
    private MapFragment fragment;

    private View phoneButton;

    public MapFragment_ViewBinding(MapFragment target, View source) {
        this.fragment = target;

        target.ivMarker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMarker, "field 'ivMarker'", ImageView.class);
        target.tvStoreAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);

        // The view is found once and then cast to Button with castView, so the field and the click
        // handler refer to the same view.
        phoneButton = butterknife.internal.Utils.findRequiredView(source, R.id.cbTelephone, "field 'cbTelephone' and method 'onPhoneNumberPressed'");
        target.cbTelephone = butterknife.internal.Utils.castView(phoneButton, R.id.cbTelephone, "field 'cbTelephone'", Button.class);
        phoneButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                fragment.onPhoneNumberPressed();
            }
        });
    }

    @Override
    public void unbind() {
        final MapFragment target = this.fragment;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.ivMarker = null;
        target.tvStoreAddress = null;
        target.cbTelephone = null;

        // Removing the listener drops the button's link to this binding and, through it, to the
        // fragment.
        phoneButton.setOnClickListener(null);
        phoneButton = null;
    }
}

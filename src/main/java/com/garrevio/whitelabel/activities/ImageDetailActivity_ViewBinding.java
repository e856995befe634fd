/*
 * Assigns the activity's toolbarTitle field from its view tree and clears it on unbind, throwing
 * if unbind runs a second time.
 */
package com.garrevio.whitelabel.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class ImageDetailActivity_ViewBinding implements Unbinder {

    private ImageDetailActivity target;

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
        // Without an explicit root, the window's decor view is searched, covering the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
        this.target = target;

        target.toolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}

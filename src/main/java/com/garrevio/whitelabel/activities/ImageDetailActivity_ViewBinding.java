package com.garrevio.whitelabel.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class ImageDetailActivity_ViewBinding implements Unbinder {

    private ImageDetailActivity target;

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
        // Looks views up from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
        this.target = target;

        target.toolbarTitle = butterknife.a.b_2.a(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void a() {
        ImageDetailActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}

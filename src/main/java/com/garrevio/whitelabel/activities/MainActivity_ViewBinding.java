/*
 * Binds MainActivity's toolbar views and back-to-start button to the activity, then releases them.
 * The constructor looks up each required view under the window's decor view or a supplied root,
 * and wires the button to onNavToStartTapped through a debouncing listener. unbind clears those
 * fields and the listener; a second call throws because target is already null.
 */
package com.garrevio.whitelabel.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View navToStartView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Needs setContentView to have run, since the views are looked up under the window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;
        target.toolbarLogoView = Utils.findRequiredViewAsType(view, R.id.ivLogo, "field 'toolbarLogoView'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitleView = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitleView'", TextView.class);
        navToStartView = Utils.findRequiredView(view, R.id.btnNavToStartActivity, "method 'onNavToStartTapped'");
        navToStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNavToStartTapped();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLogoView = null;
        target.toolbar = null;
        target.toolbarTitleView = null;

        navToStartView.setOnClickListener(null);
        navToStartView = null;
    }
}

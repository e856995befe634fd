package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

/**
 * Binds only rv and progressBarContainer. There are no click handlers, so no views are kept.
 */
public final class MyOrdersFragment_ViewBinding implements Unbinder {
    private MyOrdersFragment target;

    public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
        this.target = target;

        target.rv = Utils.a(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
        target.progressBarContainer = Utils.a(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    }
}

/*
 * Connects the picker fragment to its inflated layout: it looks up the toolbar, list and Done
 * views by id and stores them in the fragment's fields, routes taps on Done and Clear to
 * onDoneClicked and onClearClicked, and reads the status bar height in pixels. unbind undoes this
 * once, clearing the fields and both click listeners.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public class CuisinePickerFragment_ViewBinding implements Unbinder {
  private CuisinePickerFragment target;

  private View doneView;

  private View clearView;

  public CuisinePickerFragment_ViewBinding(final CuisinePickerFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change shows up at bind time.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCuisines = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvCuisines, "field 'rvCuisines'", RecyclerView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onDoneClicked'");
    target.tvDone = butterknife.internal.Utils.castView(view, R.id.tvDone, "field 'tvDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    // Clear has no field on the fragment; clearView is kept only so unbind can remove its
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvClear, "method 'onClearClicked'");
    clearView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
    // screen density.
    target.statusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
  }

  @Override
  public void unbind() {
    CuisinePickerFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCuisines = null;
    target.tvDone = null;

    doneView.setOnClickListener(null);
    doneView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}

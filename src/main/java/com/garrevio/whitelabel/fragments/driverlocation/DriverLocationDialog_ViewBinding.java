package com.garrevio.whitelabel.fragments.driverlocation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public class DriverLocationDialog_ViewBinding implements Unbinder {
  private DriverLocationDialog target;

  private View closeView;

  public DriverLocationDialog_ViewBinding(final DriverLocationDialog target, View source) {
    this.target = target;

    // Header and close views are required; the close view also gets the cancelDialog handler.
    target.tvDriverLocationHeader = butterknife.a.b_2.a(source, R.id.tvDriverLocationHeader, "field 'tvDriverLocationHeader'", TextView.class);
    View view;
    view = butterknife.a.b_2.a(source, R.id.tvDriverLocationClose, "field 'tvDriverLocationClose' and method 'cancelDialog'");
    target.tvDriverLocationClose = butterknife.a.b_2.b(view, R.id.tvDriverLocationClose, "field 'tvDriverLocationClose'", TextView.class);
    // A reference to the clickable view is kept in this binding.
    closeView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.cancelDialog();
      }
    });
    // These bindings have no type check, so the map container and progress container can be any
    // View.
    target.mapContainer = butterknife.a.b_2.a(source, R.id.mapContainer, "field 'mapContainer'");
    target.progressBarContainer = butterknife.a.b_2.a(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = butterknife.a.b_2.a(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
  }
}

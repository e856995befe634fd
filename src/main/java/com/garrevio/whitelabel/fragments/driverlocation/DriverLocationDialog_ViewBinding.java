/*
 * Connects the driver location dialog to its inflated layout: it looks up the header, close
 * button, map container, progress container and progress bar by id into the dialog's fields, and
 * routes taps on the close button to cancelDialog. unbind clears those fields and the close
 * listener, and can run only once per binding.
 */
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

    target.tvDriverLocationHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDriverLocationHeader, "field 'tvDriverLocationHeader'", TextView.class);
    View view;
    // The close view is looked up once and used both for the field and for the click; closeView
    // keeps it so unbind can remove the listener after the field is cleared.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvDriverLocationClose, "field 'tvDriverLocationClose' and method 'cancelDialog'");
    target.tvDriverLocationClose = butterknife.internal.Utils.castView(view, R.id.tvDriverLocationClose, "field 'tvDriverLocationClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    // These two stay plain Views, so no type check is made for them.
    target.mapContainer = butterknife.internal.Utils.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
    target.progressBarContainer = butterknife.internal.Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DriverLocationDialog target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDriverLocationHeader = null;
    target.tvDriverLocationClose = null;
    target.mapContainer = null;
    target.progressBarContainer = null;
    target.progressBar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

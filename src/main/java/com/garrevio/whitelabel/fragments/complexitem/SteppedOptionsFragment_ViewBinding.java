/*
 * Binds a SteppedOptionsFragment's root layout, options list and update button with ButterKnife,
 * and routes debounced clicks on that button to onUpdateOptions. unbind nulls the three fields,
 * detaches the click listener, and throws if it is called a second time.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class SteppedOptionsFragment_ViewBinding implements Unbinder {
  private SteppedOptionsFragment target;

  /**
   * Kept by the binder so that unbind can remove the listener after the fragment's button field
   * has been nulled.
   */
  private View updateOptionsView;

  public SteppedOptionsFragment_ViewBinding(final SteppedOptionsFragment target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'layoutRoot'");
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
    // The button is found as a plain View to attach the listener, then cast to Button for the
    // fragment's field. Both references are the same object.
    View btnUpdateOptionsView = Utils.findRequiredView(source, R.id.btnUpdateOptions, "field 'btnUpdateOptions' and method 'onUpdateOptions'");
    target.btnUpdateOptions = Utils.castView(btnUpdateOptionsView, R.id.btnUpdateOptions, "field 'btnUpdateOptions'", Button.class);
    updateOptionsView = btnUpdateOptionsView;
    updateOptionsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.onUpdateOptions();
      }
    });
  }

  @Override
  public void unbind() {
    SteppedOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.rvOptions = null;
    target.btnUpdateOptions = null;

    // Detaching the listener stops a click on a surviving view from calling onUpdateOptions on a
    // fragment whose views were cleared.
    updateOptionsView.setOnClickListener(null);
    updateOptionsView = null;
  }
}

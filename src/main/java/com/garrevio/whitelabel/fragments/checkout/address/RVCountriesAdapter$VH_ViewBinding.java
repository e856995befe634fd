/*
 * Links the tvCountry field of an RVCountriesAdapter.VH to its view in the row layout, and clears
 * that link on unbind. If the row has no such view, binding fails with an error that names the
 * field.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class RVCountriesAdapter$VH_ViewBinding implements Unbinder {
  private RVCountriesAdapter.VH target;

  public RVCountriesAdapter$VH_ViewBinding(RVCountriesAdapter.VH target, View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    RVCountriesAdapter.VH target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
  }
}

/*
 * Binds a GridAddersHolder's value label, count label and both step buttons from its row view with
 * ButterKnife. unbind nulls all four fields and can only be called once.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class GridAddersHolder_ViewBinding implements Unbinder {
  private GridAddersHolder target;

  /**
   * Each lookup throws if its id is missing from the source view.
   */
  public GridAddersHolder_ViewBinding(GridAddersHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.btMinus = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.btPlus = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus'");
  }

  /**
   * Clearing target first makes a repeated call throw "Bindings already cleared."
   */
  @Override
  public void unbind() {
    GridAddersHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.btMinus = null;
    target.tvCount = null;
    target.btPlus = null;
  }
}

/*
 * Binds a GridCheckboxHolder's label and checkbox from its row view with ButterKnife. unbind nulls
 * both fields and throws if it is called twice.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class GridCheckboxHolder_ViewBinding implements Unbinder {
  private GridCheckboxHolder target;

  /**
   * Both lookups throw if the id is missing, and cbValue is cast to CheckBox.
   */
  public GridCheckboxHolder_ViewBinding(GridCheckboxHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.cbValue = Utils.findRequiredViewAsType(source, R.id.cbValue, "field 'cbValue'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GridCheckboxHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.cbValue = null;
  }
}

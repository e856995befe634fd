/*
 * Binds the name and amount TextViews of a discount row and clears them on unbind(). Calling
 * unbind() a second time throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class DiscountsAdapter$BasketDiscountViewHolder_ViewBinding implements Unbinder {
  private DiscountsAdapter.BasketDiscountViewHolder target;

  /**
   * Both ids are required, so the row layout must contain tvName and tvAmount as TextViews.
   */
  public DiscountsAdapter$BasketDiscountViewHolder_ViewBinding(DiscountsAdapter.BasketDiscountViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountsAdapter.BasketDiscountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAmount = null;
  }
}

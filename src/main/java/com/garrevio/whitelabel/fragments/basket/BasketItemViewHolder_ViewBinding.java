/*
 * Binds the seven row views of BasketItemViewHolder by id and releases them again. It attaches no
 * listeners, because the holder sets its own click handlers in its constructor.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class BasketItemViewHolder_ViewBinding implements Unbinder {
  private BasketItemViewHolder target;

  /**
   * Throws if any id is missing or if a typed view is not a TextView, so the row layout must
   * include all seven views.
   */
  public BasketItemViewHolder_ViewBinding(BasketItemViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.btMinus = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus'");
    target.btPlus = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus'");
    target.tvOptionsDescription = Utils.findRequiredViewAsType(source, R.id.tvOptionsDescription, "field 'tvOptionsDescription'", TextView.class);
    target.stretchView = Utils.findRequiredView(source, R.id.vStretcher, "field 'stretchView'");
  }

  @Override
  public void unbind() {
    // A second unbind() throws because the first one has already cleared target.
    BasketItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.tvCost = null;
    target.btMinus = null;
    target.btPlus = null;
    target.tvOptionsDescription = null;
    target.stretchView = null;
  }
}

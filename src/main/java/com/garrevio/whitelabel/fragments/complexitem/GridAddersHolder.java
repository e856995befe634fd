/*
 * Displays one option value as a row with a price label, a count, and plus and minus buttons, so
 * the same value can be chosen more than once. bind takes the row's option and value and the
 * current size, shows the price for that size, and counts how often the value's id occurs in the
 * selection array. A button tap asks the shared ComplexItemListener to apply the change, and the
 * count only moves when the listener accepts it.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.clock.PriceFormatter;

public final class GridAddersHolder extends ComplexItemViewHolder {
  @BindView(R.id.tvValue)
  TextView tvValue;

  @BindView(R.id.tvCount)
  TextView tvCount;

  @BindView(R.id.btMinus)
  View btMinus;

  @BindView(R.id.btPlus)
  View btPlus;

  /**
   * Set by the component injection in the constructor.
   */
  BusinessProfile businessProfile;

  StoreDeliveryCache storeDeliveryCache;

  private ItemOption option;

  private OptionValue optionValue;

  /**
   * Mirrors the number shown in tvCount and is the base for the next plus or minus step.
   */
  private int count;

  /**
   * ButterKnife.bind must run before the listeners are attached, because btMinus and btPlus are
   * null until then.
   */
  GridAddersHolder(View view, final ComplexItemListener listener) {
    super(view, listener);

    ButterKnife.bind(this, view);

    AppComponentHolder.getComponent().inject(this);

    btMinus.setOnClickListener(view1 -> onMinusClicked(listener, view1));

    btPlus.setOnClickListener(view1 -> onPlusClicked(listener, view1));
  }

  private void onMinusClicked(ComplexItemListener listener, View view) {
    // The listener decides whether the removal is allowed. When it returns false, the displayed
    // count stays as it was.
    if (listener.onOptionToggled(option, optionValue, false)) {
      setCount(count - 1);
    }
  }

  private void onPlusClicked(ComplexItemListener listener, View view) {
    if (listener.onOptionToggled(option, optionValue, true)) {
      setCount(count + 1);
    }
  }

  /**
   * Uses the size-specific cost when the value has a size table, with the flat extraCost as the
   * fallback for a size that has no entry. A cost of zero or less shows just the name.
   */
  @Override
  void bind(ComplexRow row, int sizeId, int[] selections) {
    option = row.option;
    optionValue = row.value;

    final double extraCost;
    if (optionValue.extraSizeCosts != null) {
      extraCost = optionValue.extraSizeCosts.get(sizeId, optionValue.extraCost);
    } else {
      extraCost = optionValue.extraCost;
    }

    if (extraCost > 0d) {
      tvValue.setText(tvValue.getResources().getString(R.string.price_item_option, optionValue.name, PriceFormatter.formatPrice(extraCost)));
    } else {
      tvValue.setText(optionValue.name);
    }

    // Counts the repeats of this value's id. For example, selections [4, 7, 4] with id 4 give a
    // count of 2, and an empty array gives 0.
    int value = optionValue.id;
    int n = 0;
    for (int valueSelected : selections) {
      if (valueSelected == value) {
        n++;
      }
    }

    setCount(n);
  }

  /**
   * A count of zero or below hides the minus button and the count label as INVISIBLE, which keeps
   * their layout space so the row does not shift.
   */
  void setCount(int count) {
    if (count > 0) {
      btMinus.setVisibility(View.VISIBLE);

      tvCount.setText(String.valueOf(count));
      tvCount.setVisibility(View.VISIBLE);
    } else {
      btMinus.setVisibility(View.INVISIBLE);

      tvCount.setVisibility(View.INVISIBLE);
    }

    this.count = count;
  }
}

/*
 * Displays one option value as a row with a checkbox for an on or off choice. bind shows the
 * value's price for the current size and ticks the box when the value's id appears in the
 * selection array. A user toggle asks the shared ComplexItemListener to apply the change and flips
 * the box back if the listener refuses. The suppressListener flag keeps programmatic changes to
 * the checkbox from reaching the listener.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public final class GridCheckboxHolder extends ComplexItemViewHolder {
  @BindView(R.id.tvValue)
  TextView tvValue;

  @BindView(R.id.cbValue)
  CheckBox cbValue;

  BusinessProfile businessProfile;

  StoreDeliveryCache storeDeliveryCache;

  private ComplexRow itemOption;

  private ItemOption option;

  private OptionValue optionValue;

  /**
   * While true, checkbox changes are not forwarded to the listener. This covers changes made by
   * bind and by the revert below.
   */
  private boolean suppressListener = false;

  GridCheckboxHolder(View view, final ComplexItemListener listener) {
    super(view, listener);

    ButterKnife.bind(this, view);

    AppComponentHolder.getComponent().inject(this);

    cbValue.setOnCheckedChangeListener((compoundButton, b) -> onCheckedChanged(listener, compoundButton, b));
  }

  /**
   * If the listener returns false, the box is set back to its previous state. The flag stops that
   * revert from being reported as a new toggle.
   */
  private void onCheckedChanged(ComplexItemListener listener, CompoundButton compoundButton, boolean isChecked) {
    if (!suppressListener && !listener.onOptionToggled(option, optionValue, isChecked)) {
      suppressListener = true;
      cbValue.setChecked(!isChecked);
      suppressListener = false;
    }
  }

  @Override
  void bind(ComplexRow row, int sizeId, int[] selections) {
    itemOption = row;
    option = row.option;
    optionValue = row.value;

    // Picks the size-specific extra cost, falling back to the flat extraCost, and shows the price
    // only when it is above zero.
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

    // The box is cleared first because a recycled holder may still be checked from an earlier row.
    // The loop then ticks it on the first matching id, and the suppress flag keeps both calls
    // silent.
    suppressListener = true;
    cbValue.setChecked(false);

    for (int valueSelected : selections) {
      if (valueSelected == optionValue.id) {
        cbValue.setChecked(true);

        break;
      }
    }

    suppressListener = false;
  }
}

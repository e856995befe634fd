/*
 * Connects OrderTimeFragment's checkout views to its fields: the item count and total cost, the
 * date and time pickers, the additional-information input, the payment buttons with their image
 * areas, and the substitutions checkbox. Seven clickable views get listeners that call the
 * fragment's matching handler methods, and each is also kept in a private field. Fields declared
 * as plain View are assigned directly from findRequiredView, and typed fields go through
 * findRequiredViewAsType or castView, so a missing id or wrong view class fails while binding.
 * unbind nulls all 26 fragment fields, then detaches the seven listeners, and a second call throws
 * IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class OrderTimeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the already-cleared marker.
   */
  private OrderTimeFragment target;

  /**
   * Each of the seven private view fields below holds one view with a click listener, so unbind
   * can remove it.
   */
  private View llDatePickerView;

  private View llTimePeriodView;

  private View paypalButtonView;

  private View cashButtonView;

  private View stripeButtonView;

  private View realexButtonView;

  private View loyaltyPointsButtonView;

  public OrderTimeFragment_ViewBinding(final OrderTimeFragment target, final View source) {
    this.target = target;

    // Only the views looked up by id are bound; the fragment sets their contents.
    target.topTotalItemCountView = Utils.findRequiredViewAsType(source, R.id.tvItemCount, "field 'topTotalItemCountView'", TextView.class);
    target.topTotalCostView = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'topTotalCostView'", TextView.class);
    // These targets are declared as plain View, so no type cast or type check is done for them.
    target.llTimeAndDatePickers = Utils.findRequiredView(source, R.id.llTimeAndDatePickers, "field 'llTimeAndDatePickers'");
    target.divAdditionalInfo = Utils.findRequiredView(source, R.id.divAdditionalInfo, "field 'divAdditionalInfo'");
    View view;
    // The date picker row is a field and a click target at once, so it is stored both on the
    // fragment and here for unbind.
    view = Utils.findRequiredView(source, R.id.llDatePicker, "field 'llDatePicker' and method 'onDatePickerTapped'");
    target.llDatePicker = view;
    llDatePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onDatePickerTapped();
      }
    });
    // The date picker's divider, selected-date text and arrow are bound as fields only, with no
    // listener.
    target.divDatePicker = Utils.findRequiredView(source, R.id.divDatePicker, "field 'divDatePicker'");
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedDate, "field 'tvSelectedDate'", TextView.class);
    target.ivDatePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivDatePickerArrow, "field 'ivDatePickerArrow'", ImageView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    // The time period row follows the same pattern as the date picker: it is stored as a field and
    // its taps go to onTimePeriodTapped.
    view = Utils.findRequiredView(source, R.id.llTimePeriod, "field 'llTimePeriod' and method 'onTimePeriodTapped'");
    target.llTimePeriod = view;
    llTimePeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onTimePeriodTapped();
      }
    });
    target.llProgressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'llProgressBarContainer'");
    target.ivTimePickerArrow = Utils.findRequiredViewAsType(source, R.id.ivTimePickerArrow, "field 'ivTimePickerArrow'", ImageView.class);
    target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tvTimePeriod, "field 'tvTimePeriod'", TextView.class);
    target.etAdditionalInformation = Utils.findRequiredViewAsType(source, R.id.etAdditionalInformation, "field 'etAdditionalInformation'", EditText.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
    target.llPaypalImages = Utils.findRequiredView(source, R.id.llPaypalImages, "field 'llPaypalImages'");
    // The button is found as a plain view first so its listener can be set on that reference, then
    // cast to the Button type of the fragment field.
    view = Utils.findRequiredView(source, R.id.bPayPal, "field 'paypalButton' and method 'onPayWithPayPal'");
    target.paypalButton = Utils.castView(view, R.id.bPayPal, "field 'paypalButton'", Button.class);
    paypalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onPayWithPayPal();
      }
    });
    // The cash button is bound the same way as the button above: required lookup, cast to Button,
    // stored for unbind and routed to its handler.
    view = Utils.findRequiredView(source, R.id.bPayCash, "field 'cashButton' and method 'onPayWithCash'");
    target.cashButton = Utils.castView(view, R.id.bPayCash, "field 'cashButton'", Button.class);
    cashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onPayWithCash();
      }
    });
    // The root and icon views bound here get no listener in this binding.
    target.googlePayButtonRoot = Utils.findRequiredViewAsType(source, R.id.googlePayButtonRoot, "field 'googlePayButtonRoot'", FrameLayout.class);
    target.ivGooglePayIcon = Utils.findRequiredViewAsType(source, R.id.ivGooglePayIcon, "field 'ivGooglePayIcon'", ImageView.class);
    target.acceptedCardsLayoutRoot = Utils.findRequiredView(source, R.id.acceptedCardsLayoutRoot, "field 'acceptedCardsLayoutRoot'");
    target.acceptedCardsImagesRoot = Utils.findRequiredView(source, R.id.acceptedCardsImagesRoot, "field 'acceptedCardsImagesRoot'");
    // The next payment button uses the same lookup, cast, store and listener steps as the buttons
    // above.
    view = Utils.findRequiredView(source, R.id.bPayWithStripe, "field 'stripeButton' and method 'onPayWithStripe'");
    target.stripeButton = Utils.castView(view, R.id.bPayWithStripe, "field 'stripeButton'", Button.class);
    stripeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onPayWithStripe();
      }
    });
    view = Utils.findRequiredView(source, R.id.bPayWithRealex, "field 'realexButton' and method 'onPayWithRealex'");
    target.realexButton = Utils.castView(view, R.id.bPayWithRealex, "field 'realexButton'", Button.class);
    realexButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onPayWithRealex();
      }
    });
    // The private field name differs from the fragment's bPayLoyaltyPoints field, but both refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.bPayLoyaltyPoints, "field 'bPayLoyaltyPoints' and method 'onPayWithLoyaltyPoints'");
    target.bPayLoyaltyPoints = Utils.castView(view, R.id.bPayLoyaltyPoints, "field 'bPayLoyaltyPoints'", Button.class);
    loyaltyPointsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onPayWithLoyaltyPoints();
      }
    });
    // The checkbox is bound as a field only; any reading of its checked state happens in the
    // fragment.
    target.cbAllowSubstitutions = Utils.findRequiredViewAsType(source, R.id.cbAllowSubstitutions, "field 'cbAllowSubstitutions'", CheckBox.class);
  }

  @Override
  public void unbind() {
    final OrderTimeFragment target = this.target;
    // The guard runs before this.target is cleared, so a repeated call leaves the state as it was
    // and only throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding views from a layout it no longer shows.
    target.topTotalItemCountView = null;
    target.topTotalCostView = null;
    target.llTimeAndDatePickers = null;
    target.divAdditionalInfo = null;
    target.llDatePicker = null;
    target.divDatePicker = null;
    target.tvSelectedDate = null;
    target.ivDatePickerArrow = null;
    target.tvSelectTime = null;
    target.llTimePeriod = null;
    target.llProgressBarContainer = null;
    target.ivTimePickerArrow = null;
    target.tvTimePeriod = null;
    target.etAdditionalInformation = null;
    target.llButtonLayout = null;
    target.llPaypalImages = null;
    target.paypalButton = null;
    target.cashButton = null;
    target.googlePayButtonRoot = null;
    target.ivGooglePayIcon = null;
    target.acceptedCardsLayoutRoot = null;
    target.acceptedCardsImagesRoot = null;
    target.stripeButton = null;
    target.realexButton = null;
    target.bPayLoyaltyPoints = null;
    target.cbAllowSubstitutions = null;

    // Listeners are removed after the fields are cleared; each stored view reference is then
    // dropped, so this binding holds no views afterwards.
    llDatePickerView.setOnClickListener(null);
    llDatePickerView = null;
    llTimePeriodView.setOnClickListener(null);
    llTimePeriodView = null;
    paypalButtonView.setOnClickListener(null);
    paypalButtonView = null;
    cashButtonView.setOnClickListener(null);
    cashButtonView = null;
    stripeButtonView.setOnClickListener(null);
    stripeButtonView = null;
    realexButtonView.setOnClickListener(null);
    realexButtonView = null;
    loyaltyPointsButtonView.setOnClickListener(null);
    loyaltyPointsButtonView = null;
  }
}

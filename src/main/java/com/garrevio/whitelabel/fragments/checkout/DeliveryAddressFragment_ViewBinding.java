/*
 * Binds the fragment's layout views into its annotated fields and routes four clickable views to
 * the fragment's handler methods. unbind later nulls those fields and detaches the listeners. The
 * clickable views are kept in fields here only so unbind can remove their listeners. unbind may
 * run once; a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.GrayToggleButton;

public final class DeliveryAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DeliveryAddressFragment target;

  private View savedAddressView;
  private View billingView;
  private View currentLocationView;
  private View continueView;

  public DeliveryAddressFragment_ViewBinding(final DeliveryAddressFragment target, View view) {
    this.target = target;

    // The description string appears in the exception ButterKnife throws when the id is missing
    // from the layout.
    View savedAddressView = Utils.findRequiredView(view, R.id.cbUseSavedAddress, "field 'cbUseSavedAddress' and method 'onUseSavedAddress'");
    target.cbUseSavedAddress = Utils.castView(savedAddressView, R.id.cbUseSavedAddress, "field 'cbUseSavedAddress'", Button.class);
    this.savedAddressView = savedAddressView;
    // Clicks go through DebouncingOnClickListener, which guards the handler against rapid repeat
    // taps before calling onUseSavedAddress.
    savedAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onUseSavedAddress();
      }
    });
    target.btnAddressFinder = Utils.findRequiredViewAsType(view, R.id.btnAddressFinder, "field 'btnAddressFinder'", GrayToggleButton.class);
    target.btnEnterAddress = Utils.findRequiredViewAsType(view, R.id.btnEnterAddress, "field 'btnEnterAddress'", GrayToggleButton.class);
    target.rootAddressFinder = Utils.findRequiredViewAsType(view, R.id.rootAddressFinder, "field 'rootAddressFinder'", LinearLayout.class);
    target.etAddressFinderPostcode = Utils.findRequiredViewAsType(view, R.id.etAddressFinderPostcode, "field 'etAddressFinderPostcode'", EditText.class);
    target.btnAddressFinderSearch = Utils.findRequiredViewAsType(view, R.id.btnAddressFinderSearch, "field 'btnAddressFinderSearch'", Button.class);
    target.rootEnterAddress = Utils.findRequiredViewAsType(view, R.id.rootEnterAddress, "field 'rootEnterAddress'", LinearLayout.class);
    target.etAddress1 = Utils.findRequiredViewAsType(view, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(view, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    target.etTown = Utils.findRequiredViewAsType(view, R.id.etTown, "field 'etTown'", EditText.class);
    target.etPostCode = Utils.findRequiredViewAsType(view, R.id.etPostCode, "field 'etPostCode'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(view, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.flCountryPickerHolder = Utils.findRequiredViewAsType(view, R.id.flCountryPickerHolder, "field 'flCountryPickerHolder'", FrameLayout.class);
    // view2 is reused for each of the three method-only views; each one is saved to its own field
    // before being reassigned.
    View view2 = Utils.findRequiredView(view, R.id.cbUseBilling, "method 'onUseBillingAddress'");
    this.billingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onUseBillingAddress();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cbUseCurrent, "method 'onUseCurrentLocation'");
    this.currentLocationView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onUseCurrentLocation();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.cbContinueToOrder, "method 'onContinueToOrder'");
    this.continueView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onContinueToOrder();
      }
    });
  }

  /**
   * Clears the target reference first, then every bound field and every click listener, so neither
   * the views nor the fragment stay reachable through this binding.
   */
  @Override
  public void unbind() {
    DeliveryAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbUseSavedAddress = null;
    target.btnAddressFinder = null;
    target.btnEnterAddress = null;
    target.rootAddressFinder = null;
    target.etAddressFinderPostcode = null;
    target.btnAddressFinderSearch = null;
    target.rootEnterAddress = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.etTown = null;
    target.etPostCode = null;
    target.etCountry = null;
    target.flCountryPickerHolder = null;

    this.savedAddressView.setOnClickListener(null);
    this.savedAddressView = null;
    this.billingView.setOnClickListener(null);
    this.billingView = null;
    this.currentLocationView.setOnClickListener(null);
    this.currentLocationView = null;
    this.continueView.setOnClickListener(null);
    this.continueView = null;
  }
}

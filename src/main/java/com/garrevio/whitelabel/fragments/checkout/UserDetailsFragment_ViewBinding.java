/*
 * Connects UserDetailsFragment's annotated fields and handlers to the views under a given root.
 * Each required view is looked up by id and cast to the field's type. The logout, country,
 * register checkbox, continue and register text views get listeners that call back into the
 * fragment, and those five views are kept in fields so unbind can detach them. unbind also nulls
 * every fragment view field, and a second call throws.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.GrayToggleButton;

public final class UserDetailsFragment_ViewBinding implements Unbinder
{
  /**
   * The fragment being bound; unbind sets it to null, which is how a cleared binding is
   * recognised.
   */
  private UserDetailsFragment target;

  /**
   * This and the following four fields hold the views that carry listeners, kept only so unbind
   * can remove those listeners.
   */
  private View viewLogout;

  private View viewContinue;

  private View viewCountry;

  private View viewRegisterText;

  private View viewRegister;

  public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source)
  {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout,
    // and castView does the same when the view is not a Button; the logout view serves both as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.cbLogout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.cbLogout, "field 'logout'", Button.class);
    viewLogout = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too quickly on the
    // previous one, so a quick double tap does not call onLogout twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onLogout();
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.btnAddressFinder = Utils.findRequiredViewAsType(source, R.id.btnAddressFinder, "field 'btnAddressFinder'", GrayToggleButton.class);
    target.btnEnterAddress = Utils.findRequiredViewAsType(source, R.id.btnEnterAddress, "field 'btnEnterAddress'", GrayToggleButton.class);
    target.rootAddressFinder = Utils.findRequiredViewAsType(source, R.id.rootAddressFinder, "field 'rootAddressFinder'", LinearLayout.class);
    target.etAddressFinderPostcode = Utils.findRequiredViewAsType(source, R.id.etAddressFinderPostcode, "field 'etAddressFinderPostcode'", EditText.class);
    target.btnAddressFinderSearch = Utils.findRequiredViewAsType(source, R.id.btnAddressFinderSearch, "field 'btnAddressFinderSearch'", Button.class);
    target.rootEnterAddress = Utils.findRequiredViewAsType(source, R.id.rootEnterAddress, "field 'rootEnterAddress'", LinearLayout.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditText.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditText.class);
    target.etTown = Utils.findRequiredViewAsType(source, R.id.etTown, "field 'etTown'", EditText.class);
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.etPostCode, "field 'etPostCode'", EditText.class);
    // The country input is clickable as well as editable; its click opens the countries dialog
    // through onCountryFieldClicked.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", EditText.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onCountryFieldClicked();
      }
    });
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.etTelephone, "field 'etTelephone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailCheckoutUserDetails, "field 'etEmail'", EditText.class);
    // Bound as a plain View because the fragment only changes its visibility.
    target.registrationCheckBoxLayout = Utils.findRequiredView(source, R.id.llCheckBox, "field 'registrationCheckBoxLayout'");
    // The checkbox gets a plain checked-change listener, not a debounced one, so every state
    // change, including setChecked from onTapOnRegisterText, reaches onRegistrationCheckedChange
    // with the new state.
    view = Utils.findRequiredView(source, R.id.cbRegister, "field 'registrationCheckBox' and method 'onRegistrationCheckedChange'");
    target.registrationCheckBox = Utils.castView(view, R.id.cbRegister, "field 'registrationCheckBox'", CheckBox.class);
    viewRegister = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1)
      {
        target.onRegistrationCheckedChange(p1);
      }
    });
    target.registerPasswordLayout = Utils.findRequiredView(source, R.id.llRegisterPassword, "field 'registerPasswordLayout'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPasswordCheckoutUserDetails, "field 'etPassword'", EditText.class);
    target.etVerifyPassword = Utils.findRequiredViewAsType(source, R.id.etVerifyPasswordCheckoutUserDetails, "field 'etVerifyPassword'", EditText.class);
    target.cbMarketingAgree = Utils.findRequiredViewAsType(source, R.id.cbMarketingAgree, "field 'cbMarketingAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cbContinue, "field 'btnContinue' and method 'onContinue'");
    target.btnContinue = Utils.castView(view, R.id.cbContinue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onContinue();
      }
    });
    // tvRegister has no field in the fragment; only its click is bound, to toggle the registration
    // checkbox.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onTapOnRegisterText'");
    viewRegisterText = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onTapOnRegisterText();
      }
    });
  }

  @Override
  public void unbind()
  {
    UserDetailsFragment target = this.target;
    // A second unbind finds target null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields so any later unbind reports the bindings as already
    // cleared.
    this.target = null;

    target.logout = null;
    target.etFirstName = null;
    target.etLastName = null;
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
    target.etTelephone = null;
    target.etEmail = null;
    target.registrationCheckBoxLayout = null;
    target.registrationCheckBox = null;
    target.registerPasswordLayout = null;
    target.etPassword = null;
    target.etVerifyPassword = null;
    target.cbMarketingAgree = null;
    target.btnContinue = null;

    // Listeners are removed so these views no longer call into the fragment; the register box is
    // cleared with setOnCheckedChangeListener because that is how it was bound.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    ((CompoundButton) viewRegister).setOnCheckedChangeListener(null);
    viewRegister = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewRegisterText.setOnClickListener(null);
    viewRegisterText = null;
  }
}

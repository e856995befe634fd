/*
 * ButterKnife view binder for the fragment. Its constructor looks up each bound view by id in the
 * inflated layout, casts it to the field's type and assigns it to the fragment. The country field
 * and the update button also get debouncing click listeners that call onCountryFieldClicked and
 * onUpdateProfile, and both views are kept so unbind can detach those listeners. unbind nulls
 * every view field and the target, so a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.GrayToggleButton;

public final class EditMemberProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private EditMemberProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewCountry;

  private View viewUpdateProfile;

  /**
   * The findRequired calls throw when an id is missing from the layout, and their quoted
   * descriptions name the field, so a layout without any of these ids fails at bind time.
   */
  public EditMemberProfileFragment_ViewBinding(EditMemberProfileFragment target, View source) {
    this.target = target;

    View view;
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
    // Fetched as a plain View first so the one reference can receive both the typed field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", EditText.class);
    viewCountry = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryFieldClicked();
      }
    });
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.etTelephone, "field 'etTelephone'", EditText.class);
    // The etEmail field is bound to the etEmailUserProfile id.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailUserProfile, "field 'etEmail'", EditText.class);
    target.cbMarketingAgree = Utils.findRequiredViewAsType(source, R.id.cbMarketingAgree, "field 'cbMarketingAgree'", CheckBox.class);
    target.etChoosePassword = Utils.findRequiredViewAsType(source, R.id.etChoosePassword, "field 'etChoosePassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.tvPasswordLabel = Utils.findRequiredViewAsType(source, R.id.tvPasswordLabel, "field 'tvPasswordLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'onUpdateProfile'");
    target.btnUpdateProfile = Utils.castView(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'", Button.class);
    viewUpdateProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateProfile();
      }
    });
  }

  /**
   * Must be called at most once per binder.
   */
  @Override
  public void unbind() {
    EditMemberProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.cbMarketingAgree = null;
    target.etChoosePassword = null;
    target.etConfirmPassword = null;
    target.tvPasswordLabel = null;
    target.btnUpdateProfile = null;

    // Listeners are detached so the views no longer hold anonymous listeners that refer back to
    // the fragment.
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewUpdateProfile.setOnClickListener(null);
    viewUpdateProfile = null;
  }
}

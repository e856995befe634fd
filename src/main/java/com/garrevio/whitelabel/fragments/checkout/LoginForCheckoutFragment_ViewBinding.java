/*
 * Connects LoginForCheckoutFragment's view fields to views in the inflated layout and routes the
 * taps on its three clickable views to onContinueAsGuest, onForgotPassword and onLogin. The
 * constructor does all lookups by resource id; each lookup is required, so a missing or wrongly
 * typed view fails while binding. Views with listeners are also kept in private fields so unbind
 * can detach their listeners after it nulls the fragment's fields. One unbind is allowed per
 * binding, and a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.facebook.login.widget.LoginButton;

public final class LoginForCheckoutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LoginForCheckoutFragment target;

  private View btnContinueAsGuestView;

  private View tvForgotPasswordView;

  /**
   * The login button has a click handler but no matching field in the fragment, so this is the
   * only reference kept to it.
   */
  private View cbLoginView;

  public LoginForCheckoutFragment_ViewBinding(final LoginForCheckoutFragment target, final View source) {
    this.target = target;

    target.tvGuestCheckoutTitle = Utils.findRequiredViewAsType(source, R.id.tvGuestCheckoutTitle, "field 'tvGuestCheckoutTitle'", TextView.class);
    target.tvGuestCheckoutDescription = Utils.findRequiredViewAsType(source, R.id.tvGuestCheckoutDescription, "field 'tvGuestCheckoutDescription'", TextView.class);
    View view;
    // The same view serves as the fragment's Button field and as the listener host: it is looked
    // up once, then cast.
    view = Utils.findRequiredView(source, R.id.btnContinueAsGuest, "field 'btnContinueAsGuest' and method 'onContinueAsGuest'");
    target.btnContinueAsGuest = Utils.castView(view, R.id.btnContinueAsGuest, "field 'btnContinueAsGuest'", Button.class);
    btnContinueAsGuestView = view;
    // The debouncing listener guards against rapid repeated taps starting the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onContinueAsGuest();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailLoginForCheckout, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPasswordLoginForCheckout, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onForgotPassword();
      }
    });
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fbLoginButton, "field 'fbLoginButton'", LoginButton.class);
    target.llFacebookLoginArea = Utils.findRequiredViewAsType(source, R.id.llFacebookLoginArea, "field 'llFacebookLoginArea'", LinearLayout.class);
    // The lookup message names only the method because this view is not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.cbLogin, "method 'onLogin'");
    cbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.onLogin();
      }
    });
  }

  @Override
  public void unbind() {
    final LoginForCheckoutFragment target = this.target;
    // Checked before anything is cleared, so a repeated call changes nothing before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuestCheckoutTitle = null;
    target.tvGuestCheckoutDescription = null;
    target.btnContinueAsGuest = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.fbLoginButton = null;
    target.llFacebookLoginArea = null;

    // Removing the listeners drops their references to the fragment, which the anonymous listener
    // classes capture.
    btnContinueAsGuestView.setOnClickListener(null);
    btnContinueAsGuestView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    cbLoginView.setOnClickListener(null);
    cbLoginView = null;
  }
}

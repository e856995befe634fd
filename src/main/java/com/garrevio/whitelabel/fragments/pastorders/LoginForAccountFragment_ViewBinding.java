/*
 * ButterKnife view binder for LoginForAccountFragment, located by ButterKnife.bind from the class
 * name. The constructor looks up required views in the inflated layout, writes them into the
 * fragment's package-private fields, and attaches debounced click listeners that call
 * onForgotPassword, onLogin and onRegister. unbind reverses all of this once and fails on a second
 * call.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.facebook.login.widget.LoginButton;

public final class LoginForAccountFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private LoginForAccountFragment target;

    /**
     * Views are kept only so that unbind can detach their click listeners.
     */
    private View forgotPasswordView;
    private View loginButtonView;
    private View registerView;

    public LoginForAccountFragment_ViewBinding(LoginForAccountFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailLoginForAccount, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPasswordLoginForAccount, "field 'etPassword'", EditText.class);
        // tvForgotPassword is both a field and a click target, so it is looked up once and then
        // cast with Utils.castView.
        View tvp = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPassword'");
        target.tvForgotPassword = Utils.castView(tvp, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
        forgotPasswordView = tvp;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // starts one reset request, not two.
        tvp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPassword();
            }
        });
        target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fbLoginButton, "field 'fbLoginButton'", LoginButton.class);
        target.llFacebookLoginArea = Utils.findRequiredViewAsType(source, R.id.llFacebookLoginArea, "field 'llFacebookLoginArea'", LinearLayout.class);
        // cbLogin and tvRegister are bound for clicks only; the fragment has no fields for them.
        View loginView = Utils.findRequiredView(source, R.id.cbLogin, "method 'onLogin'");
        loginButtonView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogin();
            }
        });
        View tvp2 = Utils.findRequiredView(source, R.id.tvRegister, "method 'onRegister'");
        registerView = tvp2;
        tvp2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegister();
            }
        });
    }

    @Override
    public void unbind() {
        LoginForAccountFragment target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etPassword = null;
        target.tvForgotPassword = null;
        target.fbLoginButton = null;
        target.llFacebookLoginArea = null;

        // Removing the listeners breaks the link from the views back to the cleared target through
        // the anonymous listener classes.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}

package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

/**
 * Binds four fields and the reset button. Each id must exist in the layout being bound.
 */
public final class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment fragment;

    private View resetButton;

    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        this.fragment = target;

        target.tvEmailAddress = butterknife.a.b_2.a(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
        target.etResetCode = butterknife.a.b_2.a(source, R.id.etResetCode, "field 'etResetCode'", EditText.class);
        target.etNewPassword = butterknife.a.b_2.a(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        target.etVerifyPassword = butterknife.a.b_2.a(source, R.id.etVerifyPassword, "field 'etVerifyPassword'", EditText.class);

        // The button is kept only to attach the click listener, which forwards to
        // onResetPasswordAndLogin.
        resetButton = butterknife.a.b_2.a(source, R.id.btnResetPassword, "method 'onResetPasswordAndLogin'");
        resetButton.setOnClickListener(new butterknife.a.a_2() {
            @Override public void a(View clickedView) {
                fragment.onResetPasswordAndLogin();
            }
        });
    }
}

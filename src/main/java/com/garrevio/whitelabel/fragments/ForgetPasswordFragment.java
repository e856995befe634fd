/*
 * A screen where the user enters a reset code and a new password twice. Each input problem gets
 * its own dialog. A valid form is sent through the password-reset use case while a progress entry
 * keyed "pwReset" is shown. On success the screen is replaced by the fragment class named in the
 * arguments. newInstance only builds the arguments bundle, which carries the tab index and that
 * class name. onCreateView must bind views and inject before it uses userPrefs.
 */
package com.garrevio.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;

public final class ForgetPasswordFragment extends BaseTabFragment {
    @BindView(R.id.tvEmailAddress)
    TextView tvEmailAddress;

    @BindView(R.id.etResetCode)
    EditText etResetCode;

    @BindView(R.id.etNewPassword)
    EditText etNewPassword;

    @BindView(R.id.etVerifyPassword)
    EditText etVerifyPassword;

    /**
     * Used only through pushResource and remove with the key "pwReset".
     */
    NavigationStack progressIndicator;

    UserPrefs userPrefs;

    UCUserPasswordReset passwordResetUseCase;

    AnalyticsTracker analytics;

    /**
     * Resolved from the TARGET_CLASS argument in onCreateView and used after a successful reset.
     */
    private Class<? extends BaseTabFragment> targetClass;

    /**
     * Returns the arguments, not a fragment; the caller builds the fragment and attaches this
     * bundle.
     */
    public static Bundle newInstance(int tabIndex, String targetFragmentClass) {
        Bundle arguments = BaseTabFragment.createTabArguments(tabIndex);
        arguments.putString("TARGET_CLASS", targetFragmentClass);
        return arguments;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password_fragment, container, false);
        // Views are bound before injection and before userPrefs is read, so both the fields and
        // the dependencies are ready for the setup below.
        ButterKnife.bind(this, view);

        // inject self from the app
        AppComponentHolder.getComponent().inject(this);

        try {
            //noinspection unchecked
            targetClass = (Class<? extends BaseTabFragment>) Class.forName(getArguments().getString("TARGET_CLASS"));
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            // When the class cannot be found, the screen goes back and returns its view without
            // the headline, keyboard handling, email text or screen log.
            handleBack();
            return view;
        }

        int tabIndex = getTabIndex();
        String headline = getString(R.string.forgot_password_title);
        showMessage(tabIndex, headline);

        new KeyboardHider(getContext()).register(etResetCode, etNewPassword, etVerifyPassword);
        applyTypeface(3, new TextView[]{etResetCode, etNewPassword, etVerifyPassword});
        tvEmailAddress.setText(userPrefs.getEmail());

        analytics.logScreen("Forgotten Password Reset");

        return view;
    }

    @OnClick
    void onResetPasswordAndLogin() {
        // Checks run in this order: empty code, then either password empty, then mismatch. Only
        // the first failing check shows its dialog. For example, code "1234" with passwords "abc"
        // and "abd" gives the no-match dialog.
        if (etResetCode.length() > 0) {
            if ((etNewPassword.length() > 0) && (etVerifyPassword.length() > 0))
            {
                String newPassword = etNewPassword.getText().toString();
                String verifyPassword = etVerifyPassword.getText().toString();
                // The comparison is exact and case-sensitive, so "Abc" and "abc" do not match.
                if (newPassword.equals(verifyPassword)) {
                    submitPasswordReset();
                } else {
                    showDialog(
                            R.string.forgot_password_dialog_passwords_no_match_title,
                            R.string.forgot_password_dialog_passwords_no_match_body);
                }
            } else {
                showDialog(
                        R.string.forgot_password_dialog_passwords_empty_title,
                        R.string.forgot_password_dialog_passwords_empty_body);
            }
        } else {
            showDialog(
                    R.string.forgot_password_dialog_empty_reset_title,
                    R.string.forgot_password_dialog_empty_reset_body);
        }
    }

    /**
     * The verify field is not sent, because onResetPasswordAndLogin has already checked that it
     * equals the new password.
     */
    private void submitPasswordReset() {
        String resetCode = etResetCode.getText().toString();
        String newPassword = etNewPassword.getText().toString();

        UCUserPasswordReset.Request request = new UCUserPasswordReset.Request();
        request.resetCode = resetCode;
        request.newPassword = newPassword;

        // Both callbacks remove this key, so the progress entry ends whether the request succeeds
        // or fails.
        progressIndicator.pushResource(R.string.progress_resetting_password, "pwReset");

        passwordResetUseCase.execute(request)
                .subscribe(this::onPasswordResetResult, true, this::onPasswordResetFailed);

        // The tap is logged as soon as the request is started, before any result comes back.
        analytics.logButtonTap("reset_password");
    }

    private void onPasswordResetResult(Boolean result) {
        progressIndicator.remove("pwReset");
        // A false result removes the progress but keeps the user on this screen, with the fields
        // as they were.
        if (result) {
            // reset succeeded, show the target fragment
            replaceWith(targetClass);
        }
    }

    private void onPasswordResetFailed() {
        progressIndicator.remove("pwReset");
    }
}

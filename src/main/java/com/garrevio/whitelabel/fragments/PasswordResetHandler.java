/*
 * Checks an email field and, if it passes, runs the send-reset-code use case for that address,
 * with a progress entry on the navigation stack tagged "sendingCode" while it runs. The result
 * callback and the completion callback both remove that entry. A true result makes the host
 * fragment navigate to ForgetPasswordFragment, with arguments built from this handler's tab index
 * and caller class name. Failed checks show a resource dialog through the host.
 */
package com.garrevio.whitelabel.fragments;

import android.widget.EditText;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.clock.OrderUtils;

public final class PasswordResetHandler {
    private final BaseTabFragment host;
    private final int tabIndex;
    private final Class<? extends BaseTabFragment> callerClass;

    NavigationStack navigationStack;

    UCUserSendPasswordResetCode resetCodeUseCase;

    public PasswordResetHandler(BaseTabFragment host, int tabIdx, Class<? extends BaseTabFragment> cls) {
        this.host = host;
        tabIndex = tabIdx;
        callerClass = cls;

        // Injection fills navigationStack and resetCodeUseCase, and requestPasswordReset needs
        // both.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Emptiness is checked before format, so an empty field always gets the empty-email dialog,
     * never the invalid-email one.
     */
    public void requestPasswordReset(EditText emailInput) {
        if (emailInput.length() == 0) {
            host.showDialog(R.string.forgot_password_empty_email_title,
                    R.string.forgot_password_empty_email_body);
        } else if (!OrderUtils.isValidEmail(emailInput.getText())) {
            host.showDialog(R.string.forgot_password_email_invalid_title,
                    R.string.forgot_password_email_invalid_body);
        } else {
            resetCodeUseCase.execute(emailInput.getText().toString())
                    .subscribe(success -> this.onResetCodeResult(success),
                            true,
                            () -> hideSendingProgress());

            // Both removal paths use this same tag.
            navigationStack.pushResource(R.string.progress_sending_reset_code, "sendingCode");
        }
    }

    private void onResetCodeResult(Boolean success) {
        navigationStack.remove("sendingCode");

        // On a false result only the progress entry is removed; no dialog or navigation follows.
        if (success) {
            host.navigateTo(ForgetPasswordFragment.class,
                    ForgetPasswordFragment.newInstance(tabIndex, callerClass.getName()));
        }
    }

    private void hideSendingProgress() {
        navigationStack.remove("sendingCode");
    }
}

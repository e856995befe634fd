/*
 * A Butter Knife binding for ForgetPasswordFragment. The constructor finds four required views and
 * assigns them to the fragment's fields. It also wires the reset button to onResetPasswordAndLogin
 * through a debouncing listener. unbind clears those fields and the listener. It can run only
 * once, because a second call finds the fragment reference already cleared.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment fragment;

    private View resetButton;

    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so the fragment fields are never left null after binding.
        target.tvEmailAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
        target.etResetCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etResetCode, "field 'etResetCode'", EditText.class);
        target.etNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
        target.etVerifyPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etVerifyPassword, "field 'etVerifyPassword'", EditText.class);

        // The button is kept in a field only so that unbind can remove its listener; the fragment
        // has no field for it.
        resetButton = butterknife.internal.Utils.findRequiredView(source, R.id.btnResetPassword, "method 'onResetPasswordAndLogin'");
        // The debouncing listener ignores further clicks that arrive straight after one was
        // handled, which stops rapid taps from submitting twice.
        resetButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                fragment.onResetPasswordAndLogin();
            }
        });
    }

    @Override
    public void unbind() {
        final ForgetPasswordFragment target = this.fragment;
        // A second unbind throws instead of silently clearing things again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.tvEmailAddress = null;
        target.etResetCode = null;
        target.etNewPassword = null;
        target.etVerifyPassword = null;

        // Clearing the listener drops the button's link to this binding and, through it, to the
        // fragment.
        resetButton.setOnClickListener(null);
        resetButton = null;
    }
}

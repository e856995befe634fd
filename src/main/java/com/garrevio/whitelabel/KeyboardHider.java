/*
 * Hides the soft keyboard once focus leaves every registered view. Each registered view gets one
 * shared focus listener, which checks the whole group before hiding.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public final class KeyboardHider {

    private final InputMethodManager inputMethodManager;
    private final ArrayList<View> views = new ArrayList<>();
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs on both focus gain and focus loss. Because it hides only when no registered
            // view, or a child of one, holds focus, the keyboard stays up while focus moves within
            // the group.
            if (!hasFocusedView())
                hideKeyboard(v);
        }
    };

    public KeyboardHider(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private boolean hasFocusedView() {
        for (View view : views) {
            if (view.hasFocus())
                return true;
        }
        return false;
    }

    public void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void register(View... views) {
        this.views.ensureCapacity(views.length);
        for (View view : views) {
            this.views.add(view);
            // Replaces any focus listener the view already had.
            view.setOnFocusChangeListener(focusListener);
        }
    }
}

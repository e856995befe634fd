/*
 * Base for search widgets; its setHint does nothing unless a subclass overrides it.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import android.widget.EditText;

public class HintTarget {
    public void setHint(EditText editText, String hint) {
    }
}

package com.garrevio.whitelabel.views.stripe;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

/**
 * Card entry without a CVC: a card number field and an expiry field (MM/YY) in one row. Realex
 * stores cards without their CVC, which is asked for again at charge time.
 */
public class CardInputWidgetNoCVC extends LinearLayout {

    private final EditText numberField;
    private final EditText expiryField;

    public CardInputWidgetNoCVC(Context context) {
        this(context, null);
    }

    public CardInputWidgetNoCVC(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidgetNoCVC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "Card number", 3f);
        expiryField = addField(context, "MM/YY", 1.5f);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /**
     * The card typed in, with no CVC, or null while the number or the expiry is incomplete. An
     * expiry of "03/27" or "0327" gives month 3 of 2027; "032027" is read the same way.
     */
    public Card getCard() {
        String number = numberField.getText().toString().replaceAll("[^0-9]", "");
        String expiry = expiryField.getText().toString().replaceAll("[^0-9]", "");
        if (number.length() < 12 || (expiry.length() != 4 && expiry.length() != 6)) {
            return null;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = Integer.parseInt(expiry.substring(2));
        if (expiry.length() == 4) {
            year += 2000;
        }
        return new Card(number, month, year, null);
    }
}

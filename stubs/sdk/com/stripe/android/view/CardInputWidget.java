// Stand-in for the Stripe SDK's CardInputWidget: three plain fields (card number, expiry MM/YY,
// CVC) in a row; getCard gives the Card they describe, or null while one of them is incomplete.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {

    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "Card number", 3f);
        expiryField = addField(context, "MM/YY", 1.5f);
        cvcField = addField(context, "CVC", 1f);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public Card getCard() {
        String number = numberField.getText().toString().replaceAll("[^0-9]", "");
        String expiry = expiryField.getText().toString().replaceAll("[^0-9]", "");
        String cvc = cvcField.getText().toString().trim();
        // Only lengths are checked here; Stripe's widget also gives null for a number failing its
        // Luhn check or an invalid or past expiry.
        if (number.length() < 12 || (expiry.length() != 4 && expiry.length() != 6)
                || !cvc.matches("[0-9]{3,4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = Integer.parseInt(expiry.substring(2));
        if (expiry.length() == 4) {
            year += 2000;
        }
        return new Card(number, month, year, cvc);
    }
}

/*
 * Extends the autofit text view so layout XML can choose a font by index and, through a boolean
 * flag, switch the text to a palette color. Both constructors run applyAttributes after the
 * superclass has set up the view, so the font and color chosen here override the inherited
 * styling.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.connect5media.dimaggios.R;

import me.grantland.widget.AutofitTextView;

/**
 * This TextView subclass can apply style attributes from layout XMLs.
 */
public class AutofitTextViewStyled extends AutofitTextView {
    public AutofitTextViewStyled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public AutofitTextViewStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextViewStyled);

        // Stays false unless the attribute is present and true, so views without it keep the text
        // color from their normal styling.
        boolean isRamData = false;

        if (typedArray.hasValue(R.styleable.AutofitTextViewStyled_autofitRamData)) {
            isRamData = typedArray.getBoolean(R.styleable.AutofitTextViewStyled_autofitRamData, false);
        }

        int font = typedArray.getInt(R.styleable.AutofitTextViewStyled_autofitFont, 0);
        setFont(font);

        // The flag and font are read into locals first, because a TypedArray must not be read
        // after recycle.
        typedArray.recycle();

        // apply explicit color to ram data views
        if (isRamData) {
            // The current text color is passed as the second argument, next to the palette index
            // held in the color_base_dark integer resource.
            setTextColor(StyleLookup.getColor(
                    getResources().getInteger(R.integer.color_base_dark),
                    getCurrentTextColor()));
        }
    }

    private void setFont(int font) {
        Typeface typeface = StyleLookup.getTypeface(font, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }


}

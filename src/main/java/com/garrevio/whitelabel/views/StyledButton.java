/*
 * Styles a button from layout attributes: an optional font by index, and background and text
 * colors looked up by index in the injected palette. Injection happens at the start of
 * readAttributes, before colorPalette is used.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.style.Colour;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import javax.inject.Inject;

/**
 * This Button subclass can apply style attributes from layout XMLs.
 * <p>
 * Font, background color and foreground color can be defined from the layout file.
 */
public final class StyledButton extends Button {

    @Inject
    StyleCache colorPalette;

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs){
        AppComponentHolder.getComponent().inject(this);

        // Only attributes actually present are applied, so each one is optional.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StyledButton);

        int val;

        // font
        if (typedArray.hasValue(R.styleable.StyledButton_styledButtonFont)) {
            val = typedArray.getInt(R.styleable.StyledButton_styledButtonFont, 0);
            setFont(val);
        }

        // background color
        if (typedArray.hasValue(R.styleable.StyledButton_styledButtonBackgroundColor)) {
            // Index 0 and indices missing from the palette are skipped, leaving the default
            // styling in place.
            val = typedArray.getInt(R.styleable.StyledButton_styledButtonBackgroundColor, 0);

            if (val != 0) {
                Colour colour = colorPalette.colours.get(val);
                if (colour != null) {
                    // SRC_IN keeps the background's existing shape and alpha but replaces its
                    // colors with the palette color, so the default button drawable is tinted
                    // rather than replaced.
                    getBackground().setColorFilter(colour.value, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        // foreground color
        if (typedArray.hasValue(R.styleable.StyledButton_styledButtonTextColor)) {
            // Same rules as the background: 0 or an unknown index leaves the text color unchanged.
            val = typedArray.getInt(R.styleable.StyledButton_styledButtonTextColor, 0);

            if (val != 0) {
                Colour colour = colorPalette.colours.get(val);
                if (colour != null) {
                    setTextColor(colour.value);
                }
            }
        }

        typedArray.recycle();
    }


    private void setFont(int font) {
        Typeface typeface;

        // Unlike the colors, the font goes through StyleLookup, and a null typeface keeps the
        // current one.
        typeface = StyleLookup.getTypeface(font, getContext());

        if (typeface != null) {
            setTypeface(typeface);
        }
    }


}

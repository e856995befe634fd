/*
 * Styles a text view from layout attributes: a font by index, then either a selection-dependent
 * text color built from two palette indices or a single palette color. readAttributes injects
 * dependencies first, because the single-color branch reads colorPalette.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garrevio.whitelabel.ThemeConfig;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.style.Colour;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import javax.inject.Inject;

public final class TextViewStyled
extends TextView
{


    @Inject
    ThemeConfig theme;

    @Inject
    StyleCache colorPalette;


    public TextViewStyled(
        Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public TextViewStyled(
        Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(
        Context context, AttributeSet attrs)
    {
        AppComponentHolder.getComponent().inject(this);
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.TextViewStyled);
        // font
        setFont(array.getInt(R.styleable.TextViewStyled_styledTextFont, 0));
        // Both the selected and unselected colors must be present; with only one, the code falls
        // back to the single styledTextColor attribute.
        boolean
            hasSelectedColor = array.hasValue(R.styleable.TextViewStyled_styledTextSelectedColor),
            hasUnselectedColor = array.hasValue(R.styleable.TextViewStyled_styledTextUnselectedColor);
        if (hasSelectedColor && hasUnselectedColor) {
            // set text color state list
            int
                colorIndexSelected = array.getInt(R.styleable.TextViewStyled_styledTextSelectedColor, 0),
                colorIndexUnselected = array.getInt(R.styleable.TextViewStyled_styledTextUnselectedColor, 0);
            // These go through StyleLookup with 0 as the second argument, unlike the single-color
            // branch, which reads the palette directly.
            int
                colorSelected = StyleLookup.getColor(colorIndexSelected, 0),
                colorUnselected = StyleLookup.getColor(colorIndexUnselected, 0);
            // ColorStateList uses the first matching entry: selected views take colorSelected, and
            // the negated state catches every other state.
            int[][] states = {
                {android.R.attr.state_selected},
                {-android.R.attr.state_selected},
            };
            int[] colors = {
                colorSelected,
                colorUnselected
            };
            ColorStateList textColorStateList = new ColorStateList(states, colors);
            setTextColor(textColorStateList);
        } else if (array.hasValue(R.styleable.TextViewStyled_styledTextColor)) {
            // foreground color
            int col = array.getInt(R.styleable.TextViewStyled_styledTextColor, 0);
            // Index 0 or an index not in the palette leaves the inherited text color.
            if (col != 0) {
                Colour colour = colorPalette.colours.get(col, null);
                if (colour != null) {
                    setTextColor(colour.value);
                }
            }
        }
        array.recycle();
    }

    private void setFont(int font) {
        // Runs for every view since the font attribute defaults to index 0; a null typeface keeps
        // the inherited one.
        Typeface typeface = StyleLookup.getTypeface(font, getContext());

        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}

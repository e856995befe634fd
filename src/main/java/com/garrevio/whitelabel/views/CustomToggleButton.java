/*
 * Draws a two-state button whose checked and unchecked looks are built in advance from layout
 * attributes. The constructors call readAttributes, which picks the font and, when state styling
 * is enabled, calls applyStateStyle once per state to fill the background and text-color fields.
 * setState then swaps those prepared values onto the view. Every background is built through the
 * same shared corner-radius array, and because state starts as true, a new button shows its
 * checked look.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.connect5media.dimaggios.R;

public final class CustomToggleButton extends Button {

    /**
     * Filled only by applyStateStyle; until then both are null and setState passes null to
     * setBackground.
     */
    private Drawable
        checkedBackground,
        uncheckedBackground;

    /**
     * Like the backgrounds, these keep the int default 0 unless applyStateStyle assigns them.
     */
    private int
        checkedTextColor,
        uncheckedTextColor;

    /**
     * One x/y radius pair per corner, rewritten in place by buildCornerRadii for every background
     * built.
     */
    private final float [] cornerRadii = new float [] {
        0, 0,
        0, 0,
        0, 0,
        0, 0
    };

    private boolean state = true;

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        setState(state);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setState(state);
    }

    /**
     * Read attributes from an XML layout.
     *
     * @param context context
     * @param attrs AttributeSet representing values in an XML tag.
     */
    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);

        // font
        boolean prefersRamFont = false;

        if (array.hasValue(R.styleable.CustomToggleButton_toggleRamStyle)) {
            prefersRamFont = array.getBoolean(R.styleable.CustomToggleButton_toggleRamStyle, false);
        }

        // Font index 4 is set first so that an explicit toggleFont, applied next, replaces it.
        if (prefersRamFont) {
            setFont(4);
        }

        if (array.hasValue(R.styleable.CustomToggleButton_toggleFont)) {
            setFont(
                array.getInt(R.styleable.CustomToggleButton_toggleFont, 0));
        }

        // load both states
        boolean doStates = array.hasValue(R.styleable.CustomToggleButton_toggleStates) || prefersRamFont;

        // State styles are built when toggleStates is true or toggleRamStyle is on, and
        // toggleRamStyle forces them even when toggleStates is explicitly false; e.g.
        // toggleRamStyle true with toggleStates false still ends with doStates true.
        if (doStates) {
            doStates = array.getBoolean(R.styleable.CustomToggleButton_toggleStates, false);

            if (!doStates && prefersRamFont) {
                doStates = true;
            }

            if (doStates) {
                // Both states read from the same typed array, so they must run before the recycle
                // below.
                applyStateStyle(true, prefersRamFont, array);
                applyStateStyle(false, prefersRamFont, array);
            }
        }


        array.recycle();
    }

    private void applyStateStyle(boolean checked, boolean prefersRamFont, TypedArray array) {
        float radius;

        // default corner radius
        if (prefersRamFont) {
            // With toggleRamStyle the corners default to radius 10, otherwise to square, and
            // toggleCornerRadius overrides either.
            radius = 10;
        } else {
            radius = 0;
        }

        // corner radius
        if (array.hasValue(R.styleable.CustomToggleButton_toggleCornerRadius)) {
            radius = array.getFloat(R.styleable.CustomToggleButton_toggleCornerRadius, radius);
        }

        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so without color attributes or
        // toggleRamStyle the fill and stroke are white; mask 15 sets all four corner bits.
        int
            backgroundColor = -1,
            cornerMask = 15;

        // default
        if (prefersRamFont) {
            backgroundColor = resolveColor(getResources().getInteger(R.integer.color_base_lighter));
        }

        // get base color from a color palette
        int colorTarget = checked ? R.styleable.CustomToggleButton_toggleCheckedBackgroundColor : R.styleable.CustomToggleButton_toggleUncheckedBackgroundColor;

        // A state-specific palette color replaces the toggleRamStyle default, which itself
        // replaced white.
        if (array.hasValue(colorTarget)) {
            backgroundColor = resolveColor(array.getInt(colorTarget, 0));
        }

        // backgroundAlpha
        if (array.hasValue(R.styleable.CustomToggleButton_toggleBackgroundAlpha)) {
            // base color with a new alpha value
            int alpha = array.getInt(R.styleable.CustomToggleButton_toggleBackgroundAlpha, 255);

            // Only the alpha channel changes; e.g. alpha 128 on white -1 gives 0x80FFFFFF. The
            // same alpha applies to both states because the attribute is not state-specific.
            backgroundColor = Color.argb(
                alpha,
                Color.red(backgroundColor),
                Color.green(backgroundColor),
                Color.blue(backgroundColor)
            );
        }

        // corner mask
        if (array.hasValue(R.styleable.CustomToggleButton_toggleCornerMask)) {
            cornerMask = array.getInt(R.styleable.CustomToggleButton_toggleCornerMask, 15);
        }

        boolean doTransparentBg = false;

        // white fill instead of the base color
        if (checked) {
            colorTarget = R.styleable.CustomToggleButton_toggleCheckedWhiteFill;
        } else {
            colorTarget = R.styleable.CustomToggleButton_toggleUncheckedWhiteFill;
        }

        // When set, the fill becomes white while createBackground keeps backgroundColor for the
        // stroke, giving an outlined look.
        if (array.hasValue(colorTarget)) {
            doTransparentBg = array.getBoolean(colorTarget, false);
        }

        if (backgroundColor == -1) {
            backgroundColor = -1;
        }

        // build background shape
        Drawable background = createBackground(
            radius,
            cornerMask,
            doTransparentBg,
            backgroundColor);

        if (checked) {
            checkedBackground = background;
        } else {
            uncheckedBackground = background;
        }

        // text color base color
        colorTarget = checked ? R.styleable.CustomToggleButton_toggleCheckedTextColor : R.styleable.CustomToggleButton_toggleUncheckedTextColor;
        // The palette-index attribute sits three slots after the matching plain-color attribute in
        // the styleable order, so one offset serves both states.
        final int
            colorBaseIndex = colorTarget,
            // derive text color from color palette
            screenColorIndex = colorTarget + 3;

        // foreground color
        int txtColor = -1;

        // A palette index wins over a plain color; if neither is set the text color stays -1,
        // opaque white.
        if (array.hasValue(screenColorIndex)) {
            txtColor = resolveColor(array.getInt(screenColorIndex, 0));
        } else if (array.hasValue(colorBaseIndex)) {
            txtColor = array.getColor(colorBaseIndex, Color.WHITE);
        }

        if (checked) {
            checkedTextColor = txtColor;
        } else {
            uncheckedTextColor = txtColor;
        }
    }

    /**
     * Every palette index this class reads is resolved here, always with Color.RED as the second
     * StyleLookup argument.
     */
    private int resolveColor(int colorIndex) {
        return StyleLookup.getColor(colorIndex, Color.RED);
    }

    private void setFont(int font) {
        Typeface typeface = StyleLookup.getTypeface(font, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    // corner mask bits: 1, 2, 4, 8 for the four corners in radii order
    private float[] buildCornerRadii(float radius, final int cornersMask){
        // Each mask bit selects one pair: mask 5 (1 + 4) rounds the first and third pairs and
        // zeroes the second and fourth, while mask 15 rounds all.
        setCornerRadius(cornersMask, 1, cornerRadii, radius, 0);
        setCornerRadius(cornersMask, 2, cornerRadii, radius, 2);
        setCornerRadius(cornersMask, 4, cornerRadii, radius, 4);
        setCornerRadius(cornersMask, 8, cornerRadii, radius, 6);

        // Returns the shared field itself, so every background is handed the same array instance.
        return cornerRadii;
    }

    private void setCornerRadius(final int cornersMask, final int targetCornerValue, float[] cornerRadii, float radius, int index){
        // A corner keeps the radius only when its bit is set; otherwise both its x and y radii
        // become 0.
        if ((cornersMask & targetCornerValue) != targetCornerValue){
            radius = 0;
        }

        cornerRadii[index + 1] = radius;
        cornerRadii[index] = radius;
    }

    private Drawable createBackground(float cornerRadius, int cornerMask, boolean transparent, int color){
        float[] cornerRadii = buildCornerRadii(cornerRadius, cornerMask);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(cornerRadii);
        // The 2-pixel stroke always uses color, so with the white fill the border still shows the
        // state color.
        gradientDrawable.setColor(transparent ? Color.WHITE : color);
        gradientDrawable.setStroke(2, color);

        return gradientDrawable;
    }

    /**
     * Get the toggle state of the button.
     *
     * @return true if selected, else false
     */
    @SuppressWarnings("unused")
    public boolean getState(){
        return state;
    }

    /**
     * Set toggle state.
     * Applies the background and text color prepared for that state.
     *
     * @param isSelected state
     */
    public void setState(boolean isSelected){
        // Only swaps in the drawables and colors prepared at construction; nothing is rebuilt
        // here.
        this.state = isSelected;

        if (state) {
            setBackground(checkedBackground);
            setTextColor(checkedTextColor);
        } else {
            setBackground(uncheckedBackground);
            setTextColor(uncheckedTextColor);
        }
    }
}

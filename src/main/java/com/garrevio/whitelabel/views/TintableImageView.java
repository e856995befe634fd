/*
 * Tints an image with a color state list built from a plain tintableColor attribute and optional
 * palette colors for the selected and unselected states. readAttributes builds tintColors and
 * applies it once, and drawableStateChanged reapplies it when the view's state changes and the
 * list is stateful. setColorFilter(ColorStateList) lets code replace the list at run time. Every
 * constructor injects before any palette lookup.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import javax.inject.Inject;

public class TintableImageView extends AppCompatImageView {

    @Inject
    StyleCache colorPalette;

    public TintableImageView(Context context) {
        // This constructor reads no attributes, so tintColors stays null until
        // setColorFilter(ColorStateList) is called.
        super(context);
        AppComponentHolder.getComponent().inject(this);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponentHolder.getComponent().inject(this);
        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppComponentHolder.getComponent().inject(this);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.TintableImageView,
                                        defStyleAttr, 0);

        // Null when the attribute is absent.
        tintColors = typedArray.getColorStateList(R.styleable.TintableImageView_tintableColor);
        boolean
                hasSelectedColor = typedArray.hasValue(R.styleable.TintableImageView_tintableSelectedColor),
                hasUnselectedColor = typedArray.hasValue(R.styleable.TintableImageView_tintableUnselectedColor);
        Integer
                selectedcolor = null,
                unselectedColor = null;
        // The palette entry is checked here first because resolveColor dereferences the entry
        // without a null check.
        if (hasSelectedColor && colorPalette.colours.get(typedArray.getInt(R.styleable.TintableImageView_tintableSelectedColor, 0)) != null) {
            selectedcolor = resolveColor(typedArray.getInt(R.styleable.TintableImageView_tintableSelectedColor, 0));
        }
        if (hasUnselectedColor && colorPalette.colours.get(typedArray.getInt(R.styleable.TintableImageView_tintableUnselectedColor, 0)) != null) {
            unselectedColor = resolveColor(typedArray.getInt(R.styleable.TintableImageView_tintableUnselectedColor, 0));
        }
        if (selectedcolor != null || unselectedColor != null) {
            // palette colors override the tint for the selected and unselected states
            int[] checkedState = new int[]{android.R.attr.state_selected};
            int[] uncheckedState = new int[]{-android.R.attr.state_selected};
            int[][] states = {
                    checkedState,
                    uncheckedState,
            };
            // Each state takes its palette color, else the tint list's color for that state, else
            // white; e.g. only a selected palette color and no tintableColor gives that color when
            // selected and white otherwise.
            int[] colors = {
                    selectedcolor != null ?
                            selectedcolor : tintColors != null ?
                            tintColors.getColorForState(checkedState, Color.WHITE) : Color.WHITE,
                    unselectedColor != null ?
                            unselectedColor : tintColors != null ?
                            tintColors.getColorForState(uncheckedState, Color.WHITE) : Color.WHITE
            };
            tintColors = new ColorStateList(states, colors);
        }

        if (tintColors != null) {
            applyTint();
        }

        typedArray.recycle();
    }

    private int resolveColor(int colorIndex) {
        return colorPalette.colours.get(colorIndex).value;
    }

    /**
     * Stays null when no tint source is given, and then no color filter is applied.
     */
    private ColorStateList tintColors;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A non-stateful list has one color for every state, already applied, so only stateful
        // lists need reapplying.
        if (tintColors != null && tintColors.isStateful()) {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList colors) {
        tintColors = colors;
        // Requires a non-null list; the color for the current drawable state is applied at once,
        // with 0 when no entry matches.
        super.setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }

    private void applyTint() {
        // Calls the inherited int overload with the color for the current drawable state, or 0 if
        // none matches.
        setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }
}

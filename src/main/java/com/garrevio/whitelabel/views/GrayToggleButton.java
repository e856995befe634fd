/*
 * Provides a toggle button that switches between a gray fill with white text and a white fill with
 * gray text, optionally animating the change. readAttributes reuses the CustomToggleButton
 * attribute set but reads only the corner mask, builds a gray rounded background and sets white
 * text, matching the initial checked state. animateToState later recolors that same
 * GradientDrawable and the text.
 */
package com.garrevio.whitelabel.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.connect5media.dimaggios.R;

public final class GrayToggleButton extends Button {

    private int
        textColor,
        grayTextColor,
        grayBackground,
        whiteBackground;

    private final float[] cornerRadii = new float[]{
        0, 0,
        0, 0,
        0, 0,
        0, 0
    };

    /**
     * Starts true so the field agrees with the gray background and white text set during
     * construction.
     */
    private boolean
        checked = true;

    public GrayToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public GrayToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    /**
     * Read attributes from an XML layout.
     *
     * @param context context
     * @param attrs   AttributeSet representing values in an XML tag.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);

        // Colors come from fixed color resources, not the palette; gray_toggle serves as both the
        // unchecked text color and the checked fill.
        textColor = ContextCompat.getColor(context, R.color.white);
        grayTextColor = ContextCompat.getColor(context, R.color.gray_toggle);
        grayBackground = ContextCompat.getColor(context, R.color.gray_toggle);
        whiteBackground = ContextCompat.getColor(context, R.color.white);

        // Radius is always 10; only toggleCornerMask is read, defaulting to 15 so all four corners
        // round.
        Drawable background = createBackground(context, 10f, array.hasValue(R.styleable.CustomToggleButton_toggleCornerMask) ? array.getInt(R.styleable.CustomToggleButton_toggleCornerMask, 15) : 15);

        setBackground(background);
        setTextColor(textColor);

        array.recycle();
    }

    // only used internally
    private Drawable createBackground(Context context, float radius, int cornerMask) {
        float[] cornerRadii = buildCornerRadii(radius, cornerMask);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setColor(grayBackground);
        // The stroke stays gray_toggle in both states, since animateToState changes only the fill.
        gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.gray_toggle));

        return gradientDrawable;
    }

    // corner mask bits: 1, 2, 4, 8 for the four corners in radii order
    private float[] buildCornerRadii(float radius, final int cornersMask) {
        // Bits 1, 2, 4 and 8 map to pairs 0-1, 2-3, 4-5 and 6-7; e.g. mask 12 rounds only the last
        // two pairs.
        setCornerRadius(cornersMask, 1, cornerRadii, radius, 0);
        setCornerRadius(cornersMask, 2, cornerRadii, radius, 2);
        setCornerRadius(cornersMask, 4, cornerRadii, radius, 4);
        setCornerRadius(cornersMask, 8, cornerRadii, radius, 6);

        return cornerRadii;
    }

    private void setCornerRadius(final int cornersMask, final int targetCornerValue, float[] cornerRadii, float radius, int index) {
        // A corner whose bit is missing gets radius 0 on both axes.
        if ((cornersMask & targetCornerValue) != targetCornerValue) {
            radius = 0;
        }

        cornerRadii[index + 1] = radius;
        cornerRadii[index] = radius;
    }

    /**
     * Get the toggle state of the button.
     *
     * @return true if selected, else false
     */
    @SuppressWarnings("unused")
    public boolean getState() {
        return checked;
    }

    /**
     * Set toggle state and switch background and text colors,
     * optionally animated.
     *
     * @param checked       state
     * @param shouldAnimate whether the color change is animated
     */
    public void animateToState(boolean checked, boolean shouldAnimate) {
        this.checked = checked;

        // Start colors are always those of the opposite state, whatever is currently shown;
        // checking goes from gray text on white to white text on gray.
        final int
            txtColorFrom = checked ? grayTextColor : textColor,
            txtColorTo = checked ? textColor : grayTextColor,
            backgroundColorFrom = checked ? whiteBackground : grayBackground,
            backgroundColorTo = checked ? grayBackground : whiteBackground;

        // Assumes the background is still the GradientDrawable set in readAttributes; any other
        // background type makes this cast fail.
        final GradientDrawable background = (GradientDrawable) getBackground();


        if (shouldAnimate) {
            // apply animations
            ValueAnimator animatorBackground = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColorFrom, backgroundColorTo);
            // The drawable is captured once, so each frame recolors the same instance in place.
            animatorBackground.addUpdateListener(animation -> updateBackgroundColor(background, animation));

            ValueAnimator animatorTextColor = ValueAnimator.ofObject(new ArgbEvaluator(), txtColorFrom, txtColorTo);
            animatorTextColor.addUpdateListener(this::updateTextColor);

            AnimatorSet animatorSet = new AnimatorSet();
            // Both animators run together for 150 ms, interpolating each ARGB channel separately.
            animatorSet.setDuration(150);
            animatorSet.playTogether(animatorBackground, animatorTextColor);
            animatorSet.start();
        } else {
            // directly set the new state
            background.setColor(backgroundColorTo);
            setTextColor(txtColorTo);
        }
    }

    private static void updateBackgroundColor(GradientDrawable backgroundDrawable, ValueAnimator animation) {
        backgroundDrawable.setColor((int) animation.getAnimatedValue());
    }

    private void updateTextColor(ValueAnimator animation) {
        setTextColor((int) animation.getAnimatedValue());
    }
}

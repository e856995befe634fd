/*
 * Gives an edit field a font chosen by layout index and replaces its default background with a
 * solid white rounded rectangle. Each constructor calls readAttributes, which applies the font and
 * then the background.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.EditText;

import com.connect5media.dimaggios.R;

public class EditTextSimple extends EditText {

    /**
     * Shared by all instances; four x/y pairs of 10 round every corner equally.
     */
    private static final float [] cornerRadii = new float [] {
            10, 10,
            10, 10,
            10, 10,
            10, 10
    };

    public EditTextSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public EditTextSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextSimple);

        // Index 0 is used when the attribute is absent, and it still goes through StyleLookup.
        int font = typedArray.getInt(R.styleable.EditTextSimple_simpleEditFont, 0);

        setFont(font);

        typedArray.recycle();

        applyBackground();
    }

    private void setFont(int font) {
        Typeface typeface = StyleLookup.getTypeface(font, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private void applyBackground() {
        Drawable background = createBackground(Color.WHITE);
        setBackground(background);
    }

    private Drawable createBackground(int backgroundColor){
        // Null inset and inner radii make the shape a filled rounded rectangle with no hole.
        RoundRectShape backgroundShape = new RoundRectShape(cornerRadii, null, null);

        ShapeDrawable frontShape = new ShapeDrawable(backgroundShape);

        frontShape.getPaint().setColor(backgroundColor);

        // Wrapped as a single layer with zero insets, so the shape covers the whole view.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {frontShape});

        layerDrawable.setLayerInset(0, 0, 0, 0, 0);

        return layerDrawable;
    }
}

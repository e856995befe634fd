package com.garrevio.whitelabel.attrs;

import com.connect5media.dimaggios.R;

/**
 * The attribute arrays the custom views pass to obtainStyledAttributes. The views read the
 * values by index, in the order declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {

    public static final int[] TextViewStyled = R.styleable.TextViewStyled;
    public static final int[] StyledButton = R.styleable.StyledButton;
    public static final int[] EditTextSimple = R.styleable.EditTextSimple;
    public static final int[] AutofitTextViewStyled = R.styleable.AutofitTextViewStyled;
    public static final int[] TintableImageView = R.styleable.TintableImageView;
    public static final int[] CustomToggleButton = R.styleable.CustomToggleButton;
}

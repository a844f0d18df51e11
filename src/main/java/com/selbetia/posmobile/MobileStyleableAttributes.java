package com.selbetia.posmobile;

import com.tmobile.posmobile.R;

/**
 * The app views' styleables (res/values/attrs.xml). The views read them by index, in the order
 * that attrs.xml declares their attributes.
 */
public final class MobileStyleableAttributes {

    /** 0 = checked drawable, 1 = unchecked drawable. */
    public static final int[] CustomCheckBox = R.styleable.CustomCheckBox;

    /** 0 = collapsed. */
    public static final int[] MobileCustomCollapsiblePanel = R.styleable.MobileCustomCollapsiblePanel;

    /**
     * 0 = back colour, 1 = enter colour, 2 = hide 00, 3 = hide enter, 4 = number colour,
     * 5 = enter label, 6 = show back, 7 = show clear, 8 = vertical layout.
     */
    public static final int[] MobileNumberPadLayout = R.styleable.MobileNumberPadLayout;

    /**
     * 0 = box background mode, 1 = box colour, 2-5 = box padding top, bottom, end, start,
     * 6 = end icon colour, 7 = end icon tint, 8 = hint, 9 = hint text appearance,
     * 10 = floating hint, 11 = start icon, 12 = start icon colour, 13 = start icon tint,
     * 14 = input layout style.
     */
    public static final int[] MobileMaterialEditText = R.styleable.MobileMaterialEditText;

    private MobileStyleableAttributes() {
    }
}

package com.selbetia.toolkit.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

/**
 * A text view whose font and compound-drawable tint come from the iM3TextView attributes. The
 * methods other than setDrawableTint are those that TextView already has.
 */
public interface StyledTextView {

    boolean isInEditMode();

    Context getContext();

    void setTypeface(Typeface typeface);

    int getPaintFlags();

    void setPaintFlags(int flags);

    /**
     * Color-filters the compound drawables with the tint for the view's state; null removes the
     * filter.
     */
    void setDrawableTint(ColorStateList colorStateList);
}

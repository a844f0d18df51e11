/*
 * An EditText that tints its compound drawables with a stored color list and can change its
 * typeface from a font path or a string resource. Styled attributes are read once at construction
 * and again in setTextAppearance via TintHelper.applyAttributes, which ends by calling
 * setDrawableTint. Every compound drawable setter tints the incoming drawables, then hands the
 * same four entries in the same order to the superclass. When the tint is stateful,
 * drawableStateChanged picks the color again for the new state.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import app.toolkit.res.Styleable;

public class iM3EditText extends EditText implements StyledTextView {

    /**
     * Tint applied to compound drawables; when null, applyTint strips the color filter from them
     * instead.
     */
    private ColorStateList mDrawableTintColor;

    public iM3EditText(final Context context) {
        super(context);
        // No AttributeSet means no attributes are read, so the field starts without a tint and
        // keeps its default font.
        init(context, null);
    }

    private void init(final Context context, final AttributeSet attrs) {
        init(context, attrs, android.R.attr.editTextStyle);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        if (attrs != null) {
            // editTextStyle is the default style attribute unless the constructor is given one,
            // so theme edit-text styles can also supply the iM3 attributes.
            final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.iM3TextView, defStyleAttr, 0);
            TintHelper.applyAttributes(this, a);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A one-color list returns the same color for every state, so re-tinting is only needed
        // for a stateful list.
        if(mDrawableTintColor != null && mDrawableTintColor.isStateful()) {
            TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
        }
    }

    @Override
    public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, left, top, right, bottom);
        // The returned array is the varargs array itself, holding left, top, right and bottom at
        // indices 0 to 3.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelative(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(final int start, final int top, final int end, final int bottom) {
        // Ids equal to 0 stay empty; nonzero ids are loaded and tinted here, and the superclass
        // gets the drawables rather than the ids.
        final Drawable[] drawables = TintHelper.loadAndTintDrawables(this, mDrawableTintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final int left, final int top, final int right, final int bottom) {
        final Drawable[] drawables = TintHelper.loadAndTintDrawables(this, mDrawableTintColor, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableTint(final int color) {
        // A list made by valueOf is not stateful, so later state changes leave this color in
        // place.
        mDrawableTintColor = ColorStateList.valueOf(color);
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
        // Going through super avoids this class's override, which would apply the tint to the same
        // drawables again.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final int resId) {
        TintHelper.applyFont(this, getContext().getString(resId));
    }

    @Override
    public void setTextAppearance(final Context context, final int resId) {
        super.setTextAppearance(context, resId);

        // Reads only the attributes defined in the text appearance style, so a font or tint found
        // there overrides the construction values, and a missing tint clears it to null.
        final TypedArray a = context.obtainStyledAttributes(resId, Styleable.iM3TextView);
        TintHelper.applyAttributes(this, a);
        a.recycle();
    }

    @Override
    public void setDrawableTint(final ColorStateList colorStateList) {
        // A null list is allowed; it removes the filter from the current drawables and from later
        // ones.
        mDrawableTintColor = colorStateList;
        final Drawable[] drawables = TintHelper.applyTint(this, mDrawableTintColor, getCompoundDrawables());
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final String path) {
        TintHelper.applyFont(this, path);
    }

    public iM3EditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Without an explicit style attribute, android.R.attr.editTextStyle serves as the default.
        init(context, attrs);
    }

    public iM3EditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
}

/*
 * A TextView that stores a drawable tint and applies it to each compound drawable passed to it,
 * and that can change its typeface from a font path or string resource. Attributes reach it
 * through TintHelper.applyAttributes at construction and in setTextAppearance, and that helper
 * finishes by calling setDrawableTint. Each compound drawable setter tints the four drawables
 * first and forwards that same array, in order, to the superclass. drawableStateChanged reapplies
 * the tint when the color list depends on state.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.toolkit.res.Styleable;

public class iM3TextView extends TextView implements StyledTextView {

    /**
     * Current tint for compound drawables; null leaves them untinted because applyTint then clears
     * their color filters.
     */
    private ColorStateList tintColor;

    public iM3TextView(final Context context) {
        super(context);
        // Passing null attributes skips reading, so the view begins without a tint and with its
        // default font.
        initFromAttributes(context, null);
    }

    private void initFromAttributes(final Context context, final AttributeSet attrs) {
        initFromAttributes(context, attrs, android.R.attr.textViewStyle);
    }

    private void initFromAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            // The default style attribute (textViewStyle unless one is given) lets theme text styles
            // also supply the iM3 attributes.
            final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.iM3TextView, defStyle, 0);
            TintHelper.applyAttributes(this, a);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list yields one color for all states, so only a stateful list can need a
        // new color here.
        if(tintColor != null && tintColor.isStateful()) {
            TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        }
    }

    @Override
    public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        // applyTint hands back the array it received, so positions 0 to 3 match left, top, right
        // and bottom.
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, left, top, right, bottom);
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelative(final Drawable start, final Drawable top, final Drawable end, final Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(final int start, final int top, final int end, final int bottom) {
        // Sides whose id is 0 stay empty; the rest are loaded and tinted here, and the superclass
        // receives drawables rather than ids.
        final Drawable[] drawables = TintHelper.loadAndTintDrawables(this, tintColor, start, top, end, bottom);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        final Drawable[] drawables = TintHelper.loadAndTintDrawables(this, tintColor, left, top, right, bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableTint(final int color) {
        // valueOf yields a single color for every state, which drawableStateChanged then leaves
        // alone.
        tintColor = ColorStateList.valueOf(color);
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        // super is called so this class's override does not tint the same drawables twice.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final int resId) {
        TintHelper.applyFont(this, getContext().getString(resId));
    }

    @Override
    public void setTextAppearance(final Context context, final int resId) {
        super.setTextAppearance(context, resId);

        // Only attributes in the text appearance style are read, so a font or tint defined there
        // overrides the constructor values, and a style with no tint sets the tint back to null.
        final TypedArray a = context.obtainStyledAttributes(resId, Styleable.iM3TextView);
        TintHelper.applyAttributes(this, a);
        a.recycle();
    }

    @Override
    public void setDrawableTint(final ColorStateList colorStateList) {
        // null is accepted and strips the filter from current drawables and from later ones.
        tintColor = colorStateList;
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final String path) {
        TintHelper.applyFont(this, path);
    }

    public iM3TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The two-argument form defaults to android.R.attr.textViewStyle as its style attribute.
        initFromAttributes(context, attrs);
    }

    public iM3TextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }
}

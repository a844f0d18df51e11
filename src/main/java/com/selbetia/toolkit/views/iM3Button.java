/*
 * A Button that keeps a drawable tint and reapplies it to every compound drawable it is given, and
 * that can switch its typeface from a font path or a string resource. Attributes are read at
 * construction and again in setTextAppearance through TintHelper.applyAttributes, which calls back
 * into setDrawableTint. Each compound drawable setter tints the four drawables first and then
 * passes the same array, in order, to the superclass setter. drawableStateChanged re-tints them
 * when the tint depends on state.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.toolkit.res.Styleable;

public class iM3Button extends Button implements StyledTextView {

    /**
     * Current drawable tint; null means drawables are shown untinted, because applyTint clears
     * their filters in that case.
     */
    private ColorStateList tintColor;

    public iM3Button(final Context context) {
        super(context);
        // With no AttributeSet nothing is read, so the button starts with no tint and its default
        // font.
        initFromAttributes(context, null);
    }

    private void initFromAttributes(final Context context, final AttributeSet attrs) {
        initFromAttributes(context, attrs, android.R.attr.buttonStyle);
    }

    private void initFromAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            // The default style attribute (buttonStyle unless one is given) lets theme button styles
            // also supply the iM3 attributes.
            final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.iM3TextView, defStyle, 0);
            TintHelper.applyAttributes(this, a);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A single-color tint picks the same color in every state, so only a stateful list needs
        // re-tinting on press or focus changes.
        if(tintColor != null && tintColor.isStateful()) {
            TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        }
    }

    @Override
    public void setCompoundDrawables(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, left, top, right, bottom);
        // applyTint returns the array it was given, so indices 0 to 3 are left, top, right and
        // bottom in call order.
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
        // A resource id of 0 leaves that side empty; the others are loaded and tinted here, so the
        // superclass receives ready drawables instead of ids.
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
        // valueOf builds a list with one color for every state, so drawableStateChanged will not
        // re-tint it.
        tintColor = ColorStateList.valueOf(color);
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        // Calling super skips this class's override, which would tint the same drawables a second
        // time.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final int resId) {
        TintHelper.applyFont(this, getContext().getString(resId));
    }

    @Override
    public void setTextAppearance(final Context context, final int resId) {
        super.setTextAppearance(context, resId);

        // Only the attributes inside the text appearance style are read; a font or tint there
        // replaces what construction applied, and a style without a tint resets the tint to null.
        final TypedArray a = context.obtainStyledAttributes(resId, Styleable.iM3TextView);
        TintHelper.applyAttributes(this, a);
        a.recycle();
    }

    @Override
    public void setDrawableTint(final ColorStateList colorStateList) {
        tintColor = colorStateList;
        final Drawable[] drawables = TintHelper.applyTint(this, tintColor, getCompoundDrawables());
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setFont(final String path) {
        TintHelper.applyFont(this, path);
    }

    public iM3Button(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The two-argument form uses android.R.attr.buttonStyle as the default style attribute.
        initFromAttributes(context, attrs);
    }

    public iM3Button(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }
}

/*
 * An ImageView whose color filter follows a ColorStateList, read from the tint attribute or set in
 * code, and chosen again whenever the drawable state changes.
 */
package com.selbetia.toolkit.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.toolkit.res.Styleable;

public class iM3TintImageView extends ImageView {
    
    /**
     * drawableStateChanged does nothing while this is null.
     */
    private ColorStateList tintColor;
    
    public iM3TintImageView(final Context context) {
        super(context);
    }
    
    private void initFromAttributes(final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        
        // In the layout editor preview the tint is not read, so the image shows untinted.
        if (isInEditMode()) {
            return;
        }
        
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.iM3TintImageView, defStyleAttr, defStyleRes);
        tintColor = a.getColorStateList(Styleable.iM3TintImageView_iM3Tint);
        a.recycle();
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Unlike the text views, a single-color list is reapplied too, on every state change.
        if(tintColor != null) {
            refreshTint();
        }
    }
    
    public void setColorFilter(final ColorStateList colorStateList) {
        tintColor = colorStateList;
        // The color for the current state is applied at once, with 0 when no state matches.
        super.setColorFilter(tintColor.getColorForState(getDrawableState(), 0));
    }
    
    public iM3TintImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // With 0 for both style arguments, only attributes on the element and the theme are read.
        initFromAttributes(attrs, 0, 0);
    }
    
    public iM3TintImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs, defStyleAttr, 0);
    }
    
    private void refreshTint() {
        setColorFilter(tintColor.getColorForState(getDrawableState(), 0));
    }
    
    @TargetApi(21)
    public iM3TintImageView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * Helpers shared by the text-based views in this package, which read font and drawable-tint
 * attributes, load a typeface through FontCache, and tint compound drawables with the color for
 * the view's current drawable state. Views call applyAttributes during construction or
 * setTextAppearance, and call applyTint or loadAndTintDrawables before passing drawables to their
 * superclass setters.
 */
package com.selbetia.toolkit.views;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.toolkit.res.Styleable;
import app.font.FontCache;

final class TintHelper {
    static void applyAttributes(final StyledTextView tintableView, final TypedArray attrs) {

        // Font loading is skipped in the layout editor preview, but the tint below is still read
        // there.
        if(!tintableView.isInEditMode()) {
            final String fontFamily = attrs.getString(Styleable.iM3TextView_iM3Font);
            if(fontFamily != null) {
                applyFont(tintableView, fontFamily);
            }
        }

        // An absent tint attribute yields null, which clears any filter already on the drawables.
        tintableView.setDrawableTint(attrs.getColorStateList(Styleable.iM3TextView_iM3DrawableTint));
    }

    static void applyFont(final StyledTextView view, final String fontPath) {
        view.setTypeface(FontCache.loadTypeface(view.getContext(), fontPath));
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    static Drawable[] loadAndTintDrawables(final TextView textView, final ColorStateList tint, final int... resIds) {
        final Drawable[] drawables = new Drawable[resIds.length];
        for(int i = 0; i < resIds.length; i++) {
            // a resource id of 0 means "no drawable" for that position
            if(resIds[i] != 0) {
                drawables[i] = textView.getContext().getResources().getDrawable(resIds[i]);
            }
        }
        applyTint(textView, tint, drawables);
        return drawables;
    }

    static Drawable[] applyTint(final TextView textView, final ColorStateList tint, final Drawable... drawables) {
        for(final Drawable drawable : drawables) {
            if(drawable != null) {
                if(tint == null) {
                    // mutate() gives this drawable its own state, so the filter change does not
                    // reach other drawables loaded from the same resource.
                    drawable.mutate().setColorFilter(null);
                } else {
                    // The color for the current state is used, with 0 as the default when no state
                    // matches; SRC_ATOP paints it only where the drawable already has pixels.
                    drawable.mutate().setColorFilter(tint.getColorForState(textView.getDrawableState(), 0), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return drawables;
    }
}

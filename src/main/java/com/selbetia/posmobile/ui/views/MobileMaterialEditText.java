/*
 * Extends the toolkit text input field so that XML attributes build and style a Material
 * TextInputLayout around it. The two- and three-argument constructors read the styleable array in
 * setup, which passes it to configureTextInputLayout and then recycles it. The one-argument
 * constructor skips this step, so no input layout is configured. configureTextInputLayout creates
 * the layout, registers it with setTextInputLayout, and applies box, icon, padding and hint
 * settings. When a hint string is given, it also attaches a watcher that acts whenever the text is
 * cleared.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import com.selbetia.posmobile.MobileStyleableAttributes;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.toolkit.ui.form.FormItem;
import com.tmobile.posmobile.R;

public class MobileMaterialEditText extends iM3TextInputFormEditText implements FormItem
{
    public MobileMaterialEditText(Context context)
    {
        super(context);
    }

    public MobileMaterialEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context, attrs);
    }

    public MobileMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setup(context, attrs);
    }

    /**
     * Attributes are read by index; -1 marks an absent resource or color, and 0 marks an absent
     * dimension or mode.
     */
    private void configureTextInputLayout(TypedArray attributes)
    {
        // input layout
        int styleId = attributes.getResourceId(14, -1);

        // The style resource is applied by wrapping the context in that theme, so the new layout
        // picks up its values when it is created.
        if(styleId != -1)
        {
            mInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), styleId), null, 0);
        }
        else
        {
            mInputLayout = new TextInputLayout(getContext());
        }

        setTextInputLayout(mInputLayout);

        // hint text appearance
        int textAppearance = attributes.getResourceId(9, -1);

        if(textAppearance != -1)
        {
            mInputLayout.setHintTextAppearance(textAppearance);
        }

        // default to none
        int boxBackgroundMode = attributes.getInteger(0, 0);

        mInputLayout.setBoxBackgroundMode(boxBackgroundMode);

        // Falls back to the transparent_highlight color when the attribute is absent.
        int boxBackgroundTintColor = attributes.getColor(1, ContextCompat.getColor(getContext(), R.color.transparent_highlight));

        // The tint colors the stroke of an outlined box and the fill of a filled one. Any other mode
        // ignores it.
        if(mInputLayout.getBoxBackgroundMode() == TextInputLayout.BOX_BACKGROUND_OUTLINE)
        {
            mInputLayout.setBoxStrokeColor(boxBackgroundTintColor);
        }
        else if(mInputLayout.getBoxBackgroundMode() == TextInputLayout.BOX_BACKGROUND_FILLED)
        {
            mInputLayout.setBoxBackgroundColor(boxBackgroundTintColor);
        }

        int startIconDrawableId = attributes.getResourceId(11, -1);

        if(startIconDrawableId != -1)
        {
            mInputLayout.setStartIconDrawable(startIconDrawableId);
        }

        // The icon is read back from the layout, so a start icon supplied by the style, and not
        // only by the attribute, also gets tinted.
        Drawable startIconDrawable = mInputLayout.getStartIconDrawable();

        if(startIconDrawable != null)
        {
            ColorStateList iconStartTintColors = attributes.getColorStateList(13);

            int iconStartColor = attributes.getColor(12, -1);

            // A color state list takes precedence over a single color; with neither one, the icon
            // keeps its existing tint.
            if(iconStartTintColors != null)
            {
                mInputLayout.setStartIconTintList(iconStartTintColors);
            }
            else if(iconStartColor != -1)
            {
                mInputLayout.setStartIconTintList(ColorStateList.valueOf(iconStartColor));
            }
        }

        // No attribute here sets an end icon, so this tint applies only when the layout already
        // has one.
        Drawable endIconDrawable = mInputLayout.getEndIconDrawable();

        if(endIconDrawable != null)
        {
            ColorStateList iconEndTintColors = attributes.getColorStateList(7);

            int iconEndColor = attributes.getColor(6, -1);

            if(iconEndTintColors != null)
            {
                mInputLayout.setEndIconTintList(iconEndTintColors);
            }
            else if(iconEndColor != -1)
            {
                mInputLayout.setEndIconTintList(ColorStateList.valueOf(iconEndColor));
            }
        }

        // affect the layout behavior
        int boxPaddingTop = attributes.getDimensionPixelSize(2, 0);
        int boxPaddingBottom = attributes.getDimensionPixelSize(3, 0);
        int boxPaddingEnd = attributes.getDimensionPixelSize(4, 0);
        int boxPaddingStart = attributes.getDimensionPixelSize(5, 0);

        // Each padding defaults to 0. Material 1.1.0 has no box-padding setter, so they pad the input layout.
        mInputLayout.setPaddingRelative(boxPaddingStart, boxPaddingTop, boxPaddingEnd, boxPaddingBottom);

        // handle hint
        boolean showFloatingHint = attributes.getBoolean(10, false);
        String inputLayoutHint = attributes.getString(8);

        // The floating hint is enabled only when both a hint string and the flag are present; the
        // flag alone does nothing.
        if(inputLayoutHint != null && showFloatingHint)
        {
            mInputLayout.setHintEnabled(true);
            mInputLayout.setHint(inputLayoutHint);
        }

        // The watcher is added whenever a hint string exists, even when the floating hint is off.
        if(inputLayoutHint != null)
        {
            addTextChangedListener(new TextWatcherAdapter()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    super.afterTextChanged(s);

                    // Acts only when the field becomes empty. With the floating hint on, it
                    // re-enables the layout hint; otherwise it puts the hint on the field itself
                    // and disables the layout hint.
                    if(s.length() == 0)
                    {
                        if(showFloatingHint)
                        {
                            mInputLayout.setHintEnabled(true);
                        }
                        else
                        {
                            setHint(inputLayoutHint);
                            mInputLayout.setHintEnabled(false);
                        }
                    }
                }
            });
        }
    }

    private void setup(Context context, AttributeSet attrs)
    {
        // The layout preview skips styling, so no input layout is created there.
        if(isInEditMode())
        {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, MobileStyleableAttributes.MobileMaterialEditText);

        configureTextInputLayout(attributes);

        // Recycled only after configureTextInputLayout has finished reading from it.
        attributes.recycle();
    }
}

/*
 * Provides a Material text input field that wraps itself in its own TextInputLayout and applies
 * custom font and drawable-tint attributes. The constructor creates the layout and applies styled
 * attributes. On the first attach to a window the field moves itself inside that layout and puts
 * the layout in its former slot in the parent. After that, background, box, icon and visibility
 * calls go to the layout, while an inner helper loads fonts through FontCache and tints icons,
 * both at construction and in setTextAppearance.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.ui.styling.AppStyleables;
import app.font.FontCache;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.selbetia.toolkit.views.StyledTextView;

@SuppressWarnings("unused")
public class iM3TextInputEditText
    extends TextInputEditText
    implements StyledTextView {

    /**
     * Created in init; a layout supplied through setTextInputLayout is used for the wrapping only
     * if it is set before the first attach.
     */
    protected TextInputLayout mInputLayout;

    /**
     * Makes the move in onAttachedToWindow happen once.
     */
    private boolean mSetup = false;

    public iM3TextInputEditText(Context context) {
        super(context);
        init(context, null);
    }

    public iM3TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public iM3TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Created before styles are applied, since applyStyles ends in setDrawableTint, which
        // writes to this layout.
        mInputLayout = new TextInputLayout(context);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.iM3TextView);

            new TextViewHelper().applyStyles(this, typedArray);

            typedArray.recycle();
        }

    }

    public TextInputLayout getTextInputLayout() {
        return mInputLayout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Adding the layout to the attached parent attaches this field again, so without the flag
        // the move would run once more; it also stops a later reattach from moving it again.
        if (!mSetup) {
            mSetup = true;

            // Move this view into the input layout and put the layout where this view was
            ViewParent parent = getParent();
            ViewGroup vParent = null;
            int index = 0;
            if (parent instanceof ViewGroup) {
                vParent = (ViewGroup) parent;
            }
            if (vParent != null) {
                // The layout is later inserted at this same index, keeping the sibling order.
                index = vParent.indexOfChild(this);
                vParent.removeViewAt(index);
            }

            // The field keeps its original width and height inside the layout; the same params
            // object, with height switched to WRAP_CONTENT, is then used for the layout, so a
            // field declared 48dp high stays 48dp while the layout wraps around it.
            ViewGroup.LayoutParams vpParams = getLayoutParams();
            mInputLayout.addView(this, new LinearLayout.LayoutParams(vpParams.width, vpParams.height));
            vpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Without a ViewGroup parent the field still ends up inside the layout, but the layout
            // is not placed anywhere.
            if (vParent != null) {
                vParent.addView(mInputLayout, index, vpParams);
            }

        }

    }

    @Override
    public void setBackgroundColor(int color) {
        mInputLayout.setBackgroundColor(color);
    }

    public void setBoxColor(int color) {
        // Picks the property that shows as the box in the current mode: the layout background for
        // none, the fill for filled, the stroke for outline; other modes are ignored.
        int boxMode = mInputLayout.getBoxBackgroundMode();
        switch (boxMode) {
            case TextInputLayout.BOX_BACKGROUND_NONE:
                setBackgroundColor(color);
                break;

            case TextInputLayout.BOX_BACKGROUND_FILLED:
                mInputLayout.setBoxBackgroundColor(color);
                break;

            case TextInputLayout.BOX_BACKGROUND_OUTLINE:
                mInputLayout.setBoxStrokeColor(color);
                break;

            default:
                break;
        }
    }

    @Override
    public void setDrawableTint(ColorStateList stateList) {
        mInputLayout.setStartIconTintList(stateList);
        mInputLayout.setEndIconTintList(stateList);
    }

    public void setDrawableTint(int tintColor) {
        mInputLayout.setStartIconTintList(ColorStateList.valueOf(tintColor));
        mInputLayout.setEndIconTintList(ColorStateList.valueOf(tintColor));
    }

    public void setEndIconTint(ColorStateList stateList) {
        // Tint is applied only when an end icon is set; the start-icon methods below check the
        // start icon the same way.
        Drawable icon = mInputLayout.getEndIconDrawable();
        if (icon != null) {
            mInputLayout.setEndIconTintList(stateList);
        }
    }

    public void setEndIconTint(int tintColor) {
        Drawable endIcon = mInputLayout.getEndIconDrawable();
        if (endIcon != null) {
            mInputLayout.setEndIconTintList(ColorStateList.valueOf(tintColor));
        }
    }

    public void setFont(String assetName) {
        new TextViewHelper().setFont(this, assetName);
    }

    public void setFont(int resourceId) {
        // The resource id names a string that holds the font asset name.
        new TextViewHelper().setFont(this, getContext().getString(resourceId));
    }

    public void setStartIcon(int resId) {
        mInputLayout.setStartIconDrawable(resId);

    }

    public void setStartIconTint(ColorStateList stateList) {
        Drawable startIcon = mInputLayout.getStartIconDrawable();
        if (startIcon != null) {
            mInputLayout.setStartIconTintList(stateList);
        }
    }

    public void setStartIconTint(int tintColor) {
        Drawable startIcon = mInputLayout.getStartIconDrawable();
        if (startIcon != null) {
            mInputLayout.setStartIconTintList(ColorStateList.valueOf(tintColor));
        }
    }

    public void setStartIconTintMode(PorterDuff.Mode mode) {
        Drawable startIcon = mInputLayout.getStartIconDrawable();
        if (startIcon != null) {
            mInputLayout.setStartIconTintMode(mode);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        TypedArray typedArray = context.obtainStyledAttributes(resid, AppStyleables.iM3TextView);

        new TextViewHelper().applyStyles(this, typedArray);

        typedArray.recycle();
    }

    public void setTextInputLayout(TextInputLayout inputLayout) {
        mInputLayout = inputLayout;
    }

    @Override
    public void setVisibility(int visibility) {
        // Mirrors visibility onto the layout so hiding the field also hides its box; the null
        // check covers calls made before init assigns the layout.
        super.setVisibility(visibility);

        if (mInputLayout != null) {
            mInputLayout.setVisibility(visibility);
        }
    }

    /**
     * Shared by construction and setTextAppearance; each use creates a fresh helper.
     */
    private final class TextViewHelper {

        // Index 1 is the font asset name, index 0 the drawable tint of the iM3TextView styleable
        void applyStyles(StyledTextView styledTextView, TypedArray typedArray) {

            if (!styledTextView.isInEditMode()) {
                // Font loading is skipped in the layout editor preview; index 1 is read as the
                // font asset name, and no font is set when it is absent.
                String assetName = typedArray.getString(1);
                if (assetName != null) {
                    setFont(styledTextView, assetName);
                }
            }

            // Always called, so a style without index 0 passes a null tint.
            styledTextView.setDrawableTint(typedArray.getColorStateList(0));
        }

        void setFont(StyledTextView styledTextView, String assetName) {
            Typeface typeface = FontCache.loadTypeface(styledTextView.getContext(), assetName);
            styledTextView.setTypeface(typeface);

            int paintFlags = styledTextView.getPaintFlags();
            // Adds subpixel text positioning while keeping the existing paint flags.
            paintFlags |= Paint.SUBPIXEL_TEXT_FLAG;
            styledTextView.setPaintFlags(paintFlags);
        }

    }
}

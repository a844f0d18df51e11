/*
 * An image view that acts as a checkbox, swapping between a checked and an unchecked drawable and
 * reporting changes to one listener. setup reads the two drawables from styled attributes, starts
 * unchecked and installs a click handler that toggles. setChecked is the single path for state
 * changes; it updates the image, notifies the listener and refreshes drawable state, so
 * onCreateDrawableState can add state_checked for state-based drawables.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.selbetia.posmobile.MobileStyleableAttributes;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

public class MobileCustomCheckBox extends AppCompatImageView implements Checkable {

    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of the check box has changed.
         *
         * @param buttonView The view whose state has changed
         * @param isChecked  The new checked state of buttonView
         */
        void onCheckedChanged(View buttonView, boolean isChecked);
    }
    private static final int[] CheckedStateSet = {
            android.R.attr.state_checked
    };

    private boolean mChecked;
    /**
     * Drawable IDs come from attribute indexes 0 (checked) and 1 (unchecked) of
     * MobileStyleableAttributes.CustomCheckBox, falling back to the built-in checkbox drawables.
     */
    private int mCheckedStateResourceId;
    private int mUncheckedResourceId;

    private OnCheckedChangeListener mListener;

    public MobileCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    private void setClickListener() {
        // The class does not override setOnClickListener, so a later call to it from outside
        // replaces this toggle handler.
        super.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                toggle();
            }
        });
    }

    private void setup(Context context, AttributeSet attrs){
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, MobileStyleableAttributes.CustomCheckBox);
        mCheckedStateResourceId = styledAttrs.getResourceId(0, R.drawable.checkbox_checked);
        mUncheckedResourceId = styledAttrs.getResourceId(1, R.drawable.checkbox_unchecked);
        mChecked = false;
        setImageResource(mUncheckedResourceId);
        styledAttrs.recycle();
        setClickListener();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the base class for one extra slot so state_checked fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CheckedStateSet);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op, so the listener hears only real changes. It
        // is called before the drawable state is refreshed.
        if (checked != mChecked) {
            mChecked = checked;
            if (mChecked) {
                setImageResource(mCheckedStateResourceId);
            } else {
                setImageResource(mUncheckedResourceId);
            }
            if (mListener != null) {
                mListener.onCheckedChanged(this, mChecked);
            }

            refreshDrawableState();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

}

/*
 * Wraps a Switch and two labels in one layout and keeps the label colours in step with the switch
 * state. An internal listener recolours the labels on each change. setOnCheckedChangeListener puts
 * a wrapper on the Switch that runs the internal listener first and the caller's listener second,
 * so the colouring keeps working. isChecked and setChecked pass straight through to the inner
 * Switch.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tmobile.posmobile.R;

public class DiscountTypeSwitch extends RelativeLayout {

    private Switch mSwitch;
    private TextView mOnTextView;
    private TextView mOffTextView;

    private CompoundButton.OnCheckedChangeListener mInternalOnCheckedChangeListener;

    public DiscountTypeSwitch(Context context) {
        super(context);
        init(context);
    }

    public DiscountTypeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview, inflation is skipped and the view fields stay null.
        if (isInEditMode()) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.discount_type_switch, this, true);
        mOnTextView = view.findViewById(R.id.on_text);
        mOffTextView = view.findViewById(R.id.off_text);
        mSwitch = view.findViewById(R.id.internal_switch);

        mInternalOnCheckedChangeListener = (buttonView, isChecked) -> {
            setTextColors(isChecked);
        };

        mSwitch.setOnCheckedChangeListener(mInternalOnCheckedChangeListener);
        // Called directly once, because setting a listener does not fire it for the current state.
        setTextColors(mSwitch.isChecked());
    }

    private void setTextColors(boolean isChecked) {
        int whiteColor = getContext().getResources().getColor(android.R.color.white);
        int grayColor = getContext().getResources().getColor(R.color.gray);

        // Checked makes the on label gray and the off label white, and unchecked does the reverse,
        // so exactly one label is gray at any time.
        mOnTextView.setTextColor(isChecked ? grayColor : whiteColor);
        mOffTextView.setTextColor(!isChecked ? grayColor : whiteColor);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // A second call replaces the earlier caller listener, because the Switch holds only one
        // listener. The internal recolouring is always kept inside the wrapper.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mInternalOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            listener.onCheckedChanged(buttonView, isChecked);
        });
    }

}

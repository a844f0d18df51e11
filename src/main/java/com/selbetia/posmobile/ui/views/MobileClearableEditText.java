/*
 * An iM3FormEditText that shows a separately supplied clear button only while it holds text. init
 * installs a text watcher that toggles the button's visibility after each change, and
 * setClearableButton attaches the button and makes its click empty the field. Clearing fires the
 * watcher again, which hides the button.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.selbetia.toolkit.ui.form.iM3FormEditText;

public class MobileClearableEditText extends iM3FormEditText {
    
    private ImageButton mBtnClearText;
    
    public MobileClearableEditText(Context context) {
        super(context);
        init();
    }

    public MobileClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher runs before any button is attached, so it skips the visibility
                // update until setClearableButton has been called.
                if (mBtnClearText != null) {
                    if (s.length() == 0) {
                        mBtnClearText.setVisibility(View.GONE);
                    } else {
                        mBtnClearText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    
    /**
     * Attaching does not sync visibility with the current text; the button's state catches up on
     * the next text change.
     */
    public void setClearableButton(ImageButton btnClearText) {
        mBtnClearText = btnClearText;
        mBtnClearText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
    }
    
}

/*
 * Implements an on-screen number pad that writes into an EditText supplied by the caller. Setup
 * inflates a horizontal or vertical layout, applies styled attributes and registers this view as
 * click listener for every button. A click is mapped to a NumberPadAction by view id and passed to
 * a wrapper listener. The wrapper first runs onNumberPadClick to edit the text and then calls the
 * optional external listener, so that listener sees the updated value. Digits are appended,
 * optionally replacing the text on the first press, and clamped to an optional maximum; ENTER is
 * forwarded to a separate listener.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.MobileStyleableAttributes;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MobileNumberPadLayout extends TableLayout implements View.OnClickListener {

    private static final String TAG = MobileNumberPadLayout.class.getName();
    /**
     * Upper bound for the entered value; null means no limit.
     */
    private BigDecimal mMaximumValue;
    /**
     * Buttons of the eleven actions with a digit value, double zero included, collected in setup
     * for bulk background changes.
     */
    private List<MaterialButton> mBtnsNumbers;
    private MaterialButton mBtnEnter, mBtnBack, mBtnClear;
    /**
     * When true, the next digit replaces the whole text instead of appending; only that digit
     * clears it, not CLEAR or BACK.
     */
    private boolean mResetForInitialClick = false;
    /**
     * Set by setOnNumberPadClickListener, which setup calls, so onClick can use it without a null
     * check.
     */
    private OnNumberPadClickListener mNumberPadClickListener;
    private MobileOnClickListener mOnEnterClickedListener;
    private EditText mOutputEditText;

    public MobileNumberPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    private boolean shouldResetForInitialClick() {
        return mResetForInitialClick;
    }

    public void disableAllInput() {
        // Each action's button must exist in the inflated layout, since the result of findViewById
        // is used directly.
        for (NumberPadAction action : NumberPadAction.values())
            findViewById(action.resourceId).setEnabled(false);
    }

    public void enableAllInput() {
        for (NumberPadAction action : NumberPadAction.values())
            findViewById(action.resourceId).setEnabled(true);
    }

    public MaterialButton getEnterButton() {
        return mBtnEnter;
    }

    /**
     * Parses whatever text the output field holds, so setOutputTextView must have been called
     * first.
     */
    public BigDecimal getEnteredValue() {
        return CurrencyUtils.parseCurrency(mOutputEditText.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Ids that match no action come back as null and are ignored.
        NumberPadAction action = NumberPadAction.fromResourceId(v.getId());
        if (action == null)
            return;

        mNumberPadClickListener.onNumberPadClick(action);
    }

    public void onNumberPadClick(NumberPadAction action) {
        // Without an output field the click is dropped here, though the external listener in the
        // wrapper still runs afterwards.
        if (mOutputEditText == null) {
            return;
        }

        switch (action) {
            case ENTER:
                // ENTER returns before the maximum check and leaves the text untouched.
                if (mOnEnterClickedListener != null) {
                    mOnEnterClickedListener.onClick(mBtnEnter);
                }
                return;

            case CLEAR:
                mOutputEditText.setText("");
                break;

            case BACK:
                // A synthetic DEL key press makes the EditText delete as a soft keyboard would, at
                // its cursor or selection, instead of this code trimming the string itself.
                KeyEvent delBtn = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL,
                        0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

                mOutputEditText.dispatchKeyEvent(delBtn);
                break;

            default:
                // Only the eleven digit actions reach here, so action.value is never null.
                if (shouldResetForInitialClick()) {
                    mOutputEditText.setText(action.value);
                    mResetForInitialClick = false;

                } else {
                    mOutputEditText.append(action.value);
                }

                // Clamps after appending: with a maximum of 50, typing 4 then 9 gives 49, and a
                // further 0 gives 490, which exceeds 50, so the text becomes 50; toPlainString
                // keeps it free of exponent notation.
                if (mMaximumValue != null) {
                    if (getEnteredValue().compareTo(mMaximumValue) > 0) {
                        mOutputEditText.setText(mMaximumValue.toPlainString());
                    }
                }

                break;
        }
    }

    public void setAllButtonBackgrounds(int backgroundColor) {
        setNumbersBackgrounds(backgroundColor);
        setEnterBackground(backgroundColor);
        setClearBackground(backgroundColor);
        setBackBackground(backgroundColor);
    }

    public void setBackBackground(int backgroundColor) {
        mBtnBack.setBackgroundColor(backgroundColor);
    }

    public void setClearBackground(int backgroundColor) {
        mBtnClear.setBackgroundColor(backgroundColor);
    }

    public void setEnterBackground(int backgroundColor) {
        mBtnEnter.setBackgroundColor(backgroundColor);
    }

    public void setEnterText(String text) {
        mBtnEnter.setText(text);
    }

    public void setEnterVisibility(int visibility) {
        mBtnEnter.setVisibility(visibility);
    }

    public void setMaximumValue(BigDecimal maximumValue) {
        mMaximumValue = maximumValue;
    }

    public void setNumbersBackgrounds(int backgroundColor) {
        for (MaterialButton number : mBtnsNumbers)
            number.setBackgroundColor(backgroundColor);
    }

    public void setOnEnterClick(MobileOnClickListener onEnterClickPI) {
        mOnEnterClickedListener = onEnterClickPI;
    }

    public void setOnNumberPadClickListener(OnNumberPadClickListener listener) {
        // Only one external listener is kept; a new call replaces the previous one, and null
        // leaves just the internal handling.
        mNumberPadClickListener = action -> {
            onNumberPadClick(action);

            if (listener != null)
                listener.onNumberPadClick(action);
        };
    }

    /**
     * The field must be non-null; it is emptied at once.
     */
    public void setOutputTextView(EditText outputEditText) {
        mOutputEditText = outputEditText;
        mOutputEditText.setText("");
    }

    public void setResetForInitialClick(boolean reset) {
        mResetForInitialClick = reset;
    }

    private void setup(Context context, AttributeSet attrs) {
        LayoutInflater lf = LayoutInflater.from(context);
        View view;

        // Numeric indices below refer to attributes of the MobileNumberPadLayout styleable
        if (attrs != null) {
            // The orientation flag is read in a first pass because it decides which layout to
            // inflate, before any button can be looked up.
            TypedArray typedArrayOrientation = getContext().obtainStyledAttributes(attrs, MobileStyleableAttributes.MobileNumberPadLayout);
            // Index 8 is read as a boolean; true picks the vertical layout, and when it is absent
            // the horizontal one is used.
            boolean isVertical = typedArrayOrientation.getBoolean(8, false);
            typedArrayOrientation.recycle();

            if (isVertical) {
                view = lf.inflate(R.layout.number_pad_layout_vertical, this);

            } else
                view = lf.inflate(R.layout.number_pad_layout, this);

        } else {
            view = lf.inflate(R.layout.number_pad_layout, this);
        }

        mBtnEnter = view.findViewById(NumberPadAction.ENTER.resourceId);
        mBtnsNumbers = new ArrayList<>();
        for (NumberPadAction action : NumberPadAction.values()) {
            if (action.isNumericValue())
                mBtnsNumbers.add((MaterialButton) view.findViewById(action.resourceId));
        }
        mBtnClear = view.findViewById(NumberPadAction.CLEAR.resourceId);
        mBtnBack = view.findViewById(NumberPadAction.BACK.resourceId);

        // Second pass now that the buttons exist: booleans 7 and 6 show the clear and back
        // buttons, 2 and 3 hide the double zero and enter buttons, string 5 replaces the enter
        // label when non-empty, and colors 4, 1 and 0 are applied to the digit, enter and back
        // buttons only when present.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, MobileStyleableAttributes.MobileNumberPadLayout);

            if (typedArray.getBoolean(7, false))
                mBtnClear.setVisibility(VISIBLE);

            if (typedArray.getBoolean(6, false))
                mBtnBack.setVisibility(VISIBLE);

            if (typedArray.getBoolean(2, false))
                view.findViewById(R.id.number_pad_btn_00).setVisibility(GONE);

            if (typedArray.getBoolean(3, false))
                mBtnEnter.setVisibility(GONE);

            if (!TextUtils.isEmpty(typedArray.getString(5)))
                mBtnEnter.setText(typedArray.getString(5));

            if (typedArray.hasValue(4))
                setNumbersBackgrounds(typedArray.getColor(4, ContextCompat.getColor(getContext(),
                        R.color.keypad_buttons_default)));
            
            if (typedArray.hasValue(1))
                setEnterBackground(typedArray.getColor(1, ContextCompat.getColor(getContext(),
                        R.color.keypad_buttons_default)));

            if (typedArray.hasValue(0))
                setBackBackground(typedArray.getColor(0, ContextCompat.getColor(getContext(),
                        R.color.keypad_buttons_default)));

            typedArray.recycle();
        }

        // Every action, including ENTER, CLEAR and BACK, is routed through onClick.
        for (NumberPadAction action : NumberPadAction.values())
            view.findViewById(action.resourceId).setOnClickListener(this);

        // Installs the wrapper so mNumberPadClickListener is non-null from the start.
        setOnNumberPadClickListener(null);
    }

    /**
     * Each action pairs an optional text value with its button id; digit actions carry the text to
     * append, the three control actions carry none.
     */
    public enum NumberPadAction {

        ZERO("0", R.id.number_pad_btn_0),
        ONE("1", R.id.number_pad_btn_1),
        TWO("2", R.id.number_pad_btn_2),
        THREE("3", R.id.number_pad_btn_3),
        FOUR("4", R.id.number_pad_btn_4),
        FIVE("5", R.id.number_pad_btn_5),
        SIX("6", R.id.number_pad_btn_6),
        SEVEN("7", R.id.number_pad_btn_7),
        EIGHT("8", R.id.number_pad_btn_8),
        NINE("9", R.id.number_pad_btn_9),
        DOUBLE_ZERO("00", R.id.number_pad_btn_00),
        ENTER(R.id.number_pad_btn_enter),
        CLEAR(R.id.number_pad_btn_clear),
        BACK(R.id.number_pad_btn_back);

        public final String value;
        private final int resourceId;

        NumberPadAction(int resourceId) {
            this(null, resourceId);
        }

        NumberPadAction(String value, int resourceId) {
            this.value = value;
            this.resourceId = resourceId;
        }

        /**
         * Linear scan of all fourteen actions; an unknown id logs a warning and yields null.
         */
        public static NumberPadAction fromResourceId(int resourceId) {
            for (NumberPadAction numberPadAction : NumberPadAction.values())
                if (numberPadAction.resourceId == resourceId)
                    return numberPadAction;

            AppLogger.logWarning(TAG, "fromResourceId() action not found");
            return null;
        }

        /**
         * True for the eleven actions with a value, false for ENTER, CLEAR and BACK.
         */
        public boolean isNumericValue() {
            return !TextUtils.isEmpty(value);
        }
    }

    /**
     * Called for every pad action, after the pad has already updated its output.
     */
    public interface OnNumberPadClickListener {

        void onNumberPadClick(NumberPadAction action);
    }
}

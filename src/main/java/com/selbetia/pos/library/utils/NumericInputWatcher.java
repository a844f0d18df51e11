/*
 * Turns an EditText into a numeric entry field whose text is rewritten on every edit. The
 * constructor sets a numeric keyboard with decimals, the IME action, and click and focus
 * listeners; it does not add itself as a text watcher, so the caller must do that for the
 * rewriting to run. onTextChanged parses the text according to inputMode, stores the value in
 * amount and writes back a normalized string. Because setText re-enters onTextChanged, each branch
 * writes only when the text differs, which ends the loop once the text is stable.
 */
package com.selbetia.pos.library.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumericInputWatcher implements TextWatcher {
    private BigDecimal amount;

    final EditText editText;
    private NumberFormat currencyFormat;
    private final boolean integerOnly;
    private final int imeAction;
    private final BigDecimal maxAmount;
    private final boolean showCurrencySymbol;
    private final int inputMode;
    private boolean allowEmpty;

    public NumericInputWatcher(EditText editText, int inputMode, BigDecimal maxAmount, boolean integerOnly, boolean showCurrencySymbol, int imeAction) {
        this.editText = editText;
        this.inputMode = inputMode;
        this.maxAmount = maxAmount;
        this.integerOnly = integerOnly;
        this.showCurrencySymbol = showCurrencySymbol;
        this.imeAction = imeAction;

        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Only NEXT and DONE are applied; any other imeAction leaves the field's IME options as
        // they were.
        if (imeAction == EditorInfo.IME_ACTION_NEXT) {
            this.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (imeAction == EditorInfo.IME_ACTION_DONE) {
            this.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        this.editText.setOnClickListener(new SelectEndClickListener(this));

        // The Handler binds to the Looper of the thread running the constructor, so the watcher
        // must be built on a thread with a Looper, normally the UI thread.
        Handler handler = new Handler();
        this.editText.setOnFocusChangeListener(new FocusSelectListener(this, handler));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputMode == 1) {
            // Amount: digits are read as cents
            String s2 = "" + s.toString().replaceAll("[^\\d]", "");
            // With allowEmpty set, an empty field stays empty and a bare "00" is cleared instead
            // of showing a zero amount.
            if (allowEmpty && (s2.equals("00") || TextUtils.isEmpty(s2))) {
                if (s2.equals("00")) {
                    editText.setText("");
                }
                return;
            }
            // Leading zeros are dropped down to three digits, short input is padded to three, and
            // a point goes before the last two, so "1234" gives 12.34, "5" gives 0.05 and "0012"
            // gives 0.12.
            StringBuilder sb = new StringBuilder(s2);
            while (sb.length() > 3 && sb.charAt(0) == '0') {
                sb.deleteCharAt(0);
            }
            while (sb.length() < 3) {
                sb.insert(0, '0');
            }
            sb.insert(sb.length() - 2, '.');

            amount = new BigDecimal(sb.toString());

            currencyFormat = NumberFormat.getCurrencyInstance(CurrencyUtils.locale);

            // Blanking the symbol keeps the locale's grouping and decimal separators while
            // dropping the currency sign.
            if (!showCurrencySymbol) {
                DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) currencyFormat).getDecimalFormatSymbols();
                decimalFormatSymbols.setCurrencySymbol("");
                ((DecimalFormat) currencyFormat).setDecimalFormatSymbols(decimalFormatSymbols);
            }

            amount.setScale(currencyFormat.getMaximumFractionDigits(), BigDecimal.ROUND_HALF_UP);

            // A null maxAmount or a non-positive amount yields zero; otherwise the amount is
            // capped at maxAmount.
            if (maxAmount == null || amount.compareTo(BigDecimal.ZERO) <= 0) {
                amount = BigDecimal.ZERO;
            } else {
                if (amount.compareTo(maxAmount) > 0) {
                    amount = maxAmount;
                }
            }

            // Typing "1" after "$0.12" gives digits 0121, amount 1.21 and text "$1.21"; the
            // re-entered call computes the same text and stops.
            if (!editText.getText().toString().equals(currencyFormat.format(amount.doubleValue()))) {
                editText.setText(currencyFormat.format(amount.doubleValue()));
            }
        } else if (inputMode == 2
                || inputMode == 3) {
            // Quantity
            if (allowEmpty && TextUtils.isEmpty(editText.getText().toString())) {
                return;
            }

            // This branch reads the field's current text rather than s and keeps dots, so decimals
            // survive unless integerOnly rounds them, e.g. "2.6" becomes 3.
            String s2 = "" + editText.getText().toString().replaceAll("[^\\d.]", "");
            if (s2.matches(".*\\d.*")) {
                if (s2.length() > 0) {
                    // Round to a whole number; parsing as double also accepts input such as "1.00"
                    if (integerOnly) {
                        amount = new BigDecimal(String.valueOf((int) Math.round(Double.parseDouble(s2))));
                    } else {
                        amount = new BigDecimal(s2);
                    }
                    if (maxAmount == null || amount.compareTo(maxAmount) <= 0) {
                        if (integerOnly && !editText.getText().toString().equals(amount.toString())) {
                            editText.setText(amount.toString());
                        }
                    } else {
                        if (!editText.getText().toString().equals(maxAmount.toString()))
                            editText.setText(maxAmount.toString());
                    }
                }
            } else {
                // Text without any digit is reset to "0".
                editText.setText("0");
                amount = BigDecimal.ZERO;
            }
        } else if (inputMode == 4) {
            // Value with three decimal places
            String s2 = "" + s.toString().replaceAll("[^\\d]", "");
            // Same shifting as the cents branch but with three fraction digits: "1234" gives 1.234
            // and "5" gives 0.005, shown with BigDecimal's plain toString.
            StringBuilder sb = new StringBuilder(s2);
            while (sb.length() > 4 && sb.charAt(0) == '0') {
                sb.deleteCharAt(0);
            }
            while (sb.length() < 4) {
                sb.insert(0, '0');
            }
            sb.insert(sb.length() - 3, '.');

            amount = new BigDecimal(sb.toString());

            if (!editText.getText().toString().equals(amount.toString())) {
                editText.setText(amount.toString());
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Keeping the caret at the end makes each new digit land on the right, which the
        // digit-shifting parse above relies on.
        editText.setSelection(editText.getText().length());
    }
}

/*
 * Tablet variant of tip selection, with separate fields for the tip amount and the tip percentage.
 * The number pad writes into the amount field, and each change to that field recalculates the
 * percentage shown in the percent field. The pad's enter button is styled and labelled Add and
 * submits only a positive amount; preset options submit at once. setupUi guards against a missing
 * tender amount, fills in the balance and currency symbol when those views exist, and then calls
 * setListeners.
 */
package com.selbetia.posmobile.ui.flow.tip.tablet;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.PercentFormatter;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.tip.MobileSelectTipActivity;
import com.selbetia.posmobile.ui.views.MobileAdjustTipOptionsView;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MobileTabletSelectTipActivity extends MobileSelectTipActivity
{
    private static final String TAG = MobileTabletSelectTipActivity.class.getName();

    private EditText mCustomPercent;

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        this.mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                MobileTabletSelectTipActivity.this.finish();
            }
        });
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        this.mCustomPercent = findViewById(R.id.percent_value);
        this.setupUi(mTenderAmount);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.select_tip_activity;
    }

    private void setListeners()
    {
        // Unlike the phone screen, the amount watcher here is built with hasLimit false, and the
        // percent formatter is attached to the separate percent field instead of the amount field.
        this.setAmountFormat(false);
        this.setPercentFormat(mCustomPercent);

        this.mNumberPad.setOnEnterClick(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                // Zero and negative amounts are refused with a toast; only a positive amount
                // finishes the screen.
                if (getValue().signum() <= 0)
                {
                    showToast(R.string.select_tip_enter_amount, Toast.LENGTH_LONG);
                }
                else
                {
                    onTipSelected();
                }
            }
        });

        this.mFieldValue.addTextChangedListener(mAmountFormatter);

        // Keeps the percent field in step with the entered tip amount
        TextWatcherAdapter percentSyncWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s)
            {
                // The tip is turned into a fraction of the tender amount to three decimal places,
                // rounding half-even. For example, 12.00 over 80.00 gives 0.150, which is then
                // formatted as a percentage. This runs on every change to the amount field,
                // including presets written by setValueText.
                BigDecimal enteredAmount = CurrencyUtils.parseCurrency(mFieldValue.getText().toString());
                BigDecimal tipPercent = enteredAmount.divide(mTenderAmount, 3, RoundingMode.HALF_EVEN);
                mCustomPercent.setText(PercentFormatter.formatPercent(tipPercent));
            }
        };
        this.mFieldValue.addTextChangedListener(percentSyncWatcher);
        // getValue reads only mFieldValue, so text in the percent field never changes the returned
        // tip.
        this.mCustomPercent.addTextChangedListener(this.mPercentFormatter);

        // The number pad's key presses go into the amount field, which triggers both the amount
        // formatter and the percent sync watcher.
        this.mNumberPad.setOutputTextView(this.mFieldValue);
    }

    private void setValueText(BigDecimal value)
    {
        this.mFieldValue.setText(CurrencyUtils.formatCurrency(true, value));
    }

    private void setupUi(BigDecimal amount)
    {
        if (amount == null)
        {
            AppLogger.logError(TAG, "mTenderAmount is null. Please check how this variable is instantiated");
            AlertDialogs.showAlert(MobileTabletSelectTipActivity.this,
                                   this.getString(R.string.exception_dialog_title),
                                   this.getString(R.string.error_processing_order),
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                           finish();
                                       }
                                   });
            return;
        }

        TextView balanceTextView = findViewById(R.id.text_view_balance);
        // The balance and currency symbol views are optional in the layout; each is filled in only
        // when found, and a missing symbol view is logged as a warning.
        if (balanceTextView != null)
        {
            balanceTextView.setText(
                    String.format(this.getString(R.string.select_tip_balance), CurrencyUtils.formatCurrency(true, amount)));
        }

        TextView currencySymbolView = findViewById(R.id.currency_symbol);
        if (currencySymbolView != null)
        {
            currencySymbolView.setText(CurrencyUtils.getCurrencySymbol());
        }
        else
        {
            AppLogger.logWarning(TAG, "Currency Symbol is null");
        }

        // The pad's enter key is restyled with the positive action colours and labelled Add,
        // because it acts as the submit button on this screen.
        this.mNumberPad.setEnterBackground(ContextCompat.getColor(this.getApplicationContext(), R.color.bg_action_button_positive_default));
        this.mNumberPad.getEnterButton()
                       .setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this.getApplicationContext(), R.color.button_positive_ripple_color)));
        this.mNumberPad.setEnterText(this.getString(R.string.keypad_button_add));

        MobileAdjustTipOptionsView tipOptionsView = this.findViewById(R.id.tip_options);
        tipOptionsView.setOrderAmount(amount);
        // A preset option writes its tip into the amount field first, because onTipSelected reads
        // the result back through getValue.
        tipOptionsView.setAdjustTipOptionsListener((orderAmount, tipAmount) -> {
            this.setValueText(tipAmount);
            this.onTipSelected();
        });
        this.setListeners();
    }

    @Override
    protected BigDecimal getValue()
    {
        // The field always holds a currency amount on this screen, so the parsed value is returned
        // without any percent conversion.
        return CurrencyUtils.parseCurrency(this.mFieldValue.getText().toString());
    }
}

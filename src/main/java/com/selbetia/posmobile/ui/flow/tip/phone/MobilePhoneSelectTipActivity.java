/*
 * Phone variant of tip selection, in which one field takes either a currency amount or a
 * percentage, chosen by a toggle. The tender amount is shown as the navigation title, preset tip
 * options submit at once, and Add accepts only a positive value. setupViews calls setupUi. setupUi
 * stops with an error dialog when the tender amount is missing; otherwise it attaches the preset
 * listener and then setListeners, so formatters and listeners are wired only when an amount
 * exists.
 */
package com.selbetia.posmobile.ui.flow.tip.phone;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.discount.DiscountTypeSwitch;
import com.selbetia.posmobile.ui.flow.tip.MobileSelectTipActivity;
import com.selbetia.posmobile.ui.views.MobileAdjustTipOptionsView;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobilePhoneSelectTipActivity extends MobileSelectTipActivity
{
    private static final String TAG = MobilePhoneSelectTipActivity.class.getName();

    private MaterialButton mBtnAdd;
    private DiscountTypeSwitch mBtnTipTypeSwitch;

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        this.mNavigationBar.setupAndShowCurrencyTitle(mTenderAmount).setupAndShowSubtitle(this.getString(R.string.select_tip_add));
        this.mNavigationBar.updateTitle(mTenderAmount);
        this.mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                MobilePhoneSelectTipActivity.this.finish();
            }
        });
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        this.mBtnTipTypeSwitch = findViewById(R.id.switch_discount_type);
        this.mBtnAdd = findViewById(R.id.btn_add);

        this.setupUi(mTenderAmount);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.select_tip_activity;
    }

    private void setListeners()
    {
        // Both formatters are built here, before the listeners that attach them. mFieldValue also
        // serves as the percent field, so only one of the two watchers may be attached to it at a
        // time.
        this.setAmountFormat(true);
        this.setPercentFormat(mFieldValue);

        this.mBtnAdd.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                // Zero and negative values are refused with a toast; only a positive tip finishes
                // the screen.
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

        // The toggle swaps the field between amount and percent mode. Both watchers are removed
        // before the chosen one is attached, so they never stack. The number pad receives the
        // percent formatter only in percent mode.
        this.mBtnTipTypeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setValueText(BigDecimal.ZERO);
            this.mFieldValue.removeTextChangedListener(this.mAmountFormatter);
            this.mFieldValue.removeTextChangedListener(this.mPercentFormatter);
            this.mFieldValue.addTextChangedListener(isChecked ? this.mPercentFormatter : this.mAmountFormatter);
            this.mNumberPad.setOnNumberPadClickListener(isChecked ? this.mPercentFormatter : null);
            // Zero is written a second time after the swap so that the newly attached watcher
            // formats it.
            this.setValueText(BigDecimal.ZERO);
        });

        // Amount mode is the starting mode, so the amount watcher is attached and the number pad
        // writes into mFieldValue.
        this.mFieldValue.addTextChangedListener(mAmountFormatter);
        this.mNumberPad.setOutputTextView(this.mFieldValue);
    }

    private void setValueText(BigDecimal value)
    {
        this.mFieldValue.setText(CurrencyUtils.formatCurrency(true, value));
    }

    @Override
    protected BigDecimal getValue()
    {
        // In percent mode the entered number goes through CurrencyUtils.applyPercent with the
        // tender amount, so the caller receives a currency tip rather than a percentage.
        BigDecimal enteredValue = CurrencyUtils.parseCurrency(this.mFieldValue.getText().toString());

        boolean isTipSetByPercent = this.mBtnTipTypeSwitch.isChecked();
        return isTipSetByPercent ? CurrencyUtils.applyPercent(this.mTenderAmount, enteredValue) : enteredValue;
    }

    private void setupUi(BigDecimal amount)
    {
        // A missing tender amount leaves nothing to compute tips against, so an error dialog is
        // shown, its button closes the screen, and no listeners are wired.
        if (amount == null)
        {
            AppLogger.logError(TAG, "mTenderAmount is null. Please check how this variable is instantiated");
            AlertDialogs.showAlert(MobilePhoneSelectTipActivity.this,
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

        MobileAdjustTipOptionsView tipOptionsView = this.findViewById(R.id.tip_options);
        tipOptionsView.setOrderAmount(amount);
        tipOptionsView.setAdjustTipOptionsListener((orderAmount, tipAmount) -> {
            // The toggle is forced to amount mode before the preset tip is written, so getValue,
            // called from onTipSelected, reads it as currency and not as a percentage.
            this.mBtnTipTypeSwitch.setChecked(false);
            this.setValueText(tipAmount);
            this.onTipSelected();
        });
        this.setListeners();
    }
}

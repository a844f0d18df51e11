/*
 * Shared base for the tip entry screens. It reads the tender amount from the launching intent,
 * finds the value field and number pad, builds the amount and percent input watchers, and returns
 * the chosen tip to the caller. Subclasses supply getValue and decide which watcher is attached to
 * which field.
 */
package com.selbetia.posmobile.ui.flow.tip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.util.PercentEntryWatcher;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class MobileSelectTipActivity extends MobileActivity
{
    private static final String TAG = MobileSelectTipActivity.class.getName();

    protected iM3EditText mFieldValue;
    protected MobileNumberPadLayout mNumberPad;
    protected BigDecimal mTenderAmount;

    protected TextWatcher mAmountFormatter;
    protected PercentEntryWatcher mPercentFormatter;

    @Override
    protected void getIntentExtras()
    {
        // This stays null when the extra is absent; both subclasses check for that in setupUi
        // before building formatters or listeners.
        this.mTenderAmount = (BigDecimal) this.getIntent().getSerializableExtra("tender_amount");
    }

    protected abstract BigDecimal getValue();

    protected void onTipSelected()
    {
        Intent data = new Intent();
        // The tip goes back under the key selected_tip_amount as a Serializable BigDecimal, in
        // whatever units the subclass's getValue returns.
        data.putExtra("selected_tip_amount", this.getValue());
        this.setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    protected void setAmountFormat(boolean hasLimit)
    {
        mAmountFormatter = new NumericInputWatcher(mFieldValue,
                1,
                AppConstants.LARGE_LIMIT,
                false,
                hasLimit,
                6);
    }

    protected void setPercentFormat(EditText mPercent)
    {
        // The limit is divided by the tender amount to one decimal place, rounding up. For
        // example, a limit of 1000 over a tender of 300 gives 3.33…, which becomes 3.4. A zero
        // tender amount makes divide throw ArithmeticException.
        BigDecimal maxPercentage = AppConstants.MAXIMUM_LIMIT.divide(this.mTenderAmount, 1, RoundingMode.CEILING);
        mPercentFormatter = new PercentEntryWatcher(mPercent,
                2,
                maxPercentage,
                true,
                true,
                6);
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        mNavigationBar = findViewById(R.id.navigation_bar);
    }

    @Override
    protected void setupViews()
    {
        this.mFieldValue = findViewById(R.id.value);
        this.mNumberPad = findViewById(R.id.keypad);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.select_tip_activity;
    }
}

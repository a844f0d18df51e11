/*
 * Shows a remaining balance in a single TextView inflated from the remaining_balance_container
 * layout. Every constructor inflates it, so the view works whether built in code or from XML, and
 * updateUI rewrites the text.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbetia.toolkit.utils.iM3NumberFormatter;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class RemainingBalanceView extends FrameLayout {

    private TextView mRemainingBalance;

    public RemainingBalanceView(Context context) {
        super(context);
        init(context);
    }

    public RemainingBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemainingBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RemainingBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.remaining_balance_container, this);
        mRemainingBalance = findViewById(R.id.remaining_balance);
    }

    public void updateUI(BigDecimal remainingBalance) {
        // The balance must be non-null; it is converted to double before iM3NumberFormatter
        // formats it.
        mRemainingBalance.setText(iM3NumberFormatter.formatCurrency(remainingBalance.doubleValue()));
    }
}

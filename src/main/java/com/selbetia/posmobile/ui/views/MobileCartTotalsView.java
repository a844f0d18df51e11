/*
 * Renders a cart's subtotal, discount, tax, tip, grand total and item count, plus a tax summary
 * that expands and collapses. updateUi takes the cart, refreshes every amount, hides the discount
 * and tip rows when they do not apply, and rebuilds the tax rows. The tax button opens or closes
 * the summary from the cart that updateUi last stored. clearUi zeroes the displayed amounts
 * without dropping that cart.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.PercentFormatter;
import com.selbetia.posmobile.model.Adjustment;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class MobileCartTotalsView extends RelativeLayout {
    /**
     * Set only by updateUi; the tax button's click handler reads it, so updateUi must run before
     * the button is tapped.
     */
    private Transaction2 mCart;

    private TextView mTipAmount;
    private TextView mCartSubtotal;
    private TextView mCartTaxAmount;
    private TextView mCartTotal;
    private TextView mCartItemCount;
    private TextView mCartDiscountTotal;
    private View mDiscountTotalContainer;
    private View mTipTotalContainer;
    private ImageView mBtnTaxSummary;
    private ScrollView mScrollViewTaxSummary;

    public MobileCartTotalsView(Context context) {
        super(context);
        init(context);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MobileCartTotalsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cart_totals_container, this);

        if (isInEditMode()) {
            return;
        }

        mCartSubtotal  = (TextView)findViewById(R.id.text_subtotal);
        mDiscountTotalContainer = findViewById(R.id.discount_container);
        mCartDiscountTotal = (TextView)findViewById(R.id.text_discount_total);
        mCartTaxAmount = (TextView) findViewById(R.id.text_tax_total);
        mTipTotalContainer = findViewById(R.id.tip_container);
        mTipAmount = (TextView) findViewById(R.id.text_tip_total);
        mCartTotal     = (TextView)findViewById(R.id.text_grand_total);
        mCartItemCount = (TextView)findViewById(R.id.text_item_count);
        mBtnTaxSummary = (ImageView) findViewById(R.id.tax_summary_image);
        ImageViewCompat.setImageTintList(mBtnTaxSummary, StateColors.getMintWithBlackColors(getContext()));
        mScrollViewTaxSummary = (ScrollView)findViewById(R.id.taxes_scroll_container);

        // Toggles the summary. An open summary closes; a closed one opens with the arrow rotated
        // 180 degrees and selected only when the cart has taxes, otherwise a toast explains there
        // is no summary.
        mBtnTaxSummary.setOnClickListener(v -> {
            if (mScrollViewTaxSummary.isShown()) {
                closeTaxSummary();
            }
            else {
                if(mCart.hasTaxes()) {
                    mBtnTaxSummary.setRotation(180);
                    mBtnTaxSummary.setSelected(true);
                    mScrollViewTaxSummary.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(getContext(), getContext().getString(R.string.cart_no_tax_summary), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Resets the arrow to its unrotated, unselected state so it matches the collapsed list.
     */
    private void closeTaxSummary() {
        mBtnTaxSummary.setRotation(0);
        mBtnTaxSummary.setSelected(false);
        mScrollViewTaxSummary.setVisibility(View.GONE);
    }

    /**
     * Expects the scroll view's first child to be the LinearLayout that holds the tax rows.
     */
    private LinearLayout getTaxSummaryContainer() {
        return (LinearLayout) mScrollViewTaxSummary.getChildAt(0);
    }

    private void clearTaxSummaryViews() {
        getTaxSummaryContainer().removeAllViews();
    }

    /**
     * Always clears the old rows before adding new ones, so repeated updates never duplicate
     * taxes. Rows are sorted with Adjustment.BY_NAME, and each row shows the name and formatted
     * rate plus the amount.
     */
    private void updateTaxSummaryViews() {
        if (mCart.hasTaxes()) {
            List<Adjustment> taxes = mCart.getTaxes();

            clearTaxSummaryViews();

            // Sorts the list that getTaxes returned in place.
            Collections.sort(taxes, Adjustment.BY_NAME);

            for (Adjustment tax : taxes) {
                View taxItem = LayoutInflater.from(getContext()).inflate(R.layout.cart_item_tax_list_item, getTaxSummaryContainer(), false);
                TextView text = (TextView) taxItem.findViewById(R.id.tax_name_and_rate);
                text.setText(String.format(getContext().getString(R.string.cart_tax_summary_format), tax.getName(), PercentFormatter.formatPercent(tax.getRate())));
                TextView amount = (TextView) taxItem.findViewById(R.id.tax_amount);
                amount.setText(CurrencyUtils.formatCurrency(false, tax.getAmount()));
                getTaxSummaryContainer().addView(taxItem);
            }
        }
        else {
            clearTaxSummaryViews();
        }
    }

    /**
     * Shows zero for every amount and an item count of 0 and removes the tax rows. It does not
     * change whether the discount or tip rows are visible, does not close the summary and keeps
     * mCart.
     */
    public void clearUi() {
        String formattedCurrency = CurrencyUtils.formatCurrency(false, BigDecimal.ZERO);
        mCartSubtotal.setText(formattedCurrency);
        mCartDiscountTotal.setText(formattedCurrency);
        mCartTaxAmount.setText(formattedCurrency);
        mTipAmount.setText(formattedCurrency);
        mCartTotal.setText(formattedCurrency);
        mCartItemCount.setText(String.format(getResources().getQuantityString(R.plurals.cart_item_count, 0), 0));

        clearTaxSummaryViews();
    }

    /**
     * cart must not be null. The summary stays open across updates of the same cart and closes
     * when a different transaction number arrives or when the cart has no taxes.
     */
    public void updateUi(Transaction2 cart) {
        // Compare against the previously shown cart before replacing it
        boolean cartIdChanged = mCart != null && mCart.getTransactionNumber() != cart.getTransactionNumber();

        mCart = cart;

        mCartSubtotal.setText(CurrencyUtils.formatCurrency(false, mCart.getSubtotal()));

        if (mCart.hasDiscount()) {
            mCartDiscountTotal.setText(CurrencyUtils.formatCurrency(false, mCart.getDiscountAmount()));
            mDiscountTotalContainer.setVisibility(View.VISIBLE);
        }
        else {
            mDiscountTotalContainer.setVisibility(View.GONE);
        }

        mCartTaxAmount.setText(CurrencyUtils.formatCurrency(false, mCart.getTaxTotal()));

        // A summary left open for a different transaction, or for a cart that now has no taxes,
        // would show stale or empty rows, so it is collapsed.
        if (cartIdChanged || !mCart.hasTaxes()) {
            closeTaxSummary();
        }

        BigDecimal tipTotal = mCart.getTipTotal();
        // compareTo ignores scale, so a tip of 0.00 counts as zero and hides the row just as 0
        // does, where equals would treat them as different.
        if(tipTotal.compareTo(BigDecimal.ZERO) != 0) {
            mTipAmount.setText(CurrencyUtils.formatCurrency(false, tipTotal));
            mTipTotalContainer.setVisibility(View.VISIBLE);
        } else {
            mTipTotalContainer.setVisibility(View.GONE);
        }

        mCartTotal.setText(CurrencyUtils.formatCurrency(true, mCart.getTotal()));
        // The item count picks the plural form and fills the number from the same items size, e.g.
        // 3 items selects the plural for 3.
        mCartItemCount.setText(String.format(getResources().getQuantityString(R.plurals.cart_item_count, mCart.getItems().size()), mCart.getItems().size()));

        updateTaxSummaryViews();
    }
}

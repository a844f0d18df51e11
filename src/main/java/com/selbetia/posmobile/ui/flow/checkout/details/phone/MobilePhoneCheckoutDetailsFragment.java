/*
 * Phone variant of the checkout details fragment that shows the cart's balance due as formatted
 * currency text. onCreateView caches the remaining balance TextView. onActivityCreated, which the
 * fragment lifecycle runs after onCreateView, subscribes to the view model's cart so that each
 * successful emission rewrites that text.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.toolkit.utils.iM3NumberFormatter;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobilePhoneCheckoutDetailsFragment extends MobileCheckoutDetailsFragment
{
    private TextView mRemainingBalance;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getViewModel().getCart().observe(this, transaction2Resource ->
        {
            // Null resources and non-success statuses are skipped silently, leaving the previous
            // text in place.
            if (transaction2Resource != null && transaction2Resource.status == Resource.Status.SUCCESS)
            {
                Transaction2 currentCart = transaction2Resource.data;
                BigDecimal balanceDue = currentCart.getBalanceDue();
                // The balance goes through doubleValue before formatting, so the formatter
                // receives a double rather than the exact BigDecimal.
                mRemainingBalance.setText(iM3NumberFormatter.formatCurrency(balanceDue.doubleValue()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRemainingBalance = view.findViewById(R.id.remaining_balance);
        return view;
    }

    @Override
    public void onRemainingBalanceChangedToZero()
    {

    }
}

/*
 * Shows checkout details on a phone as a full-screen activity whose navigation bar title tracks
 * the cart's balance due. The view model comes from initViewModel, and onCreate subscribes to its
 * cart stream. Each successful emission stores the cart and pushes its balance into the title,
 * which setupNavigationBar first set to zero. Any other status is handed to showDbError, and the
 * up button finishes the activity.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.phone;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.details.CheckoutDetailsViewModel;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobilePhoneCheckoutDetailsActivity extends MobileActivity<CheckoutDetailsViewModel>
{
    /**
     * Latest successfully loaded cart; it stays null until the first SUCCESS emission arrives.
     */
    private Transaction2 mCurrentCart;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.checkout_details_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getViewModel().getCart().observe(this, transaction2Resource ->
        {
            // A null resource is ignored; only a non-null one reaches the success or error branch.
            if (transaction2Resource != null)
            {
                if (transaction2Resource.status == Resource.Status.SUCCESS)
                {
                    mCurrentCart = transaction2Resource.data;
                    BigDecimal balanceDue = mCurrentCart.getBalanceDue();
                    mNavigationBar.updateTitle(balanceDue);
                } else
                {
                    // Every status other than SUCCESS is reported as a database error, and such an
                    // emission changes neither mCurrentCart nor the title.
                    showDbError(transaction2Resource);
                }
            }
        });
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        mNavigationBar
                .setupAndShowCurrencyTitle(BigDecimal.ZERO)
                .setupAndShowSubtitle(getString(R.string.checkout_balance_due))
                .setupAndShowUpNavigationButton(new MobileOnClickListener()
                {
                    @Override
                    public void allowButtonClick(View view)
                    {
                        finish();
                    }
                });
    }

    @Override
    protected void setupViews()
    {

    }

    @Override
    protected CheckoutDetailsViewModel initViewModel()
    {
        return ViewModelProviders.of(this, new ViewModelFactory()).get(CheckoutDetailsViewModel.class);
    }
}

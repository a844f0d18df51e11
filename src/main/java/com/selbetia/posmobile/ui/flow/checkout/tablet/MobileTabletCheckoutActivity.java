/*
 * Tablet checkout screen that lists payment types in a vertical menu and writes the balance due as
 * right-aligned text in the navigation bar. The base activity's hooks for a first tender and for a
 * zero balance are forwarded to the fragment in the checkout_details_fragment slot. Unlike the
 * phone screen, the first payment type starts selected, and the title is a composed string rather
 * than a currency value.
 */
package com.selbetia.posmobile.ui.flow.checkout.tablet;

import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.ui.flow.checkout.MobileCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.ui.flow.sale.tablet.MobileMenuAdapter;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.toolkit.utils.iM3NumberFormatter;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

public class MobileTabletCheckoutActivity extends MobileCheckoutActivity<MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper>>
{
    private static final String TAG = MobileTabletCheckoutActivity.class.getName();

    @Override
    protected void onCartContainsAtLeastOneTender()
    {
        // The cast requires the fragment in that slot to extend MobileCheckoutDetailsFragment; if
        // no fragment is found, the call on the next line throws a NullPointerException.
        MobileCheckoutDetailsFragment fragment = (MobileCheckoutDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.checkout_details_fragment);
        fragment.onCartContainsAtLeastOneTender();
    }

    @Override
    protected void onRemainingBalanceChangedToZero()
    {
        // Same lookup as above, so the same fragment requirement applies.
        MobileCheckoutDetailsFragment fragment = (MobileCheckoutDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.checkout_details_fragment);
        fragment.onRemainingBalanceChangedToZero();
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        mNavigationBar
                .setupAndShowTitle("")
                .setTitleGravity(Gravity.END)
                .setTitleColor(getResources().getColor(R.color.mint));
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        // Preselects the first payment type, so mPaymentTypeWrappers must hold at least one item;
        // get(0) throws on an empty list.
        mPaymentTypeAdapter.setSelectedItemResId(mPaymentTypeWrappers.get(0).getId());
        mPaymentTypeAdapter.setListener(position ->
        {
            MobilePaymentTypeMenuItemWrapper selectedItem = mPaymentTypeAdapter.getItem(position);
            if (selectedItem != null)
            {
                onPaymentTypeClicked(selectedItem);
            }
        });
        mPaymentTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds spacing only below each item of the vertical list.
        mPaymentTypeRecyclerView.addItemDecoration(
                new MobileItemSpaceDecoration(this,
                        R.dimen.recycler_view_linear_item_decoration_space,
                        MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));
    }

    @Override
    protected void updateNavbarTitle(BigDecimal balanceDue)
    {
        // For a balance of 12.5, the title becomes formatCurrency(12.5), a space, then the balance
        // due string; the colour set on the next line replaces the one from setupNavigationBar.
        mNavigationBar.updateTitle(iM3NumberFormatter.formatCurrency(balanceDue.doubleValue()) + " " + getString(R.string.checkout_balance_due));
        mNavigationBar.setTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.text_checkout_balance_due));
    }

    @Override
    protected MobileMenuAdapter<MobilePaymentTypeMenuItemWrapper> createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> mPaymentTypeWrappers) {
        return new MobileMenuAdapter<>(this, mPaymentTypeWrappers);
    }
}

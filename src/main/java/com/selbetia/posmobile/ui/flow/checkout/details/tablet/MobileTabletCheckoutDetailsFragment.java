/*
 * Tablet variant of the checkout details fragment that switches between a cart totals view and a
 * remaining balance view using the inherited tab layout. onCreateView finds both views and then
 * attaches the tab listener, so the listener always has both views assigned. onActivityCreated
 * subscribes to the cart and refreshes both views on each successful emission, whichever one is
 * showing. When the tablet checkout activity reports a zero balance, both views are reset if the
 * fragment is visible.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.flow.checkout.details.MobileCheckoutDetailsFragment;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.RemainingBalanceView;
import com.selbetia.posmobile.util.AppLogger;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileTabletCheckoutDetailsFragment extends MobileCheckoutDetailsFragment
{
    private static final String TAG = MobileTabletCheckoutDetailsFragment.class.getName();
    private MobileCartTotalsView mCartTotalsView;
    private RemainingBalanceView mRemainingBalanceView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getViewModel().getCart().observe(this, transaction2Resource ->
        {
            if (transaction2Resource != null)
            {
                if (transaction2Resource.status == Resource.Status.SUCCESS)
                {
                    // Both views are updated even while hidden, so switching tabs shows current
                    // data without waiting for another emission.
                    mCartTotalsView.updateUi(transaction2Resource.data);
                    mRemainingBalanceView.updateUI(transaction2Resource.data.getBalanceDue());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mCartTotalsView = view.findViewById(R.id.view_common_totals);
        mRemainingBalanceView = view.findViewById(R.id.remaining_balance_view);
        // Must follow the two findViewById calls because the listener touches both fields; it also
        // needs mTabLayout, which this class never assigns, to be non-null by now.
        setListeners();
        return view;
    }

    @Override
    public void onRemainingBalanceChangedToZero()
    {
        // Skipped when the fragment is not visible, in which case both views keep their last
        // values.
        if (isVisible())
        {
            // Totals are cleared, while the balance view is set to zero rather than cleared.
            mCartTotalsView.clearUi();
            mRemainingBalanceView.updateUI(BigDecimal.ZERO);
        }
    }

    private void setListeners()
    {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                AppLogger.logDebug(TAG, "onTabSelected() called with tab#getPosition = [%s]", tab.getPosition());
                // Position 0 means totals; every other position, not just 1, shows the remaining
                // balance, so this listener never leaves both views visible.
                if(tab.getPosition() == 0)
                {
                    mCartTotalsView.setVisibility(View.VISIBLE);
                    mRemainingBalanceView.setVisibility(View.GONE);
                } else
                {
                    mRemainingBalanceView.setVisibility(View.VISIBLE);
                    mCartTotalsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                AppLogger.logDebug(TAG, "onTabUnselected() called with tab#getPosition = [%s]", tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                AppLogger.logDebug(TAG, "onTabReselected() called with tab#getPosition = [%s]", tab.getPosition());
            }
        });
    }
}

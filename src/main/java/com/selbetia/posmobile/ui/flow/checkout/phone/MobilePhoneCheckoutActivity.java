/*
 * Phone checkout screen that lists payment types in a horizontal carousel and shows the balance
 * due as the navigation bar's currency title. The base activity holds the shared checkout
 * behaviour. This subclass supplies the carousel adapter through createPaymentAdapter, routes item
 * taps to onPaymentTypeClicked in setupViews, and takes balance updates through updateNavbarTitle.
 * A ticket icon in the navigation bar opens the phone checkout details activity, which loads the
 * cart on its own.
 */
package com.selbetia.posmobile.ui.flow.checkout.phone;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.flow.checkout.MobileCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.checkout.details.phone.MobilePhoneCheckoutDetailsActivity;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

public class MobilePhoneCheckoutActivity extends MobileCheckoutActivity<MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper>>
{
    private static final String TAG = MobilePhoneCheckoutActivity.class.getName();

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        mNavigationBar
                .setupAndShowCurrencyTitle(BigDecimal.ZERO)
                .setupAndShowSubtitle(getString(R.string.checkout_balance_due))
                .setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_ticket_view),
                        new MobileOnClickListener()
                        {
                            @Override
                            public void allowButtonClick(View view)
                            {
                                startActivity(new Intent(MobilePhoneCheckoutActivity.this, MobilePhoneCheckoutDetailsActivity.class));
                            }
                        });
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        // Runs after super.setupViews, so mPaymentTypeAdapter must already be non-null at this
        // point.
        mPaymentTypeAdapter.setListener(position ->
        {
            MobilePaymentTypeMenuItemWrapper selectedItem = mPaymentTypeAdapter.getItem(position);
            // A null item for the tapped position is ignored rather than passed to
            // onPaymentTypeClicked.
            if (selectedItem != null)
            {
                onPaymentTypeClicked(selectedItem);
            }
        });
        // Horizontal and not reversed, so the first payment type sits at the start of the row.
        mPaymentTypeRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void updateNavbarTitle(BigDecimal balanceDue)
    {
        // The raw BigDecimal is handed to the bar, unlike the tablet screen, which builds a
        // formatted string.
        mNavigationBar.updateTitle(balanceDue);
    }

    @Override
    protected MobileMenuCarouselAdapter<MobilePaymentTypeMenuItemWrapper> createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> mPaymentTypeWrappers) {
        return new MobileMenuCarouselAdapter<>(this, mPaymentTypeRecyclerView, mPaymentTypeWrappers);
    }
}

/*
 * Hosts the sale overview: it keeps the navigation bar title equal to the active cart total and
 * closes itself once the cart is cancelled. Its view model is scoped to this activity, so the
 * overview fragment, which requests the same class from its host activity, shares the cart and
 * cancel LiveData with it. The fragment's checkout and discount clicks come back through
 * SaleOverviewFragmentCallbacks, and discounts open in a separate activity.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.discount.MobileCartDiscountActivity;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileSaleOverviewActivity extends MobileActivity<SaleOverviewViewModel> implements MobileSaleOverviewFragment.SaleOverviewFragmentCallbacks {

    private static final String TAG = MobileSaleOverviewActivity.class.getName();

/*********************************************************************************
 *################### Lifecycle (instantiation) *####################################
 * *******************************************************************************
 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-null resource ends the progress dialog. Only SUCCESS carries a cart to show;
        // every other status is reported as a database error.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource != null) {
                dismissProgressDialog();
                if (cartResource.status.equals(Resource.Status.SUCCESS)) {
                    onCartDataChanged(cartResource.data);
                } else {
                    showDbError(cartResource);
                }
            }
        });

        // Any non-null value counts as cancelled, whatever its status, and closes the screen.
        getViewModel().getCartCancelledCallback().observe(this, cartResource -> {
            if (cartResource != null) {
                finish();
            }
        });
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // The up button just finishes. The title starts at zero and is replaced by the cart total
        // when the first successful cart arrives. The ticket icon opens the discount screen, the
        // same path as the fragment's discount callback.
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                MobileSaleOverviewActivity.this.finish();
            }
        }).setupAndShowCurrencyTitle(BigDecimal.ZERO)
        .setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_discount_ticket), new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                MobileSaleOverviewActivity.this.startDiscountActivity();
            }
        });
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected SaleOverviewViewModel initViewModel() {
        // Uses an activity-scoped provider, so repeated requests and the fragment receive the same
        // instance for as long as the activity lives.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(SaleOverviewViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sale_overview_activity;
    }

/*********************************************************************************
 *########################## Update UI ###########################################
 * *******************************************************************************
 */
    private void onCartDataChanged(Transaction2 cart) {
        AppLogger.logDebug(TAG, "onCartDataChanged() called with cart = [%S]", cart);
        mNavigationBar.updateTitle(cart.getTotal());
    }

/*********************************************************************************
 *#########################  Fragment Callbacks #################################
 * *******************************************************************************
 */
    @Override
    public void onCheckoutClicked() {
        // Passes the latest cart value, which is null if no cart has been posted yet.
        goToCheckout(getViewModel().getCart().getValue());
    }

    @Override
    public void onDiscountClicked() {
        startDiscountActivity();
    }

/*********************************************************************************
 *################################### Navigation ########################################
 * *******************************************************************************
 */
    private void startDiscountActivity() {
        Intent discountActivityIntent = new Intent(this, MobileCartDiscountActivity.class);
        startActivity(discountActivityIntent);
    }
}

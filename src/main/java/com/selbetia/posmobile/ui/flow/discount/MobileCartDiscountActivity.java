/*
 * Hosts the cart discount fragment and shows the cart total, plus an add or update subtitle, in
 * its navigation bar. It observes the cart from CartDiscountViewModel, which the fragment also
 * obtains with the host activity as owner. Cart errors go to showDbError. When the fragment
 * reports that a discount was added, the activity finishes.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileCartDiscountActivity extends MobileActivity<CartDiscountViewModel>
        implements MobileCartDiscountFragment.CartDiscountFragmentCallbacks {

    private Transaction2 mCart;

    @Override
    protected int getLayoutResource() {
        return R.layout.cart_discount_activity;
    }

    @Override
    protected CartDiscountViewModel initViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory()).get(CartDiscountViewModel.class);
    }

    @Override
    protected void setupViews() {
        // no-op
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getCart().observe(this, resource -> {
            // Null resources are ignored, and any status other than SUCCESS is passed to
            // showDbError.
            if (resource != null) {
                if (resource.status == Resource.Status.SUCCESS) {
                    onCartDataChanged(resource.data);
                } else {
                    showDbError(resource);
                }
            }
        });
    }

    @Override
    public void onManualCartDiscountAdded() {
        finish();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                finish();
            }
        }).setupAndShowCurrencyTitle(BigDecimal.ZERO)
                .setupAndShowSubtitle("");
    }

    /**
     * The cart total replaces the zero title. The subtitle reads as update when the cart already
     * has a discount, and as add otherwise.
     */
    private void onCartDataChanged(Transaction2 cart) {
        mCart = cart;

        mNavigationBar.updateTitle(cart.getTotal());
        mNavigationBar.updateSubtitle(cart.hasDiscount()
                ? getString(R.string.cart_discount_update_discount)
                : getString(R.string.cart_discount_add_discount));
    }

}

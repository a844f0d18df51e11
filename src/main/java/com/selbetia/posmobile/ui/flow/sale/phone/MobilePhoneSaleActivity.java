/*
 * Phone variant of the sale screen. The navigation bar shows the cart total as its title and a
 * cart count icon as a custom action that opens the sale overview screen. onCreate observes the
 * view model's cart resource: on success it refreshes both the title and the icon, otherwise it
 * shows a database error.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewActivity;

import java.math.BigDecimal;

public class MobilePhoneSaleActivity extends MobileSaleActivity {
    private static final String TAG = MobilePhoneSaleActivity.class.getName();

    private MobileCartCountIcon mCartCountIcon;

    private void goToCart() {
        startActivity(new Intent(this, MobileSaleOverviewActivity.class));
    }

    private void onCartDataChanged(Transaction2 cart) {
        AppLogger.logDebug(TAG, "onCartDataChanged() called with cart = [%s]" + cart);

        mNavigationBar.updateTitle(cart.getTotal());
        mCartCountIcon.setItemCount(cart.getItems().size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getCart().observe(this, cartResource -> {
            // Null resources are ignored, and any status other than SUCCESS goes to showDbError.
            if (cartResource != null) {
                if (cartResource.status == Resource.Status.SUCCESS) {
                    onCartDataChanged(cartResource.data);
                } else {
                    showDbError(cartResource);
                }
            }
        });
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // Relies on setupViews having already created mCartCountIcon. The title starts at zero
        // until the first successful cart result replaces it.
        mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO)
                .setupAndShowCustomActionView(mCartCountIcon);
    }

    @Override
    protected void setupViews() {
        // The icon is built in code rather than inflated, and a click on it opens the cart
        // overview.
        mCartCountIcon = new MobileCartCountIcon(this);
        mCartCountIcon.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                goToCart();
            }
        });
    }
}

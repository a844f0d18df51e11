/*
 * Base activity for the sale flow: it supplies the SaleViewModel and the sale layout, and answers
 * the fragment's checkout callback by passing the view model's current cart value to goToCheckout.
 */
package com.selbetia.posmobile.ui.flow.sale;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public abstract class MobileSaleActivity extends MobileActivity<SaleViewModel> implements MobileSaleFragment.SaleFragmentCallbacks {
	private static final String TAG = MobileSaleActivity.class.getName();

	@Override protected SaleViewModel initViewModel() {
		// Scoped to this activity, so the sale fragment, which asks the same activity's provider,
		// gets this same instance.
		return ViewModelProviders.of(this, (new ViewModelFactory())).get(SaleViewModel.class);
	}

	@Override protected int getLayoutResource() {
		return R.layout.sale_activity;
	}

	@Override public void onCheckoutClicked() {
		goToCheckout(getViewModel().getCart().getValue());
	}

	@Override
	protected void setupNavigationBar() {
		super.setupNavigationBar();

		// The up button just finishes this activity.
		mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				finish();
			}
		});
	}
}

/*
 * Abstract view model that exposes the cart as LiveData of a Resource-wrapped Transaction2, which
 * the cart-objects and payments fragments observe.
 */
package com.selbetia.posmobile.ui.fragment;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public abstract class CartViewModel extends BaseViewModel
{
	protected LiveData<Resource<Transaction2>> mCart;

	public abstract LiveData<Resource<Transaction2>> getCart();

}

/*
 * Displays the objects of a cart in a vertical RecyclerView, switching to an empty label when
 * there are none. onCreate subscribes to the view model's cart: each successful result is passed
 * to refresh, while a connection error or any other usable status goes to the base class error
 * displays. refresh builds a new adapter, applies the stored scroll setting and toggles
 * visibility. onCreateView reattaches the adapter kept from an earlier refresh. Delete and
 * discount clicks from the adapter are forwarded to the callback given to setCallbacks, if one is
 * set.
 */
package com.selbetia.posmobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectsAdapter;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

public abstract class MobileCartObjectsFragment<T extends CartViewModel>
		extends MobileFragment<T>
		implements MobileCartObjectsAdapter.CartObjectsAdapterCallbacks
{
	private static final String TAG = MobileCartObjectsFragment.class.getName();
	/**
	 * Applied by scrollCartObjectsList after every refresh; defaults to leaving the position
	 * alone.
	 */
	protected ScrollPosition mScrollPosition = ScrollPosition.NO_SCROLL;
	private View mEmptyView;
	private RecyclerView mCartDetailsRecyclerView;
	private MobileCartObjectsAdapter mCartDetailsAdapter;
	/**
	 * Kept so that each adapter built later in refresh starts with the current setting.
	 */
	private boolean mAllowRemoveObjects;
	private CartObjectsFragmentCallback mCallbacks;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getViewModel()
				.getCart()
				.observe(this,
						transaction2Resource ->
						{
							// A null or unusable resource is ignored, so the list keeps showing
							// the last cart.
							if (transaction2Resource == null)
								return;

							if (!Resource.isUsable(transaction2Resource))
								return;

							// CONNECTION_ERROR shows the server error with no resource; every
							// other usable non-success status is passed whole to showDbError.
							if (transaction2Resource.status == Resource.Status.SUCCESS)
								refresh(transaction2Resource.data);
							else if (transaction2Resource.status == Resource.Status.CONNECTION_ERROR)
								showServerError(null);
							else
								showDbError(transaction2Resource);
						});
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = View.inflate(getMobileActivity(), R.layout.cart_objects_fragment, null);
		mCartDetailsRecyclerView = view.findViewById(R.id.item_list);
		mCartDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mCartDetailsRecyclerView.addItemDecoration(new MobileHalfHorizontalItemDecoration(false, true));
		mEmptyView = view.findViewById(R.id.empty_label);
		// The adapter is a field and outlives the view, so a recreated view shows the previous
		// cart at once and sets the empty label from its item count.
		if (mCartDetailsAdapter != null)
		{
			mCartDetailsRecyclerView.setAdapter(mCartDetailsAdapter);
			mEmptyView.setVisibility(mCartDetailsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		}
		return view;
	}

	@Override
	public void onDeleteCartObjectClicked (MobileCartObjectWrapper wrapper)
	{
		if (mCallbacks != null)
			mCallbacks.onCartObjectDeleteClicked(wrapper);
	}

	@Override
	public void onDiscountCartObjectClicked (MobileCartObjectWrapper wrapper)
	{
		if (mCallbacks != null)
			mCallbacks.onDiscountCartObjectClicked(wrapper);
	}

	public void refresh (Transaction2 cart)
	{
		// A fresh adapter is built for each cart and captures the current remove flag and this
		// fragment as the click listener.
		mCartDetailsAdapter = new MobileCartObjectsAdapter(getActivity(), cart, mAllowRemoveObjects, this);
		mCartDetailsRecyclerView.setAdapter(mCartDetailsAdapter);
		mCartDetailsAdapter.updateCart(cart);
		scrollCartObjectsList();
		// Exactly one of the empty label and the list is visible.
		if (mCartDetailsAdapter.getItemCount() == 0)
		{
			mEmptyView.setVisibility(View.VISIBLE);
			mCartDetailsRecyclerView.setVisibility(View.GONE);
		}
		else
		{
			mEmptyView.setVisibility(View.GONE);
			mCartDetailsRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	public void scrollCartObjectsList ()
	{
		// Each guard logs an error and returns without scrolling; an empty cart also takes this
		// path on every refresh.
		if (mCartDetailsAdapter == null)
		{
			AppLogger.logError(TAG, "scrollCartObjectsList(): mCartDetailsAdapter is null. Check that adapter is instantiated where this method is used.");
			return;

		}

		if (mCartDetailsAdapter.getItemCount() == 0)
		{
			AppLogger.logError(TAG, "scrollCartObjectsList(): mCartDetailsAdapter contains no items. Check that the cart passed in is non null");
			return;

		}

		if (mCartDetailsRecyclerView == null)
		{
			AppLogger.logError(TAG, "scrollCartObjectsList(): mCartDetailsRecyclerView is null. Check that recyclerview is instantiated in 'onCreateView()'.");
			return;

		}

		// SCROLL_TO_BOTTOM with 5 items scrolls to position 4; NO_SCROLL does nothing.
		if (mScrollPosition == ScrollPosition.SCROLL_TO_TOP)
			mCartDetailsRecyclerView.scrollToPosition(0);
		else if (mScrollPosition == ScrollPosition.SCROLL_TO_BOTTOM)
			mCartDetailsRecyclerView.scrollToPosition(mCartDetailsAdapter.getItemCount() - 1);

	}

	/**
	 * Updates the live adapter immediately and stores the flag for adapters created later.
	 */
	public void setAllowRemoveObjects (boolean allowRemoveObjects)
	{
		mAllowRemoveObjects = allowRemoveObjects;
		if (mCartDetailsAdapter != null)
			mCartDetailsAdapter.setAllowRemoveObjects(allowRemoveObjects);
	}

	public void setCallbacks (CartObjectsFragmentCallback callbacks)
	{
		mCallbacks = callbacks;
	}

	public void setScrollPosition (ScrollPosition scrollPosition)
	{
		mScrollPosition = scrollPosition;
	}

	public enum ScrollPosition
	{
		SCROLL_TO_TOP,
		SCROLL_TO_BOTTOM,
		NO_SCROLL
	}

	/**
	 * Implemented by the host to receive clicks relayed from the adapter.
	 */
	public interface CartObjectsFragmentCallback
	{
		void onCartObjectDeleteClicked (MobileCartObjectWrapper wrapper);

		void onDiscountCartObjectClicked (MobileCartObjectWrapper wrapper);

	}

}

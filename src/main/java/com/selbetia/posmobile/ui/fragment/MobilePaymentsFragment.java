/*
 * Lists a cart's tenders in a ListView, with subclasses choosing which tenders through
 * getTendersToDisplay. onCreate reads the remove-allowed flag from the arguments and subscribes to
 * the cart, and each successful result rebuilds the adapter in refresh. onCreateView reattaches
 * the last adapter and sets an empty-state label, and onResume scrolls to the final payment.
 * Delete clicks go to the callback from setCallbacks, which onDestroy clears.
 */
package com.selbetia.posmobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobilePaymentsAdapter;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.List;

public abstract class MobilePaymentsFragment<T extends CartViewModel>
		extends MobileFragment<T>
{
	/**
	 * Argument key for the remove flag; missing arguments or a missing key leave removal off.
	 */
	public static final String ALLOW_VOID_PAYMENTS_ARG = "allow_remove_payments";
	private ListView mPaymentsList;
	private boolean mAllowRemovePayments;
	private MobilePaymentsAdapter mPaymentsListAdapter;
	private PaymentsFragmentCallback mCallbacks;

	private void scrollListToBottom (MobilePaymentsAdapter adapter)
	{
		// Selects the last row, so 3 tenders select index 2.
		mPaymentsList.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			mAllowRemovePayments = getArguments().getBoolean(ALLOW_VOID_PAYMENTS_ARG, false);

		getViewModel()
				.getCart()
				.observe(this,
						transaction2Resource ->
						{
							// Only SUCCESS refreshes; any other status leaves the current list
							// untouched.
							if (!Resource.isUsable(transaction2Resource))
								return;

							if (transaction2Resource.status.equals(Resource.Status.SUCCESS))
								refresh(transaction2Resource.data);

						});

	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.payments_fragment, container, false);
		mPaymentsList = rootView.findViewById(R.id.payments_list);
		mPaymentsList.setEmptyView(rootView.findViewById(R.id.empty_payments_label));
		if (mPaymentsListAdapter != null)
			mPaymentsList.setAdapter(mPaymentsListAdapter);
		return rootView;
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		mCallbacks = null;
	}

	@Override
	public void onResume ()
	{
		super.onResume();

		if (mPaymentsListAdapter != null)
			scrollListToBottom(mPaymentsListAdapter);

	}

	public void refresh (Transaction2 cart)
	{
		mPaymentsListAdapter = new MobilePaymentsAdapter(
				getActivity(),
				getTendersToDisplay(cart),
				mAllowRemovePayments,
				tender -> mCallbacks.onCartPaymentDeleteClicked(tender));

		mPaymentsList.setAdapter(mPaymentsListAdapter);
		mPaymentsListAdapter.notifyDataSetChanged();
	}

	protected void setCallbacks (PaymentsFragmentCallback callbacks)
	{
		mCallbacks = callbacks;
	}

	public interface PaymentsFragmentCallback
	{
		void onCartPaymentDeleteClicked (Tender tender);
	}

	public abstract List<Tender> getTendersToDisplay (Transaction2 cart);


}

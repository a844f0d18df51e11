/*
 * Shows the cart objects of a historical transaction through the shared cart-objects screen. It
 * takes its HistoryCartViewModel from the activity's ViewModel store, so it shares that instance
 * with other fragments of the activity.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.viewmodel.HistoryCartViewModel;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.fragment.MobileCartObjectsFragment;

public class ItemsDetailsFragment extends MobileCartObjectsFragment<HistoryCartViewModel> {
    public ItemsDetailsFragment() { }

    public static ItemsDetailsFragment newInstance() {
        ItemsDetailsFragment instance = new ItemsDetailsFragment();
        // Only newInstance sets this, so a fragment rebuilt through the no-argument constructor
        // keeps the base class value.
        instance.mScrollPosition = ScrollPosition.SCROLL_TO_TOP;
        return instance;
    }

    @Override
    protected HistoryCartViewModel initViewModel() {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory())
                .get(HistoryCartViewModel.class);
    }
}

/*
 * Tablet variant of the sale screen: a vertical tag list beside a two-column product grid, plus a
 * cart discount child fragment that can take the place of the sale area. Overrides supply the tag
 * adapter, the product adapter and the grid setup, and onCreateView wires the number pad, tag list
 * and mode containers once the base view exists. setMode switches between sale and discount
 * layouts by hiding the previous mode's UI and showing the new one, and it shares the tag
 * RecyclerView between modes by changing its adapter. A manual discount reported by the child
 * fragment is forwarded to the parent through SaleFragmentCallbacks.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.discount.MobileCartDiscountFragment;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryTagWrapper;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileTabletSaleFragment extends MobileSaleFragment<MobileMenuAdapter<MobileOrderEntryTagWrapper>, MobileTabletOrderEntryProductAdapter> implements MobileCartDiscountFragment.CartDiscountFragmentCallbacks {

    public static final String TAG = MobileTabletSaleFragment.class.getName();

    /**
     * Parent that receives the manual-discount notification; it is resolved in onAttach, which
     * runs before onCreateView.
     */
    private SaleFragmentCallbacks mSaleFragmentCallbacks;

    private MobileCartDiscountFragment mDiscountFragment;

    private View mSaleModeContainer;
    private View mDiscountModeContainer;

    /**
     * Mode currently shown; it is null until the first setMode call, which lets setMode skip
     * hiding on its first run.
     */
    private MobileTabletSaleActivity.Mode mMode;

    /**
     * Adapter swapped into the tag list in DISCOUNT mode; onCreateView builds it with a single
     * Manual entry.
     */
    private MobileMenuAdapter<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper> mDiscountTypeAdapter;

/*********************************************************************************
 *################### Lifecycle (instantiation) *####################################
 * *******************************************************************************
 */
    public interface SaleFragmentCallbacks {
        void onManualDiscountAddedInCartDiscountFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(SaleFragmentCallbacks.class);
        // Relies on the preceding check against SaleFragmentCallbacks; without it, a parent of the
        // wrong type would surface here as a ClassCastException.
        mSaleFragmentCallbacks = (SaleFragmentCallbacks) getParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The number pad, tag adapter and tag list used below are base-class fields, so the base
        // view is created before any of them is touched.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mNumberPad.setEnterBackground(ContextCompat.getColor(MobileFragment.getApp(), R.color.bg_action_button_positive_default));
        mNumberPad.getEnterButton().setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(MobileFragment.getApp(), R.color.button_positive_ripple_color)));

        // Maps the clicked adapter position back to its tag object before handing it to the shared
        // tag handler.
        mTagAdapter.setListener(position -> onTagItemClicked(mTagAdapter.getItem(position)));
        mTagRecyclerView.setLayoutManager(new LinearLayoutManager(getMobileActivity(), LinearLayoutManager.VERTICAL, false));
        mTagRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getMobileActivity(), R.dimen.recycler_view_linear_item_decoration_space, MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));

        mSaleModeContainer = view.findViewById(R.id.sale_mode_container);
        mDiscountModeContainer = view.findViewById(R.id.discount_mode_container);

        // The discount fragment is declared inside this fragment's layout, so it is looked up in
        // the child manager rather than the activity's.
        mDiscountFragment = (MobileCartDiscountFragment) getChildFragmentManager().findFragmentById(R.id.discount_fragment);

        // Starts hidden so the screen opens in the sale layout; this uses the asynchronous commit,
        // unlike the commitNow used when toggling modes.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(mDiscountFragment);
        transaction.commit();

        // Only one discount type is offered: a manual entry with a purple tint and the
        // manual-entry icon.
        List<MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper> allowedDiscountTypeList = new ArrayList<>();
        allowedDiscountTypeList.add(new MobileCustomMenuItemWrapper.DefaultCustomMenuItemWrapper(null, -1, getString(R.string.manual), getResources().getColor(R.color.purple), R.drawable.ic_manual_entry));
        mDiscountTypeAdapter = new MobileMenuAdapter<>(getMobileActivity(), allowedDiscountTypeList);
        mDiscountTypeAdapter.setSelectedItemResId(-1);

        return view;
    }

/*********************************************************************************
 *#########Abstract methods (must be implemented by subclasses) ####################
 * *******************************************************************************
 */
    @Override
    protected MobileMenuAdapter<MobileOrderEntryTagWrapper> createTagAdapter() {
        return new MobileMenuAdapter<>(getMobileActivity());
    }

    @Override
    protected MobileTabletOrderEntryProductAdapter createProductAdapter() {
        return new MobileTabletOrderEntryProductAdapter();
    }

    @Override
    protected void setupProductRecyclerView() {
        // Products are laid out in two columns and spaced by the grid decoration dimension.
        mProductRecyclerView.setLayoutManager(new GridLayoutManager(getMobileActivity(), 2));
        mProductRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getMobileActivity(), R.dimen.recycler_view_grid_item_decoration_space));
    }

/*********************************************************************************
 *##############################  Update UI ########################################
 * *******************************************************************************
 */
    @Override
    protected void onDefaultTagSelected(int tagIndex) {
        // Converts the index into the tag's id, because the adapter tracks selection by id.
        mTagAdapter.setSelectedItemResId(mTagAdapter.getItem(tagIndex).getId());
    }

    @Override
    protected void showAvailableTags(List<MobileOrderEntryTagWrapper> availableTagList) {
        mTagAdapter.setList(availableTagList);
    }

/*********************************************************************************
 *############################### Discounts *######################################
 * *******************************************************************************
 */
    private void showModeUi(MobileTabletSaleActivity.Mode mode) {
        // Only DISCOUNT has a case, so any other mode leaves the layout unchanged. A null mode
        // throws NullPointerException, since the switch is on an enum.
        switch (mode) {
            case DISCOUNT:
                mTagRecyclerView.setAdapter(mDiscountTypeAdapter);
                mSaleModeContainer.setVisibility(View.GONE);

                FragmentTransaction showTransaction = getChildFragmentManager().beginTransaction();
                showTransaction.show(mDiscountFragment);
                // commitNow applies the show synchronously, so the fragment is already visible by
                // the time its container is made visible.
                showTransaction.commitNow();
                mDiscountModeContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideModeUi(MobileTabletSaleActivity.Mode mode) {
        switch (mode) {
            case DISCOUNT:
                // Restores the regular tag adapter that DISCOUNT mode replaced.
                mTagRecyclerView.setAdapter(mTagAdapter);
            mSaleModeContainer.setVisibility(View.VISIBLE);

            FragmentTransaction hideTransaction = getChildFragmentManager().beginTransaction();
            hideTransaction.hide(mDiscountFragment);
            hideTransaction.commitNow();
            mDiscountModeContainer.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Example: the first setMode(DISCOUNT) skips hiding because mMode is null, then shows the
     * discount UI. A repeated call returns at once. A later switch to another mode hides the
     * discount UI and then shows nothing, because showModeUi handles only DISCOUNT.
     */
    void setMode(MobileTabletSaleActivity.Mode mode) {
        if (mMode == mode) {
            return;
        }

        if (mMode != null) {
            hideModeUi(mMode);
        }

        mMode = mode;
        showModeUi(mMode);
    }

    @Override
    protected MobileOrderEntryTagWrapper getTagAt(int index) {
        return mTagAdapter.getItem(index);
    }

    @Override
    public void onManualCartDiscountAdded() {
        // Relays the child discount fragment's event to the parent captured in onAttach.
        mSaleFragmentCallbacks.onManualDiscountAddedInCartDiscountFragment();
    }
}

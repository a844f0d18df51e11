/*
 * Phone layout of the sale fragment: a horizontal carousel of tags that cannot be swiped, above a
 * vertical list of products, plus a checkout button and the inherited number pad. It supplies the
 * concrete tag and product adapters that the base fragment asks for, and it routes checkout to the
 * activity callbacks. It also records which tag was picked before passing that tag to the base
 * handler onTagItemClicked.
 */
package com.selbetia.posmobile.ui.flow.sale.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.adapter.MobileMenuCarouselAdapter;
import com.selbetia.posmobile.ui.adapter.MobileSwipelessLinearLayoutManager;
import com.selbetia.posmobile.ui.flow.sale.MobileOrderEntryTagWrapper;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleFragment;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobilePhoneSaleFragment
        extends MobileSaleFragment<MobileMenuCarouselAdapter<MobileOrderEntryTagWrapper>, MobilePhoneOrderEntryProductAdapter> {
    public static final String TAG = MobilePhoneSaleFragment.class.getName();
    // Position of the tag last selected in the tag carousel
    private int mSelectedTagPosition = 0;

    @Override protected MobileOrderEntryTagWrapper getTagAt(int position) {
        // Resolves tags through the carousel adapter, so the base class can look them up by
        // position.
        return mTagAdapter.getItem(position);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The enter key of the number pad uses the positive action button color, read through the
        // application context.
        mNumberPad.setEnterBackground(ContextCompat.getColor(MobileFragment.getApp(), R.color.bg_action_button_positive_default));
        View checkout = view.findViewById(R.id.btn_checkout);
        checkout.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    mCallbacks.onCheckoutClicked();
                }
            });

        // A click at a position that has no tag is ignored and leaves the remembered position
        // unchanged. Otherwise the position is stored before the base handler runs.
        mTagAdapter.setListener(selectedPosition -> {
            MobileOrderEntryTagWrapper selectedTag = mTagAdapter.getItem(selectedPosition);
            if (selectedTag != null) {
                mSelectedTagPosition = selectedPosition;
                onTagItemClicked(selectedTag);
            }
        });

        // Replaces the layout manager on the tag list after the base class has built the view.
        mTagRecyclerView.setLayoutManager(new MobileSwipelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    @Override protected void setupProductRecyclerView() {
        // Products are laid out one per row, which matches the single-row item layout of the phone
        // product adapter.
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mProductRecyclerView.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
    }

    @Override
    protected void showAvailableTags(List<MobileOrderEntryTagWrapper> tags) {
        // After a new tag list is swapped in, the selection resets to the default index rather
        // than to mSelectedTagPosition.
        mTagAdapter.swapMenu(tags);
        mTagAdapter.setSelectedPosition(getDefaultTagIndex());
    }

    @Override protected MobilePhoneOrderEntryProductAdapter createProductAdapter() {
        return new MobilePhoneOrderEntryProductAdapter();
    }

    @Override
    protected MobileMenuCarouselAdapter<MobileOrderEntryTagWrapper> createTagAdapter() {
        // The carousel adapter receives the activity and the tag RecyclerView, so mTagRecyclerView
        // must already be set when this is called.
        return new MobileMenuCarouselAdapter<>(getMobileActivity(), mTagRecyclerView);
    }
}

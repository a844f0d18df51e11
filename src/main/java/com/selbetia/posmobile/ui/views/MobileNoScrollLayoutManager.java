/*
 * A vertical-list layout manager whose scrolling starts disabled and can be switched on with
 * setScrollEnabled.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MobileNoScrollLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = false;

    public MobileNoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so enabling scrolling cannot make a horizontal list scroll
        // vertically.
        return mScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        mScrollEnabled = flag;
    }

}

/*
 * A LinearLayoutManager that reports it can scroll in neither direction. Its RecyclerView
 * therefore ignores drag and fling gestures and performs no scrolling, while still laying its
 * items out in a line in the chosen orientation and direction.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MobileSwipelessLinearLayoutManager extends LinearLayoutManager {
    public MobileSwipelessLinearLayoutManager(Context context) {
        super(context);
    }

    public MobileSwipelessLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MobileSwipelessLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}

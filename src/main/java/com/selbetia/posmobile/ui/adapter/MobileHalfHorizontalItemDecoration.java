package com.selbetia.posmobile.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.DimensionUtils;
import com.tmobile.posmobile.R;

/**
 * Draws a line under each item, split into a white left portion and a divider-colored right
 * portion with a 1 px gap between them. The line is drawn inside the bottom offset reserved in
 * getItemOffsets.
 */
public class MobileHalfHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /** The TAG for logging */
    @SuppressWarnings("unused")
    private static final String TAG = MobileHalfHorizontalItemDecoration.class.getName();

    /** The height of the decoration in between items */
    private static final int DECORATION_HEIGHT_PIXELS = DimensionUtils.dpToPx(PosMobileApp.getInstance(), 1);
    /** The color of the portion on the left-hand side. */
    private static final int LEFT_COLOR = android.R.color.white;
    /** The width of the arbitrary portion of decoration on the left side. */
    private static final int LEFT_COLOR_WIDTH_DP = 30;
    /** The color of the portion on the right-hand side. */
    private static final int RIGHT_COLOR = R.color.divider;

    /** The width of the arbitrary portion of decoration on the left side. */
    private int mLeftColorWidthPixels;
    /** Whether or not to apply the bottom-margin to the last item in the list */
    private boolean mApplyToLastItem;

    /** A decorator containing the {@link #LEFT_COLOR} to be used in all parts */
    private final Drawable mLeftDrawable;
    /** A decorator containing the {@link #RIGHT_COLOR} to be used in all parts */
    private final Drawable mRightDrawable;


    public MobileHalfHorizontalItemDecoration(boolean hasIndicatorView, boolean applyToLastItem) {
        // Save off parameters
        mApplyToLastItem = applyToLastItem;
        // The dp value is converted once, at construction.
        mLeftColorWidthPixels = DimensionUtils.dpToPx(PosMobileApp.getInstance(), LEFT_COLOR_WIDTH_DP);

        // If there is no indicator view, subtract the indicator width from the left color width.
        if (!hasIndicatorView) {
            float dimension = PosMobileApp.getInstance().getResources().getDimension(R.dimen.default_adapter_item_indicator_width);
            // The compound assignment narrows the float result back to int and drops any
            // fractional pixel.
            mLeftColorWidthPixels -= dimension;
        }

        // Create the left-side drawable
        mLeftDrawable = new ColorDrawable(PosMobileApp.getInstance().getResources().getColor(
                LEFT_COLOR
        ));
        // Create the right-side drawable
        mRightDrawable = new ColorDrawable(PosMobileApp.getInstance().getResources().getColor(
                RIGHT_COLOR
        ));
    }

    /* ****************************************************************************************
     * UTILITY METHODS
     ******************************************************************************************/

    /**
     * A helper to determine if the view is the last child in the parent
     *
     * @param parent the {@link RecyclerView} to check
     * @param view the {@link View} to check
     * @return {@code true} if the {@code view} is the last child in the {@code parent}, {@code false} if not
     */
    private boolean isLastChild(RecyclerView parent, View view) {
        // Compare the view's adapter position with the last position
        int viewPosition = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view with no adapter position. With an empty
        // adapter this compares against 0 - 1 = -1, so such a view counts as last. The adapter
        // must be set.
        boolean lastChild = viewPosition == parent.getAdapter().getItemCount() - 1;

        return lastChild;
    }

    /* ****************************************************************************************
     * OVERRIDE METHODS
     ******************************************************************************************/


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // If applying to last item, or if this is not the last child, add the required spacing
        if (mApplyToLastItem || !isLastChild(parent, view)) {
            // Reserves the strip that onDraw fills. Leaving out this offset would make the line
            // paint over the bottom of the item.
            outRect.bottom = DECORATION_HEIGHT_PIXELS;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Get the layout manager
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Loop through all the children...
        final int childCount = parent.getChildCount();
        // Children are visited in the order they are attached.
        for (int i = 0; i < childCount; i++) {
            View viewAtPosition = parent.getChildAt(i);

            // Break out of loop if not applying to the last item, and last item reached
            if (!mApplyToLastItem && isLastChild(parent, viewAtPosition)) {
                // Stops at the child bound to the last adapter position. This matches
                // getItemOffsets, which reserves no space for that item in this mode.
                break;
            }

            // Get the coordinates of the child view
            int left = layoutManager.getDecoratedLeft(viewAtPosition);
            int right = layoutManager.getDecoratedRight(viewAtPosition);
            // The decorated bottom includes the offset from getItemOffsets, so the line occupies
            // the last DECORATION_HEIGHT_PIXELS of it.
            int bottom = layoutManager.getDecoratedBottom(viewAtPosition);

            // Draw the left part
            int splitPosition = left + mLeftColorWidthPixels;
            mLeftDrawable.setBounds(left, bottom - DECORATION_HEIGHT_PIXELS,
                    splitPosition, bottom);
            mLeftDrawable.draw(c);

            // Draw the right part, starting one pixel after the left part
            int rightSeparatorWidthPixels = 1;
            // Example: left = 0 and a left width of 60 px give a left part of 0..60 and a right
            // part of 61..right. The 1 px gap is fixed in pixels and does not scale with density.
            mRightDrawable.setBounds(splitPosition + rightSeparatorWidthPixels, bottom - DECORATION_HEIGHT_PIXELS,
                    right, bottom);
            mRightDrawable.draw(c);
        }
    }
}

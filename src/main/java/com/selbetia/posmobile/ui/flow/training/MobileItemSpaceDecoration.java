package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing around each item, on the sides chosen by its {@link SpacingStyle}.
 */
public class MobileItemSpaceDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Different styles for rendering customized spacing between items.
     */
    public enum SpacingStyle {
        ALL_SIDES,
        BOTTOM_ONLY,
        RIGHT_ONLY,
        LEFT_RIGHT_ONLY
    }

    private int mSpaceInPixels;
    private SpacingStyle mSpacingStyle;

    /**
     * Uses the given value unchanged as pixels, with spacing on all four sides.
     */
    public MobileItemSpaceDecoration(int spaceInPixels)
    {
        this(spaceInPixels, SpacingStyle.ALL_SIDES);
    }

    /**
     * A null style makes getItemOffsets throw, because a switch on a null enum raises
     * NullPointerException.
     */
    public MobileItemSpaceDecoration(int spaceInPixels, SpacingStyle spacingStyle) {
        this.mSpaceInPixels = spaceInPixels;
        this.mSpacingStyle = spacingStyle;
    }

    public MobileItemSpaceDecoration(Context context, @DimenRes int dimensionResId) {
        this(context.getResources().getDimensionPixelSize(dimensionResId));
    }

    public MobileItemSpaceDecoration(Context context, @DimenRes int dimensionResId, SpacingStyle spacingStyle) {
        this(context.getResources().getDimensionPixelSize(dimensionResId), spacingStyle);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The superclass zeroes outRect, so a case below that sets nothing leaves the item with no
        // spacing.
        super.getItemOffsets(outRect, view, parent, state);

        switch (mSpacingStyle) {
            case ALL_SIDES:
                outRect.set(mSpaceInPixels, mSpaceInPixels, mSpaceInPixels, mSpaceInPixels);
                break;
            case BOTTOM_ONLY:
                // No spacing when the view's adapter position equals the item count minus one. With
                // 4 items that index is 3, so only the other three get space.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, mSpaceInPixels);
                }
                break;
            case RIGHT_ONLY:
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, mSpaceInPixels, 0);
                }
                break;
            case LEFT_RIGHT_ONLY:
                outRect.set(mSpaceInPixels, 0, mSpaceInPixels, 0);
                break;
        }
    }
}

/*
 * Extends TabLayout so each added tab's text uses a bold font loaded from the app's assets, and so
 * dividers can be drawn between tabs. Both methods reach into the TabLayout's first child, the
 * strip that holds one view per tab.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.PosMobileApp;
import com.tmobile.posmobile.R;

public class MobileFontTabLayout extends TabLayout
{

    public MobileFontTabLayout(Context context)
    {
        super(context);
    }

    public MobileFontTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MobileFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(TabLayout.Tab tab, boolean setSelected)
    {
        super.addTab(tab, setSelected);

        // The font file name comes from a string resource and is resolved under the fonts folder
        // in assets; a new Typeface is created for each added tab.
        int fontId = R.string.font_bold;
        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/" + getResources().getString(fontId));

        // Depends on the first child being the strip that holds one view per tab, taken at the
        // position given by tab.getPosition().
        final ViewGroup childGroup = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());

        int tabChildCount = childGroup.getChildCount();
        for(int i = 0; i < tabChildCount; i++)
        {
            View tabChild = childGroup.getChildAt(i);
            // Only AppCompatTextView children get the font, and icons or other children are left
            // alone. Style 0 is Typeface.NORMAL, so the boldness comes from the font file alone.
            if(tabChild instanceof AppCompatTextView)
            {
                ((AppCompatTextView) tabChild).setTypeface(typeface, 0);
            }
        }
    }

    /**
     * SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not before the first tab or after the
     * last. The setting belongs to the strip, so tabs added later get dividers too.
     */
    public void addTabDivider()
    {
        LinearLayout tabLinearLayout = (LinearLayout) getChildAt(0);
        tabLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabLinearLayout.setDividerDrawable(
                PosMobileApp.getInstance().getResources().getDrawable(R.drawable.tab_divider));
    }

}

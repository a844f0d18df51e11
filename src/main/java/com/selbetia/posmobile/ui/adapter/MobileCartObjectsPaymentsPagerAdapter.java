/*
 * Two-page fragment pager with an items page at index 0 and a payments page at index 1; subclasses
 * supply the fragment for each page.
 */
package com.selbetia.posmobile.ui.adapter;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.PosMobileApp;
import com.tmobile.posmobile.R;

public abstract class MobileCartObjectsPaymentsPagerAdapter extends FragmentPagerAdapter {
    public final static int ITEMS_INDEX = 0;
    public final static int PAYMENTS_INDEX = 1;

    public MobileCartObjectsPaymentsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching ITEMS_INDEX and PAYMENTS_INDEX.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the application's resources, so this works without an activity context.
        switch (position) {
            case ITEMS_INDEX:
                return PosMobileApp.getInstance().getResources().getString(R.string.payment_method_items);
            case PAYMENTS_INDEX:
                return PosMobileApp.getInstance().getResources().getString(R.string.payment_method_payments);
        }
        // Any position other than the two indexes has no title.
        return null;
    }
}

/*
 * Provides the two checkout detail tabs. Position 0 builds a new cart objects fragment and
 * position 1 a new payments fragment.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.adapter.MobileCartObjectsPaymentsPagerAdapter;

/**
 * The pager adapter for the Cart Details, which includes Cart Objects and Checkout Payments tabs
 */
public class MobileCartDetailsPagerAdapter extends MobileCartObjectsPaymentsPagerAdapter {

    public MobileCartDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = MobileCheckoutCartObjectsFragment.newInstance();
                break;
            case 1:
                fragment = MobileCheckoutPaymentsFragment.newInstance();
                break;
            // Positions other than 0 and 1 yield null, so the page count reported by the parent
            // adapter must stay at two.
            default:
                fragment = null;
        }

        return fragment;
    }
}

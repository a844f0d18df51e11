/*
 * Supplies the pages of a transaction's detail view: position 0 shows its items and position 1 its
 * historical payments, while the page count comes from the base adapter.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.adapter.MobileCartObjectsPaymentsPagerAdapter;

public class TransactionDetailsPagerAdapter extends MobileCartObjectsPaymentsPagerAdapter {
    public TransactionDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ItemsDetailsFragment.newInstance();

            case 1:
                return MobileHistoricalPaymentsFragment.newInstance();

            // Any position other than 0 or 1 yields null.
            default:
                return null;
        }
    }
}

/*
 * Pairs an account location DTO with a mutable selected flag, so list rows can show selection
 * without changing the DTO, and orders wrappers by location name.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;

public class MobileAccountLocationWrapper implements Comparable<MobileAccountLocationWrapper>
{
    private AccountLocationResponseDto mAccountLocation;
    private boolean mIsSelected;

    public MobileAccountLocationWrapper(AccountLocationResponseDto accountLocation, boolean isSelected)
    {
        mAccountLocation = accountLocation;
        mIsSelected = isSelected;
    }

    public AccountLocationResponseDto getAccountLocation()
    {
        return mAccountLocation;
    }

    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setAccountLocation(AccountLocationResponseDto accountLocation)
    {
        mAccountLocation = accountLocation;
    }

    public void setIsSelected(boolean isSelected)
    {
        mIsSelected = isSelected;
    }

    /**
     * Compares names ignoring case, so "apple" sorts before "Banana"; a null name on either side
     * throws NullPointerException.
     */
    @Override
    public int compareTo(MobileAccountLocationWrapper mobileAccountLocationWrapper)
    {
        return this.getAccountLocation().getName().compareToIgnoreCase(mobileAccountLocationWrapper.getAccountLocation().getName());
    }
}

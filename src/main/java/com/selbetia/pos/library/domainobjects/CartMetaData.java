/*
 * Groups cart-wide state (a checkout state, a revenue level and a map from long numbers to long
 * numbers) for Gson under the SerializedName keys. The copy constructor builds its own
 * CheckoutState, RevenueLevelDto and map rather than sharing the parent's.
 */
package com.selbetia.pos.library.domainobjects;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.RevenueLevelDto;

import java.util.HashMap;
import java.util.Map;

public class CartMetaData extends BaseDto
{
    @SerializedName("CheckoutState")
    private CheckoutState mCheckoutState;

    @SerializedName("RevenueLevel")
    private RevenueLevelDto mRevenueLevel;

    @SerializedName("AuxiliaryNumberMap")
    private Map<Long, Long> mAuxiliaryNumberMap;

    public CartMetaData()
    {
    }

    public Map<Long, Long> getAuxiliaryNumberMap()
    {
        return mAuxiliaryNumberMap;
    }

    public CheckoutState getCheckoutState()
    {
        return mCheckoutState;
    }

    public RevenueLevelDto getRevenueLevel()
    {
        return mRevenueLevel;
    }

    public void setAuxiliaryNumberMap(Map<Long, Long> auxiliaryNumberMap)
    {
        this.mAuxiliaryNumberMap = auxiliaryNumberMap;
    }

    public void setCheckoutState(CheckoutState checkoutState)
    {
        this.mCheckoutState = checkoutState;
    }

    public void setRevenueLevel(RevenueLevelDto revenueLevel)
    {
        this.mRevenueLevel = revenueLevel;
    }

    /**
     * Android lint suggests sparse array collections for maps with integer keys; the warning is
     * silenced because this constructor builds a HashMap with Long keys.
     */
    @SuppressLint("UseSparseArrays")
    public CartMetaData(CartMetaData parent)
    {
        // A null parent, or a null field on it, leaves the matching field here null.
        if (parent == null)
        {
            return;
        }

        if (parent.getCheckoutState() != null)
        {
            mCheckoutState = new CheckoutState(parent.getCheckoutState());
        }

        if (parent.getRevenueLevel() != null) 
        {
            mRevenueLevel = new RevenueLevelDto(parent.getRevenueLevel());
        }

        if (parent.getAuxiliaryNumberMap() != null)
        {
            // A fresh HashMap takes the parent's entries, so later puts or removes on either map
            // are not seen by the other. Long keys and values are immutable, so the entries can be
            // shared.
            mAuxiliaryNumberMap = new HashMap<>();
            mAuxiliaryNumberMap.putAll(parent.getAuxiliaryNumberMap());
        }
    }
}

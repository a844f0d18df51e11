/*
 * Carries one item alert: an indicator string, a message id and the transaction item numbers it
 * applies to. A copy constructor duplicates another instance so that the two do not share a list.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemAlertIndicatorDetail extends BaseDto
{
    @SerializedName("Indicator")
    private String mIndicator;
    @SerializedName("MessageId")
    private int mMessageId;
    /**
     * New instances start with an empty list, so the getter gives non-null until null is stored
     * through the setter.
     */
    @SerializedName("TransactionItemNumbers")
    private List<Long> mTransactionItemNumbers = new ArrayList<>();
    
    public ItemAlertIndicatorDetail()
    {
    }
    
    public String getIndicator()
    {
        return mIndicator;
    }
    
    public int getMessageId()
    {
        return mMessageId;
    }
    
    /**
     * Returns the live list, so items a caller adds appear in this object.
     */
    public List<Long> getTransactionItemNumbers()
    {
        return mTransactionItemNumbers;
    }
    
    public void setIndicator(String mIndicator)
    {
        this.mIndicator = mIndicator;
    }
    
    public void setMessageId(int mMessageId)
    {
        this.mMessageId = mMessageId;
    }
    
    /**
     * Stores the given reference without copying it.
     */
    public void setTransactionItemNumbers(List<Long> mTransactionItemNumbers)
    {
        this.mTransactionItemNumbers = mTransactionItemNumbers;
    }
    
    /**
     * With a null argument the copy keeps its defaults: null indicator, message id 0 and an empty
     * list.
     */
    public ItemAlertIndicatorDetail(ItemAlertIndicatorDetail dto)
    {
        if (dto == null)
        {
            return;
        }
        
        mMessageId = dto.getMessageId();
        mIndicator = dto.getIndicator();
        
        // If the source list is null, the fresh empty list from the field initializer is kept
        // instead of copying null.
        if (dto.getTransactionItemNumbers() != null)
        {
            // The new list is sized to the source and filled from it, so later adds to either list
            // do not affect the other. The Long elements are immutable, so sharing them is
            // harmless.
            mTransactionItemNumbers = new ArrayList<Long>(dto.getTransactionItemNumbers().size());
            mTransactionItemNumbers.addAll(dto.getTransactionItemNumbers());
        }
    }
}

/*
 * Carries a customer's loyalty state at an account location. It holds account and location ids and
 * names, customer ids, the balance and its message as text, a metadata string, the rewards, an
 * active flag and a related transaction. A "Success" field nests another instance of the same
 * class.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyDto extends BaseDto
{
    /**
     * Boxed Integer, so a missing key gives null. Unboxing it without a check throws a
     * NullPointerException.
     */
    @SerializedName("AccountId")
    private Integer mAccountId;
    @SerializedName("AccountName")
    private String mAccountName;
    @SerializedName("CustomerId")
    private String mCustomerId;
    @SerializedName("CustomerLoyaltyId")
    private String mCustomerLoyaltyId;
    /**
     * Primitive flag, so it is false when the key is absent.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;
    /**
     * Boxed like the account id, so it can be null.
     */
    @SerializedName("LocationId")
    private Integer mLocationId;
    @SerializedName("LocationName")
    private String mLocationName;
    /**
     * The balance arrives as text, and this class does no numeric parsing. Callers that need a
     * number must convert it and handle values that do not parse.
     */
    @SerializedName("LoyaltyBalance")
    private String mLoyaltyBalance;
    @SerializedName("LoyaltyBalanceMessage")
    private String mLoyaltyBalanceMessage;
    /**
     * Kept as raw text. Nothing in this class parses it into a structured object.
     */
    @SerializedName("MetaData")
    private String mMetaData;
    @SerializedName("Rewards")
    private List<RewardDto> mRewards;
    /**
     * Holds another LoyaltyDto, so responses can nest. The chain ends where the key is missing and
     * the field is null. Serialization follows this chain, so an instance must not be placed
     * within its own chain.
     */
    @SerializedName("Success")
    private LoyaltyDto mSuccess;
    /**
     * The nested transaction is null when the key is absent.
     */
    @SerializedName("Transaction")
    private TransactionDto mTransaction;
    
    public Integer getAccountId()
    {
        return mAccountId;
    }
    
    public String getAccountName()
    {
        return mAccountName;
    }
    
    public String getCustomerId()
    {
        return mCustomerId;
    }
    
    public String getCustomerLoyaltyId()
    {
        return mCustomerLoyaltyId;
    }
    
    public Integer getLocationId()
    {
        return mLocationId;
    }
    
    public String getLocationName()
    {
        return mLocationName;
    }
    
    public String getLoyaltyBalance()
    {
        return mLoyaltyBalance;
    }
    
    public String getLoyaltyBalanceMessage()
    {
        return mLoyaltyBalanceMessage;
    }
    
    public String getMetaData()
    {
        return mMetaData;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<RewardDto> getRewards()
    {
        return mRewards;
    }
    
    public LoyaltyDto getSuccess()
    {
        return mSuccess;
    }
    
    public TransactionDto getTransaction()
    {
        return mTransaction;
    }
    
    public boolean isActive()
    {
        return mIsActive;
    }
    
    public void setAccountId(Integer accountId)
    {
        mAccountId = accountId;
    }
    
    public void setAccountName(String accountName)
    {
        mAccountName = accountName;
    }
    
    /**
     * Sets the flag that is written under the key "IsActive".
     */
    public void setActive(boolean mIsActive)
    {
        this.mIsActive = mIsActive;
    }
    
    public void setCustomerId(String mCustomerId)
    {
        this.mCustomerId = mCustomerId;
    }
    
    public void setCustomerLoyaltyId(String mCustomerLoyaltyId)
    {
        this.mCustomerLoyaltyId = mCustomerLoyaltyId;
    }
    
    public void setLocationId(Integer locationId)
    {
        mLocationId = locationId;
    }
    
    public void setLocationName(String locationName)
    {
        mLocationName = locationName;
    }
    
    public void setLoyaltyBalance(String loyaltyBalance)
    {
        mLoyaltyBalance = loyaltyBalance;
    }
    
    public void setLoyaltyBalanceMessage(String loyaltyBalanceMessage)
    {
        mLoyaltyBalanceMessage = loyaltyBalanceMessage;
    }
    
    public void setMetaData(String metaData)
    {
        mMetaData = metaData;
    }
    
    public void setRewards(List<RewardDto> rewards)
    {
        mRewards = rewards;
    }
    
    /**
     * Stores the reference as given. Later changes to that instance show up here.
     */
    public void setSuccess(LoyaltyDto success)
    {
        mSuccess = success;
    }
    
    public void setTransaction(TransactionDto transaction)
    {
        mTransaction = transaction;
    }
}

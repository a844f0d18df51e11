/*
 * Holds one loyalty program's settings as Gson maps them from JSON keys: identifiers, a name, the
 * point value, the redemption threshold, the VIP spend and transaction minimums, and two on/off
 * flags. Each field is reached only through its own getter and setter pair, and no method reads or
 * changes another field. Values come in as they are given, with no checks.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class LoyaltyProgramDto extends BaseDto
{
    /**
     * Boxed Integer, so a key missing from the JSON leaves null here rather than 0, and callers
     * must null-check before unboxing.
     */
    @SerializedName("AccountId")
    private Integer mAccountId;
    @SerializedName("LoyaltyProgramId")
    private Integer mLoyaltyProgramId;
    @SerializedName("ProgramName")
    private String mProgramName;
    /**
     * BigDecimal keeps the decimal amount exact, so point arithmetic avoids the rounding a double
     * would add.
     */
    @SerializedName("PointValue")
    private BigDecimal mPointValue;
    @SerializedName("RedemptionThreshold")
    private Integer mRedemptionThreshold;
    @SerializedName("VIPMinSpent")
    private BigDecimal mVipMinSpent;
    @SerializedName("VIPMinTransactions")
    private Integer mVipMinTransactions;
    /**
     * Primitive boolean, so an absent key reads as false, the same as an explicit false.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;
    @SerializedName("PrintMsgOnReceipt")
    private boolean mIsPrintMessageOnReceipt;

    public Integer getAccountId()
    {
        return mAccountId;
    }

    public void setAccountId(final Integer accountId)
    {
        mAccountId = accountId;
    }

    public Integer getLoyaltyProgramId()
    {
        return mLoyaltyProgramId;
    }

    public void setLoyaltyProgramId(final Integer loyaltyProgramId)
    {
        mLoyaltyProgramId = loyaltyProgramId;
    }

    public String getProgramName()
    {
        return mProgramName;
    }

    public void setProgramName(final String programName)
    {
        mProgramName = programName;
    }

    public BigDecimal getPointValue()
    {
        return mPointValue;
    }

    public void setPointValue(final BigDecimal pointValue)
    {
        mPointValue = pointValue;
    }

    public Integer getRedemptionThreshold()
    {
        return mRedemptionThreshold;
    }

    public void setRedemptionThreshold(final Integer redemptionThreshold)
    {
        mRedemptionThreshold = redemptionThreshold;
    }

    public BigDecimal getVipMinSpent()
    {
        return mVipMinSpent;
    }

    public void setVipMinSpent(final BigDecimal vipMinSpent)
    {
        mVipMinSpent = vipMinSpent;
    }

    public Integer getVipMinTransactions()
    {
        return mVipMinTransactions;
    }

    public void setVipMinTransactions(final Integer vipMinTransactions)
    {
        mVipMinTransactions = vipMinTransactions;
    }

    /**
     * The accessor names drop the JSON key wording, so search by the SerializedName value when
     * tracing the wire format.
     */
    public boolean isActive()
    {
        return mIsActive;
    }

    public void setActive(final boolean isActive)
    {
        mIsActive = isActive;
    }

    public boolean isPrintMessageOnReceipt()
    {
        return mIsPrintMessageOnReceipt;
    }

    public void setPrintMessageOnReceipt(final boolean isPrintMessageOnReceipt)
    {
        mIsPrintMessageOnReceipt = isPrintMessageOnReceipt;
    }
}

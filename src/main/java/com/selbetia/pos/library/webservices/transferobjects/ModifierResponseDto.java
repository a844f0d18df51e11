/*
 * Holds one modifier as Gson maps it from JSON: id, name, unit price, revision time and a flag
 * keyed EnableAmountTimeOfUse. The accessors are independent get/set pairs with no checks.
 * Instances come from ModifierListResponseDto when a response is a JSON array of modifiers.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class ModifierResponseDto extends BaseDto
{
    @SerializedName("EnableAmountTimeOfUse")
    private boolean mEnableAmountTimeOfUse;
    /**
     * Primitive int, so an absent Id reads as 0.
     */
    @SerializedName("Id")
    private int mId;
    @SerializedName("ModifierName")
    private String mModifierName;
    /**
     * The date format is set by whichever Gson instance parses the response.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    /**
     * BigDecimal keeps the price exact, and an absent key leaves it null, so callers must
     * null-check before arithmetic.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    public int getId()
    {
        return mId;
    }

    public void setId(final int id)
    {
        mId = id;
    }

    public String getModifierName()
    {
        return mModifierName;
    }

    public void setModifierName(final String modifierName)
    {
        mModifierName = modifierName;
    }

    public BigDecimal getUnitPrice()
    {
        return mUnitPrice;
    }

    public void setUnitPrice(final BigDecimal unitPrice)
    {
        mUnitPrice = unitPrice;
    }

    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(final Date revisionDateTime)
    {
        mRevisionDateTime = revisionDateTime;
    }

    public boolean isEnableAmountTimeOfUse()
    {
        return mEnableAmountTimeOfUse;
    }

    public void setEnableAmountTimeOfUse(final boolean enableAmountTimeOfUse)
    {
        mEnableAmountTimeOfUse = enableAmountTimeOfUse;
    }
}

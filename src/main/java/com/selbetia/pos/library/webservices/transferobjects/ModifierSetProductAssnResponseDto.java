/*
 * Links one product to one modifier set, with an ordinal, a default flag and a unit price of its
 * own. The int fields read as 0 and the BigDecimal as null when their JSON keys are absent. The
 * accessors are plain pairs, and no method links one field to another.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierSetProductAssnResponseDto extends BaseDto
{
    @SerializedName("IsDefault")
    private boolean mIsDefault;
    @SerializedName("ModifierSetId")
    private int mModifierSetId;
    @SerializedName("Ordinal")
    private int mOrdinal;
    /**
     * The product id is a primitive int, so a missing key gives 0 rather than null.
     */
    @SerializedName("ProductId")
    private int mProductId;
    /**
     * The price sits on the link, so one modifier set can be priced differently per product.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    public int getModifierSetId()
    {
        return mModifierSetId;
    }

    public void setModifierSetId(final int modifierSetId)
    {
        this.mModifierSetId = modifierSetId;
    }

    public int getProductId()
    {
        return mProductId;
    }

    public void setProductId(final int productId)
    {
        this.mProductId = productId;
    }

    public boolean isDefault()
    {
        return mIsDefault;
    }

    public void setDefault(final boolean isDefault)
    {
        this.mIsDefault = isDefault;
    }

    public BigDecimal getUnitPrice()
    {
        return mUnitPrice;
    }

    public void setUnitPrice(final BigDecimal unitPrice)
    {
        this.mUnitPrice = unitPrice;
    }

    public int getOrdinal()
    {
        return mOrdinal;
    }

    public void setOrdinal(final int ordinal)
    {
        this.mOrdinal = ordinal;
    }
}

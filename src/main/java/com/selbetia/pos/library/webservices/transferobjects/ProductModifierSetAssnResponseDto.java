/*
 * Describes one link between a product and a modifier set, bound from JSON by Gson with accessors
 * that pass values through unchanged.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductModifierSetAssnResponseDto extends BaseDto {

    /**
     * The plain field name mId is bound to the ProductModifierSetAssnId key, so getId and setId
     * work on that association id.
     */
    @SerializedName("ProductModifierSetAssnId")
    private int mId;

    @SerializedName("ModifierSetId")
    private int mModifierSetId;

    /**
     * Ordinal is a primitive int, so a record without the key reads as 0; nothing in this class
     * sorts by it.
     */
    @SerializedName("Ordinal")
    private int mOrdinal;

    @SerializedName("ProductId")
    private int mProductId;

    /**
     * BigDecimal keeps the unit price exact; null if the key is absent.
     */
    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    public int getId() { return mId; }
    public int getModifierSetId() { return mModifierSetId; }
    public int getOrdinal() { return mOrdinal; }
    public int getProductId() { return mProductId; }
    public BigDecimal getUnitPrice() { return mUnitPrice; }

    public void setId(int id) { mId = id; }
    public void setModifierSetId(int modifierSetId) { mModifierSetId = modifierSetId; }
    public void setOrdinal(int ordinal) { mOrdinal = ordinal; }
    public void setProductId(int productId) { mProductId = productId; }
    public void setUnitPrice(BigDecimal unitPrice) { mUnitPrice = unitPrice; }
}

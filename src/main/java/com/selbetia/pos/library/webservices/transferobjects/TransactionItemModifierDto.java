/*
 * Holds one modifier line of a transaction item as Gson reads and writes it, with each field bound
 * to a JSON key through its annotation and reached through a plain getter and setter. It has no
 * logic of its own. Primitive and boxed fields are mixed, and that choice decides how a missing
 * key reads back.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;

import java.math.BigDecimal;

public class TransactionItemModifierDto extends BaseDto {

    /**
     * Primitive long, so a missing ItemNumber key leaves 0, and 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("ItemNumber")
    private long     mItemNumber;

    /**
     * Boxed, so an absent or JSON-null ModifierId reads as null rather than 0; callers that unbox
     * it must check for null first.
     */
    @SerializedName("ModifierId")
    private Integer     mModifierId;

    @SerializedName("ModifierName")
    private String      mModifierName;

    @SerializedName("ModifierNumber")
    private long     mModifierNumber;

    @SerializedName("ModifierPrintTypeId")
    private ModifierPrintType  mModifierPrintType;

    /**
     * Nullable Long, unlike the primitive ModifierNumber above, so a modifier with no parent can
     * carry null here.
     */
    @SerializedName("ParentModifierNumber")
    private Long  mParentModifierNumber;

    @SerializedName("ProductId")
    private Integer mProductId;

    /**
     * BigDecimal keeps the price exact; it is null when the key is missing.
     */
    @SerializedName("UnitPrice")
    private BigDecimal   mUnitPrice;

    public long getItemNumber() {
        return mItemNumber;
    }

    public Integer getModifierId() {
        return mModifierId;
    }

    public String getModifierName() {
        return mModifierName;
    }

    public long getModifierNumber() {
        return mModifierNumber;
    }

    public ModifierPrintType getModifierPrintType() {
        return mModifierPrintType;
    }

    public Long getParentModifierNumber() {
        return mParentModifierNumber;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public void setItemNumber(long itemNumber) {
        this.mItemNumber = itemNumber;
    }

    public void setModifierId(Integer modifierId) {
        this.mModifierId = modifierId;
    }

    public void setModifierName(String modifierName) {
        this.mModifierName = modifierName;
    }

    public void setModifierNumber(long modifierNumber) {
        this.mModifierNumber = modifierNumber;
    }

    public void setModifierPrintType(ModifierPrintType modifierPrintType) {
        this.mModifierPrintType = modifierPrintType;
    }

    public void setParentModifierNumber(Long parentModifierNumber) {
        this.mParentModifierNumber = parentModifierNumber;
    }

    public void setProductId(Integer productId) {
        this.mProductId = productId;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.mUnitPrice = unitPrice;
    }
}

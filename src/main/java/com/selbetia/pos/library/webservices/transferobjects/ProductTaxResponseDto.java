/*
 * Holds one tax entry tied to a product, read by Gson: the tax name, its rate as a BigDecimal, the
 * product id, and the tax's own id.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductTaxResponseDto extends BaseDto {

    @SerializedName("Name")
    private String mName;

    @SerializedName("ProductId")
    private int mProductId;

    @SerializedName("Rate")
    private BigDecimal mRate;

    /**
     * The JSON key Id fills mTaxId, the tax's id; the product link comes from the ProductId key.
     */
    @SerializedName("Id")
    private int mTaxId;

    public String getName() {
        return mName;
    }

    public int getProductId() {
        return mProductId;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public int getTaxId() {
        return mTaxId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setRate(BigDecimal rate) {
        mRate = rate;
    }

    public void setTaxId(int taxId) {
        mTaxId = taxId;
    }
}

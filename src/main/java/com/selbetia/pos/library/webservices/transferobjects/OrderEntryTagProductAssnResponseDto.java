/*
 * Describes one link between an order entry tag and a product, bound field by field to JSON
 * through Gson. It orders itself by Ordinal so that a list of these links can be sorted.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderEntryTagProductAssnResponseDto extends BaseDto
                                                    implements Comparable<OrderEntryTagProductAssnResponseDto> {

    /**
     * The cached start and end times are kept as the strings received; nothing here parses them or
     * relates the cached price to Price.
     */
    @SerializedName("CachedTagEndTime")
    private String mCachedTagEndTime;

    @SerializedName("CachedTagPrice")
    private BigDecimal mCachedTagPrice;

    @SerializedName("CachedTagStartTime")
    private String mCachedTagStartTime;

    @SerializedName("Id")
    private int mId;

    @SerializedName("OrderEntryTagId")
    private int mOrderEntryTagId;

    @SerializedName("Ordinal")
    private int mOrdinal;

    /**
     * BigDecimal keeps the decimal amount exact, unlike double; null when the key is absent.
     */
    @SerializedName("Price")
    private BigDecimal mPrice;

    @SerializedName("ProductId")
    private int mProductId;

    public String getCachedTagEndTime() { return mCachedTagEndTime; }
    public BigDecimal getCachedTagPrice() { return mCachedTagPrice; }
    public String getCachedTagStartTime() { return mCachedTagStartTime; }
    public int getId() { return mId; }
    public int getOrderEntryTagId() { return mOrderEntryTagId; }
    public int getOrdinal() { return mOrdinal; }
    public BigDecimal getPrice() { return mPrice; }
    public int getProductId() { return mProductId; }

    public void setCachedTagEndTime(String cachedTagEndTime) { mCachedTagEndTime = cachedTagEndTime; }
    public void setCachedTagPrice(BigDecimal cachedTagPrice) { mCachedTagPrice = cachedTagPrice; }
    public void setCachedTagStartTime(String cachedTagStartTime) { mCachedTagStartTime = cachedTagStartTime; }
    public void setId(int id) { mId = id; }
    public void setOrderEntryTagId(int orderEntryTagId) { mOrderEntryTagId = orderEntryTagId; }
    public void setOrdinal(int ordinal) { mOrdinal = ordinal; }
    public void setPrice(BigDecimal price) { mPrice = price; }
    public void setProductId(int productId) { mProductId = productId; }

    /**
     * Orders by ascending Ordinal through subtraction: ordinal 3 against 5 gives -2, so the first
     * sorts earlier. Equal ordinals give 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(OrderEntryTagProductAssnResponseDto dto) {
        int comparison = mOrdinal - dto.mOrdinal;
        return comparison;
    }
}

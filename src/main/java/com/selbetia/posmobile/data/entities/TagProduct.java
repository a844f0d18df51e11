/*
 * Links a tag to a product as a row of tagproductassns, carrying the pair's own ordinal and price
 * plus three cache_tag columns that hold a start time, an end time and a price. The primary key
 * spans id, tag_id and product_id, and indices on tag_id, product_id and the pair let lookups
 * start from either side. equals and hashCode compare all eight fields, and each nullable field
 * matches only null or an equal value.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;

import java.math.BigDecimal;

/**
 * Because the key is composite, two rows may share an id as long as their tag_id or product_id
 * differ.
 */
@Entity(primaryKeys = {"id", "tag_id", "product_id"},
        tableName = "tagproductassns",
        indices = {@Index(value = {"tag_id", "product_id"}), @Index(value = {"product_id"}), @Index(value = {"tag_id"})})
@TypeConverters({BigDecimalTypeConverter.class})
public class TagProduct
{
    @ColumnInfo(name = "id")
    private int mId;

    @ColumnInfo(name = "tag_id")
    private int mTagId;

    @ColumnInfo(name = "product_id")
    private int mProductId;

    @ColumnInfo(name = "ordinal")
    private int mOrdinal;

    // BigDecimal equality depends on scale, so prices of 3.0 and 3.00 make two associations
    // unequal; the same holds for the cached price.
    @ColumnInfo(name = "price")
    private BigDecimal mPrice;

    @ColumnInfo(name = "cache_tag_start_time")
    private String mCachedTagStartTime;

    @ColumnInfo(name = "cache_tag_end_time")
    private String mCachedTagEndTime;

    @ColumnInfo(name = "cache_tag_price")
    private BigDecimal mCachedTagPrice;

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        TagProduct that = (TagProduct) other;
        if (mId != that.mId)
        {
            return false;
        }
        if (mTagId != that.mTagId)
        {
            return false;
        }
        if (mProductId != that.mProductId)
        {
            return false;
        }
        if (mOrdinal != that.mOrdinal)
        {
            return false;
        }
        if (mPrice != null ? !mPrice.equals(that.mPrice) : that.mPrice != null)
        {
            return false;
        }
        // The cached times are compared as text, so a null value differs from an empty string.
        if (mCachedTagStartTime != null ? !mCachedTagStartTime.equals(that.mCachedTagStartTime) : that.mCachedTagStartTime != null)
        {
            return false;
        }
        if (mCachedTagEndTime != null ? !mCachedTagEndTime.equals(that.mCachedTagEndTime) : that.mCachedTagEndTime != null)
        {
            return false;
        }
        return mCachedTagPrice != null ? mCachedTagPrice.equals(that.mCachedTagPrice) : that.mCachedTagPrice == null;
    }

    public String getCachedTagEndTime()
    {
        return mCachedTagEndTime;
    }

    public BigDecimal getCachedTagPrice()
    {
        return mCachedTagPrice;
    }

    public String getCachedTagStartTime()
    {
        return mCachedTagStartTime;
    }


    public int getId()
    {
        return mId;
    }

    public int getOrdinal()
    {
        return mOrdinal;
    }

    public BigDecimal getPrice()
    {
        return mPrice;
    }

    public int getProductId()
    {
        return mProductId;
    }

    public int getTagId()
    {
        return mTagId;
    }

    @Override
    public int hashCode()
    {
        // Each step multiplies by 31 in int arithmetic, which wraps on overflow: with id 1, tag 2,
        // product 3, ordinal 0 and every nullable field null, the chain gives 1, 33, 1026, 31806,
        // 985986, 30565566, 947532546 and then 29373508926, which wraps to -691262146, so negative
        // hashes are normal.
        int result = mId;
        result = 31 * result + mTagId;
        result = 31 * result + mProductId;
        result = 31 * result + mOrdinal;
        result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
        result = 31 * result + (mCachedTagStartTime != null ? mCachedTagStartTime.hashCode() : 0);
        result = 31 * result + (mCachedTagEndTime != null ? mCachedTagEndTime.hashCode() : 0);
        result = 31 * result + (mCachedTagPrice != null ? mCachedTagPrice.hashCode() : 0);
        return result;
    }

    public void setCachedTagEndTime(String cachedTagEndTime)
    {
        mCachedTagEndTime = cachedTagEndTime;
    }

    public void setCachedTagPrice(BigDecimal cachedTagPrice)
    {
        mCachedTagPrice = cachedTagPrice;
    }

    public void setCachedTagStartTime(String cachedTagStartTime)
    {
        mCachedTagStartTime = cachedTagStartTime;
    }


    public void setId(int id)
    {
        mId = id;
    }

    public void setOrdinal(int ordinal)
    {
        mOrdinal = ordinal;
    }

    public void setPrice(BigDecimal price)
    {
        mPrice = price;
    }

    public void setProductId(int productId)
    {
        mProductId = productId;
    }

    public void setTagId(int tagId)
    {
        mTagId = tagId;
    }
}

/*
 * Maps a tag to a row of the tags Room table: a required name and glyph, a color and an ordinal
 * stored as ints, optional start and end times kept as text, and an optional glyph type, revision
 * time and price. BigDecimal, Date and GlyphType values pass through the listed converters.
 * Separate indices on name and on ordinal let queries filter or sort on either column through an
 * index. equals and hashCode cover all ten fields and expect name and glyph to be set.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.GlyphTypeConverter;

import java.math.BigDecimal;
import java.util.Date;

@Entity(primaryKeys = {"id"},
        tableName = "tags",
        indices = {@Index(value = {"name"}), @Index(value = {"ordinal"})})
@TypeConverters({BigDecimalTypeConverter.class, GlyphTypeConverter.class, DateTypeConverter.class})
public class Tag
{
    @ColumnInfo(name = "id")
    private int mId;

    @NonNull
    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "color")
    private int mColor;

    @ColumnInfo(name = "ordinal")
    private int mOrdinal;

    // Start and end times are plain strings, so equals compares them as text: the same time
    // written in two different formats compares unequal.
    @ColumnInfo(name = "start_time")
    private String mStartTime;

    @ColumnInfo(name = "end_time")
    private String mEndTime;

    @NonNull
    @ColumnInfo(name = "glyph")
    private String mGlyph;

    @ColumnInfo(name = "glyph_type_id")
    private GlyphType mGlyphType;

    @ColumnInfo(name = "revision_datetime")
    private Date mRevisionDateTime;

    // Price may be null; BigDecimal.equals also compares scale, so prices of 2.5 and 2.50 make two
    // tags unequal.
    @ColumnInfo(name = "price")
    private BigDecimal mPrice;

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

        Tag tag = (Tag) other;

        if (mId != tag.mId)
        {
            return false;
        }
        if (mOrdinal != tag.mOrdinal)
        {
            return false;
        }
        // Date.equals compares the millisecond value, and the ternary makes two null revision
        // times equal while a null against a non-null one is unequal.
        if (mRevisionDateTime != null ? !mRevisionDateTime.equals(tag.mRevisionDateTime) : tag.mRevisionDateTime != null)
        {
            return false;
        }
        // Name and glyph are dereferenced without null checks, relying on their NonNull columns; a
        // Tag with either one unset throws NullPointerException here and in hashCode.
        if (!mName.equals(tag.mName))
        {
            return false;
        }
        if (mColor != tag.mColor)
        {
            return false;
        }
        if (mStartTime != null ? !mStartTime.equals(tag.mStartTime) : tag.mStartTime != null)
        {
            return false;
        }
        if (mEndTime != null ? !mEndTime.equals(tag.mEndTime) : tag.mEndTime != null)
        {
            return false;
        }
        if (!mGlyph.equals(tag.mGlyph))
        {
            return false;
        }
        // Glyph type may be null, and == handles null on either side.
        if (mGlyphType != tag.mGlyphType)
        {
            return false;
        }
        return mPrice != null ? mPrice.equals(tag.mPrice) : tag.mPrice == null;
    }

    public int getColor()
    {
        return mColor;
    }

    public String getEndTime()
    {
        return mEndTime;
    }

    public String getGlyph()
    {
        return mGlyph;
    }

    public GlyphType getGlyphType()
    {
        return mGlyphType;
    }

    public int getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public int getOrdinal()
    {
        return mOrdinal;
    }

    public BigDecimal getPrice()
    {
        return mPrice;
    }

    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }

    public String getStartTime()
    {
        return mStartTime;
    }

    @Override
    public int hashCode()
    {
        // The 31-multiplier chain uses the same ten fields as equals, in a different order, which
        // is enough because only equal objects need equal hashes; each null optional field adds 0.
        int result = mId;
        result = 31 * result + (mRevisionDateTime != null ? mRevisionDateTime.hashCode() : 0);
        result = 31 * result + mName.hashCode();
        result = 31 * result + mOrdinal;
        result = 31 * result + mColor;
        result = 31 * result + (mStartTime != null ? mStartTime.hashCode() : 0);
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + mGlyph.hashCode();
        result = 31 * result + (mGlyphType != null ? mGlyphType.hashCode() : 0);
        result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
        return result;
    }

    public void setColor(int color)
    {
        mColor = color;
    }

    public void setEndTime(String endTime)
    {
        mEndTime = endTime;
    }

    public void setGlyph(String glyph)
    {
        mGlyph = glyph;
    }

    public void setGlyphType(GlyphType glyphType)
    {
        mGlyphType = glyphType;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setOrdinal(int ordinal)
    {
        mOrdinal = ordinal;
    }

    public void setPrice(BigDecimal price)
    {
        mPrice = price;
    }

    public void setRevisionDateTime(Date revisionDateTime)
    {
        mRevisionDateTime = revisionDateTime;

    }

    public void setStartTime(String startTime)
    {
        mStartTime = startTime;
    }
}

/*
 * Describes one modifier set: name, id, required and single-select flags, print type, price,
 * revision time, a color and a glyph. Besides plain accessors, it turns the stored color into
 * display form through ImageColorUtils and turns the glyph's hex string into a one-character
 * string. It sorts by name through compareTo.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;

import java.math.BigDecimal;
import java.util.Date;

public class ModifierSetResponseDto extends BaseDto implements Comparable<ModifierSetResponseDto>
{
    /**
     * The raw stored color. Display code should use getFormattedColor, because the stored and
     * display forms go through different ImageColorUtils calls.
     */
    @SerializedName("Color")
    private int mColor;
    @SerializedName("Glyph")
    private String mGlyph;
    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;
    /**
     * The JSON key ModifierSetId maps to the field behind getId and setId.
     */
    @SerializedName("ModifierSetId")
    private int mId;
    @SerializedName("IsRequired")
    private boolean mIsRequired;
    @SerializedName("IsSingleSelect")
    private boolean mIsSingleSelect;
    @SerializedName("ModifierPrintTypeId")
    private ModifierPrintType mModifierPrintType;
    @SerializedName("Name")
    private String mName;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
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

    public String getName()
    {
        return mName;
    }

    public void setName(final String modifierSetName)
    {
        mName = modifierSetName;
    }

    public boolean isRequired()
    {
        return mIsRequired;
    }

    public void setRequired(final boolean isRequired)
    {
        mIsRequired = isRequired;
    }

    public boolean isSingleSelect()
    {
        return mIsSingleSelect;
    }

    public void setSingleSelect(final boolean isSingleSelect)
    {
        mIsSingleSelect = isSingleSelect;
    }

    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(final Date revisionDateTime)
    {
        mRevisionDateTime = revisionDateTime;
    }

    public BigDecimal getUnitPrice()
    {
        return mUnitPrice;
    }

    public void setUnitPrice(final BigDecimal unitPrice)
    {
        mUnitPrice = unitPrice;
    }

    public ModifierPrintType getModifierPrintType()
    {
        return mModifierPrintType;
    }

    public void setModifierPrintType(final ModifierPrintType modifierTypePrintType)
    {
        mModifierPrintType = modifierTypePrintType;
    }

    public int getColor()
    {
        return mColor;
    }

    /**
     * Stores the value unchanged, so it must already be in the stored form that getColor returns,
     * not a display value.
     */
    public void setColor(final int color)
    {
        mColor = color;
    }

    /**
     * For display-form values: ImageColorUtils.stripAlpha is applied before storing, unlike
     * setColor.
     */
    public void setColorFromFormattedColor(final int color)
    {
        mColor = ImageColorUtils.stripAlpha(color);
    }

    /**
     * Computed on each call from mColor, with no caching, so it reflects the latest set.
     */
    public int getFormattedColor()
    {
        return ImageColorUtils.normalizeColor(mColor);
    }

    /**
     * Darkening is applied to the normalized color, not the raw stored one, so darkenAmount acts
     * on the display form.
     */
    public int getDarkerFormattedColor(final float darkenAmount)
    {
        return ImageColorUtils.darkenColor(ImageColorUtils.normalizeColor(mColor), darkenAmount);
    }

    public String getGlyph()
    {
        return mGlyph;
    }

    public void setGlyph(final String glyph)
    {
        mGlyph = glyph;
    }

    public GlyphType getGlyphType()
    {
        return mGlyphType;
    }

    public void setGlyphType(final GlyphType glyphType)
    {
        mGlyphType = glyphType;
    }

    public String getFormattedGlyph()
    {
        // return the formatted unicode character from the hex string value
        // if the glyph is invalid, return null
        if (mGlyph != null && mGlyph.length() > 0)
        {
            // Example: mGlyph "41" parses as hex to 65, and the char cast gives the string "A". A
            // null or empty glyph skips parsing and returns null without logging.
            try
            {
                return Character.toString((char)Integer.parseInt(mGlyph, 16));
            }
            catch (Exception ex)
            {
                // Non-hex text such as "zz" throws NumberFormatException, which is logged here
                // before the method falls through to return null.
                AppLogger.logException(ex);
            }
        }
        return null;
    }

    /**
     * Orders by name with String.compareTo, which is case-sensitive, so "Z" sorts before "a". A
     * null name on this object or on another throws NullPointerException.
     */
    @Override
    public int compareTo(final ModifierSetResponseDto another)
    {
        return mName.compareTo(another.mName);
    }
}

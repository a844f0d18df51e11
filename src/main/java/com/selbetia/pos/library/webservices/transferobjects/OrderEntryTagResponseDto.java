/*
 * Represents one order entry tag read from the web service, with Gson binding each field to its
 * JSON key. Besides the raw accessors it derives display values. The stored Color goes through
 * ImageColorUtils to give a formatted or darker color, the hex Glyph code becomes a one-character
 * string, and a default GlyphType is used when none was sent. setColorFromFormattedColor is the
 * reverse path for the color, and compareTo orders tags by Ordinal.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.math.BigDecimal;
import java.util.Date;

public class OrderEntryTagResponseDto extends BaseDto implements Comparable<OrderEntryTagResponseDto> {

    /**
     * Raw color as received. Display colors come from getFormattedColor, and writes from a display
     * color go through setColorFromFormattedColor, which stores what ImageColorUtils.stripAlpha
     * returns.
     */
    @SerializedName("Color")
    private int mColor;

    @SerializedName("EndTime")
    private String mEndTime;

    @SerializedName("Glyph")
    private String mGlyph;

    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;

    @SerializedName("Id")
    private int mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Ordinal")
    private int mOrdinal;

    @SerializedName("Price")
    private BigDecimal mPrice;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("StartTime")
    private String mStartTime;

    public int getColor() { return mColor; }
    /**
     * Normalizes the raw color first and then darkens that result by the given fraction, so the
     * darkening starts from the same value getFormattedColor returns.
     */
    public int getDarkerFormattedColor(float fractionToDarken) {
        int originalColor = ImageColorUtils.normalizeColor(mColor);
        return ImageColorUtils.darkenColor(originalColor, fractionToDarken);
    }
    public String getEndTime() { return mEndTime; }
    public int getFormattedColor() { return ImageColorUtils.normalizeColor(mColor); }
    /**
     * Returns null for a null or empty glyph, and for text that is not hex, in which case the
     * parse error is logged. For example "41" parses to 65 and yields "A". The char cast keeps
     * only the low 16 bits of the parsed number.
     */
    public String getFormattedGlyph() {
        try {
            if (mGlyph != null && mGlyph.length() > 0) {
                // The glyph is stored as a hexadecimal character code.
                int glyphUnicode = Integer.parseInt(mGlyph, 16);
                String result = Character.toString((char)glyphUnicode);
                return result;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return null;
    }
    public String getGlyph() { return mGlyph; }
    /**
     * Falls back to Restaurant when no GlyphTypeId was received, so this getter never returns
     * null.
     */
    public GlyphType getGlyphType() {
        if (this.mGlyphType != null) {
            return this.mGlyphType;
        } else {
            return GlyphType.Restaurant;
        }
    }
    public int getId() { return mId; }
    public String getName() { return mName; }
    public int getOrdinal() { return mOrdinal; }
    public BigDecimal getPrice() { return mPrice; }
    public Date getRevisionDateTime() { return mRevisionDateTime; }
    public String getStartTime() { return mStartTime; }

    public void setColor(int color) { mColor = color; }

    public void setColorFromFormattedColor(int formattedColor) { mColor = ImageColorUtils.stripAlpha(formattedColor); }

    public void setEndTime(String endTime) { mEndTime = endTime; }
    public void setGlyph(String glyph) { mGlyph = glyph; }
    public void setGlyphType(GlyphType glyphType) { mGlyphType = glyphType; }
    public void setId(int id) { mId = id; }
    public void setName(String name) { mName = name; }
    public void setOrdinal(int ordinal) { mOrdinal = ordinal; }
    public void setPrice(BigDecimal price) { mPrice = price; }
    public void setRevisionDateTime(Date revisionDateTime) { mRevisionDateTime = revisionDateTime; }
    public void setStartTime(String startTime) { mStartTime = startTime; }

    /**
     * Ascending by Ordinal through subtraction: 7 against 2 gives 5, so the first tag sorts after
     * the second.
     */
    @Override
    public int compareTo(OrderEntryTagResponseDto dto) {
        int comparison = mOrdinal - dto.mOrdinal;
        return comparison;
    }
}

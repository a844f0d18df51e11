/*
 * Carries the fields of an order entry tag to be sent to the web service, each bound to its JSON
 * key by Gson. Unlike the response form it has no Id or revision time, and it carries an optional
 * account location.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.math.BigDecimal;

public class OrderEntryTagRequestDto  extends BaseDto {

    /**
     * Boxed Integer, so it can be left null, whereas the primitive fields below always hold a
     * number, 0 unless set.
     */
    @SerializedName("AccountLocationId")
    private Integer mAccountLocationId;

    @SerializedName("Color")
    private int mColor;

    /**
     * Start and end times travel as plain strings; no format or order between them is checked
     * here.
     */
    @SerializedName("EndTime")
    private String mEndTime;

    @SerializedName("Glyph")
    private String mGlyph;

    /**
     * The Glyph text and its GlyphType are set independently; nothing here keeps them consistent.
     */
    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Ordinal")
    private int mOrdinal;

    @SerializedName("Price")
    private BigDecimal mPrice;

    @SerializedName("StartTime")
    private String mStartTime;

    public Integer getAccountLocationId() { return mAccountLocationId; }
    public int getColor() { return mColor; }
    public String getEndTime() { return mEndTime; }
    public String getGlyph() { return mGlyph; }
    public GlyphType getGlyphType() { return mGlyphType; }
    public String getName() { return mName; }
    public int getOrdinal() { return mOrdinal; }
    public BigDecimal getPrice() { return mPrice; }
    public String getStartTime() { return mStartTime; }

    public void setAccountLocationId(Integer accountLocationId) { mAccountLocationId = accountLocationId; }
    public void setColor(int color) { mColor = color; }
    public void setEndTime(String endTime) { mEndTime = endTime; }
    public void setGlyph(String glyph) { mGlyph = glyph; }
    public void setGlyphType(GlyphType glyphType) { mGlyphType = glyphType; }
    public void setName(String name) { mName = name; }
    public void setOrdinal(int ordinal) { mOrdinal = ordinal; }
    public void setPrice(BigDecimal price) { mPrice = price; }
    public void setStartTime(String startTime) { mStartTime = startTime; }
}

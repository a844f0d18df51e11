/*
 * Describes one report link from the portal configuration: name, URL, color, glyph and ordinal,
 * bound from JSON by Gson. Its color and glyph helpers work the same way as those of the order
 * entry tag response. The glyph type is fixed rather than read from JSON.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.pos.library.webservices.enums.GlyphType;

public class PortalReportConfigDto extends BaseDto implements Comparable<PortalReportConfigDto> {
    @SerializedName("Color")
    private int mColor;

    @SerializedName("Glyph")
    private String mGlyph;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Ordinal")
    private int mOrdinal;

    @SerializedName("Url")
    private String mUrl;

    public int getColor() { return mColor; }
    /**
     * Darkens the normalized color, not the raw one, by the given fraction.
     */
    public int getDarkerFormattedColor(float fractionToDarken) {
        int originalColor = ImageColorUtils.normalizeColor(mColor);
        return ImageColorUtils.darkenColor(originalColor, fractionToDarken);
    }
    public int getFormattedColor() { return ImageColorUtils.normalizeColor(mColor); }
    /**
     * Null for a missing, empty or non-hex glyph, with parse errors logged. "41" gives 65 and so
     * "A", and the char cast keeps only the low 16 bits.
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
     * Always SalesReports; there is no field for a glyph type, so JSON cannot change it.
     */
    public GlyphType getGlyphType() { return GlyphType.SalesReports; }
    public String getName() { return mName; }
    public int getOrdinal() { return mOrdinal; }
    public String getUrl() { return mUrl; }

    public void setColor(int color) { mColor = color; }
    public void setGlyph(String glyph) { mGlyph = glyph; }
    public void setName(String name) { mName = name; }
    public void setOrdinal(int ordinal) { mOrdinal = ordinal; }
    public void setUrl(String url) { mUrl = url; }

    /**
     * Ascending by Ordinal: 1 against 4 gives -3, so the first config sorts earlier, and equal
     * ordinals compare as 0.
     */
    @Override
    public int compareTo(PortalReportConfigDto dto) {
        int comparison = mOrdinal - dto.mOrdinal;
        return comparison;
    }
}

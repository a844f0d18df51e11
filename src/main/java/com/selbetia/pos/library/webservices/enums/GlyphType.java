package com.selbetia.pos.library.webservices.enums;

/**
 * Icons of categories, tags and report tiles, stored by key or by display name.
 */
public enum GlyphType {
    Restaurant(100000, "Restaurant", "glyphs.ttf"),
    SalesReports(100001, "SalesReports", "glyphs.ttf");

    public int key;
    public String displayName;
    /**
     * The icon font, under assets/fonts, that draws this type's glyphs.
     */
    public String fontAsset;

    GlyphType(int key, String displayName, String fontAsset) {
        this.key = key;
        this.displayName = displayName;
        this.fontAsset = fontAsset;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static GlyphType fromKey(int key) {
        for (GlyphType type : GlyphType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }

    public static GlyphType fromDisplayName(String displayName) {
        for (GlyphType type : GlyphType.values()) {
            if (type.displayName.equals(displayName)) {
                return type;
            }
        }

        return null;
    }
}

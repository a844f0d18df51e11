package com.selbetia.pos.library.webservices.enums;

/**
 * Icons of categories, tags and report tiles, stored by key or by display name.
 */
public enum GlyphType {
    Restaurant(100000, "Restaurant"),
    SalesReports(100001, "SalesReports");

    public int key;
    public String displayName;

    GlyphType(int key, String displayName) {
        this.key = key;
        this.displayName = displayName;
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

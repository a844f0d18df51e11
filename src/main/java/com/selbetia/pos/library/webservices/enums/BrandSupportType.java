/*
 * Maps numeric keys to the ways brand support is offered, from an external link to static HTML;
 * fromKey searches the constants linearly and yields null for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum BrandSupportType {
    ExternalLink(100000),
    Zendesk(100001),
    Email(100002),
    CustomIntegration(100003),
    StaticHtml(100004);

    public int key;

    BrandSupportType(int key) {
        this.key = key;
    }

    public static BrandSupportType fromKey(int key) {
        for (BrandSupportType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}

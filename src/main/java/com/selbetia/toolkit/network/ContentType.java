package com.selbetia.toolkit.network;

/**
 * Media types that {@link iM3HttpClient} sends as both the 'Accept' and the 'Content-Type' header.
 */
public enum ContentType {
    JSON("application/json");

    private final String mValue;

    ContentType(String value) {
        mValue = value;
    }

    /** The header value, e.g. "application/json". */
    public String getValue() {
        return mValue;
    }
}

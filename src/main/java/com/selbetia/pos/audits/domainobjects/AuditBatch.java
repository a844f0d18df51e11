/*
 * Gathers audit record ids and message bodies in two separate lists. getBatchMessage renders the
 * bodies as one JSON array in which each body becomes an object holding its Base64 text and an
 * IsBodyBase64 flag set to true. getCount counts ids, not bodies.
 */
package com.selbetia.pos.audits.domainobjects;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class AuditBatch {

    private List<Long> mIds = new ArrayList<>();
    private List<String> mContentBodies = new ArrayList<>();

    public void addContentBody(String contentBody) {
        mContentBodies.add(contentBody);
    }

    public void addId(long id) {
        mIds.add(id);
    }

    public String getBatchMessage() {
        // With no bodies the result is null rather than "[]".
        if (mContentBodies.size() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (String body : mContentBodies) {
            // The builder holds only "[" before the first body, so commas start from the second
            // body: two bodies give [{...},{...}].
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append(getSingleBodyForBatch(body));
        }

        sb.append("]");

        return sb.toString();
    }

    public int getCount() {
        return mIds.size();
    }

    public List<Long> getIds() {
        return mIds;
    }

    public String getSingleBodyForBatch(String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"Body\":\"");
        // A null or empty body gives an empty Body value that is still flagged as Base64.
        if (!TextUtils.isEmpty(body)) {
            // getBytes uses the platform default charset. NO_WRAP keeps the Base64 text free of
            // line breaks, which would otherwise break the JSON string.
            sb.append(Base64.encodeToString(body.getBytes(), Base64.NO_WRAP));
        }
        sb.append("\"")
                .append(",\"IsBodyBase64\":true")
                .append("}");

        return sb.toString();
    }
}

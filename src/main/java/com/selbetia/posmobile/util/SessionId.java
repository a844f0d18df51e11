/*
 * Hands out one random UUID string per session. It is created on first request and kept in a
 * static field until resetSessionId clears it, after which the next request creates a new one.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;

import java.util.UUID;

public class SessionId {
    private static String sessionId;

    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }

        return sessionId;
    }

    public static void resetSessionId() {
        sessionId = null;
    }
}

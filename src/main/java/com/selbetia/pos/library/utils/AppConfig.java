/*
 * Holds process-wide settings as static fields that other classes read through static getters,
 * with no instances and no persistence, so every value lasts only as long as the process. Fields
 * start at Java defaults (false, 0 or null) until a caller sets them, and nothing here checks that
 * setup happened first. UniqueIdGenerator reads the stored context and the device number, so both
 * must be set before it is used.
 */
package com.selbetia.pos.library.utils;

import android.content.Context;

//Class for storing application config information across the app
public class AppConfig {

    /**
     * Changes only through setInitialized; the class never sets it itself, so callers decide when
     * setup counts as done.
     */
    private static boolean initialized = false;

    private static Context appContext;

    private static String sessionToken;

    private static int deviceNumber;

    private static int userIdOverride;

    private static String userId;

    private static String deviceToken;

    private static boolean debugMode;

    private static int storeId;

    private static String serverUrl;

    private static int versionCode;

    private static String versionName;

    private static String buildHash;

    private static String flavor;

    public static void setAppContext(Context context) {
        // Keeps the application context rather than the one passed in, so holding it in a static
        // field does not keep an Activity alive; the argument must not be null.
        appContext = context.getApplicationContext();
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    public static void setInitialized(boolean initialized) {
        AppConfig.initialized = initialized;
    }

    public static void setSessionToken(String sessionToken) {
        AppConfig.sessionToken = sessionToken;
    }

    public static void setDeviceNumber(int deviceNumber) {
        AppConfig.deviceNumber = deviceNumber;
    }

    public static void setUserIdOverride(int userIdOverride) {
        AppConfig.userIdOverride = userIdOverride;
    }

    public static void setDeviceToken(String deviceToken) {
        AppConfig.deviceToken = deviceToken;
    }

    public static void setDebugMode(boolean debugMode) {
        AppConfig.debugMode = debugMode;
    }

    public static void setStoreId(int storeId) {
        AppConfig.storeId = storeId;
    }

    public static void setServerUrl(String serverUrl) {
        AppConfig.serverUrl = serverUrl;
    }

    public static void setVersionCode(int versionCode) {
        AppConfig.versionCode = versionCode;
    }

    public static void setVersionName(String versionName) {
        AppConfig.versionName = versionName;
    }

    public static void setBuildHash(String buildHash) {
        AppConfig.buildHash = buildHash;
    }

    public static void setFlavor(String flavor) {
        AppConfig.flavor = flavor;
    }


    public static String getDeviceToken() {
        return deviceToken;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Returns 0 until setDeviceNumber runs; UniqueIdGenerator puts this value first in its seed
     * digits.
     */
    public static int getDeviceNumber() {
        return deviceNumber;
    }

    public static int getUserIdOverride() {
        return userIdOverride;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static int getStoreId() {
        return storeId;
    }
}

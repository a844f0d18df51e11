/*
 * Stores app settings in the default SharedPreferences of the application instance, addressing
 * every entry through a PreferenceKey. Each write opens its own editor and commits with apply, so
 * changes land in memory at once and reach disk asynchronously. Strings can be encrypted with
 * CryptoUtils on write and decrypted on read. BigDecimal values are kept in their string form.
 */
package com.selbetia.posmobile.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selbetia.pos.library.utils.CryptoUtils;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;

import java.math.BigDecimal;
import java.util.Set;

public final class Preferences {

    private static final String logTag = "com.selbetia.posmobile.f.E";

    /**
     * Keeps only known keys whose isPersisted() is false and removes every other entry, including
     * keys for which PreferenceKey.fromKey returns null. All removals go through one editor that
     * is applied once at the end.
     */
    public static void clearNonPersistent() {
        SharedPreferences.Editor editor = getPrefs().edit();
        for (String key : getPrefs().getAll().keySet()) {
            PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
            if (preferenceKey != null && !preferenceKey.isPersisted()) {
                continue;
            }
            editor.remove(key);
        }
        editor.apply();
    }

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(PosMobileApp.getInstance());
    }

    public static void putBoolean(PreferenceKey preferenceKey, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(preferenceKey.getKey(), value);
        editor.apply();
    }

    public static void putString(PreferenceKey preferenceKey, String value) {
        putString(preferenceKey, value, false);
    }

    /**
     * A null value removes the key. With encrypt set, an encryption failure is logged and nothing
     * is put, so any value already stored under the key stays as it was.
     */
    public static void putString(PreferenceKey preferenceKey, String value, boolean encrypt) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value != null) {
            if (encrypt) {
                try {
                    String encrypted = CryptoUtils.encryptWithContext(PosMobileApp.getInstance(), value);
                    editor.putString(preferenceKey.getKey(), encrypted);
                } catch (Exception e) {
                    AppLogger.logError(logTag, e, "Encrypted preference has not been saved");
                }
            } else {
                editor.putString(preferenceKey.getKey(), value);
            }
        } else {
            editor.remove(preferenceKey.getKey());
        }
        editor.apply();
    }

    public static Boolean getBoolean(PreferenceKey preferenceKey, boolean b) {
        return getPrefs().getBoolean(preferenceKey.getKey(), b);
    }

    /**
     * Reads the value without decryption; the second argument is returned when the key is absent.
     */
    public static String getString(PreferenceKey preferenceKey, String domain) {
        return getString2(preferenceKey, domain, false);
    }

    /**
     * On the encrypted path, a missing key yields the fallback, and that fallback is itself passed
     * to decryptWithContext. A null value returns null without decrypting. A decryption failure is
     * logged and the fallback is returned.
     */
    public static String getString2(PreferenceKey preferenceKey, String fallback, boolean encrypted) {
        if (encrypted) {
            String encryptedValue = getPrefs().getString(preferenceKey.getKey(), fallback);
            try {
                return encryptedValue == null ? null : CryptoUtils.decryptWithContext(PosMobileApp.getInstance(), encryptedValue);
            } catch (Exception e) {
                AppLogger.logError(logTag, e, "Exception caught while processing get() with preferenceName = [%s], fallback = [%s], decrypt = [%s]", preferenceKey.getKey(), fallback, encrypted);
            }
            return fallback;
        }

        return getPrefs().getString(preferenceKey.getKey(), fallback);
    }

    public static void putStringSet(PreferenceKey preferenceKey, Set<String> values) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putStringSet(preferenceKey.getKey(), values);
        editor.apply();
    }

    /**
     * As with SharedPreferences in general, the returned set should not be modified; copy it
     * before changing it and pass the copy to putStringSet.
     */
    public static Set<String> getStringSet(PreferenceKey preferenceKey, Set<String> fallback) {
        return getPrefs().getStringSet(preferenceKey.getKey(), fallback);
    }

    public static int getInt(PreferenceKey preferenceKey, int fallback) {
        return getPrefs().getInt(preferenceKey.getKey(), fallback);
    }

    public static Long getLong(PreferenceKey preferenceKey, long fallback) {
        return getPrefs().getLong(preferenceKey.getKey(), fallback);
    }

    public static void putInt(PreferenceKey preferenceKey, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(preferenceKey.getKey(), value);
        editor.apply();
    }

    /**
     * A missing or empty string gives the fallback. Otherwise the text is parsed, so "12.50"
     * becomes 12.50 with scale 2, and text that is not a valid number throws
     * NumberFormatException.
     */
    public static BigDecimal getDecimal(PreferenceKey preferenceKey, BigDecimal fallback) {
        String value = getPrefs().getString(preferenceKey.getKey(), null);
        if (TextUtils.isEmpty(value)) {
            return fallback;
        } else {
            return new BigDecimal(value);
        }
    }

    public static void putLong(PreferenceKey preferenceKey, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(preferenceKey.getKey(), value);
        editor.apply();
    }

    public static boolean contains(PreferenceKey preferenceKey) {
        return getPrefs().contains(preferenceKey.getKey());
    }

    /**
     * A null value removes the key. Otherwise toString is stored, which may use exponent form such
     * as 1E+3; getDecimal's BigDecimal constructor parses it back with the same value and scale.
     */
    public static void putDecimal(PreferenceKey preferenceKey, BigDecimal value) {
        if (value == null) {
            remove(preferenceKey);
        } else {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(preferenceKey.getKey(), value.toString());
            editor.apply();
        }
    }

    public static void remove(PreferenceKey preferenceKey) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(preferenceKey.getKey());
        editor.apply();
    }
}

package com.selbetia.posmobile.util;

import android.os.Build;
import android.provider.Settings;

import com.selbetia.posmobile.PosMobileApp;

import org.mindrot.jbcrypt.BCrypt;

import java.io.File;

/**
 * Checks a typed password against a stored BCrypt hash (password format 1), and reports the
 * device state that the register update sends to the server.
 */
public final class PasswordHasher {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    /**
     * A stored value that is not a BCrypt hash matches no password.
     */
    public static boolean checkPassword(String password, String storedHash) {
        if (password == null || storedHash == null) {
            return false;
        }
        try {
            return BCrypt.checkpw(password, storedHash);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * True for a build signed with test keys or a device that holds an su binary.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeveloperMode() {
        return Settings.Global.getInt(PosMobileApp.getInstance().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}

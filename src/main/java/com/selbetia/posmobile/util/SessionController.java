/*
 * Passes lock-screen and logout requests to the parts of the app that listen for them, using the
 * Preferences store as a mailbox. A request clears leftover keys, stores its values, sets a
 * broadcast flag and sends a local broadcast (event_lock_screen or event_logout). A listener then
 * calls getLockScreenStatus or getLogoutStatus, which returns the values once and clears them.
 * Demo mode changes the flow: a lock request becomes a logout, and logout decides whether the next
 * session starts in demo mode.
 */
package com.selbetia.posmobile.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model2.DisplayItem;
import com.selbetia.posmobile.model2.SettingsHolder;
import com.selbetia.posmobile.constants.PreferenceKey;

public final class SessionController {

    /**
     * Like every public method here it is static synchronized, so requests and status reads
     * serialize on the class lock.
     */
    public static synchronized void lockScreen(final String callingClass) {
        SessionController.lockScreen(callingClass, null);
    }

    public static synchronized void logout(final String message) {
        SessionController.logout(null, message, false, false);
    }

    public static synchronized void logout() {
        SessionController.logout(null, null, false, false);
    }

    public static synchronized void logoutResetDemo() {
        SessionController.logout(null, null, true, true);
    }

    private static void clearLockScreenState() {
        Preferences.remove(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG);
        Preferences.remove(PreferenceKey.LOCK_SCREEN_REQUESTED);
        Preferences.remove(PreferenceKey.LOCK_SCREEN_MESSAGE);
        Preferences.remove(PreferenceKey.LOCK_SCREEN_CALLING_CLASS);
    }

    private static void clearLogoutState() {
        Preferences.remove(PreferenceKey.LOGOUT_BROADCAST_FLAG);
        Preferences.remove(PreferenceKey.LOGOUT_TITLE);
        Preferences.remove(PreferenceKey.LOGOUT_MESSAGE);
        Preferences.remove(PreferenceKey.LOGOUT_RESET_APP);
        Preferences.remove(PreferenceKey.LOGOUT_START_DEMO_MODE);
    }

    public static synchronized void lockScreen(final String callingClass, final String message) {
        // In demo mode a lock request becomes a full logout; the nested synchronized call does not
        // block because Java monitors are reentrant.
        if (SessionManager.isDemoMode()) {
            SessionController.logout();
        } else {
            // Keys from an earlier unread request are removed first, so a null callingClass or
            // message reads back as null rather than an old value.
            SessionController.clearLockScreenState();
            Preferences.putBoolean(PreferenceKey.LOCK_SCREEN_REQUESTED, true);
            if (callingClass != null) {
                Preferences.putString(PreferenceKey.LOCK_SCREEN_CALLING_CLASS, callingClass);
            }
            if (message != null) {
                Preferences.putString(PreferenceKey.LOCK_SCREEN_MESSAGE, message);
            }
            // The flag is set only after all values are stored, so a listener reacting to the
            // broadcast finds them in place.
            broadcast(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG, "event_lock_screen");
        }
    }

    /**
     * Returns null unless a logout was broadcast; otherwise it copies the values and clears them,
     * so a second call returns null until the next logout.
     */
    public static synchronized DisplayItem getLogoutStatus() {
        if (!SessionController.isFlagSet(PreferenceKey.LOGOUT_BROADCAST_FLAG)) {
            return null;
        }
        DisplayItem logoutDetails = new DisplayItem();
        logoutDetails.setTitle(Preferences.getString(PreferenceKey.LOGOUT_TITLE, null));
        logoutDetails.setDescription(Preferences.getString(PreferenceKey.LOGOUT_MESSAGE, null));
        // DisplayItem has no logout-specific fields, so active carries the reset-app flag and
        // visible the start-demo flag; readers must use the same mapping.
        logoutDetails.setActive(Preferences.getBoolean(PreferenceKey.LOGOUT_RESET_APP, false));
        logoutDetails.setVisible(Preferences.getBoolean(PreferenceKey.LOGOUT_START_DEMO_MODE, false));
        SessionController.clearLogoutState();
        return logoutDetails;
    }

    /**
     * Same read-once pattern: enabled holds the request flag, name the message and label the
     * calling class.
     */
    public static synchronized SettingsHolder getLockScreenStatus() {
        if (!SessionController.isFlagSet(PreferenceKey.LOCK_SCREEN_BROADCAST_FLAG)) {
            return null;
        }
        SettingsHolder lockScreenDetails = new SettingsHolder();
        lockScreenDetails.setEnabled(Preferences.getBoolean(PreferenceKey.LOCK_SCREEN_REQUESTED, false));
        lockScreenDetails.setName(Preferences.getString(PreferenceKey.LOCK_SCREEN_MESSAGE, null));
        lockScreenDetails.setLabel(Preferences.getString(PreferenceKey.LOCK_SCREEN_CALLING_CLASS, null));
        SessionController.clearLockScreenState();
        return lockScreenDetails;
    }

    public static synchronized void logout(final String title, final String message, final boolean reset) {
        SessionController.logout(title, message, reset, false);
    }

    public static synchronized void logout(final String title, final String message, final boolean reset, boolean startDemoMode) {
        // Values from an earlier logout that was never read are dropped before the new ones are
        // written.
        SessionController.clearLogoutState();

        Preferences.putString(PreferenceKey.LOGOUT_TITLE, title);
        Preferences.putString(PreferenceKey.LOGOUT_MESSAGE, message);

        // From demo mode the app is always reset, the mode returns to DEFAULT and startDemoMode is
        // forced false. Example: logoutResetDemo() in demo mode stores reset=true, demo=false; in
        // any other mode it stores reset=true, demo=true and switches the mode to DEMO.
        if (SessionManager.isDemoMode()) {
            Preferences.putBoolean(PreferenceKey.LOGOUT_RESET_APP, true);
            SessionManager.setMode(SessionManager.Mode.DEFAULT);

            //No way to go directly from Demo to Demo
            startDemoMode = false;
        } else {
            Preferences.putBoolean(PreferenceKey.LOGOUT_RESET_APP, reset);
        }
        if (startDemoMode) {
            SessionManager.setMode(SessionManager.Mode.DEMO);
        }
        Preferences.putBoolean(PreferenceKey.LOGOUT_START_DEMO_MODE, startDemoMode);
        broadcast(PreferenceKey.LOGOUT_BROADCAST_FLAG, "event_logout");
    }

    private static void broadcast(final PreferenceKey preferenceKey, final String intentFilterAction) {
        // The flag is written before the intent is sent, so the status getters see it even if the
        // receiver runs at once; LocalBroadcastManager keeps the intent inside this process.
        Preferences.putBoolean(preferenceKey, true);
        Intent intent = new Intent(intentFilterAction);
        LocalBroadcastManager.getInstance(PosMobileApp.getInstance()).sendBroadcast(intent);
    }

    private static boolean isFlagSet(final PreferenceKey preferenceKey) {
        // A missing key reads as false, so after clearing, no request is pending.
        return Preferences.getBoolean(preferenceKey, false);
    }
}

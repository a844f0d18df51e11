/*
 * Keeps the app's session state in Preferences: the auth token, its expiry, a marker for a token
 * known to be invalid, the server public key parts, and setup progress flags. The run mode is held
 * only in memory here. Setting or clearing the token updates Preferences and AuthTokenHolder
 * together, so the persisted copy and the in-process holder agree. setMode rebuilds the repository
 * and server setup only when the new mode's code differs from the current one.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.AuthTokenHolder;
import com.selbetia.pos.library.utils.CryptoUtils;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.tmobile.posmobile.R;

import java.security.PublicKey;
import java.util.Date;

public final class SessionManager
{
    /**
     * Used only when logging a failure to parse the token expiration.
     */
    private static final String logTag = "com.selbetia.posmobile.f.M";

    /**
     * Starts as DEFAULT on each process start, because nothing in this class persists the mode.
     */
    private static Mode mode = Mode.DEFAULT;

    public static void setAuthToken(String authToken)
    {
        Preferences.putString(PreferenceKey.AUTHTOKEN, authToken);
        AuthTokenHolder.setAuthToken(authToken);
    }

    public static void clearAuthToken()
    {
        Preferences.remove(PreferenceKey.AUTHTOKEN);
        AuthTokenHolder.setAuthToken(null);
    }

    /**
     * Removing the stored marker makes isAuthTokenInvalid return false until a marker is stored
     * again.
     */
    public static void clearInvalidAuthToken()
    {
        Preferences.remove(PreferenceKey.INVALID_AUTHTOKEN);
    }

    public static String getAuthToken()
    {
        return Preferences.getString(PreferenceKey.AUTHTOKEN, null);
    }

    /**
     * Either part may be null when no key has been stored. Callers can check hasPublicKey first.
     */
    public static PublicKey getPublicKey()
    {
        String modulus = Preferences.getString(PreferenceKey.PUBLIC_KEY_MODULUS, null);
        String exponent = Preferences.getString(PreferenceKey.PUBLIC_KEY_EXPONENT, null);
        return CryptoUtils.parsePublicKey(modulus, exponent);
    }

    public static Mode getMode()
    {
        return mode;
    }

    /**
     * Ensure the minimum amount of required info (account, location, and register) has been configured by the user
     *
     * @return Does this app have the minimum required info (account, location, and register)
     */
    public static boolean isRegistrationIncomplete()
    {
        // -1 marks a setting that has not been chosen, and any one of the three being -1 makes the
        // result true.
        final int accountId = AppSettings.getAccountId();
        final int accountLocationId = AppSettings.getAccountLocationId();
        final int registerId = AppSettings.getRegisterId();

        return (accountId == -1 || accountLocationId == -1 || registerId == -1);
    }

    public static boolean isAuthTokenExpired()
    {
        // Returns false when no expiration is stored or when the stored text cannot be parsed. The
        // token then counts as unexpired.
        String expirationDateTimeString = Preferences.getString(PreferenceKey.AUTHTOKEN_EXPIRATION, null);
        if (!TextUtils.isEmpty(expirationDateTimeString))
        {
            try
            {
                // The stored expiration may be wrapped in quotes
                expirationDateTimeString = expirationDateTimeString.replace("\"", "");

                // Parse the expiration time and check whether it has passed
                return org.joda.time.format.ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(expirationDateTimeString).isBeforeNow();
            }
            catch (Exception e)
            {
                AppLogger.logError(logTag, e, "Exception caught while processing isAuthTokenExpired()");
            }
        }
        return false;
    }

    public static boolean isAuthTokenInvalid()
    {
        // True only when a token is stored and exactly equals the stored invalid-token marker. An
        // empty or missing value on either side gives false.
        String authToken = getAuthToken();
        String invalidAuthToken = getInvalidAuthTokenValue();
        return ((!TextUtils.isEmpty(authToken)) && (!TextUtils.isEmpty(invalidAuthToken)) && authToken.equals(invalidAuthToken));
    }

    public static boolean isDefaultMode()
    {
        return mode.equals(Mode.DEFAULT);
    }

    public static boolean isDemoMode()
    {
        return mode.equals(Mode.DEMO);
    }

    public static boolean isFullSyncComplete()
    {
        return Preferences.getBoolean(PreferenceKey.FULL_SYNC_COMPLETE, false);
    }

    public static boolean isHardwareSelectionCompleted()
    {
        return Preferences.getBoolean(PreferenceKey.HARDWARE_SELECTION_COMPLETED, false);
    }

    public static boolean isConnectionConnected()
    {
        return Preferences.getBoolean(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, false);
    }

    public static boolean isOnboardingCompleted()
    {
        return Preferences.getBoolean(PreferenceKey.ONBOARDING_COMPLETED, false);
    }

    public static boolean hasPublicKey()
    {
        String modulus = Preferences.getString(PreferenceKey.PUBLIC_KEY_MODULUS, null);
        String exponent = Preferences.getString(PreferenceKey.PUBLIC_KEY_EXPONENT, null);
        // True only when both key parts are stored.
        return (modulus != null && exponent != null);
    }

    public static boolean isTrainingMode()
    {
        return mode.equals(Mode.TRAINING);
    }

    public static void recordFullSyncTime()
    {
        // Stores the current time as epoch milliseconds.
        Preferences.putLong(PreferenceKey.FULL_SYNC_DATETIME, new Date().getTime());
    }

    private static String getInvalidAuthTokenValue()
    {
        return Preferences.getString(PreferenceKey.INVALID_AUTHTOKEN, null);
    }

    public static void setOnboardingCompleted(boolean completed)
    {
        Preferences.putBoolean(PreferenceKey.ONBOARDING_COMPLETED, completed);
    }

    public static void setFullSyncComplete(boolean complete)
    {
        Preferences.putBoolean(PreferenceKey.FULL_SYNC_COMPLETE, complete);
    }

    public static void setAuthTokenExpiration(String expiration)
    {
        Preferences.putString(PreferenceKey.AUTHTOKEN_EXPIRATION, expiration);
    }

    public static void setMode(Mode newMode)
    {
        // Only a change of code triggers reconfiguration. DEFAULT and TRAINING share code 0, so
        // switching between them only updates the field at the end.
        if (newMode.differsFrom(mode))
        {
            switch (newMode)
            {
                case DEMO:
                    RepoHelper.getInstance().configureForDemoMode();
                    // Set first: the switch is allowed to the user only in demo mode.
                    mode = newMode;
                    ServerSwitcher.switchServer(false, AppConstants.ENVIRONMENT, null);
                    break;
                // Any mode whose code differs and is not DEMO lands here. The field still holds
                // the old mode while the repositories and server are set up.
                default:
                    RepoHelper.getInstance().configureForDefaultMode();
                    ServerSwitcher.setupServer();
                    break;
            }
        }
        // Also covers the cases where the codes match, and the default branch, which does not
        // assign the field itself.
        mode = newMode;
    }

    public static void setHardwareSelectionCompleted(boolean completed)
    {
        Preferences.putBoolean(PreferenceKey.HARDWARE_SELECTION_COMPLETED, completed);
    }

    public static boolean isLocationTerminalsSupported()
    {
        return Preferences.getBoolean(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, false);
    }

    public static boolean isAlwaysTrue()
    {
        return true;
    }

    /**
     * Each mode carries a code that groups modes for setMode, plus whether to show a prompt and
     * the string resources for its header and message.
     */
    public enum Mode
    {
        /**
         * DEFAULT shows no prompt and uses 0 for both resource ids. TRAINING shares DEFAULT's code
         * 0, while DEMO alone has code 1.
         */
        DEFAULT(0), TRAINING(0, true, R.string.training_mode_prompt_header, R.string.training_mode_message), DEMO(1,
                true, R.string.demo_mode, R.string.demo_mode_message);

        private final int code;
        private final int headerRes;
        private final int messageRes;
        private final boolean showPrompt;

        Mode(int code)
        {
            this(code, false, 0, 0);
        }

        Mode(int code, boolean showPrompt, int header, int message)
        {
            this.code = code;
            this.showPrompt = showPrompt;
            this.headerRes = header;
            this.messageRes = message;
        }

        /**
         * Compares codes rather than identity, so TRAINING does not differ from DEFAULT.
         */
        public boolean differsFrom(Mode other)
        {
            return code != other.code;
        }

        public int getMessageRes()
        {
            return messageRes;
        }

        public int getHeaderRes()
        {
            return headerRes;
        }

        public boolean getShowPrompt()
        {
            return showPrompt;
        }

    }

}

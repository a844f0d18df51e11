package com.selbetia.posmobile.util;

import com.crashlytics.android.Crashlytics;
import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.constants.AppConstants.Environment2;
import com.selbetia.posmobile.constants.PreferenceKey;

import app.audit.logger.AuditLogger;
import app.pos.api.PosApiClient;
import app.pos.api.PosApiClient.ServerEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for the Server data.
 * Convenience class to switch the API server, before login or when a user request.
 *
 */
public class ServerSwitcher {

    /**
     * Method to retrieve if the user can eventually switch servers.
     *
     * @param isOperator is a flag to indicate if the operator can switch across servers.
     * @return True if the app runs in the development stage, in demo mode or for the operator.
     */
    public static boolean isServerSwitchAllowed(boolean isOperator) {
        // Demo mode or an operator may switch servers on any build; otherwise only the Development
        // stage allows it.
        boolean isDemo = SessionManager.getMode().equals(SessionManager.Mode.DEMO);
        return AppConstants.stage == Environment2.Development || isDemo || isOperator;
    }

    /***
     * Store the given server type and put it on preferences.
     *
     * @param serverType   Flag with the server type.
     */
    private static void applyServerType(ServerEnvironment serverType) {
        // storeServerType must run first. It sets the client environment whose ordinal is saved
        // next, and it compares against the previously saved URL.
        storeServerType(serverType);
        // initServerFromSettings reads this ordinal back, so reordering ServerEnvironment
        // constants changes which server a saved value selects.
        Preferences.putInt(PreferenceKey.SERVER, PosApiClient.getEnvironment().ordinal());
    }

    /**
     * Custom, and any constant not listed, falls back to the audit Dev environment.
     * applyLibraryServer keeps the same mapping.
     */
    private static AuditLogger.ServerEnvironment toLibraryEnvironment() {
        switch (PosApiClient.getEnvironment()) {
            case Dev: return AuditLogger.ServerEnvironment.Dev;
            case Test: return AuditLogger.ServerEnvironment.Test;
            case UAT: return AuditLogger.ServerEnvironment.UAT;
            case Demo: return AuditLogger.ServerEnvironment.Demo;
            case Production: return AuditLogger.ServerEnvironment.Production;
            default: return AuditLogger.ServerEnvironment.Dev;
        }
    }

    /***
     * Try to reuse the saved server.
     *
     * @return  Status flag to indicate if we found a server.
     */
    private static boolean restoreSavedServer() {
        // Retrieve the saved server.
        String serverUrl = Preferences.getString(PreferenceKey.SERVER_URL, null);

        // Found one?
        if (serverUrl != null) {

            // Store the right server type.
            if (serverUrl.equals(ServerEnvironment.Dev.getBaseUrl())) {
                storeServerType(ServerEnvironment.Dev);
            } else if (serverUrl.equals(ServerEnvironment.Test.getBaseUrl())) {
                storeServerType(ServerEnvironment.Test);
            } else if (serverUrl.equals(ServerEnvironment.UAT.getBaseUrl())) {
                storeServerType(ServerEnvironment.UAT);
            } else if (serverUrl.equals(ServerEnvironment.Demo.getBaseUrl())) {
                storeServerType(ServerEnvironment.Demo);
            } else if (serverUrl.equals(ServerEnvironment.Production.getBaseUrl())) {
                storeServerType(ServerEnvironment.Production);
            } else {
                // A saved URL that matches no named server is treated as a custom server. The URL
                // is set before storeServerType, which compares Custom's base URL against the
                // saved one.
                ServerEnvironment.setCustomUrl(serverUrl);
                storeServerType(ServerEnvironment.Custom);
            }

            // Reads the environment storeServerType just set, so the audit client follows the
            // restored server.
            applyLibraryServer(PosApiClient.getEnvironment());

            return true;
        }

        // No saved URL, so setupServer falls back to initServerFromSettings.
        return false;
    }

    /**
     * Find and use the server stored in preferences or specified in AppConstants.
     */
    private static void initServerFromSettings() {
        ServerEnvironment sdkStage;

        if (Preferences.contains(PreferenceKey.SERVER)) {
            // A saved ordinal takes priority over AppConstants. A stored int outside values()
            // throws ArrayIndexOutOfBoundsException.
            sdkStage = ServerEnvironment.values()[Preferences.getInt(PreferenceKey.SERVER, 0)];
        } else if (AppConstants.locale != null) {
            sdkStage = ServerEnvironment.Custom;
            ServerEnvironment.setCustomUrl(AppConstants.locale);
        } else {
            sdkStage = AppConstants.sdkStage;

            if (sdkStage == ServerEnvironment.Custom) {
                ServerEnvironment.setCustomUrl(AppConstants.locale);
            }
        }

        // Runs before SERVER_URL is overwritten below, so storeServerType still compares against
        // the previous URL and clears the account context on a change.
        applyServerType(sdkStage);
        AuditLogger.setEnvironment(toLibraryEnvironment());
        Preferences.putString(PreferenceKey.SERVER_URL, sdkStage.getBaseUrl());
    }

    public static void setupServer() {
        // When switching is allowed, a previously saved URL wins. Otherwise the saved ordinal or
        // the build settings always decide.
        if (isServerSwitchAllowed(false)) {
            if (!restoreSavedServer()) {
                initServerFromSettings();
            }
        } else {
            initServerFromSettings();
        }

        // Tags crash reports with the base URL actually in use.
        Crashlytics.setString("Server", PosApiClient.getEnvironment().getBaseUrl());
    }

    /**
     * Names follow values() order, so a list index equals the enum ordinal.
     */
    public static List<String> getServerNames() {
        List<String> result = new ArrayList<>();
        for (ServerEnvironment server : ServerEnvironment.values()) {
            result.add(server.name());
        }
        return result;
    }

    /**
     * Convenience method to switch the server type used for all the API calls.
     *
     * @param isOperator (true - operator flow, false - user flow).
     * @param serverType the server type to switch to.
     * @param customUrl  (ignored if serverType is not Custom).
     */
    public static void switchServer(boolean isOperator, ServerEnvironment serverType, String customUrl) {

        // A disallowed switch throws IllegalStateException rather than being ignored.
        if (isServerSwitchAllowed(isOperator)) {
            if (serverType == ServerEnvironment.Custom) {
                ServerEnvironment.setCustomUrl(customUrl);
            }

            // Store the chosen server in preferences.
            applyServerType(serverType);

            // Operator flow: store the server URL to preferences.
            if (isOperator) {
                // Only the operator flow persists the URL that setupServer restores first. A
                // user-flow switch saves just the ordinal.
                Preferences.putString(PreferenceKey.SERVER_URL, serverType.getBaseUrl());
            }

            applyLibraryServer(serverType);

        } else {
            throw new IllegalStateException("Server switching not permitted in this configuration");
        }
    }

    private static void storeServerType(ServerEnvironment serverType) {

        // Let's see if the new server that we want to use is really a new one.
        String currentUrl = Preferences.getString(PreferenceKey.SERVER_URL, null);

        // A null saved URL, as on first setup, never clears the account context; only a different
        // saved URL does.
        if (currentUrl != null && !serverType.getBaseUrl().equals(currentUrl)) {
            // The server changed: clear the account context.
            AppSettings.clearAccountContext();
        }

        PosApiClient.setEnvironment(serverType);
    }

    private static void applyLibraryServer(ServerEnvironment serverType) {
        if (serverType == ServerEnvironment.Dev) {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.Dev);
        } else if (serverType == ServerEnvironment.Test) {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.Test);
        } else if (serverType == ServerEnvironment.UAT) {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.UAT);
        } else if (serverType == ServerEnvironment.Demo) {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.Demo);
        } else if (serverType == ServerEnvironment.Production) {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.Production);
        } else {
            AuditLogger.setEnvironment(AuditLogger.ServerEnvironment.Dev);
        }
    }

}

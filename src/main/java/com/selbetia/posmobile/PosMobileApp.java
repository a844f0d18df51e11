/*
 * Application subclass that sets up the process at launch and exposes itself through a static
 * accessor. onCreate stores the instance, installs a crash handler, records the device signature,
 * then runs core logging, SDK, app-config, audit-logging and server setup in that fixed order. The
 * device identifier is filled only on request, while the description is captured once at startup.
 */
package com.selbetia.posmobile;

import android.annotation.SuppressLint;
import android.app.Application;
import android.widget.Toast;

import app.ext.loader.SdkLoader;
import app.audit.logger.AuditLogger;

import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.DeviceHelper;
import com.selbetia.pos.library.utils.FileLogger;
import com.selbetia.posmobile.constants.AppConstants.Environment2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.CrashHandler;
import com.selbetia.posmobile.util.ServerSwitcher;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.tmobile.posmobile.R;

public class PosMobileApp extends Application
{
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static PosMobileApp instance;

    private String deviceId;
    private String deviceDescription;

    public static PosMobileApp getInstance()
    {
        return instance;
    }

    public static void showTrainingModeDisabledToast() {
        // Depends on onCreate having run, since both getInstance() and instance are null before
        // then.
        Toast.makeText(getInstance(), instance.getString(R.string.training_mode_functionality_disabled), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so getInstance already returns this object while the init calls below
        // run.
        instance = this;

        // Installed before the init steps, so an uncaught exception on a thread with no handler of
        // its own, including one thrown during startup, reaches CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        deviceDescription = DeviceHelper.getDeviceSignature();

        initCore();
        initSdk();
        configureLogging();
        configureAnalytics();
        startBackgroundJobs();
    }

    private void configureAnalytics() {
        AuditLogger.initialize(this, AppSettings.getAuditSource());

        AuditLogger.updateRuntimeInfo(
                AppSettings.getAgencyId(),
                AppSettings.getAccountId(),
                AppSettings.getAccountName(),
                AppSettings.getOrganizationId(),
                AppSettings.getAccountLocationId(),
                AppSettings.getAccountLocationName(),
                AppSettings.getRegisterId(),
                AppSettings.getAuditSource()
        );

        AuditLogger.updateBatchInfo(
                BatchManager.getCurrentBatchNumber(),
                BatchManager.getCurrentLocalBatchNumber()
        );
    }

    private void configureLogging() {
        AppConfig.setAppContext(this);
        AppConfig.setVersionCode(20);
        AppConfig.setVersionName("3.5.5");
        AppConfig.setBuildHash("ae919906");
        AppConfig.setFlavor("examplecarrier");
        AppConfig.setUserId(String.valueOf(UserHelper.getUserId()));
        AppConfig.setDeviceNumber(AppSettings.getRegisterId());
        AppConfig.setSessionToken(SessionManager.getAuthToken());
        // AppConstants.stage is Production, so both this debug flag and the initialized flag below
        // evaluate to false.
        AppConfig.setDebugMode(AppConstants.stage != Environment2.Production);
        AppConfig.setInitialized(AppConstants.stage != Environment2.Production);
    }

    private void initCore() {
        FileLogger.setAppName("examplepos_examplecarrier");
        // The second argument is also false while stage is Production.
        AppLogger.initCrashlytics(this, AppConstants.stage != Environment2.Production);
    }

    private void startBackgroundJobs() {
        ServerSwitcher.setupServer();
    }

    @SuppressLint("MissingPermission")
    public void generateDeviceIdentifier()
    {
        // Only the first call that finds no ID queries DeviceHelper; if that returns null, the
        // next call tries again. Until this method runs, getDeviceIdentifier returns null.
        if (PosMobileApp.getInstance().getDeviceIdentifier() == null) {
            deviceId = DeviceHelper.getDeviceId(getApplicationContext());
        }
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getDeviceIdentifier() {
        return deviceId;
    }

    public void initSdk() {
        // Skips initSDK whenever SdkLoader.isKeyedIn reports true for this context; otherwise the
        // SDK is initialized on every launch.
        if (SdkLoader.isKeyedIn(this)) {
            return;
        }

        SdkLoader.initSDK(this);
    }
}

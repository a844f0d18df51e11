/*
 * Uncaught-exception handler that logs the crash, launches MobileExceptionHandlerActivity as a new
 * task with the demo-mode flag attached, and then kills its own process.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.selbetia.posmobile.ui.MobileExceptionHandlerActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "com.selbetia.posmobile.f.t";
    private final Context context;

    public CrashHandler(Context context)
    {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        String message = "Uncaught exception handled on thread = [%S]";
        // Logging failures are swallowed so that the crash screen is still launched.
        try
        {
            AppLogger.logError(TAG, ex, message, thread);
        }
        catch ( Exception anyException )
        {
            // Do nothing
        }

        Intent intent = new Intent(context, MobileExceptionHandlerActivity.class);
        // NEW_TASK is required when context is not an Activity; CLEAR_TOP closes any activities
        // above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("applicationException", true);
        intent.putExtra("login_reset_app", SessionManager.isDemoMode());
        context.startActivity(intent);

        // Both calls end the process; exit code 10 is reached only if killProcess returns.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}

/*
 * Builds a multi-line text report for display or support. It covers the app build identifiers, an
 * optional server environment line, the display density with its bucket label, the screen size in
 * pixels and dp, the Android release and API level, and whether a Bluetooth adapter exists. Each
 * line is separated by "\n", and the server line appears only when includeServerInfo is true.
 */
package com.selbetia.posmobile.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.pos.api.PosApiClient;

public class DeviceInfo
{
    public static String buildDeviceInfo( Context context, boolean includeServerInfo )
    {
        StringBuilder info = new StringBuilder();

        // The build identifiers are fixed literals here and are not read from the package manager.
        info.append("App Version: ").append(" ").append("3.5.5")
            .append(" (").append(20).append(") / ").append("ae919906");

        if (includeServerInfo)
        {
            info.append("\n");
            PosApiClient.ServerEnvironment env = PosApiClient.getEnvironment();
            info.append("Server: ").append(env.name());
            // Only the Custom environment appends its base URL; the other environments print just
            // the enum name.
            if (env == PosApiClient.ServerEnvironment.Custom)
            {
                info.append(": ").append(env.getBaseUrl());
            }
        }

        info.append("\n");
        info.append("Display: ");
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        info.append(display.densityDpi).append(" DPI");
        // Only the six listed standard densities get a bucket label; a device at 420 dpi, for
        // example, prints just "420 DPI".
        switch ( display.densityDpi )
        {
            case DisplayMetrics.DENSITY_LOW:        // 120
                info.append(" (LDPI)");
                break;

            case DisplayMetrics.DENSITY_DEFAULT:    // 160
                info.append(" (MDPI)");
                break;

            case DisplayMetrics.DENSITY_HIGH:       // 240
                info.append(" (HDPI)");
                break;

            case DisplayMetrics.DENSITY_XHIGH:      // 320
                info.append(" (XHDPI)");
                break;

            case DisplayMetrics.DENSITY_XXHIGH:     // 480
                info.append(" (XXHDPI)");
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:    // 640
                info.append(" (XXXHDPI)");
                break;

            default:
                break;
        }

        info
                .append(" @ ")
                .append(display.widthPixels)
                .append("px x ")
                .append(display.heightPixels)
                .append("px (");

        // The dp size is pixels divided by density, truncated by the int cast: 1080 px at density
        // 2.625 gives 411 dp.
        info
                .append((int) (display.widthPixels / display.density))
                .append("dp x ")
                .append((int) (display.heightPixels / display.density))
                .append("dp)");

        info.append("\n");
        info.append("Android Version: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")");

        info.append("\n");
        info.append("Bluetooth: ");
        // Reports only whether a default adapter exists, not whether Bluetooth is switched on.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null)
        {
            info.append("Available");
        }
        else
        {
            info.append("NOT Available");
        }

        return info.toString();
    }
}

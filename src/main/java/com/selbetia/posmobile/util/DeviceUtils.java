/*
 * Reports whether the device counts as a tablet by reading the is_tablet boolean resource, whose
 * value can differ by configuration.
 */
package com.selbetia.posmobile.util;

import com.selbetia.posmobile.PosMobileApp;
import com.tmobile.posmobile.R;

public final class DeviceUtils {

    public static boolean isTablet() {
        return PosMobileApp.getInstance().getResources().getBoolean(R.bool.is_tablet);
    }
}

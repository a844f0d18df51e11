/*
 * Defines the menu entries, each pairing an icon with a title string resource.
 */
package com.selbetia.posmobile.constants.enums;

import com.tmobile.posmobile.R;

public enum MenuItem {

    SyncNow(R.drawable.ic_menu_sync, R.string.sync_now),
    RegisterSettings(R.drawable.ic_menu_register_settings, R.string.launch_register_settings),
    Support(R.drawable.ic_menu_service, R.string.launch_support),
    Legal(R.drawable.ic_legal, R.string.launch_legal),
    LockScreen(R.drawable.ic_menu_lock, R.string.lock_screen),
    LogOut(R.drawable.ic_menu_logout, R.string.log_out);

    /**
     * These fields are public and not final. Since each constant is a single shared instance, any
     * reassignment is seen everywhere the entry is used.
     */
    public int iconRes;
    public int titleRes;

    MenuItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}

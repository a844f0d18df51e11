/*
 * Lists the launch-screen tiles in declaration order. Each tile holds resource ids for its title,
 * icon, accent color and background.
 */
package com.selbetia.posmobile.constants.enums;

import com.selbetia.posmobile.util.AppSettings;
import com.tmobile.posmobile.R;

public enum LaunchTile {

    /**
     * The Sale title comes from AppSettings.getSaleLabelResId(false), which is evaluated once when
     * the enum class initializes. Later changes behind that setting do not update this tile, and
     * AppSettings must be usable on first access.
     */
    Sale(AppSettings.getSaleLabelResId(false), R.drawable.ic_sale_launch, R.color.mint,
            R.drawable.bg_circular_hollow_mint),
    History(R.string.launch_history, R.drawable.ic_history_launch, R.color.aqua,
            R.drawable.bg_circular_hollow_aqua),
    Management(R.string.launch_management, R.drawable.ic_management_launch, R.color.purple,
            R.drawable.launch_bg_management),
    Items(R.string.launch_items, R.drawable.ic_items_launch, R.color.firebrick,
            R.drawable.bg_circular_hollow_firebrick),
    Training(R.string.training, R.drawable.ic_training, R.color.light_blue,
            R.drawable.bg_circular_hollow_light_blue),
    More(R.string.launch_more, R.drawable.ic_settings, R.color.amber, R.drawable.launch_bg_more);

    public final int titleRes;
    public final int iconRes;
    public final int colorRes;
    public final int backgroundRes;

    LaunchTile(int titleRes, int iconRes, int colorRes, int backgroundRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.backgroundRes = backgroundRes;
    }
}

/*
 * Defines the system-setup steps in declaration order. Each step holds resource ids for its title,
 * description, icon, color and background.
 */
package com.selbetia.posmobile.constants.enums;

import com.tmobile.posmobile.R;

public enum SetupStep {

    SetUpCardReader(R.string.system_setup_card_reader_title,
            R.string.system_setup_card_reader_description, R.drawable.ic_settings,
            R.color.firebrick,
            R.drawable.bg_circular_hollow_firebrick),
    /**
     * Training uses the same title, icon, color and background as LaunchTile.Training and differs
     * only by adding a description.
     */
    Training(R.string.training,
            R.string.system_setup_training_description, R.drawable.ic_training,
            R.color.light_blue,
            R.drawable.bg_circular_hollow_light_blue),
    Continue(R.string.label_continue,
            R.string.system_setup_continue_description, R.drawable.ic_continue,
            R.color.mint,
            R.drawable.bg_circular_hollow_mint);

    public final int titleRes;
    public final int descriptionRes;
    public final int iconRes;
    public final int colorRes;
    public final int backgroundRes;

    SetupStep(int titleRes, int descriptionRes, int iconRes, int colorRes, int backgroundRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.backgroundRes = backgroundRes;
    }
}

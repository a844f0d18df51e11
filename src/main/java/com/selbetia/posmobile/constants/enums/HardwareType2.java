/*
 * Describes the two configurable hardware kinds for settings screens: resource ids for title,
 * icon, background and description. isConnected also reports whether each kind is set up, using
 * the stored device id.
 */
package com.selbetia.posmobile.constants.enums;

import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.tmobile.posmobile.R;

public enum HardwareType2 {

    TERMINAL(R.string.settings_payment_terminal, R.drawable.ic_register_settings_card_reader,
            R.drawable.bg_circular_mint,
            R.string.settings_terminal_choose_card_reader),
    PRINTER(R.string.settings_printer, R.drawable.ic_receipt_printer,
            R.drawable.bg_circular_mint,
            R.string.settings_terminal_choose_printer);

    public final int titleRes;
    public final int iconRes;
    public final int backgroundRes;
    public final int descriptionRes;

    HardwareType2(int titleRes, int iconRes, int backgroundRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * A device id of -1 means none is configured. TERMINAL counts as connected only with a real
     * device id that is not the virtual terminal. PRINTER needs only a device id. The default
     * branch gives the compiler a return on every path.
     */
    public boolean isConnected() {
        switch (this) {
            case TERMINAL:
                return TerminalHelper.getTerminalDeviceId() != -1 && !TerminalHelper.isVirtualTerminal();
            case PRINTER:
                return PrinterManager.getPrinterDeviceId() != -1;
            default:
                return false;
        }
    }
}

/*
 * Gives each of six terminal models a case number from 1 to 6, indexed by ordinal and in the same
 * order as the cases in getConnectionTypes; models with no store keep 0. A model constant absent
 * at run time throws NoSuchFieldError, which is caught so the other slots still fill in.
 */
package app.device.manager;

import payment.model.TerminalModel;

class TerminalModelSwitchMap {
    static final int[] terminalModelSwitchMap = new int[TerminalModel.values().length];

    static {
        try {
            terminalModelSwitchMap[TerminalModel.INGENICO_RP450C.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            terminalModelSwitchMap[TerminalModel.ROAM_G5X_TSYS_DECRYPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            terminalModelSwitchMap[TerminalModel.INGENICO_RP350.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            terminalModelSwitchMap[TerminalModel.INGENICO_RP45BT.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            terminalModelSwitchMap[TerminalModel.INGENICO_MOBY_3000.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            terminalModelSwitchMap[TerminalModel.INGENICO_MOBY_8500.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
    }
}

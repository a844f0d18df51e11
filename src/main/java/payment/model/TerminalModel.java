/*
 * Supported terminal models, each flagged with whether it has a PIN pad; ROAM_G5X_TSYS_DECRYPTION
 * is the only model flagged false.
 */
package payment.model;

public enum TerminalModel {
    INGENICO_RP350(true),
    INGENICO_RP450C(true),
    INGENICO_RP45BT(true),
    ROAM_G5X_TSYS_DECRYPTION(false),
    INGENICO_MOBY_3000(true),
    INGENICO_MOBY_8500(true);

    public final boolean hasPinPad;

    TerminalModel(boolean hasPinPad) {
        this.hasPinPad = hasPinPad;
    }
}

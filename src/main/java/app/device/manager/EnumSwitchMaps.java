/*
 * Holds one int table per enum, built once during class initialization. Each table is indexed by a
 * constant's ordinal and holds a case number counted from 1. A switch that reads a table at a
 * value's ordinal gets that number, so the number does not change when the enum's ordinals shift.
 * Slots for constants with no store here stay 0, which matches no numbered case and so reaches
 * default. Each store sits in its own try block, so a constant absent at run time leaves only its
 * own slot at 0 instead of failing the whole initializer.
 */
package app.device.manager;

import app.emv.flow.ProcessingStep;
import app.authcode.CardEntryMode;
import app.emv.util.CryptogramParser.CryptogramType;
import reader.core.type.Command;
import reader.core.type.DataObjectListType;
import reader.core.type.ErrorCode;

// Ordinal lookup tables used by the enum switch statements in this package.
class EnumSwitchMaps {

    /**
     * The length comes from values() when the table is built, so every ordinal of the loaded enum
     * is a valid index; for example, if MSR had ordinal 3, slot 3 would hold 2 and a switch would
     * take its second case.
     */
    static final int[] cardEntryModeSwitchMap = new int[CardEntryMode.values().length];
    static {
        // Reading an enum constant that is absent at run time throws NoSuchFieldError; the empty
        // catch keeps that slot at 0 and lets the next store run.
        try {
            cardEntryModeSwitchMap[CardEntryMode.MANUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.MSR.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.MSR_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.ICC.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.CONTACTLESS_ICC.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.ICC_FALLBACK_TO_MSR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            cardEntryModeSwitchMap[CardEntryMode.E_COMMERCE.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            // CONTACTLESS_MSR is numbered 8 after E_COMMERCE, so case numbers follow the order of
            // these stores, whatever the ordinals are.
            cardEntryModeSwitchMap[CardEntryMode.CONTACTLESS_MSR.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
    }

    /**
     * Five cryptogram types each get their own case, INVALID and RFU included; a constant not
     * named here reads 0.
     */
    static final int[] cryptogramTypeSwitchMap = new int[CryptogramType.values().length];
    static {
        try {
            cryptogramTypeSwitchMap[CryptogramType.ARQC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cryptogramTypeSwitchMap[CryptogramType.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            cryptogramTypeSwitchMap[CryptogramType.RFU.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            cryptogramTypeSwitchMap[CryptogramType.AAC.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            cryptogramTypeSwitchMap[CryptogramType.TC.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }

    /**
     * A constant with no store here reads 0 and reaches default.
     */
    static final int[] dataObjectListTypeSwitchMap = new int[DataObjectListType.values().length];
    static {
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACTLESS_AMOUNT_DOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACTLESS_ONLINE_DOL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACTLESS_RESPONSE_DOL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_RESPONSE_DOL.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_AMOUNT_DOL.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.MAGNETIC_CARD_DATA.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.LIST_OF_AIDS.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            // UNKNOWN is given case 8 rather than being left at 0, so a switch can handle it apart
            // from constants that have no entry.
            dataObjectListTypeSwitchMap[DataObjectListType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            // CONTACT_ONLINE_DOL takes 9 even though it is stored after UNKNOWN; the numbers come
            // from store order, not from any grouping of contact and contactless lists.
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_ONLINE_DOL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
    }

    /**
     * Ten error codes get cases 1 to 10; error codes not listed read 0 and fall to default.
     */
    static final int[] errorCodeSwitchMap = new int[ErrorCode.values().length];
    static {
        try {
            errorCodeSwitchMap[ErrorCode.ApplicationBlocked.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.CardInterfaceGeneralError.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.NoMutuallySupportedAIDs.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.TimeoutExpired.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.NonEMVCardOrCardError.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.CardBlocked.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.CommandCancelledUponReceiptOfACancelWaitCommand.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.RSAKeyNotFound.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            errorCodeSwitchMap[ErrorCode.CardExpired.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            // UnknownError gets its own case 10, separate from codes that read 0.
            errorCodeSwitchMap[ErrorCode.UnknownError.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
    }

    /**
     * Sixteen reader commands are numbered 1 to 16 in the order of these stores; a command without
     * a store reads 0.
     */
    static final int[] commandSwitchMap = new int[Command.values().length];
    static {
        try {
            // For example, a switch on Command.GenerateBeep reads this table at that constant's
            // ordinal, finds 1 and takes the first case.
            commandSwitchMap[Command.GenerateBeep.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            commandSwitchMap[Command.EMVTransactionData.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            commandSwitchMap[Command.EMVFinalApplicationSelection.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            commandSwitchMap[Command.EMVTransactionStop.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            commandSwitchMap[Command.WaitForMagneticCardSwipe.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            commandSwitchMap[Command.StopWaitingForMagneticCardSwipe.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            commandSwitchMap[Command.ReadVersion.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            commandSwitchMap[Command.EnergySaverModeTime.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            commandSwitchMap[Command.ShutDownModeTime.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            commandSwitchMap[Command.DisplayControl.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            commandSwitchMap[Command.RawCommand.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            commandSwitchMap[Command.ResetDevice.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            commandSwitchMap[Command.ReadCapabilities.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            commandSwitchMap[Command.BatteryInfo.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
        try {
            commandSwitchMap[Command.EMVStartTransaction.ordinal()] = 15;
        } catch (NoSuchFieldError e15) {
        }
        try {
            commandSwitchMap[Command.EMVCompleteTransaction.ordinal()] = 16;
        } catch (NoSuchFieldError e16) {
        }
    }

    /**
     * Only three processing steps are numbered here, so any step not named reads 0 and goes to
     * default.
     */
    static final int[] processingStepSwitchMap = new int[ProcessingStep.values().length];
    static {
        try {
            processingStepSwitchMap[ProcessingStep.HOST_PROCESSING.ordinal()] = 1;
        } catch (NoSuchFieldError e7) {
        }
        try {
            processingStepSwitchMap[ProcessingStep.EMV_APPLICATION_SELECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e8) {
        }
        try {
            processingStepSwitchMap[ProcessingStep.FINAL_AMOUNT_CONFIRMATION.ordinal()] = 3;
        } catch (NoSuchFieldError e9) {
        }
    }
}

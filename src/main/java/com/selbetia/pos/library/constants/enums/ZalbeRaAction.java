/*
 * Actions, each tagged with one of the eight category codes in the nested ActionKey class. Each
 * static is...Action method compares a constant's code against one category. Because every
 * constant passes exactly one ActionKey value and all eight are distinct, exactly one of these
 * eight methods is true for any given action.
 */
package com.selbetia.pos.library.constants.enums;

public enum ZalbeRaAction {

    /**
     * Device category constants run from here to ForceDisconnect.
     */
    GetLogFile(ActionKey.DEVICE),

    GetSerial(ActionKey.DEVICE),

    GetInfo(ActionKey.DEVICE),

    GetBatteryLevel(ActionKey.DEVICE),

    Setup(ActionKey.DEVICE),

    Test(ActionKey.DEVICE),

    ForceDisconnect(ActionKey.DEVICE),

    /**
     * State flow category constants.
     */
    AppLaunch(ActionKey.STATE_FLOW),

    BeginSession(ActionKey.STATE_FLOW),

    EndSession(ActionKey.STATE_FLOW),

    /**
     * Display category constants, including the prompt and cancel-prompt pairs below.
     */
    AddItem(ActionKey.DISPLAY),

    UpdateItem(ActionKey.DISPLAY),

    RemoveItem(ActionKey.DISPLAY),

    SetItems(ActionKey.DISPLAY),

    //Loyalty Status
    PromptLoyalty(ActionKey.DISPLAY),

    CancelPromptLoyalty(ActionKey.DISPLAY),

    //Tip Status
    PromptTip(ActionKey.DISPLAY),

    CancelPromptTip(ActionKey.DISPLAY),

    //Signature status.
    PromptSignature(ActionKey.DISPLAY),

    CancelPromptSignature(ActionKey.DISPLAY),

    //Email status.
    PromptEmail(ActionKey.DISPLAY),

    CancelPromptEmail(ActionKey.DISPLAY),

    /**
     * Printer category constants.
     */
    OpenCashDrawer(ActionKey.PRINTER),

    PrintLastReceipt(ActionKey.PRINTER),

    /**
     * Batch category constants.
     */
    CloseBatch(ActionKey.BATCH),

    ClearBatch(ActionKey.BATCH),

    /**
     * Tender category constants. Sale, Auth, Capture, Void and Refund share names with
     * TenderAction constants but belong to a separate type with no numeric key.
     */
    ForceAuth(ActionKey.TENDER),

    Auth(ActionKey.TENDER),

    Capture(ActionKey.TENDER),

    Sale(ActionKey.TENDER),

    Void(ActionKey.TENDER),

    Refund(ActionKey.TENDER),

    GetLastResult(ActionKey.TENDER),

    AcceptLastResult(ActionKey.TENDER),

    CancelRequest(ActionKey.TENDER),

    UploadSafTenders(ActionKey.TENDER),

    RemoveSafTender(ActionKey.TENDER),

    GetSafTender(ActionKey.TENDER),

    EditSafTender(ActionKey.TENDER),

    /**
     * Gift category constants.
     */
    CheckBalance(ActionKey.GIFT),

    Deactivate(ActionKey.GIFT),

    Replace(ActionKey.GIFT),

    Activate(ActionKey.GIFT),

    Reload(ActionKey.GIFT),

    Unload(ActionKey.GIFT),

    /**
     * Unsolicited category constants.
     */
    SendMessage(ActionKey.UNSOLICITED),

    RejectCancelRequest(ActionKey.UNSOLICITED),

    ;



    /**
     * Holds one of the ActionKey codes and is read only by the category tests below.
     */
    private int mActionType;

    private ZalbeRaAction(int actionType) {
        mActionType = actionType;
    }

    /**
     * Every test reads the field of its argument, so passing null throws a NullPointerException.
     */
    public static boolean isBatchAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.BATCH;
    }

    public static boolean isDeviceAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.DEVICE;
    }

    public static boolean isDisplayAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.DISPLAY;
    }

    public static boolean isGiftAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.GIFT;
    }

    public static boolean isPrinterAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.PRINTER;
    }

    public static boolean isStateFlowAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.STATE_FLOW;
    }

    public static boolean isTenderAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.TENDER;
    }

    public static boolean isUnsolicitedAction(ZalbeRaAction action){
        return action.mActionType == ActionKey.UNSOLICITED;
    }

    /**
     * The enum constants can refer to these values because they are compile-time constants and are
     * inlined. The codes only need to be distinct, since they are compared for equality and never
     * used as indexes.
     */
    private final class ActionKey {
        private static final int DEVICE = 0;
        private static final int STATE_FLOW = 1;
        private static final int DISPLAY = 2;
        private static final int PRINTER = 3;
        private static final int BATCH = 4;
        private static final int TENDER = 5;
        private static final int GIFT = 6;
        private static final int UNSOLICITED = 7;
    }
}

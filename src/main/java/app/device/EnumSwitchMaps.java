package app.device;

import reader.core.type.ChannelType;
import reader.core.type.ChecksumType;
import reader.core.type.Command;
import reader.core.type.DataObjectListType;
import reader.core.type.ResponseKey;

/**
 * Maps each enum constant's ordinal to a fixed 1-based case number, so a switch on these enums
 * keeps working even if a constant's ordinal changes. Ordinals with no entry stay 0, which no case
 * uses.
 */
class EnumSwitchMaps {
    /**
     * This array is sized up front. The others are sized in the static block just before they are
     * filled.
     */
    static final int[] $SwitchMap$emv$reader$core$device$OpenDeviceResult = new int[OpenDeviceResult.values().length];
    static final int[] $SwitchMap$emv$reader$core$model$ResponseKey;
    static final int[] $SwitchMap$emv$reader$core$model$ChecksumType;
    static final int[] $SwitchMap$emv$reader$core$model$DataListType;
    static final int[] $SwitchMap$emv$reader$core$model$Command;
    static final int[] $SwitchMap$emv$reader$core$model$ChannelType;

    static {
        // Each store has its own try, so a constant missing from the enum at run time throws
        // NoSuchFieldError for that entry alone. The rest of the table still loads and that slot
        // stays 0.
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_AUDIO_RECORDFAILED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_AUDIO_TRACK_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_FAILED_2.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_FAILED_3.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_SHAKE_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$device$OpenDeviceResult[OpenDeviceResult.OPEN_DEVICE_SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        // The array length follows the enum's run-time constant count, so constants added later
        // get a 0 slot instead of an index error.
        $SwitchMap$emv$reader$core$model$ResponseKey = new int[ResponseKey.values().length];
        try {
            // PANSequenceNumber is the only ResponseKey given a case. Every other key reads 0.
            $SwitchMap$emv$reader$core$model$ResponseKey[ResponseKey.PANSequenceNumber.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        // The case numbers 1 to 3 follow the order written here, not the enum's own order.
        $SwitchMap$emv$reader$core$model$ChecksumType = new int[ChecksumType.values().length];
        try {
            $SwitchMap$emv$reader$core$model$ChecksumType[ChecksumType.Overall.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$ChecksumType[ChecksumType.StaticSoftware.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$ChecksumType[ChecksumType.DynamicConfiguration.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        // The eight DataObjectListType cases are numbered 1 to 8 in the order listed. Each number must
        // match the case it selects.
        $SwitchMap$emv$reader$core$model$DataListType = new int[DataObjectListType.values().length];
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACTLESS_ONLINE_DOL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACTLESS_RESPONSE_DOL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACT_ONLINE_DOL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACT_RESPONSE_DOL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACT_QUICK_CHIP_RESPONSE_DOL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.MAGNETIC_CARD_DATA.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.LIST_OF_AIDS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$DataListType[DataObjectListType.CONTACT_AMOUNT_DOL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) { }
        // Command cases run from 1 to 50. Numbers must stay unique within this table, though they
        // may repeat across tables.
        $SwitchMap$emv$reader$core$model$Command = new int[Command.values().length];
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.SubmitAIDsWithTLVDataList.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.SubmitContactlessAIDsList.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVStartTransaction.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVTransactionData.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVCompleteTransaction.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVTransactionStop.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVFinalApplicationSelection.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EMVResumeTransaction.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.WaitForMagneticCardSwipe.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.RawCommand.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ReadVersion.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ReadKeyMappingInfo.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ReadCertificateFilesVersion.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EncryptedDataStatus.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ReadCapabilities.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.RetrieveKSN.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.CollectKeyedCardData.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.KeyPadControl.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.BatteryInfo.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.BatteryInfoWithChargingStatus.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.DeviceStatistics.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.SubmitAIDsList.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EnableRkiMode.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.GetFirmwareChecksumInfo.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.GetFirmwareVersion.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.CollectZipCode.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.CollectTipAmount.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.DisplayControl.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.DisplayText.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.GenerateBeep.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ClearAIDsList.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ClearPublicKeys.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.SubmitPublicKey.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureUserInterfaceOptions.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureAmountDOLData.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureResponseDOLData.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureOnlineDOLData.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureContactlessOnlineDOLData.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureContactlessResponseDOLData.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.UpdateFirmware.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ResetDevice.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.LoadSessionKey.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EnableContactless.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.DisableContactless.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EnableFirmwareUpdateMode.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.EnergySaverModeTime.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ShutDownModeTime.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.WaitForCardRemoval.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.TriggerRki.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$Command[Command.ConfigureBeep.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) { }
        // Numbered by the order written here: AudioJack 1, Bluetooth 2, Usb 3.
        $SwitchMap$emv$reader$core$model$ChannelType = new int[ChannelType.values().length];
        try {
            $SwitchMap$emv$reader$core$model$ChannelType[ChannelType.AudioJack.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$ChannelType[ChannelType.Bluetooth.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$emv$reader$core$model$ChannelType[ChannelType.Usb.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
    }
}

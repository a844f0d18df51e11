/*
 * Builds lookup tables that turn the ordinal of a constant from six enums into a fixed case
 * number, so code can switch on these enums by small integers. Each array is sized from
 * values().length, so any ordinal is a valid index, and a constant with no assignment keeps the
 * default 0. The static block runs once when the class is first initialized and fills the tables
 * in turn; each table must be created before its assignments. Every assignment sits in its own
 * try, so a constant absent from the enum at run time raises NoSuchFieldError for that line alone,
 * leaves its slot at 0, and the remaining entries still get filled.
 */
package app.device;

import reader.core.type.ChannelType;
import reader.core.type.ChecksumType;
import reader.core.type.Command;
import reader.core.type.DataObjectListType;
import reader.core.type.ResponseKey;

class EnumSwitchMaps {
    /**
     * Created at declaration, unlike the other five tables, which are blank finals assigned in the
     * static block; the seven OpenDeviceResult constants below get 1 to 7, so OPEN_DEVICE_SUCCESS
     * reads 7 and any unlisted constant reads 0.
     */
    static final int[] openDeviceResultSwitchMap = new int[OpenDeviceResult.values().length];
    /**
     * Java requires each of these blank finals to be assigned exactly once before the static block
     * ends, so the array creations stay outside the try blocks and only the element writes are
     * guarded.
     */
    static final int[] responseKeySwitchMap;
    static final int[] checksumTypeSwitchMap;
    static final int[] dataObjectListTypeSwitchMap;
    static final int[] commandSwitchMap;
    static final int[] channelTypeSwitchMap;

    static {
        // Case numbers are found through ordinal() at run time, so reordering the constants of an
        // enum still maps each one to the same number; only the numbers written here decide the
        // cases.
        try {
            // ordinal() is always smaller than values().length, the length the array was created
            // with, so these writes stay in bounds.
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_AUDIO_RECORDFAILED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_AUDIO_TRACK_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_FAILED_2.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_FAILED_3.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_SHAKE_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            openDeviceResultSwitchMap[OpenDeviceResult.OPEN_DEVICE_SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        // Only PANSequenceNumber gets a nonzero entry, so a switch on this table can single out
        // that key and sends every other ResponseKey to the 0 slot.
        responseKeySwitchMap = new int[ResponseKey.values().length];
        // A try around this single write lets the ResponseKey table be built even if
        // PANSequenceNumber is absent, leaving the whole table at 0.
        try {
            responseKeySwitchMap[ResponseKey.PANSequenceNumber.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        // Overall, StaticSoftware and DynamicConfiguration read 1, 2 and 3; any other ChecksumType
        // reads 0.
        checksumTypeSwitchMap = new int[ChecksumType.values().length];
        try {
            checksumTypeSwitchMap[ChecksumType.Overall.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            checksumTypeSwitchMap[ChecksumType.StaticSoftware.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            checksumTypeSwitchMap[ChecksumType.DynamicConfiguration.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        // The eight DataObjectListType cases are numbered 1 to 8 in the order listed. Each number must
        // match the case it selects.
        dataObjectListTypeSwitchMap = new int[DataObjectListType.values().length];
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACTLESS_ONLINE_DOL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACTLESS_RESPONSE_DOL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_ONLINE_DOL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_RESPONSE_DOL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_QUICK_CHIP_RESPONSE_DOL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.MAGNETIC_CARD_DATA.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.LIST_OF_AIDS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        // CONTACT_AMOUNT_DOL takes 8, the last DataObjectListType number; lookups for a
        // DataObjectListType not listed above return 0.
        try {
            dataObjectListTypeSwitchMap[DataObjectListType.CONTACT_AMOUNT_DOL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) { }
        // Fifty commands are numbered 1 to 50 in the order listed; for example
        // commandSwitchMap[Command.RawCommand.ordinal()] is 10 whatever position RawCommand holds
        // in Command. Numbers must stay unique within the table, since two commands sharing a
        // number could not be told apart, and a new Command constant reads 0 until an assignment
        // is added here.
        commandSwitchMap = new int[Command.values().length];
        try {
            // SubmitAIDsWithTLVDataList takes 1 and SubmitContactlessAIDsList 2, while
            // SubmitAIDsList, listed much later, takes 22; the numbers follow this listing, not
            // any grouping by name.
            commandSwitchMap[Command.SubmitAIDsWithTLVDataList.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.SubmitContactlessAIDsList.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVStartTransaction.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVTransactionData.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVCompleteTransaction.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVTransactionStop.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVFinalApplicationSelection.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EMVResumeTransaction.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.WaitForMagneticCardSwipe.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.RawCommand.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ReadVersion.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ReadKeyMappingInfo.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ReadCertificateFilesVersion.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EncryptedDataStatus.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ReadCapabilities.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.RetrieveKSN.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.CollectKeyedCardData.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.KeyPadControl.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.BatteryInfo.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.BatteryInfoWithChargingStatus.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.DeviceStatistics.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.SubmitAIDsList.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) { }
        // EnableRkiMode reads 23 and TriggerRki reads 49; the two are separate entries with
        // distinct case numbers.
        try {
            commandSwitchMap[Command.EnableRkiMode.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.GetFirmwareChecksumInfo.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.GetFirmwareVersion.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.CollectZipCode.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.CollectTipAmount.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.DisplayControl.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.DisplayText.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.GenerateBeep.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ClearAIDsList.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ClearPublicKeys.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.SubmitPublicKey.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureUserInterfaceOptions.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureAmountDOLData.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureResponseDOLData.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureOnlineDOLData.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureContactlessOnlineDOLData.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ConfigureContactlessResponseDOLData.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.UpdateFirmware.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ResetDevice.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.LoadSessionKey.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EnableContactless.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.DisableContactless.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EnableFirmwareUpdateMode.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.EnergySaverModeTime.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.ShutDownModeTime.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.WaitForCardRemoval.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) { }
        try {
            commandSwitchMap[Command.TriggerRki.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) { }
        try {
            // ConfigureBeep takes 50, the highest number in the command table, so 51 is the next
            // unused one.
            commandSwitchMap[Command.ConfigureBeep.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) { }
        // AudioJack, Bluetooth and Usb read 1, 2 and 3; the table is sized from
        // ChannelType.values(), so any further channel type reads 0.
        channelTypeSwitchMap = new int[ChannelType.values().length];
        try {
            channelTypeSwitchMap[ChannelType.AudioJack.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            channelTypeSwitchMap[ChannelType.Bluetooth.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            channelTypeSwitchMap[ChannelType.Usb.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
    }
}

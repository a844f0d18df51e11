/*
 * Each constant is one key of a reader's result map, covering the command and its outcome, device
 * identity and battery, and card, EMV and track data.
 */
package reader.core.type;

/**
 * Keys of a reader's result map.
 */
public enum ResponseKey {
    Command,
    ResponseCode,
    ErrorCode,
    ErrorDetails,
    ReaderVersion,
    SerialNumber,
    BatteryLevel,
    CardEntryMode,
    PAN,
    PANSequenceNumber,
    CardHolderName,
    CardExpDate,
    Track2Data,
    EMVTags,
    KSN,
    FormatID,
    EncryptedTrack,
    PackedEncryptedTrack,
    PartialTrackData,
    Track1Status,
    Track2Status
}

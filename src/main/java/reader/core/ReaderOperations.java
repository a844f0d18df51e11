package reader.core;

import reader.core.callback.CommandCallback;
import reader.core.data.DeviceInfo;
import reader.core.data.DisplayMode;
import reader.core.data.SecurityMode;
import reader.core.type.DisplayOption;
import reader.core.type.ResponseKey;

import java.util.List;
import java.util.Set;

/**
 * Interface defining reader commands.
 */

public interface ReaderOperations {

    /**
     * Queries the reader for supported features.
     *
     * @param deviceInfo the device to check
     */
    Boolean isFeatureSupported(DeviceInfo deviceInfo);

    /**
     * Retrieves device configuration settings
     *
     * @param callback - Received result callback.
     */
    void getSettings(CommandCallback callback);

    /**
     * Sets the device display mode
     *
     * @param mode -           display code
     * @param commandCallback - success callback
     */
    void setDisplayMode(DisplayMode mode, CommandCallback commandCallback);

    /**
     * All parameters are boxed, so each can be passed as null; what null means is left to the
     * implementation.
     */
    void setConfiguration(
            Boolean isNfcEnabled,
            Boolean isIdleTimeoutEnabled,
            Boolean isBleEnabled,
            Boolean isAudioJackEnabled,
            Boolean isAudioJackFallbackEnabled,
            Boolean is_emvReadEnabled,
            Boolean isManualReadEnabled,
            Boolean isMsrEnabled,
            Boolean isAdminLockEnabled,
            Boolean isHcsIdleEnabled,
            Boolean isForcedUsbEnabled,
            Integer noSleepTimeout,
            CommandCallback callback);

    /**
     * Sets the idle timeout of the device.
     */
    void setIdleTimeout(Integer idleTimeout, CommandCallback commandCallback);

    /**
     * The levels are boxed Byte values, so each lies in -128..127.
     */
    void setPowerLevels(Integer ledLevel, DisplayOption displayOption, Byte levelLow, Byte levelHigh, CommandCallback callback);

    /**
     * Enables the supplied tags.
     *
     * @param tags the tags
     */
    void setEnabledTags(List<ResponseKey> tags);

    /**
     * Enables the supplied tags.
     *
     * @param tags     the tags
     * @param callback the callback to receive the event on completion.
     */
    void setEnabledTagsAsync(List<ResponseKey> tags, CommandCallback callback);

    /**
     * Complements denyModes, which takes the modes that must never be allowed.
     */
    void setAllowedModes(Set<SecurityMode> modes, CommandCallback callback);

    /**
     * AbstractReader's default holder reports PinMode.UNKNOWN.
     */
    PinModeHolder getPinMode();

    void getStatus(CommandCallback callback);

    /**
     * The result arrives through commandCallback.
     */
    void setLogLevel(Integer callResult, CommandCallback commandCallback);

    /**
     * Disables the supplied tags.
     *
     * @param tags the tags
     */
    void disableTags(List<ResponseKey> tags);

    /**
     * Disables the supplied tags.
     *
     * @param tags the tags
     */
    void disableTagsAsync(List<ResponseKey> tags, CommandCallback callback);

    /**
     * Sets the security modes that should never be allowed.
     */
    void denyModes(Set<SecurityMode> deniedModes, CommandCallback callback);

    /**
     * Reads the supplied tags.
     *
     * @param tags the tags
     */
    void readTags(List<ResponseKey> tags);


    /**
     * Reads the supplied tags.
     *
     * @param responseHandler the responseHandler
     */
    void readTagsAsync(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Writes the supplied tags.
     *
     * @param tags the tags
     */
    void writeTags(List<ResponseKey> tags);

    /**
     * Writes the supplied tags.
     * @param responseHandler the responseHandler
     */
    void writeTagsAsync(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Locks the state of the supplied tags.
     */
    void lockTags(List<ResponseKey> tags);

    /**
     * Locks the state of the supplied tags.
     * @param responseHandler the responseHandler
     */
    void lockTagsAsync(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Retrieve the firmware version.
     */
    void getFirmwareVersion(CommandCallback callback);

    /**
     * Retrieve the battery level.
     */
    void getBattery(CommandCallback callback);

    /**
     *  Retrieve the serial number.
     */
    void getSerialNumber(CommandCallback commandCallback);

    /**
     * AbstractReader's default StatusListener answers with a NOT_SUPPORTED_BY_READER error.
     */
    StatusListener getDisplayControl();

    void resetDevice(CommandCallback callback);
}

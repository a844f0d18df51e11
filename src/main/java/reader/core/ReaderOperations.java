package reader.core;

import reader.core.callback.CommandCallback;
import reader.core.info.DeviceInfo;
import reader.core.info.DisplayMode;
import reader.core.info.SecurityMode;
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
    Boolean isSupported(DeviceInfo deviceInfo);

    /**
     * Reads the reader capabilities
     *
     * @param callback - Received result callback.
     */
    void readCapabilities(CommandCallback callback);

    /**
     * Submits a public key
     *
     * @param mode -           display code
     * @param commandCallback - success callback
     */
    void submitPublicKey(DisplayMode mode, CommandCallback commandCallback);

    /**
     * All parameters are boxed, so each can be passed as null; what null means is left to the
     * implementation.
     */
    void configureContactless(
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
     * Sets the energy saver mode time of the device.
     */
    void setEnergySaverModeTime(Integer idleTimeout, CommandCallback commandCallback);

    /**
     * The colour scheme and screen brightness are boxed Byte values, so each lies in -128..127.
     */
    void configureUserInterfaceOptions(Integer timeout, DisplayOption displayOption, Byte colorScheme, Byte screenBrightness, CommandCallback callback);

    /**
     * Sets the amount DOL to the supplied tags.
     *
     * @param tags the tags
     */
    void setAmountDolData(List<ResponseKey> tags);

    /**
     * Configures the amount DOL with the supplied tags.
     *
     * @param tags     the tags
     * @param callback the callback to receive the event on completion.
     */
    void configureAmountDolData(List<ResponseKey> tags, CommandCallback callback);

    /**
     * Submits the contact application (AID) list.
     */
    void submitAidsList(Set<SecurityMode> modes, CommandCallback callback);

    /**
     * AbstractReader's default holder reports PinMode.UNKNOWN.
     */
    PinModeHolder getConfig();

    void clearAidsList(CommandCallback callback);

    void clearPublicKeys(CommandCallback callback);

    /**
     * The result arrives through commandCallback.
     */
    void setShutDownModeTime(Integer seconds, CommandCallback commandCallback);

    /**
     * Sets the online DOL to the supplied tags.
     *
     * @param tags the tags
     */
    void setOnlineDolData(List<ResponseKey> tags);

    /**
     * Configures the online DOL with the supplied tags.
     *
     * @param tags the tags
     */
    void configureOnlineDolData(List<ResponseKey> tags, CommandCallback callback);

    /**
     * Submits the contactless application (AID) list.
     */
    void submitContactlessAidsList(Set<SecurityMode> deniedModes, CommandCallback callback);

    /**
     * Sets the response DOL to the supplied tags.
     *
     * @param tags the tags
     */
    void setResponseDolData(List<ResponseKey> tags);


    /**
     * Configures the response DOL with the supplied tags.
     *
     * @param responseHandler the responseHandler
     */
    void configureResponseDolData(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Sets the contactless response DOL to the supplied tags.
     *
     * @param tags the tags
     */
    void setContactlessResponseDolData(List<ResponseKey> tags);

    /**
     * Configures the contactless response DOL with the supplied tags.
     * @param responseHandler the responseHandler
     */
    void configureContactlessResponseDolData(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Sets the contactless online DOL to the supplied tags.
     */
    void setContactlessOnlineDolData(List<ResponseKey> tags);

    /**
     * Configures the contactless online DOL with the supplied tags.
     * @param responseHandler the responseHandler
     */
    void configureContactlessOnlineDolData(List<ResponseKey> tags, CommandCallback responseHandler);

    /**
     * Retrieve the firmware version.
     */
    void readVersion(CommandCallback callback);

    /**
     * Retrieve the battery level.
     */
    void readBatteryInfo(CommandCallback callback);

    /**
     *  Sounds a beep.
     */
    void generateBeep(CommandCallback commandCallback);

    /**
     * AbstractReader's default StatusListener answers with a NOT_SUPPORTED_BY_READER error.
     */
    StatusListener getController();

    void enableContactless(CommandCallback callback);
}

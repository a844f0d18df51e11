package app.device;

/**
 * Outcome of opening the link to a reader.
 */
enum OpenDeviceResult {
    OPEN_DEVICE_SUCCESS,
    OPEN_DEVICE_FAILED,
    OPEN_DEVICE_FAILED_2,
    OPEN_DEVICE_FAILED_3,
    OPEN_DEVICE_SHAKE_FAILED,
    OPEN_DEVICE_AUDIO_RECORDFAILED,
    OPEN_DEVICE_AUDIO_TRACK_FAILED
}

package reader.core.type;

/**
 * Link a reader is reached through.
 */
public enum ChannelType {
    AudioJack,
    Bluetooth,
    Usb
}

package app.device;

/**
 * Base of the readers that have an audio jack beside Bluetooth; the hooks of each reader pick its
 * link, as for any AbstractDevice.
 */
public abstract class BaseAudioDevice extends AbstractDevice {
}

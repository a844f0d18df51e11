package reader.core.info;

import reader.core.type.ChannelType;
import reader.core.type.DeviceType2;

/**
 * A reader found by discovery or pairing: its type, link, address and name.
 */
public class DeviceInfo {

    private final DeviceType2 type;
    private final ChannelType channel;
    private final String address;
    private final String name;

    public DeviceInfo(DeviceType2 type, ChannelType channel, String address, String name) {
        this.type = type;
        this.channel = channel;
        this.address = address;
        this.name = name;
    }

    public DeviceType2 getType() {
        return type;
    }

    public ChannelType getChannel() {
        return channel;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}

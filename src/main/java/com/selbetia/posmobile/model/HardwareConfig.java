package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

/**
 * Describes one configured hardware device. There are no setters, so every field keeps its
 * constructor value.
 */
public final class HardwareConfig {

    private int index;
    private final int port;
    private int level;
    private final SupportedHardware hardware;
    private final String serialNumber;
    private final String model;
    private final String firmwareVersion;

    /**
     * Arguments are ordered index, hardware, port, serial number, model, firmware version, level.
     * This is not the field order, and port and level are both ints, so swapping them compiles
     * silently.
     */
    public HardwareConfig(final int index,
                          final SupportedHardware hardware,
                          int port,
                          String serialNumber,
                          String model,
                          String firmwareVersion,
                          int level) {
        this.index = index;
        this.hardware = hardware;
        this.port = port;
        this.serialNumber = serialNumber;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.level = level;
    }

    public int getIndex() { return index; }

    public String getFirmwareVersion() { return firmwareVersion; }

    public int getPort() { return port; }

    public String getModel() {
        return model;
    }

    public int getLevel() {
        return level;
    }

    public String getSerialNumber() { return serialNumber; }

    public SupportedHardware getHardware() {
        return hardware;
    }

}

package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

/**
 * Describes one configured hardware device. There are no setters, so every field keeps its
 * constructor value.
 */
public final class HardwareConfig {

    private int agencyRegisterTemplateId;
    private final int connectionTypeId;
    private int imageResource;
    private final SupportedHardware hardware;
    private final String productPackageName;
    private final String productPackageDescription;
    private final String bluetoothName;

    /**
     * Arguments are ordered agency register template id, hardware, connection type id, product
     * package name, product package description, bluetooth name, image resource. This is not the
     * field order, and the connection type id and image resource are both ints, so swapping them
     * compiles silently.
     */
    public HardwareConfig(final int agencyRegisterTemplateId,
                          final SupportedHardware hardware,
                          int connectionTypeId,
                          String productPackageName,
                          String productPackageDescription,
                          String bluetoothName,
                          int imageResource) {
        this.agencyRegisterTemplateId = agencyRegisterTemplateId;
        this.hardware = hardware;
        this.connectionTypeId = connectionTypeId;
        this.productPackageName = productPackageName;
        this.productPackageDescription = productPackageDescription;
        this.bluetoothName = bluetoothName;
        this.imageResource = imageResource;
    }

    public int getAgencyRegisterTemplateId() { return agencyRegisterTemplateId; }

    public String getBluetoothName() { return bluetoothName; }

    public int getConnectionTypeId() { return connectionTypeId; }

    public String getProductPackageDescription() {
        return productPackageDescription;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getProductPackageName() { return productPackageName; }

    public SupportedHardware getHardware() {
        return hardware;
    }

}

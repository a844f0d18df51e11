/*
 * Lists the supported printer models. Each model is tied to its SupportedHardware entry and the
 * connection types it allows, and the enum maps between models and numeric ids in both directions.
 */
package com.selbetia.posmobile.constants.enums;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public enum PrinterModel {

    TSP100(SupportedHardware.StarMicronicsTSP100, new ConnectionType[] { ConnectionType.TCP_IP });

    public final SupportedHardware hardware;
    public final ConnectionType[] connectionTypes;

    PrinterModel(SupportedHardware hardware, ConnectionType[] connectionTypes) {
        this.hardware = hardware;
        this.connectionTypes = connectionTypes;
    }

    /**
     * Builds a new array on every call, copying each connection type's id in order. For TSP100
     * this gives a single element holding ConnectionType.TCP_IP.id. Callers can alter the result
     * without touching connectionTypes.
     */
    public int[] getConnectionTypeIds() {
        int[] connectionTypeIds = new int[connectionTypes.length];
        for (int i = 0; i < connectionTypeIds.length; i++) {
            connectionTypeIds[i] = connectionTypes[i].id;
        }
        return connectionTypeIds;
    }

    /**
     * Scans linearly and returns the first model whose hardware id matches. An unmatched id
     * returns null, which callers must handle.
     */
    public static PrinterModel fromHardwareId(int hardwareId) {
        for (PrinterModel printerModel : values()) {
            if (printerModel.hardware.id == hardwareId) {
                return printerModel;
            }
        }
        return null;
    }
}

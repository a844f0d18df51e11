/*
 * Fixed settings read by the app: Production for both Environment2 and the PosApiClient server
 * environment, a single PropayProvider, and null for printer services and every key, ID, token,
 * URL, region and locale string.
 */
package com.selbetia.posmobile;

import app.pos.api.PosApiClient;
import app.printer.PrinterService;
import app.zalbera.ZalbeRaProvider;
import app.payment.terminal.providers.PropayProvider;

import com.selbetia.posmobile.constants.AppConstants.Environment2;

public final class AppConstants {

    public static final Environment2 stage = Environment2.Production;
    public static final PosApiClient.ServerEnvironment sdkStage = PosApiClient.ServerEnvironment.Production;
    public static final ZalbeRaProvider[] providers = new ZalbeRaProvider[] {
            new PropayProvider(86, 88, 90)};
    /**
     * Null, not an empty array, so looping over it directly throws NullPointerException.
     */
    public static final PrinterService[] printerServices = null;

    public static final String apiKey = null;
    public static final String clientId = null;
    public static final String tenantId = null;
    public static final String appToken = null;
    public static final String serverUrl = null;
    public static final String region = null;
    public static final String locale = null;
}

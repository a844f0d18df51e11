/*
 * Holds app-wide constants: the server environment the API client targets, a three-stage
 * Environment2 enum, and BigDecimal amounts. Each amount is built from a String, so its value and
 * scale are exact.
 */
package com.selbetia.posmobile.constants;

import app.pos.api.PosApiClient;
import java.math.BigDecimal;

/**
 * Globally shared, application-specific constants.
 */
public class AppConstants {

    public enum Environment2 {
        Development,
        Demonstration,
        Production
    }

    public static final PosApiClient.ServerEnvironment ENVIRONMENT = PosApiClient.ServerEnvironment.Test;

    public static final BigDecimal HUNDRED = new BigDecimal("100");

    public static final BigDecimal SMALL_LIMIT = new BigDecimal("100000");

    public static final BigDecimal MEDIUM_LIMIT = new BigDecimal("100000");

    public static final BigDecimal LARGE_LIMIT = new BigDecimal("10000000");

    public static final BigDecimal MAXIMUM_LIMIT = new BigDecimal("100000");
}

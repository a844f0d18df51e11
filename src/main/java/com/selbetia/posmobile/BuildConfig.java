package com.selbetia.posmobile;

import com.selbetia.posmobile.constants.AppConstants.Environment2;

/**
 * The build's settings as the screens read them; the values are those of AppConstants.
 */
public final class BuildConfig {

    public static final Environment2 stage = AppConstants.stage;

    public static final String apiKey = AppConstants.apiKey;

    public static final String region = AppConstants.region;

    public static final String serverUrl = AppConstants.serverUrl;
}

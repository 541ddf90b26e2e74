/*
 * Adds nothing to TuyaApiParams: both constructors pass the API name, the version and, optionally,
 * a country code through unchanged, so instances work wherever TuyaApiParams are expected.
 */
package com.calverex.smart.android.network;

import com.tuya.smart.android.network.TuyaApiParams;

/**
 * The second version's name of {@link TuyaApiParams}.
 */
public class ThingApiParams extends TuyaApiParams {

    public ThingApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ThingApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}

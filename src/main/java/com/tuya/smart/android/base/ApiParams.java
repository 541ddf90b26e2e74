package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

/**
 * The API parameters that the app's Business classes build.
 */
public class ApiParams extends TuyaApiParams {

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}

package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/**
 * The API parameters that the second version's Business classes build.
 */
public class ApiParams extends ThingApiParams {

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}

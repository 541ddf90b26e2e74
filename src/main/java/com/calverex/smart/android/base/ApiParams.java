package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/**
 * The request parameters of one cloud API call (name and version), as the app's Business classes
 * build them.
 */
public class ApiParams extends ThingApiParams {

    public ApiParams(String apiName, String version) {
        super(apiName, version);
    }
}

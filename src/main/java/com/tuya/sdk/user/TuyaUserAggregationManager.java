package com.tuya.sdk.user;

import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * The account calls that work before and after sign-in, through the app's user instance.
 */
public class TuyaUserAggregationManager implements ITuyaUserAggregationPlugin {

    @Override
    public ITuyaUser getUserCommonManager() {
        return TuyaHomeSdk.getUserInstance();
    }
}

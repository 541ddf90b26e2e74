package com.tuya.sdk.user.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserAggregationPlugin {
    ITuyaUser getUserCommonManager();
}

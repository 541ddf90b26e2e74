package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.api.IMatterModel;

/**
 * The Matter plugin: hands out the cloud's Matter calls.
 */
public interface IThingMatterDevicePlugin {
    IMatterModel newMatterModel();
}

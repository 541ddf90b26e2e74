package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * The second version's name of {@link ITuyaDevice}.
 */
public interface IThingDevice extends ITuyaDevice {
}

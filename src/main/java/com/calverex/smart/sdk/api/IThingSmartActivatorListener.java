package com.calverex.smart.sdk.api;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

/**
 * The second version's name of {@link ITuyaSmartActivatorListener}.
 */
public interface IThingSmartActivatorListener extends ITuyaSmartActivatorListener {
}

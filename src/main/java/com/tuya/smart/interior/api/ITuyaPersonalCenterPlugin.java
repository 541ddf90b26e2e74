/*
 * Gives the push service handle to the SDK's other parts.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaPush;

public interface ITuyaPersonalCenterPlugin {
    ITuyaPush getPushInstance();
}

/*
 * Adds nothing to DeviceAreaObserver and is the return type of getDeviceTrigger.
 */
package com.calverex.smart.lighting.sdk.api;

public interface IDeviceChangedInAreaTrigger extends DeviceAreaObserver {
}

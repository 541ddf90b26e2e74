/*
 * Deprecated interface that declares no methods.
 */
package com.calverex.smart.lighting.sdk.api;

@Deprecated
public interface ILightingDevice {
}

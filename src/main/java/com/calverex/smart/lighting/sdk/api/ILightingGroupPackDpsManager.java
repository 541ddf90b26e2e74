/*
 * Reuses ILightingStandardAreaDpsManager unchanged under a group-pack type.
 */
package com.calverex.smart.lighting.sdk.api;

public interface ILightingGroupPackDpsManager extends ILightingStandardAreaDpsManager {
}

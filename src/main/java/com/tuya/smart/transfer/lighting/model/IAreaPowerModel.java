/*
 * Marker interface for AreaPowerModel; it declares no methods.
 */
package com.tuya.smart.transfer.lighting.model;

public interface IAreaPowerModel {
}

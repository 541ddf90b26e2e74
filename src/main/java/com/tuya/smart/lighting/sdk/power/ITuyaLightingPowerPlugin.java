/*
 * Factory interface that gives out the energy query object and the power business object.
 */
package com.tuya.smart.lighting.sdk.power;

import com.tuya.smart.lighting.sdk.api.ILightingPower;

public interface ITuyaLightingPowerPlugin {

    /**
     * 初始化能耗实例
     */
    ILightingEnergy newEnergyInstance();

    /**
     * 初始化用电实例
     */
    ILightingPower newPowerBusinessInstance();
}

/*
 * Queries an area's energy consumption using EnergyConsumptionParams and returns BLAreaEnergy
 * entries in an ArrayList; onDestroy is the teardown call.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.BLAreaEnergy;
import com.calverex.smart.lighting.sdk.bean.EnergyConsumptionParams;

import java.util.ArrayList;

public interface ILightingPower {
    void queryEnergyConsumption(long areaId, EnergyConsumptionParams params, IThingResultCallback<ArrayList<BLAreaEnergy>> result);
    void onDestroy();
}

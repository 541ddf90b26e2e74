/*
 * Holds the parameters of an energy query: an array of area ids, the period type and a time value
 * as a long. Nothing here validates the array or gives the time's unit.
 */
package com.tuya.smart.lighting.sdk.bean;

public class EnergyConsumptionParams {

     private long[]                areaId;
     private EnergyConsumptionType targetType;
     private long                  time;

    public long[] getAreaId() {
        return areaId;
    }

    public void setAreaId(long[] areaId) {
        this.areaId = areaId;
    }

    public EnergyConsumptionType getTargetType() {
        return targetType;
    }

    public void setTargetType(EnergyConsumptionType targetType) {
        this.targetType = targetType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

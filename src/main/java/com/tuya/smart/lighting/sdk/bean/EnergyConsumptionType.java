/*
 * Maps each energy period to the integer returned by getType: DAY 1, MONTH 2 and YEAR 3.
 */
package com.tuya.smart.lighting.sdk.bean;

public enum EnergyConsumptionType {
    YEAR(3),//年
    MONTH(2),//月
    DAY(1);//日

    private final int type;

    EnergyConsumptionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

package com.calverex.smart.sdk.bean;

/**
 * One data point as the Matter DP engine takes and reports it: its id, its type (bool 0, value 1,
 * string 2, enum 3, bitmap 4) and its value; reports carry the value in the field of its type.
 */
public class ThingMatterDataPoint {
    public int dpId;
    public int dpType;
    public Object dpValue;
    public boolean dpBool;
    public String dpStr;
    public int dpEnum;
    public long dpBitmap;

    public ThingMatterDataPoint() {
    }

    public ThingMatterDataPoint(int dpId, int dpType, Object dpValue) {
        this.dpId = dpId;
        this.dpType = dpType;
        this.dpValue = dpValue;
    }
}

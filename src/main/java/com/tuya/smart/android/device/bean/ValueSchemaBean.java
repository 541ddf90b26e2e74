/*
 * Holds the numeric limits of a value data point, exposed both as public fields and through
 * accessors, which read and write the same fields. It implements Serializable, so Java
 * serialization can carry it. The ints default to 0, so an object never filled reports a range of
 * 0 to 0 with step 0.
 */
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

/**
 * The property of a value data point (a SchemaBean's property JSON): its range, step, scale and unit.
 */
public class ValueSchemaBean implements Serializable {
    public String type;
    public String unit;
    public int min;
    public int max;
    /**
     * Stored as given. A zero step is not rejected here.
     */
    public int step;
    public int scale;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}

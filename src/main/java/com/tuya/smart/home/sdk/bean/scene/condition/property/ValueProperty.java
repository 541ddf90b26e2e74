package com.tuya.smart.home.sdk.bean.scene.condition.property;

/**
 * A condition value out of a number range: min to max in steps, shown with scale decimals and the
 * unit.
 */
public class ValueProperty implements IProperty {
    public static final String TYPE = "value";

    private int min;
    private int max;
    private int step;
    private int scale;
    private String unit;

    @Override
    public String getType() {
        return TYPE;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

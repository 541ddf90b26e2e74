package com.tuya.smart.scene.base.bean;

/**
 * How a value condition's number is entered: its range, step, scale and unit, the current value,
 * the input type (1 and 2 seconds shown as hours, 4 and 8 a percentage) and the style (16
 * brightness, 32 colour temperature, which also show the value as it is displayed).
 */
public class ShowValueBean {
    private int maxValue;
    private int minValue;
    private int scale;
    private int step;
    private String unit;
    private int currentValue;
    private int intputType;
    private int inputStyle;

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setIntputType(int intputType) {
        this.intputType = intputType;
    }

    public void setInputStyle(int inputStyle) {
        this.inputStyle = inputStyle;
    }

    public boolean isCountDown() {
        return intputType == 1;
    }

    public boolean isCountDown1() {
        return intputType == 2;
    }

    public boolean isPersent() {
        return intputType == 4;
    }

    public boolean isPersent1() {
        return intputType == 8;
    }

    public boolean isShowDisplay() {
        return inputStyle != 0;
    }
}

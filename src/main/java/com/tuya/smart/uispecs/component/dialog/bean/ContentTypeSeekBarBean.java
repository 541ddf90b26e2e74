/*
 * Slider page data, handed to ContentProgressManager when ContentViewPagerAdapter builds a
 * TYPE_SEEKBAR page. setCurrent records the first value it is given in first, so later moves
 * change only current. getFirst falls back to current while no value has been set.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A value on a slider from min to max in steps; type 0 shows the value itself, 1..3 a percent.
 * first is the value when the page opened.
 */
public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int type;
    private int max;
    private int min;
    /**
     * step defaults to 1; the other ints default to 0, so type 0 is the value-showing mode unless
     * it is set.
     */
    private int step = 1;
    private int scale;
    private int current;
    /**
     * Integer, so that null can mean no value set yet. The first setCurrent call fills it and
     * later calls leave it. Example: setCurrent(30) then setCurrent(55) gives getFirst 30 and
     * getCurrent 55.
     */
    private Integer first;
    private String unit;
    private String targetUnit;
    private int[] iconResourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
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

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        if (first == null) {
            first = current;
        }
        this.current = current;
    }

    public int getFirst() {
        return first == null ? current : first;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public int[] getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int[] iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}

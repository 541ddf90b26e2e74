/*
 * A titled slider whose range, step, unit and optional labels drive both the slider length and the
 * shown text in the adapter. The title is set after the super call because SeekBarItem passes a
 * null title.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import java.util.List;

/**
 * A titled slider over min..max by step; with values, position i shows values[i].
 */
public class SeekBarWithTitleItem extends SeekBarItem {

    private int max = 100;
    private int min;
    /**
     * The adapter reads a step below 1 as 1.
     */
    private int step = 1;
    private String unit;
    /**
     * When set, the labels replace number and unit. A position without a label shows empty text.
     */
    private List<String> values;

    public SeekBarWithTitleItem(String id, String title, int progress) {
        super(id, progress);
        setTitle(title);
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}

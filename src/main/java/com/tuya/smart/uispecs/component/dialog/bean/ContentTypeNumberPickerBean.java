package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A value picked on a wheel from min to max in steps, shown divided by 10^scale with a unit.
 * first is the value when the page opened.
 */
public class ContentTypeNumberPickerBean extends AbsContentTypeViewBean {
    private int max;
    private int min;
    private int step = 1;
    private int scale;
    private int current;
    private Integer first;
    private String unit;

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
}

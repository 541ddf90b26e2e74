/*
 * Result holder for a light page. It does not extend AbsContentTypeViewBean, so it has no page
 * position. The setters keep the arrays by reference, so a caller's later changes to them show
 * through.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * What a light page hands back: the colour as fractions and as dp values, temperature, brightness.
 */
public class ContentTypeLightBackBean {
    private float[] pointHSV;
    private int[] valueHSV;
    private int temp;
    private int brightness;

    public float[] getPointHSV() {
        return pointHSV;
    }

    public void setPointHSV(float[] pointHSV) {
        this.pointHSV = pointHSV;
    }

    public int[] getValueHSV() {
        return valueHSV;
    }

    public void setValueHSV(int[] valueHSV) {
        this.valueHSV = valueHSV;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}

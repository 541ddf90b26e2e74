/*
 * Page data for the light content types. The setters keep the arrays by reference, so a caller's
 * later changes show through. colorCurrent holds floats, while the limits hold ints.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * The slider values of a light page and each slider's range (index by slider).
 */
public class ContentTypeLightBean extends AbsContentTypeViewBean {
    private float[] colorCurrent;
    private int[] colorMax;
    private int[] colorMin;

    public float[] getColorCurrent() {
        return colorCurrent;
    }

    public void setColorCurrent(float[] colorCurrent) {
        this.colorCurrent = colorCurrent;
    }

    public int[] getColorMax() {
        return colorMax;
    }

    public void setColorMax(int[] colorMax) {
        this.colorMax = colorMax;
    }

    public int[] getColorMin() {
        return colorMin;
    }

    public void setColorMin(int[] colorMin) {
        this.colorMin = colorMin;
    }
}

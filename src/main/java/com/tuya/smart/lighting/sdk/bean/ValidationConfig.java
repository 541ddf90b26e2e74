package com.tuya.smart.lighting.sdk.bean;

/**
 * Length limits of one input field (project_name, area_name, ...); a null bound is not configured.
 */
public class ValidationConfig {
    private Integer min;
    private Integer max;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}

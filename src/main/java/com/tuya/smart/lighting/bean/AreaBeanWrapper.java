/*
 * Pairs an SDK AreaBean with the inherited data-point fields. The no-argument constructor leaves
 * the bean null until setAreaBean is called.
 */
package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/**
 * An area with its current lighting data points.
 */
public class AreaBeanWrapper extends LightingDpsWrapper {
    private AreaBean areaBean;

    public AreaBeanWrapper() {
    }

    public AreaBeanWrapper(AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    public AreaBean getAreaBean() {
        return areaBean;
    }

    public void setAreaBean(AreaBean areaBean) {
        this.areaBean = areaBean;
    }
}

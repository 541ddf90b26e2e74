package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveStatus;

/**
 * One device's activation result (TyDeviceActivator.getActiveResult): its status, and why it was
 * refused when it is limited (else null).
 */
public class TyDeviceActiveResultBean {
    private final TyDeviceActiveStatus status;
    private final TyDeviceActiveLimitBean limitData;

    public TyDeviceActiveResultBean(TyDeviceActiveStatus status, TyDeviceActiveLimitBean limitData) {
        this.status = status;
        this.limitData = limitData;
    }

    public TyDeviceActiveStatus getStatus() {
        return status;
    }

    public TyDeviceActiveLimitBean getLimitData() {
        return limitData;
    }
}

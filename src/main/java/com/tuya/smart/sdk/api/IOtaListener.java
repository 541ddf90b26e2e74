/*
 * Each callback names the module type it concerns, so one listener can follow several modules.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

/**
 * Events of a firmware upgrade, per module type.
 */
public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean);

    void onProgress(int otaType, int progress);

    void onTimeout(int otaType);

    /**
     * The order differs from the other callbacks: status comes first, then the module type.
     */
    void onStatusChanged(int status, int otaType);
}

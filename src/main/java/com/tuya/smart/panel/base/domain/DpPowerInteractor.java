/*
 * Domain contract for reading a device's per-dp power settings and writing a list of them back,
 * each reporting through its own success and failure callback pair.
 */
package com.tuya.smart.panel.base.domain;

import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;

public interface DpPowerInteractor {
    void getDpPower(String devId, GetDpPowerCallback getDpPowerCallback);
    interface GetDpPowerCallback {
        void onGetDpPowerSuccess(List<DpPowerBean> list);
        void onGetDpPowerFailure();
    }

    void resetDpPower( List<DpPowerBean>  list, ResetDpPowerCallback resetDpPowerCallback);
    interface ResetDpPowerCallback {
        void onResetDpPowerSuccess();
        void onResetDpPowerFailure();
    }

}

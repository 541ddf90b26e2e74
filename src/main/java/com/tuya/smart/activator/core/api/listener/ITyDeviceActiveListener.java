package com.tuya.smart.activator.core.api.listener;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Progress of one pairing: device found, bound, activated, failed, or refused by a limit.
 */
public interface ITyDeviceActiveListener {
    void onFind(String devId);

    void onBind(String devId);

    void onActiveSuccess(DeviceBean deviceBean);

    void onActiveError(TyDeviceActiveErrorBean errorBean);

    void onActiveLimited(TyDeviceActiveLimitBean limitBean);
}

package com.tuya.smart.activator.core.api.callback;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One answer of a pairing-result query: the devices bound so far and those refused.
 */
public interface ILoopResultCallBack {
    void onSuccessResult(List<DeviceBean> successList, List<TyDeviceActiveLimitBean> errorList);

    void onFailure(String errorCode, String errorMsg);
}

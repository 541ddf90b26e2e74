package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;

/**
 * The second version's name of {@link ITuyaActivator}; the AP-mode extras do nothing unless an
 * activator has them.
 */
public interface IThingActivator extends ITuyaActivator {
    default void fetchDeviceLog(ApHandlerBean localBean, IThingResultCallback<ApHandlerBean> callback) {
    }

    default void reconnectTcp(IResultCallback callback) {
    }

    default void queryWifiList(ApHandlerBean localBean, IThingResultCallback<String> callback) {
    }

    default int resumeAPConfigWifi(ApHandlerBean handlerBean) {
        return -1;
    }
}

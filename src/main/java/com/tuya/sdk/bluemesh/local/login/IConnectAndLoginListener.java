package com.tuya.sdk.bluemesh.local.login;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

/**
 * The steps of linking the phone to a mesh device.
 */
public interface IConnectAndLoginListener {
    void onStep(SearchDeviceBean bean, String stepCode);

    void onSuccess(SearchDeviceBean bean, boolean isReConnect);

    void onServerFound(List<BleGattService> services);

    void onFail(SearchDeviceBean bean, String errorCode, String errorMsg);
}

/*
 * Lets callers start a connect run over a device list and tear it down.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.List;

public interface IFastMeshConnectModule {

    void onDestroy();

    void startConnectModule(List<SigMeshSearchDeviceBean> deviceBeanList);
}

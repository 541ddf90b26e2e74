package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The cloud's side of one SIG mesh: a newly provisioned node is registered as a device of it.
 */
public interface ITuyaBlueMesh {
    void addSigMeshSubDev(String mac, String nodeId, String productId, ITuyaResultCallback<DeviceBean> callback);
}

/*
 * Handles the outcome of connecting to a Matter device before its DP attributes are subscribed. A
 * failed connection is reported straight to the optional DeviceConnectCallback. A successful one
 * first checks the device ID, then registers the device with the controller if its ID is not yet
 * in the controller's subscribed set. It then hands the subscription to a SubscribeResultRunnable
 * on ThingExecutor, which reads this object's fields.
 */
package com.calverex.sdk.matter.control;

import android.text.TextUtils;

import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

/**
 * DP订阅连接回调
 */
public class SubscribeConnectCallback implements ConnectedDeviceCallback {

    /**
     * Fields are public and final so SubscribeResultRunnable can read them after this callback has
     * returned; callback may be null.
     */
    public final ThingMatterController controller;
    public final long nodeId;
    public final ThingMatterDeviceBean deviceBean;
    public final ThingMatterController.DeviceConnectCallback callback;
    public final String endpointKey;
    public final long fabricId;

    public SubscribeConnectCallback(ThingMatterController controller,
                                    long nodeId,
                                    ThingMatterDeviceBean deviceBean,
                                    ThingMatterController.DeviceConnectCallback callback,
                                    String endpointKey,
                                    long fabricId) {
        this.controller = controller;
        this.nodeId = nodeId;
        this.deviceBean = deviceBean;
        this.callback = callback;
        this.endpointKey = endpointKey;
        this.fabricId = fabricId;
    }

    @Override
    public void onConnectionFailure(long fabricId, String errStr) {
        L.e("thing_matter dp_engine", "get connected device pointer error:device is disconnected");
        if (callback != null) {
            // The failure code is the fabricId parameter of this method, which shadows the field
            // of the same name.
            callback.onFailure(String.valueOf(fabricId), errStr);
        }
    }

    @Override
    public void onDeviceConnected(long devicePointer) {
        L.i("thing_matter dp_engine", "connect device success nodeId is\uff1a " + nodeId);
        String devId = deviceBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onFailure("3027", "dev id is empty");
            }
            return;
        }
        // Devices already in the subscribed set skip addDeviceInfo, but a subscription is still
        // attempted on every successful connection.
        if (!this.controller.mSubscribedDeviceSet.contains(devId)) {
            L.i("thing_matter dp_engine", "add matter device info");
            this.controller.addDeviceInfo(devId, nodeId);
        }
        ThingExecutor.getInstance().executeSingleThread(new SubscribeResultRunnable(this, devId));
    }

}

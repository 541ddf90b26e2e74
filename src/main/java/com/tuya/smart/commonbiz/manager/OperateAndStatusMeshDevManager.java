/*
 * Controls and watches one Bluetooth mesh device. The constructor finds BlueMeshService through
 * MicroContext's service manager and registers this object for the device id, so the base class
 * receives its events; onDestroy unregisters with the same id. publishDps picks a SIG mesh or
 * classic mesh instance for the device's mesh id, sends the command to its node id and category,
 * and relays the outcome to the caller's callback.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OperateAndStatusMeshDevManager extends OperateAndStatusDevManager {
    private final static String TAG = "OperateAndStatusMeshDevManager";
    private BlueMeshService mMeshManager;
    /**
     * Kept so that onDestroy unregisters the same id that was used to register.
     */
    private String mDevId;

    public OperateAndStatusMeshDevManager(DeviceBean d, OnDeviceStatusListener listener) {
        super(d, listener);
        mDevId = d.getDevId();
        mMeshManager = (BlueMeshService) MicroContext.getServiceManager().findServiceByInterface(BlueMeshService.class.getName());
        register(d);
    }

    @Override
    protected void register(DeviceBean data) {
        if (data != null) {
            // When the service is unavailable, nothing is registered and the device produces no
            // events.
            if (mMeshManager != null) {
                mMeshManager.registerMeshDevListener(data.getDevId(), this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mMeshManager != null) {
            mMeshManager.unregisterMeshDevListener(mDevId, this);
        }
    }

    @Override
    public void publishDps(String command, IResultCallback callback) {
        // The bean is looked up again on each send, so the current mesh and node ids are used. An
        // unknown device is reported to the callback as an error.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("DEVICE_NOT_FOUND", "device not found: " + mDevId);
            }
            return;
        }
        (deviceBean.isSigMesh() ? TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()) : TuyaHomeSdk.newBlueMeshDeviceInstance(deviceBean.getMeshId()))
                .publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), command, new IResultCallback() {
            // Both outcomes are logged and then passed on if a callback was given.
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "quick control send onError :" + code + "  " + error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.e(TAG, "quick control send onSuccess ");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}

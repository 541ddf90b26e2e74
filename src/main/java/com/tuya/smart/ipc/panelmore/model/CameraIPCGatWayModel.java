/*
 * Lists a gateway camera's sub-devices and removes a device, reporting each outcome to the handler
 * as a message code. The device service looked up at construction is told about successful
 * removals.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraIPCGatWayModel extends BasePanelMoreModel implements ICameraIPCGateWayModel {


    private List<DeviceBean> subDeviceList = new ArrayList<>();
    private AbsDeviceService mAbsDeviceService;


    public CameraIPCGatWayModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // The service is fetched from the service manager by interface name and may be null, which
        // removeDevice checks.
        if (mAbsDeviceService == null) {
            mAbsDeviceService = (AbsDeviceService) MicroContext.getServiceManager()
                    .findServiceByInterface(AbsDeviceService.class.getName());
        }
    }

    @Override
    public void getIPCGetWay() {
        // The gateway is looked up by this model's device id.
        TuyaHomeSdk.newGatewayInstance(getDevId()).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeanList) {
                // The shared list is replaced rather than appended to. That same list object is
                // the message payload, so a later successful call changes what an earlier receiver
                // holds.
                subDeviceList.clear();
                subDeviceList.addAll(deviceBeanList);
                // arg1: 0 表示成功
                mHandler.sendMessage(MessageUtil.getMessage(9000, 0, subDeviceList));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // arg1: 1 表示失败
                mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
            }
        });
    }

    @Override
    public void removeDevice(final String devId) {
        final MqttIPCCameraDeviceManager mqttIPCCameraDeviceManager = new MqttIPCCameraDeviceManager(devId, this);
        // When no device object exists for the id, nothing is posted and no message reaches the
        // handler.
        if (mqttIPCCameraDeviceManager.getTuyaDevice() == null) {
            return;
        }
        // The SelfRemove event is posted before the removal request, so it goes out even if the
        // removal later fails.
        TuyaSmartSdk.getEventBus().post(new SelfRemove());
        mqttIPCCameraDeviceManager.getTuyaDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendEmptyMessage(1201);
            }

            @Override
            public void onSuccess() {
                // Message 1200 marks success and 1201 marks failure. The service is notified only
                // on success.
                mHandler.sendEmptyMessage(1200);
                if (mAbsDeviceService != null) {
                    mAbsDeviceService.onDeviceRemoved(devId);
                }
            }
        });
    }

}

package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera settings models: the camera (its loaded device, its data points through
 * the MQTT camera manager and its firmware upgrades, owned by this model) and the camera notifications on the SDK event
 * bus, which reach onEventMainThread while the model lives, and the changes of its data points
 * (onDeviceDpUpdate).
 */
public class BasePanelMoreModel extends BaseModel implements IPanelMoreModel, CameraNotifyEvent {

    protected final String mDevId;
    protected DeviceBean mDeviceBean;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;
    protected IIPCOTAManager mIPCOTAManager;
    /** Set when this page removes the camera, which then closes by its own result. */
    protected boolean selfRemove;
    private final ITuyaDevice mDevice;

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        mIPCOTAManager = new IPCOTAManager(devId, this);
        TuyaSdk.getEventBus().register(this);
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                JSONObject dps = JSON.parseObject(dpStr);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (dps == null || deviceBean == null || deviceBean.getSchemaMap() == null) {
                    return;
                }
                for (String dpId : dps.keySet()) {
                    SchemaBean schema = deviceBean.getSchemaMap().get(dpId);
                    if (schema != null) {
                        onDeviceDpUpdate(schema.getCode());
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {
                if (!selfRemove) {
                    ActivityUtils.finishCamera();
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                mHandler.sendEmptyMessage(2070);
            }
        });
    }

    /** A data point of the camera changed (by this app or by the device); dpCode names it. */
    public void onDeviceDpUpdate(String dpCode) {
    }

    public String getDevId() {
        return mDevId;
    }

    public String getDeviceName() {
        return mDeviceBean == null ? "" : mDeviceBean.getName();
    }

    /** Whether the camera was shared with this account rather than owned by it. */
    public boolean isShare() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.getIsShare());
    }

    public boolean inOnline() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.getIsOnline());
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        mMQTTCamera.onDestroy();
        mDevice.onDestroy();
        super.onDestroy();
    }
}

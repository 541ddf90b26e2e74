package com.tuya.smart.camera.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera models that work on the camera's data points: the MQTT camera manager,
 * owned by this model, and the camera notifications, which reach onEventMainThread while the
 * model lives.
 */
public class BaseMqttModel extends BaseModel implements CameraNotifyEvent {

    protected final String mDevId;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;

    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        TuyaSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return mDevId;
    }

    public boolean inOnline() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        mMQTTCamera.onDestroy();
        super.onDestroy();
    }
}

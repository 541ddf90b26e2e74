/*
 * Gives the station's models the station id, an MQTT camera manager built for that station, and
 * the station's device data, read fresh from the home data cache on each call. The constructor
 * registers the model on the SDK event bus. onDestroy must be called to unregister it and destroy
 * the manager. onEventMainThread is empty here, so subclasses can override it.
 */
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
 * Base of the base-station models: the station's data points (the MQTT camera manager of the
 * station, owned by this model), its loaded device, and the camera notifications.
 */
public class BaseStationModel extends BaseModel implements CameraNotifyEvent {

    protected final String mDevId;
    protected ITuyaMqttCameraDeviceManager mMQTTGWCamera;

    public BaseStationModel(Context context, String stationId, SafeHandler handler) {
        super(context, handler);
        mDevId = stationId;
        // The model passes itself as the manager's second argument, and only onDestroy releases
        // the manager.
        mMQTTGWCamera = new MqttIPCCameraDeviceManager(stationId, this);
        TuyaSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Looked up on every call instead of stored, so the name, online and share answers follow
     * cache updates. It gives null when the station is not cached, which reads as an empty name,
     * offline and not shared.
     */
    private DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
    }

    public String getDeviceName() {
        DeviceBean device = device();
        return device == null ? "" : device.getName();
    }

    public boolean inOnline() {
        DeviceBean device = device();
        // Boolean.TRUE.equals keeps a null isOnline from unboxing, and such a station counts as
        // offline.
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    public boolean isShare() {
        DeviceBean device = device();
        return device != null && Boolean.TRUE.equals(device.getIsShare());
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void onDestroy() {
        // The model is unregistered before the manager is destroyed, so no event reaches it once
        // its manager is gone.
        TuyaSdk.getEventBus().unregister(this);
        mMQTTGWCamera.onDestroy();
        super.onDestroy();
    }
}

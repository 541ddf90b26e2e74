package com.tuya.smart.camera.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera models that show the camera's stream: the camera manager of the device
 * (its data points, and its P2P stream as mTuyaSmartCamera), the loaded device, whether the
 * model's screen is in front (isFont, between onResume and onPause), and the camera
 * notifications, which reach onEventMainThread while the model lives.
 */
public class BaseCameraModel extends BaseModel implements CameraNotifyEvent {

    protected final String mDevId;
    protected DeviceBean mDeviceBean;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;
    protected ITuyaMqttCameraDeviceManager mTuyaSmartCamera;
    protected boolean isFont;
    /** The player that serves the device (CameraConstant's SDK providers); -1 for an unknown device. */
    protected int sdkProvider = -1;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDeviceBean != null) {
            sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        mTuyaSmartCamera = mMQTTCamera;
        TuyaSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return mDevId;
    }

    public String getDeviceName() {
        return mDeviceBean == null ? "" : mDeviceBean.getName();
    }

    public boolean inOnline() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.getIsOnline());
    }

    public boolean isShare() {
        return mDeviceBean != null && Boolean.TRUE.equals(mDeviceBean.getIsShare());
    }

    public int getSdkProvider() {
        return mDeviceBean == null ? -1 : CameraConstant.getSdkProvider(mDeviceBean);
    }

    /** Whether the P2P session to the camera is up. */
    public boolean isConnect() {
        return mTuyaSmartCamera.isConnecting();
    }

    public boolean isInitCamera() {
        return mTuyaSmartCamera != null;
    }

    public void onResume() {
        isFont = true;
    }

    public void onPause() {
        isFont = false;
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

package com.tuya.smart.ipc.cloud.panel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.ipccamerasdk.cloud.TuyaCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.cloud.panel.business.CameraCloudBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

/**
 * Base of the cloud-storage models: the loaded device, its cloud player (mCloudCamera, whose
 * events reach this listener while it is registered), the cloud calls, and whether the model's
 * screen is in front (isFont, between onResume and onPause).
 */
public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {

    protected final String mDevId;
    protected DeviceBean mDeviceBean;
    protected TuyaCloudCamera mCloudCamera;
    protected CameraCloudBusiness mCameraBusiness;
    protected boolean isFont;
    /** The player that serves the device (CameraConstant's SDK providers); -1 for an unknown device. */
    protected int sdkProvider = -1;

    public BaseCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDeviceBean != null) {
            sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
            mCloudCamera = new TuyaCloudCamera();
        }
        mCameraBusiness = new CameraCloudBusiness();
    }

    public String getDevId() {
        return mDevId;
    }

    public String getUUID() {
        return mDeviceBean == null ? "" : mDeviceBean.getUuid();
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int nFrameRate, int nIsKeyFrame, long timestamp, long nProgress, long nDuration, Object camera) {
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    @Override
    public void onDestroy() {
        mCameraBusiness.onDestroy();
        super.onDestroy();
    }
}

package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * One data point of a camera: its id and code, and the notification action that tells of it.
 */
public abstract class BaseDpOperator {

    protected final CameraDeviceBean mCameraDeviceBean;

    public BaseDpOperator(CameraDeviceBean cameraDeviceBean) {
        mCameraDeviceBean = cameraDeviceBean;
    }

    public abstract String getDpId();

    public abstract String getDpCode();

    public abstract CameraNotifyModel.ACTION getNotifyAction();
}

package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The service that tells the camera modules about a camera's cloud storage: its state goes to the
 * registered listeners.
 */
public abstract class AbsCameraCloudService extends MicroService {

    public abstract void registerCameraCloudServiceListener(CameraCloudServiceListener listener);

    public abstract void unregisterCameraCloudServiceListener(CameraCloudServiceListener listener);

    /** Asks for the cloud storage state of the device; the answer goes to the listeners. */
    public abstract void queryCloudServiceStatus(DeviceBean deviceBean);
}

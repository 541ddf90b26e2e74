package com.tuya.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;
import com.tuya.smart.api.service.MicroService;

/**
 * The camera part's entry for RN panels: whether a device is a camera, whose panel then opens
 * with the camera package that this service makes.
 */
public abstract class CameraRCTPackageCallerService extends MicroService {

    public abstract boolean isIPCCategory(String devId);

    public abstract ReactPackage createCameraRCTPackage();
}

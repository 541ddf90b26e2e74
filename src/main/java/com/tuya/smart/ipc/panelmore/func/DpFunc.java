/*
 * Abstract base for camera setting entries whose value comes from the camera device manager. It
 * stores the manager for subclasses and requires them to supply a description and a current value.
 * Those two methods are package-private, so only classes in this package can implement them.
 * dynamicTypeName returns null unless a subclass overrides it.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

public abstract class DpFunc implements ICameraFunc {
    protected ITuyaMqttCameraDeviceManager mITuyaSmartCamera;

    public DpFunc(ITuyaMqttCameraDeviceManager smartCamera) {
        this.mITuyaSmartCamera = smartCamera;
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }

    abstract String getDescribe(Context context);

    abstract Object getCurrentValue();
}

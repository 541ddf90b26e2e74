/*
 * Supplies the saved preset point list from the MQTT camera held by the base model, or null when
 * that camera is absent. It reports not connected and not initialized in every case.
 */
package com.tuya.smart.ipc.presetpoint.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.List;

public class CameraPresetPointModel extends BaseMqttModel implements CameraPresetPointContract.ICameraPresetPointModel {

    public CameraPresetPointModel(Context context, String mDevId, SafeHandler mHandler) {
        super(context, mDevId, mHandler);
    }

    @Override
    public List<String> getPresetSetPoints() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.getPresetSetPoints();
        }
        // Callers must handle a null list.
        return null;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }
}

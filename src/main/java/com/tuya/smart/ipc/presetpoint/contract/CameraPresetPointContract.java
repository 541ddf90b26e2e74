package com.tuya.smart.ipc.presetpoint.contract;

import java.util.List;

/**
 * The camera's preset points (the ones that its data point lists).
 */
public interface CameraPresetPointContract {

    interface ICameraPresetPointView {
        void updatePresetPoint(List<String> points);
    }

    interface ICameraPresetPointModel {
        List<String> getPresetSetPoints();

        boolean isConnect();

        boolean isInitCamera();
    }
}

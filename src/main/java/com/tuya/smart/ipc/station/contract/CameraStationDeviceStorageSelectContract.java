package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;

/**
 * The choice of the base station's storage (the station or the cameras).
 */
public interface CameraStationDeviceStorageSelectContract {

    interface ICameraStationDeviceStorageSelectView {
        void updateView(StationStorageMode mode);

        void showError();
    }

    interface ICameraStationDeviceStorageSelectModel {
        boolean isSupportStationStorageCurSet();

        void setStationStorageCurSet(StationStorageMode mode);

        boolean isConnect();

        boolean isInitCamera();
    }
}

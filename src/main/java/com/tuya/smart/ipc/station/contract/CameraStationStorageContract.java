package com.tuya.smart.ipc.station.contract;

/**
 * Where a base station keeps its recordings: the kinds of storage that it has and the one in use.
 */
public interface CameraStationStorageContract {

    interface ICameraStationStorageView {
        void updateStorageView(int storage);

        void updateStorageShow(int storage);
    }

    interface ICameraStationStorageModel {
        String getDeviceName();

        boolean inOnline();

        void getStorageInfo();

        void getCurStorage();

        boolean isConnect();

        boolean isInitCamera();
    }
}

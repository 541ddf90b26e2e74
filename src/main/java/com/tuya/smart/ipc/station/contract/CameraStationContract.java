/*
 * Pairs the base-station panel screen with its data source. The view shows loading, the sub-camera
 * list, their covers, the siren state, the online state and the title. The model fetches the
 * sub-cameras and their covers, loads a sub-camera's panel settings, drives the siren and reports
 * the station's state.
 */
package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.base.utils.CameraSettingThemeUtils;
import com.tuya.smart.sdk.api.ISubDevListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A base station's panel: its sub-cameras (with their covers), its siren, its online state, and
 * the sub-camera's settings.
 */
public interface CameraStationContract {

    /**
     * Screen side, which shows what the model produces.
     */
    interface ICameraStationView {
        void showLoading();

        void hideLoading();

        void gotoCameraPanelMoreActivity(String devId);

        void finish();

        /**
         * Takes a raw List, so the element type is set by whoever implements it.
         */
        void showDeviceList(List devices);

        void showError();

        /** The covers of the sub-cameras, as the cloud gives them. */
        void updateSubDeviceCover(List<?> covers);

        void updateAlertSirenState(boolean open);

        void setStationOnline(boolean online);

        void updateTitle(String name);
    }

    /**
     * Data side: requests, listener registration, and state queries on the station.
     */
    interface ICameraStationModel {
        boolean isNVRDevice(String stationId);

        /**
         * Takes the sub-cameras' device ids whose cover pictures are wanted.
         */
        void requestSubDeviceCoverPic(ArrayList<String> devList);

        void loadSubCameraPanelConfig(String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener);

        void getStationSubList(String stationId);

        /**
         * A listener is registered against a station id and removed by unRegisterListener with the
         * same id.
         */
        void registerListener(String stationId, ISubDevListener iSubDevListener);

        void unRegisterListener(String stationId);

        boolean isSupportAlertSiren();

        /**
         * The requested state of the siren; isOpenAlertSiren reads it back.
         */
        void requestAlertSiren(boolean isOpen);

        boolean isOpenAlertSiren();

        void onDestroy();

        String getDeviceName();

        boolean inOnline();

        boolean isShare();

        boolean isConnect();

        boolean isInitCamera();
    }
}

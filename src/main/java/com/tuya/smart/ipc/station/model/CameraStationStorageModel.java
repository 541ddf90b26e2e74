/*
 * Reads a base station's storage settings from the MQTT gateway camera and reports them through
 * the base class result helpers. The storage type is reported as 101, or as 102 when it is not an
 * Integer, and the current setting as 103. Both reads return without any message when no camera
 * exists or the feature is unsupported.
 */
package com.tuya.smart.ipc.station.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseStationModel;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

public class CameraStationStorageModel extends BaseStationModel implements CameraStationStorageContract.ICameraStationStorageModel {

    public static final int MSG_STATION_STORAGE_INFO_SUC = 101;
    public static final int MSG_STATION_STORAGE_INFO_FAIL = 102;
    public static final int MSG_STATION_STORAGE_CUR_SET = 103;

    public CameraStationStorageModel(Context context, String stationId, SafeHandler safeHandler) {
        super(context, stationId, safeHandler);
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public void getStorageInfo() {
        if (mMQTTGWCamera == null) {
            return;
        }

        if (!mMQTTGWCamera.isSupportStationStorageType()) {
            return;
        }

        Object storage = mMQTTGWCamera.getStationStorageType();
        if (storage instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_INFO_SUC, storage);
        } else {
            // This failure carries neither an error code nor an error message.
            resultError(MSG_STATION_STORAGE_INFO_FAIL, null, null);
        }
    }


    @Override
    public void getCurStorage() {
        if (mMQTTGWCamera == null) {
            return;
        }

        if (!mMQTTGWCamera.isSupportStationStorageCurSet()) {
            return;
        }

        Object storage = mMQTTGWCamera.getStationStorageCurSet();

        // Unlike getStorageInfo, a non-Integer current setting sends no failure message, so the
        // caller hears nothing back.
        if (storage instanceof Integer) {
            resultSuccess(MSG_STATION_STORAGE_CUR_SET, storage);
        }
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

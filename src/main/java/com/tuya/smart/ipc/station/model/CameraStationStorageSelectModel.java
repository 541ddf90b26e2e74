/*
 * Sets a base station's current storage mode through the MQTT gateway camera. The camera's answer
 * arrives later as a STATION_STORAGE_CUR_SET event, and onEventMainThread posts it to the handler
 * as message 9014. isSupportStationStorageCurSet lets the caller check support before calling
 * setStationStorageCurSet.
 */
package com.tuya.smart.ipc.station.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseStationModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

public class CameraStationStorageSelectModel extends BaseStationModel implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {

    public CameraStationStorageSelectModel(Context context, String stationId, SafeHandler mHandler) {
        super(context, stationId, mHandler);
    }

    @Override
    public boolean isSupportStationStorageCurSet() {
        if (mMQTTGWCamera == null) {
            // Returns false when no gateway camera is attached.
            return false;
        }
        return mMQTTGWCamera.isSupportStationStorageCurSet();
    }

    @Override
    public void setStationStorageCurSet(StationStorageMode mode) {
        if (mMQTTGWCamera == null) {
            // With no camera the change is dropped and no 9014 message follows.
            return;
        }
        mMQTTGWCamera.setStationStorageCurSet(mode);
    }


    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Events whose hash code differs from this instance's identity hash are dropped after the
        // base class has handled them.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        CameraNotifyModel.ACTION action = cameraNotifyModel.getAction();
        if (action == CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET) {
            // Both branches post 9014 with the event's object; only the second argument differs, 0
            // for success and 1 for any other status.
            if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 0, cameraNotifyModel.getObj()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 1, cameraNotifyModel.getObj()));
            }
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

/*
 * Drives a base station's SD card through mMQTTGWCamera from BaseStationModel. Each request method
 * checks that the camera exists and supports the feature, sends the request and returns with no
 * result. Answers arrive later as CameraNotifyModel events, which onEventMainThread filters to
 * this instance and turns into handler messages with fixed codes. The type argument of each
 * request is not read here.
 */
package com.tuya.smart.ipc.station.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseStationModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;

public class CameraStationDeviceStorageModel extends BaseStationModel implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel {
    public CameraStationDeviceStorageModel(Context context, String stationId, SafeHandler mHandler) {
        super(context, stationId, mHandler);
    }

    /**
     * Returns silently when there is no camera or the feature is unsupported, so no 9010 message
     * follows from this call.
     */
    @Override
    public void isExistStorage(int type) {
        if (mMQTTGWCamera == null) {
            return;
        }

        if (mMQTTGWCamera.isSupportStationSDState()) {
            mMQTTGWCamera.requestStationSDState();
        }
    }

    @Override
    public void format(int type) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.isSupportStationSDFormat()) {
            mMQTTGWCamera.formatStationSdcard();
        }
    }

    @Override
    public void requestFormatPercent(int type) {
        if (mMQTTGWCamera == null) {
            return;
        }

        if (mMQTTGWCamera.isSupportStationSDFormatStatus()) {
            mMQTTGWCamera.requestStationSDFormatStatus();
        }
    }

    @Override
    public void requestStorage(int type) {

        if (mMQTTGWCamera == null) {
            return;
        }

        if (mMQTTGWCamera.isSupportStationSDStorage()) {
            mMQTTGWCamera.requestStationSDStorage();
        }

    }

    /**
     * The only storage check answered synchronously; it returns false when no camera is attached.
     */
    @Override
    public boolean isSupportUmountSDCard() {
        if (mMQTTGWCamera != null) {
            return mMQTTGWCamera.isSupportStationSDUninstall();
        }
        return false;

    }

    @Override
    public void requestUmountSDCard() {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.isSupportStationSDUninstall()) {
            mMQTTGWCamera.uninstallStationSdcard();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Only events whose hash code equals this instance's identity hash are handled; every
        // other event stops here after the base class has seen it.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            case STATION_SD_STATUS:
                handlerStationStorage(9010, cameraNotifyModel.getObj());
                break;
            case STATION_SD_FORMAT:
                handlerStationStorage(9011, cameraNotifyModel.getObj());
                break;
            case STATION_SD_FORMAT_STATE:
                handlerStationStorage(9012, cameraNotifyModel.getObj());
                break;
            case STATION_SD_STORAGE:
                // Only the storage reply is parsed first. For example, "1000|400|600" becomes
                // total 1000, used 400 and free 600, and a value with fewer fields leaves the
                // missing ones null.
                handlerStationStorage(9013, sdInfo(cameraNotifyModel.getObj()));
                break;
            case STATION_SD_UMOUNT:
                handlerStationStorage(9021, cameraNotifyModel.getObj());
                break;
            default:
                break;
        }
    }

    /** The card's capacity from the data point's "total|used|free" (KB); null when it has no value. */
    private static CameraSDInfoBean sdInfo(Object value) {
        if (value == null) {
            return null;
        }
        String[] parts = String.valueOf(value).split("\\|");
        return new CameraSDInfoBean(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
    }

    /**
     * A non-null payload is sent with second argument 0 plus the object; a null one is sent with 1
     * and no object, so the receiver can tell an empty reply from data.
     */
    private void handlerStationStorage(int msg, Object obj) {
        if (obj != null) {
            mHandler.sendMessage(MessageUtil.getMessage(msg, 0, obj));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(msg, 1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

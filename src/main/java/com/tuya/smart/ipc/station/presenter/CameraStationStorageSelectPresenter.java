/*
 * Applies the storage mode chosen on a station's storage selection screen. setStorageMode keeps
 * the mode and sends it to the model only when the device supports setting it. The 9014 reply then
 * tells the view to show that mode or an error.
 */
package com.tuya.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.tuya.smart.ipc.station.model.CameraStationStorageSelectModel;

public class CameraStationStorageSelectPresenter extends BasePresenter {

    private CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel model;
    private CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;
    private StationStorageMode mode;

    public CameraStationStorageSelectPresenter(Context context, String devId, CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        super(context);
        this.view = view;
        this.model = new CameraStationStorageSelectModel(context, devId, mHandler);
    }

    public void setStorageMode(StationStorageMode mode) {
        // The mode is stored before the request so that the 9014 reply can show it; if setting is
        // unsupported, nothing is sent and the view is never updated.
        this.mode = mode;
        if (model.isSupportStationStorageCurSet()) {
            model.setStationStorageCurSet(mode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9014: {
                // When arg1 == 0, the view gets the mode last passed to setStorageMode, which is
                // null if that was never called.
                if (msg.arg1 == 0) {
                    view.updateView(mode);
                } else {
                    view.showError();
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }
}

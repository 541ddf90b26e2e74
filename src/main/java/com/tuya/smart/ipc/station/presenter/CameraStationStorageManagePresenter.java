/*
 * Fetches a station's storage information and its current storage setting through
 * CameraStationStorageModel, whose replies arrive on the shared handler and reach the view as
 * integers. Any reply without an Integer payload reaches the view as -1.
 */
package com.tuya.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;
import com.tuya.smart.ipc.station.model.CameraStationStorageModel;

public class CameraStationStorageManagePresenter extends BasePresenter {
    private CameraStationStorageContract.ICameraStationStorageView view;
    private CameraStationStorageContract.ICameraStationStorageModel model;

    public CameraStationStorageManagePresenter(Context context, String devId, CameraStationStorageContract.ICameraStationStorageView view) {
        super(context);
        this.view = view;
        this.model = new CameraStationStorageModel(context, devId, mHandler);
    }

    public void getStationStorageInfo() {
        model.getStorageInfo();
    }

    public void getCurStationStorage() {
        model.getCurStorage();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraStationStorageModel.MSG_STATION_STORAGE_INFO_SUC: {
                Result result = (Result) msg.obj;
                // Only an Integer in Result.obj is passed through; a null Result or any other type
                // gives -1.
                if (result != null && result.obj instanceof Integer) {
                    view.updateStorageView((Integer) result.obj);
                } else {
                    view.updateStorageView(-1);
                }
                break;
            }
            case CameraStationStorageModel.MSG_STATION_STORAGE_CUR_SET: {
                Result result = (Result) msg.obj;
                // The current-setting reply uses the same -1 fallback, but it updates the shown
                // selection rather than the storage info.
                if (result != null && result.obj instanceof Integer) {
                    view.updateStorageShow((Integer) result.obj);
                } else {
                    view.updateStorageShow(-1);
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }
}

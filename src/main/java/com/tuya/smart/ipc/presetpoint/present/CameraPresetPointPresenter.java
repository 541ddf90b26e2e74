/*
 * Presenter that creates a CameraPresetPointModel for one device id, passing it the handler
 * inherited from BasePresenter. getPresetPoints reads the model's preset point list and hands it
 * straight to the view, with no filtering or caching in between.
 */
package com.tuya.smart.ipc.presetpoint.present;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.tuya.smart.ipc.presetpoint.model.CameraPresetPointModel;

/**
 * @ClassName CameraPresetPointPresenter
 */
public class CameraPresetPointPresenter extends BasePresenter {

    private CameraPresetPointContract.ICameraPresetPointView mView;
    private CameraPresetPointContract.ICameraPresetPointModel mModel;

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraPresetPointModel(context, devId, mHandler);
    }


    public void getPresetPoints() {
        mView.updatePresetPoint(mModel.getPresetSetPoints());
    }


}

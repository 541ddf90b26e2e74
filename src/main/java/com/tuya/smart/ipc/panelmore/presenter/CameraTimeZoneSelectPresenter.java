/*
 * Drives a time zone picker list: a CameraTimeZoneSelectModel is built with mHandler, registered
 * through setmModel, and its list is shown at once. Checking an item shows loading and passes only
 * pivot to the model. Message 1203 hides loading and redraws the list, and every message still
 * reaches the base handler.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.CameraTimeZoneSelectModel;
import com.tuya.smart.ipc.panelmore.model.ICameraTimeZoneSelectModel;

public class CameraTimeZoneSelectPresenter extends BasePanelMorePresenter {

    private IBaseListView mView;
    private ICameraTimeZoneSelectModel mModel;

    public CameraTimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraTimeZoneSelectModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * isChecked is dropped, because the model's onOperate takes only pivot.
     */
    public void onChecked(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }


}

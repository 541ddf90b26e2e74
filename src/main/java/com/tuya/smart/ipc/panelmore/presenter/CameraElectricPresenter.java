/*
 * Drives a low-power level setting. The model holds the level and its min, max and step bounds,
 * the view edits the value through setElectricLowPowerLevelValue, and
 * putElectricLowPowerLevelValue sends it while a loading indicator shows. When the model posts
 * message 1, the list is refreshed and both the loading indicator and the low-power dialog are
 * closed.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.panelmore.model.CameraElectricModel;
import com.tuya.smart.ipc.panelmore.model.ICameraElectricModel;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

public class CameraElectricPresenter extends BasePanelMorePresenter {


    private ICameraElectricModel mModel;
    private ICameraElectricView mView;


    public CameraElectricPresenter(Context context, ICameraElectricView mView, String mDevId) {
        super(context);
        mModel = new CameraElectricModel(context, mHandler, mDevId);
        setmModel(mModel);
        this.mView = mView;
        // The list is filled once at construction from the model's current data; after that, only
        // message 1 refreshes it.
        this.mView.updateSettingList(mModel.getListShowData());
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getLowPowerLevelValue();
    }

    public void setElectricLowPowerLevelValue(int level) {
        mModel.setLowPowerLevelValue(level);
    }

    public int getMinElectricTip() {
        return mModel.getMinElectricTip();
    }

    public int getMaxElectricTip() {
        return mModel.getMaxElectricTip();
    }

    public int getStepElectricTip() {
        return mModel.getStepElectricTip();
    }

    public void putElectricLowPowerLevelValue() {
        mView.showLoading();
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLowPowerDialog();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model is torn down before the base clears the handler. The cast assumes that the
        // model built in the constructor extends BaseModel.
        super.onDestroy();

    }
}

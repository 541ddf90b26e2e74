/*
 * Drives the infrared night mode settings list on the same pattern as the other mode screens. The
 * model reports to the presenter's handler, and the first rows are shown as soon as the presenter
 * is built. Later, a tapped mode is sent with a loading indicator, and the answer hides it and
 * redraws.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.ipc.panelmore.model.ICameraNightModeModel;
import com.tuya.smart.ipc.panelmore.model.CameraNightModeModel;

/**
 * The infrared night light screen: a tapped row (message 1000, its data point value as a number) sets the mode; the
 * camera's answer (1001) refreshes the rows.
 */
public class CameraNightModePresenter extends BasePanelMorePresenter {

    private final IBaseListView mView;
    private final ICameraNightModeModel mModel;

    public CameraNightModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraNightModeModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // The tapped value is compared as a string with each NightStatusMode's data point
                // value. If none is equal, no loading is shown and nothing is sent.
                String value = String.valueOf(msg.obj);
                for (NightStatusMode mode : NightStatusMode.values()) {
                    if (mode.getDpValue().equals(value)) {
                        mView.showLoading();
                        mModel.chooseNightMode(mode);
                        break;
                    }
                }
                break;
            case 1001:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        // Each message also reaches the base presenter, whether or not this switch handled it.
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean checked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    /**
     * Destroys the model through a cast to BaseModel, since its interface type lacks onDestroy,
     * and then the presenter.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

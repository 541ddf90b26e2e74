/*
 * Backs the night vision mode list. Rows are checked through a CHECK operation on the model. The
 * model also posts message 1088 with a mode value string, which this presenter maps to AUTO, IR or
 * COLOR and passes back through chooseNightMode. Message 1089 ends the loading and redraws the
 * list.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.ipc.panelmore.model.CameraNightVisionModeModel;
import com.tuya.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

public class CameraNightVisionModePresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraNightVisionModeModel mModel;

    public CameraNightVisionModePresenter(Context context, IBaseListView view, String devID) {
        super(context);
        mView = view;
        mModel = new CameraNightVisionModeModel(context, mHandler, devID);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1088:
                handleNightMode(msg);
                break;
            case 1089:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    private void handleNightMode(Message msg) {
        // For 1088, msg.obj must be a non-null String. It is compared with each mode's dp value in
        // turn, and a value that matches none of the three leaves mode null.
        String value = (String) msg.obj;
        NightVisionMode mode = null;
        if (value.equals(NightVisionMode.AUTO.getDpValue())) {
            mode = NightVisionMode.AUTO;
        } else if (value.equals(NightVisionMode.IR.getDpValue())) {
            mode = NightVisionMode.IR;
        } else if (value.equals(NightVisionMode.COLOR.getDpValue())) {
            mode = NightVisionMode.COLOR;
        }
        // An unknown value is ignored: no loading indicator is shown and the model is not called.
        if (mode != null) {
            mView.showLoading();
            mModel.chooseNightMode(mode);
        }
    }

    public void onChecked(String cameraFuncId, boolean status) {
        mView.showLoading();
        mModel.onOperate(cameraFuncId, ICameraFunc.OPERATE_TYPE.CHECK, status);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model is destroyed first; the cast assumes the constructor's model extends
        // BaseModel.
        super.onDestroy();

    }
}

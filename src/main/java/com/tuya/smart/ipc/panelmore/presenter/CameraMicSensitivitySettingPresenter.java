/*
 * Backs a microphone sensitivity choice list. Checking a row shows loading and forwards the row id
 * to the model as a CHECK operation, and the model reports success or failure through this
 * presenter's handler. Success redraws the list from getShowList; failure only hides the loading,
 * so the list stays as it was.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.CameraMicSensitivitySettingModel;
import com.tuya.smart.ipc.panelmore.model.ICameraMicSensitivityModel;

public class CameraMicSensitivitySettingPresenter extends BasePanelMorePresenter {
    ICameraMicSensitivityModel mModel;
    IBaseListView mView;


    public CameraMicSensitivitySettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMicSensitivitySettingModel(context, devId, mHandler);
        setmModel(mModel);
        // The first rows come straight from the model at construction.
        mView.updateSettingList(mModel.getShowList());
    }

    public void onChecked(String cameraFuncId, boolean status) {
        // The list is not redrawn here; that waits for the success message.
        mView.showLoading();
        mModel.onOperate(cameraFuncId, ICameraFunc.OPERATE_TYPE.CHECK, status);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraMicSensitivitySettingModel.MSG_MIC_SENSITIVITY_SETTING_SUCC:
                mView.hideLoading();
                mView.updateSettingList(mModel.getShowList());
                break;
            case CameraMicSensitivitySettingModel.MSG_MIC_SENSITIVITY_SETTING_FAIL:
                mView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}

package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraSoundSensitivityModel;
import com.tuya.smart.ipc.panelmore.model.CameraSoundSensitivityModel;

/**
 * The sound sensitivity screen: a tapped row goes to the model, and the camera's answer (1203) refreshes the rows.
 */
public class CameraSoundSensitivityPresenter extends BasePanelMorePresenter {

    private final IBaseListView mView;
    private final ICameraSoundSensitivityModel mModel;

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraSoundSensitivityModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) {
            mView.hideLoading();
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean checked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

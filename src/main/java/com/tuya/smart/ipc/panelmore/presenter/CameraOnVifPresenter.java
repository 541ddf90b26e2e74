/*
 * Runs a device settings list: the constructor builds a CameraOnvifModel wired to the inherited
 * mHandler, registers it with the base presenter and draws the model's initial rows. Row clicks
 * and switch toggles go to the model. The model reports back through handler messages: a
 * list-update message redraws the rows, and the change-password message opens the password screen
 * for the model's device.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.model.CameraOnvifModel;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;

public class CameraOnVifPresenter extends BasePanelMorePresenter {
    IBaseListView mView;
    Context context;
    ICameraOnvifModel mModel;

    public CameraOnVifPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        mView = view;
        // The model gets the inherited mHandler, so anything it posts is delivered to
        // handleMessage below.
        mModel = new CameraOnvifModel(context, devId, mHandler);
        setmModel(mModel);
        mView.updateSettingList(mModel.getShowList());
    }

    public void onClick(String dpId){
        // A click has no on/off state, so false is sent along with the CLICK type.
        mModel.onOperateClickItem(dpId, ICameraFunc.OPERATE_TYPE.CLICK,false);
    }

    public void onSwitch(String dpId, boolean isChecked){
        mModel.onOperateClickItem(dpId, ICameraFunc.OPERATE_TYPE.SWITCH,isChecked);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case CameraOnvifModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getShowList());
                break;
            case ICameraSettingModel.MSG_ON_VIF_CHANGE_PWD:
                // The presenter only builds the intent from the context and the model's device id;
                // the view starts it.
                mView.gotoActivity(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(context,mModel.getDevId()));
                break;
        }
        // Every message is also passed to the base presenter, whether or not a case above matched.
        return super.handleMessage(msg);
    }
}

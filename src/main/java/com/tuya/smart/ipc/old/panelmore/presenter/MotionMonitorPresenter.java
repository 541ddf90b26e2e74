/*
 * Runs the motion-monitor settings list for one device. MotionMonitorModel is given this
 * presenter's mHandler. Each click, switch or check shows loading and is passed to the model with
 * its OPERATE_TYPE. handleMessage hides loading and toasts on the model's success and fail codes,
 * rebuilds the list on its update code, and opens the timer setup screen on the time-piece code.
 * onDestroy releases the model before the base presenter.
 */
package com.tuya.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.ipc.old.panelmore.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.panelmore.model.IMotionMonitorModel;
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.utils.ToastUtil;

public class MotionMonitorPresenter extends BasePresenter {
    private Context mContext;
    private IMotionMonitorModel mModel;
    private IBaseListView mView;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MotionMonitorModel.MSG_OPERATE_SUCC:
                ToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case MotionMonitorModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                ToastUtil.shortToast(mContext, R.string.fail);
                break;
            case MotionMonitorModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case MotionMonitorModel.MSG_GOTO_TIME_PIECE_CONFIG:
                mView.hideLoading();
                String timerText = "";
                // msg.obj is optional; without it the timer screen opens with the initial blank
                // timer text.
                if(msg.obj != null) {
                    timerText = (String) msg.obj;
                }
                mView.gotoActivity(CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent(mModel.getDevId(), timerText, mContext));
                break;
        }
        return super.handleMessage(msg);
    }

    public void onClick(String id) {
        mView.showLoading();
        // A click has no on or off state, so false is passed with the CLICK type.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean isSwitched) {
        mView.showLoading();
        // The new switch state is sent along; loading stays until a success or fail message hides
        // it.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isSwitched);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

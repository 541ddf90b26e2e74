/*
 * Drives the motion and sound detection settings list. The model is built with mHandler,
 * registered with setmModel, and its list is shown at construction and again on each resume.
 * Click, switch and check events show loading and go to the model's onOperate. handleMessage first
 * hides loading, then opens a sub-screen for the model's device id, toasts success or failure,
 * redraws the list, or builds a JSON alarm setting list for the alarm screen. Every message is
 * then passed on to the base handler.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordingTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.model.IMotionMonitorModel;
import com.tuya.smart.ipc.panelmore.model.MotionMonitorModel;
import com.tuya.smart.ipc.panelmore.utils.PanelMoreUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorPresenter extends BasePanelMorePresenter {


    private Context mContext;
    private IMotionMonitorModel mModel;
    private IBaseListView mView;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new MotionMonitorModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hiding loading before the switch covers every code, including navigation cases that do
        // not hide it themselves.
        mView.hideLoading();
        switch (msg.what) {
            case MotionMonitorModel.MSG_GOTO_SENSITIVITY:
                mView.gotoActivity(CameraMotionSensitivityActivity.getCameraMotionSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            // This case and a successful screen setting can both lead to the snapshot screen
            // through gotoScreenNapShotActivity.
            case MotionMonitorModel.MSG_DESIGNATED_SCREEN_SETTING:
                gotoScreenNapShotActivity();
                break;
            case MotionMonitorModel.MSG_MOTION_SCREEN_SETTING_SUCC:
                handleMsgMotionScreenSetting(msg);
                break;
            case MotionMonitorModel.MSG_GOTO_LOCAL_OPEN_TIME:
                mView.gotoActivity(CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity(mModel.getDevId(), mContext));
                break;
            case MotionMonitorModel.MSG_GOTO_ALARM_INTERVAL:
                mView.gotoActivity(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(mModel.getDevId(), mContext));

                break;
            // Success and failure only toast; the list is not redrawn here.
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
            // Opens the PIR alarm interval screen, a different target from
            // MSG_GOTO_ALARM_INTERVAL.
            case MotionMonitorModel.MSG_ALARM_INTERVAL:
                mView.gotoActivity(CameraPIRAlarmIntervalActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_SOUND_CHECK:
                mView.gotoActivity(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            case MotionMonitorModel.MSG_RECORDING_TIME_CLICK:
                mView.gotoActivity(CameraRecordingTimeActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            // Adds one entry per supported detection type: a code string, a title, open and close
            // labels, and 1 or 0 for its current state. For example, with motion supported and on
            // and sound unsupported, the list holds one entry for "134" with value 1. The list is
            // serialized with fastjson and passed under "movement" to the alarm activity; with
            // neither type supported it holds no entries.
            case MotionMonitorModel.MSG_GOTO_TIME_PIECE_CONFIG:
                List alarmSettingList = new ArrayList<>();
                if (mModel.isSupportMotionMonitor()) {
                    alarmSettingList.add(PanelMoreUtils.alarmParam("134",
                            mContext.getResources().getString(R.string.ipc_motion_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isMotionMonitorOpen()? 1 : 0
                            ));
                }
                if (mModel.isSupportSoundCheck()) {
                    alarmSettingList.add(PanelMoreUtils.alarmParam("139",
                            mContext.getResources().getString(R.string.ipc_sound_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isSoundOpen()? 1 : 0
                            ));
                }
                String alarmSettingStr = JSONArray.toJSONString(alarmSettingList);
                PanelMoreUtils.startAlarmActivity(mContext, mModel.getDevId(), alarmSettingStr, "movement");
                break;

        }

        return super.handleMessage(msg);
    }

    /**
     * The snapshot screen opens only when the detection area is both supported and open and
     * getScreenNapShot returns false; every other combination just redraws the list.
     */
    private void handleMsgMotionScreenSetting(Message msg) {
        //如果支持并开启了侦测区域功能
        if (mModel.isSupportMotionScreen() && mModel.isMotionScreenOpen()) {
            if (!mModel.getScreenNapShot()) {
                gotoScreenNapShotActivity();
            } else {
                mView.updateSettingList(mModel.getListShowData());
            }

        } else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    private void gotoScreenNapShotActivity(){
        // Devices that support polygon areas get the multi-area snapshot screen; all others get
        // the single-area one.
        if(mModel.isSupportDetectionPolygonArea()){
            mView.gotoActivity(CameraMultiScreenNapShotActivity.Companion.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        } else {
            mView.gotoActivity(CameraScreenNapShotActivity.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return, so changes made on the sub-screens opened above are shown.
        if (mModel != null) {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    /**
     * All three event methods show loading first; handleMessage hides it on the next message of
     * any code.
     */
    public void onClick(String pivot) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void onChecked(String pivot, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(pivot, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * Releases the model before the base presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

/*
 * Builds the detection settings screen from three sections: motion, sound, and alarm timing. Each
 * section starts with a FuncTitle, which is shown when any feature it covers is supported. Every
 * getListShowData call discards and recreates all funcs from the current camera. onOperate
 * therefore acts on the funcs from the latest build, and on none before the first call. Camera
 * notifications are filtered to those tagged with this instance. They become handler messages for
 * success, failure and list refresh. A change to the motion_area_switch data point also asks for a
 * refresh.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.func.FuncAlarmInterVal;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundCheck;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundSensitivity;
import com.tuya.smart.ipc.panelmore.func.FuncCrySoundSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncDesignatedScreenswitch;
import com.tuya.smart.ipc.panelmore.func.FuncHumanFliter;
import com.tuya.smart.ipc.panelmore.func.FuncLocalOpenTime;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncMotionTracking;
import com.tuya.smart.ipc.panelmore.func.FuncObjectOutline;
import com.tuya.smart.ipc.panelmore.func.FuncPetFliter;
import com.tuya.smart.ipc.panelmore.func.FuncTitle;
import com.tuya.smart.ipc.panelmore.func.FuncTriggerSirenSwitch;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorModel extends BasePanelMoreModel implements IMotionMonitorModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * Has the same name as ICameraSettingModel.MSG_UPDATE_LIST (1203) but a different value, so a
     * handler must match the code of the model that posts it.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    public static final int MSG_GOTO_TIME_PIECE_CONFIG = 1681;
    public static final int MSG_GOTO_SENSITIVITY = 1682;
    public static final int MSG_MOTION_SCREEN_SETTING_SUCC = 1677;
    public static final int MSG_DESIGNATED_SCREEN_SETTING = 1683;
    public static final int MSG_GOTO_LOCAL_OPEN_TIME = 1684;
    public static final int MSG_GOTO_ALARM_INTERVAL = 1685;
    public static final int MSG_OPERATE_OBJECT_OUTLINE_SUCCESS = 1686;
    public static final int MSG_ALARM_INTERVAL = 1688;
    /**
     * The 1677 to 1688 codes are all distinct. 1687 and 1688 are declared in reverse order.
     */
    public static final int MSG_RECORDING_TIME_CLICK = 1687;

    /**
     * No funcs are built here. The list stays empty until getListShowData runs initList.
     */
    public MotionMonitorModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);

    }


    @Override
    public String getDevId() {
        // Returns null when no device bean is loaded. FuncObjectOutline receives that value as it
        // is.
        if (null != mDeviceBean) return mDeviceBean.getDevId();
        return null;
    }

    private void initAllFuncList() {
        // With no camera the func list stays empty, so the screen gets no rows. The checks below
        // rely on this guard.
        if (null == mMQTTCamera) return;

        FuncTitle funcBaseMotionMonitorTitle = new FuncTitle(ICameraSettingModel.MSG_TITLE);
        funcBaseMotionMonitorTitle.setNameResId(R.string.ipc_alarm_type_motion_detected_txt);
        // The motion header shows if any one of seven motion features is supported.
        funcBaseMotionMonitorTitle.setSupport(isSupportMotionMonitor() || mMQTTCamera.isSupportMotionMonitorSensitivity() ||
                isSupportMotionScreen() || mMQTTCamera.isSupportMotionTracking() || mMQTTCamera.isSupportHumanFilter()
                || mMQTTCamera.isSupportPetFilter() || mMQTTCamera.isSupportObjectOutline());
        mFuncList.add(funcBaseMotionMonitorTitle);


        // List order is display order. Each func's own isSupport decides whether it adds rows.
        mFuncList.add(new FuncMotionMonitorSwitch(mMQTTCamera));


        mFuncList.add(new FuncMotionMonitorRecordingTime(mMQTTCamera));


        mFuncList.add(new FuncMotionMonitorAlarmInterval(mMQTTCamera));


        mFuncList.add(new FuncMotionMonitorSensitivity(mMQTTCamera));


        mFuncList.add(new FuncDesignatedScreenswitch(mMQTTCamera));
        mFuncList.add(new FuncHumanFliter(mMQTTCamera));
        mFuncList.add(new FuncMotionTracking(mMQTTCamera));
        mFuncList.add(new FuncPetFliter(mMQTTCamera));
        mFuncList.add(new FuncObjectOutline(mMQTTCamera, getDevId()));

        FuncTitle funcSoundDetectedSwitchTitle = new FuncTitle(ICameraSettingModel.MSG_TITLE);
        funcSoundDetectedSwitchTitle.setNameResId(R.string.ipc_sound_detected_switch_settings);
        // The sound header depends on three sound capabilities only.
        funcSoundDetectedSwitchTitle.setSupport(mMQTTCamera.isSupportSoundCheck() || mMQTTCamera.isSupportSoundSensitivity()
                || mMQTTCamera.isSupportCRYSoundSwitch());
        mFuncList.add(funcSoundDetectedSwitchTitle);

        FuncBaseSoundCheck funcSoundCheck = new FuncBaseSoundCheck(mMQTTCamera);
        mFuncList.add(funcSoundCheck);

        FuncBaseSoundSensitivity funcBaseSoundSensitivity = new FuncBaseSoundSensitivity(ICameraSettingModel.MSG_CLICK_SOUND_CHECK, mMQTTCamera);
        mFuncList.add(funcBaseSoundSensitivity);

        mFuncList.add(new FuncCrySoundSwitch(mMQTTCamera));


        FuncTitle funcAlarmTimerSettings = new FuncTitle(ICameraSettingModel.MSG_TITLE);
        funcAlarmTimerSettings.setNameResId(R.string.ipc_alarm_timer_settings_txt);
        // The timer header joins motion, sound and separated motion support.
        funcAlarmTimerSettings.setSupport(isSupportMotionMonitor() || isSupportSoundCheck() || mMQTTCamera.isSupportMotionMonitorSeparation());
        mFuncList.add(funcAlarmTimerSettings);

        mFuncList.add(new FuncMotionMonitorOpenTime(mMQTTCamera, MSG_GOTO_TIME_PIECE_CONFIG));

        mFuncList.add(new FuncLocalOpenTime(MSG_GOTO_LOCAL_OPEN_TIME, mMQTTCamera));

        mFuncList.add(new FuncAlarmInterVal(MSG_GOTO_ALARM_INTERVAL, mMQTTCamera));

        FuncTriggerSirenSwitch triggerSirenSwitch = new FuncTriggerSirenSwitch(mMQTTCamera);
        mFuncList.add(triggerSirenSwitch);
    }

    private void initList() {
        // Rebuilding from scratch picks up changed support flags. It also replaces every func
        // object that onOperate will search.
        mFuncList.clear();
        initAllFuncList();
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport())
                mData.addAll(func.getDisplayableItemClassType(mContext));
        }
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mMQTTCamera.isSupportMotionMonitor();
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return mMQTTCamera.isMotionMonitorOpen();
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mMQTTCamera.isSupportSoundCheck();
    }

    @Override
    public boolean isSoundOpen() {
        return mMQTTCamera.isSoundCheckOpen();
    }

    @Override
    public boolean isSupportMotionScreen() {
        // The same data point code also drives isMotionScreenOpen and the refresh in
        // onDeviceDpUpdate.
        return mMQTTCamera.querySupportByDPCode("motion_area_switch");
    }

    @Override
    public boolean isSupportDetectionPolygonArea() {
        // Either polygon code alone counts as support.
        return mMQTTCamera.querySupportByDPCode("ipc_polygon_switch")
                || mMQTTCamera.querySupportByDPCode("ipc_detection_area");
    }

    @Override
    public boolean isMotionScreenOpen() {
        // A missing (null) value is treated as closed.
        return Boolean.TRUE == mMQTTCamera.queryValueByDPCode("motion_area_switch", Boolean.class);
    }

    @Override
    public boolean getScreenNapShot() {
        // Checks whether a detection area is stored. The polygon data point is checked first, then
        // the plain area data point. A camera with neither returns true. For example, polygon
        // support with an empty multi_motion_area gives false.
        if (isSupportDetectionPolygonArea()) {
            return !TextUtils.isEmpty(mMQTTCamera.queryValueByDPCode("multi_motion_area", String.class));
        } else if (mMQTTCamera.querySupportByDPCode("motion_area")) {
            return !TextUtils.isEmpty(mMQTTCamera.queryValueByDPCode("motion_area", String.class));
        }
        return true;
    }

    @Override
    public boolean isSupportMotionLinked() {
        return mMQTTCamera.isSupportMotionLinked();
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag) {
        for (ICameraFunc func : mFuncList) {
            // The first func whose id equals funcId or is a prefix of it handles the call. No
            // handler runs if initList has not built the list yet.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, operateType, flag, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Base handling runs first. After that, notifications tagged for another instance are
        // ignored, so several open models each react only to their own requests.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // Status 1 means success and any other status means failure. For this action the
                // result is posted before the list refresh.
                if (1 == cameraNotifyModel.getStatus()) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            // For these five actions the refresh is posted before the success or failure message.
            case CRY_SOUND:
            case SOUND_SWITCH:
            case PET_FILTER:
            case HUNAN_FILTER:
            case MOTION_TRACKING:
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (1 == cameraNotifyModel.getStatus()) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            case TRIGGER_SIREN:
            case OBJECT_OUTLINE:
                // Same order as above: refresh first, then the result.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (1 == cameraNotifyModel.getStatus()) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilds both funcs and rows, so each call reflects the camera's current state.
        initList();
        return mData;
    }

    @Override
    public void onDeviceDpUpdate(String dpId) {
        // Only the motion_area_switch data point triggers a refresh. Any other id is ignored.
        if (TextUtils.equals(dpId, "motion_area_switch")){
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }
}

/*
 * Adds the alarm timer row for cameras without all-time-open support. It turns clicks and checks
 * into either an all-time monitoring change on the camera manager or a message to the host's
 * Handler. onOperate dispatches by operate type to onClick or onCheck, and both branch on whether
 * the key contains the ALL_TIME sub-action name. mCurTimePiece and mIsCurrentAllTimeChecked are
 * the state both read, and mCurTimePiece also travels with the click message.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorOpenTime extends DpFunc {

    /**
     * Message code posted to the Handler on the time-piece path of both click and check.
     */
    private int mMsgWhat2TimeActivity;
    /**
     * Starts empty; while empty, checking the non-ALL_TIME item posts the message instead of
     * changing all-time monitoring.
     */
    private String mCurTimePiece = "";
    /**
     * Starts false, so a click on the ALL_TIME item requests all-time monitoring with true.
     */
    private boolean mIsCurrentAllTimeChecked = false;

    public FuncMotionMonitorOpenTime(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera, int msgWhat2TimeActivity) {
        super(iTuyaSmartMqttCamera);
        mMsgWhat2TimeActivity = msgWhat2TimeActivity;
    }


    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null
                && !mITuyaSmartCamera.isSupportMotionMonitorAllTimeOpen()
                && (mITuyaSmartCamera.isSupportMotionMonitor() || mITuyaSmartCamera.isSupportSoundCheck());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    private void onClick(String key, Handler mainHandler) {
        if (key.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Requests the opposite of the stored checked state.
            mITuyaSmartCamera.setMotionMonitorAllTime(!mIsCurrentAllTimeChecked);
        } else {
            // Any other click builds a message through MessageUtil from the message code and the
            // current time piece.
            mainHandler.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String key, boolean isChecked, Handler mainHandler) {
        if (key.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // For the ALL_TIME item the sent value is the inverse of the checked state: checking
            // sends false, unchecking sends true.
            mITuyaSmartCamera.setMotionMonitorAllTime(!isChecked);
        } else {
            // Checking with no time piece posts the bare message code; every other case forwards
            // the checked state as is.
            if (TextUtils.isEmpty(mCurTimePiece) && isChecked) {
                mainHandler.sendEmptyMessage(mMsgWhat2TimeActivity);
            } else {
                mITuyaSmartCamera.setMotionMonitorAllTime(isChecked);
            }
        }
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        switch (type) {
            case CLICK:
                onClick(key, mainHandler);
                break;
            case CHECK:
                onCheck(key, isChecked, mainHandler);
                break;
            default:
                break;
        }
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_alarm_timer_settings);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }
}

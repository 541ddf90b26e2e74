/*
 * Reads and writes the motion detection schedule through the camera and turns the camera's
 * motion-monitor reports into handler messages. A schedule save sets a flag before publishing, so
 * the next successful set-status report for this model can be told apart and answered with 10001.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Model of the motion detection schedule screen: all day, or the window "start|end" of the
 * schedule data point. A saved window posts 10001, a failed change 10002; every motion change
 * posts 1203.
 */
public class CameraLocalAlarmOpenTimeModel extends BasePanelMoreModel implements ICameraAlarmOpenTimeModel {

    private boolean mSavingTimePiece;

    public CameraLocalAlarmOpenTimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public boolean isSupportDp114() {
        return mMQTTCamera.isSupportMotionMonitorAllTimeOpen();
    }

    @Override
    public boolean isSupportDp135() {
        return mMQTTCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public boolean isMotionAllTimeOpen() {
        // All day is reported as the opposite of the timer flag.
        return !mMQTTCamera.isMotionMonitorTimerOpen();
    }

    @Override
    public void setMotionAlarmModelAll(boolean allTime) {
        mMQTTCamera.setMotionMonitorAllTime(allTime);
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        return mMQTTCamera.getMotionMonitorTimePieceValue();
    }

    @Override
    public void setMotionMonitorTimePieceValue(String value) {
        // Set before publishing so that the matching set-status reply is recognised as this save.
        mSavingTimePiece = true;
        mMQTTCamera.setMotionMonitorTimePiece(value);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // Reports tagged with another object's identity hash are ignored, so only replies to this
        // instance's requests count.
        if (notifyModel.getAction() != CameraNotifyModel.ACTION.MOTION_MONITOR
                || notifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        if (notifyModel.getStatus() != CameraNotifyModel.STATUS_SUCCESS) {
            // A failure leaves the flag set, so a later successful set-status report would still
            // post 10001.
            mHandler.sendEmptyMessage(10002);
        } else if (mSavingTimePiece && notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            mSavingTimePiece = false;
            mHandler.sendEmptyMessage(10001);
        }
        mHandler.sendEmptyMessage(1203);
    }
}

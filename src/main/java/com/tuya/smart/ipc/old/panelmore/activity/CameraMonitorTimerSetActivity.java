package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;

/**
 * The old screen of the detection schedule: the schedule screen of the camera settings, which
 * reads the camera's own schedule.
 */
public class CameraMonitorTimerSetActivity extends CameraLocalAlarmOpenTimeActivity {

    public static Intent getCameraMonitorTimerSetActivityIntent(String devId, String timePiece, Context context) {
        return cameraIntent(context, CameraMonitorTimerSetActivity.class, devId);
    }
}

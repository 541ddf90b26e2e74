package com.tuya.smart.bluemesh.activity;

import com.tuya.smart.panel.alarm.activity.AlarmActivity;

/**
 * The timers of a mesh device or mesh group, opened from its panel with the extras the timer list
 * reads (extra_gwid, extra_devid, extra_dp, extra_group_id, ...).
 */
public class MeshAlarmActivity extends AlarmActivity {
}

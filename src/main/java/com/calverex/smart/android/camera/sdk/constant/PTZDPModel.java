/*
 * Groups the string identifiers for pan-tilt, zoom, preset, memory-point and cruise settings in
 * one holder that cannot be instantiated, marked @Keep so code shrinking does not remove or rename
 * it.
 */
package com.calverex.smart.android.camera.sdk.constant;

import androidx.annotation.Keep;

@Keep
public final class PTZDPModel {
    private PTZDPModel() {
    }

    public static final String DP_PTZ_STOP = "ptz_stop";
    public static final String DP_PTZ_CONTROL = "ptz_control";
    /**
     * The value ipc_preset_set does not mirror the constant's name, so the string cannot be
     * derived from the name.
     */
    public static final String DP_PRESET_POINT = "ipc_preset_set";//预置点
    public static final String DP_CRUISE_SWITCH = "cruise_switch";//轮询开关
    public static final String DP_CRUISE_MODE = "cruise_mode";//轮询方式
    public static final String DP_MOTION_TRACKING = "motion_tracking";//运动追踪
    public static final String DP_ZOOM_CONTROL = "zoom_control";//变倍控制
    public static final String DP_ZOOM_STOP = "zoom_stop";//变倍控制停止
    public static final String DP_CRUISE_TIME = "cruise_time";//轮询时间
    public static final String DP_CRUISE_TIME_MODE = "cruise_time_mode";//轮询周期
    public static final String DP_MEMORY_POINT_SET = "memory_point_set";//记忆点
    public static final String DP_CRUISE_STATUS = "cruise_status";//轮询状态
}

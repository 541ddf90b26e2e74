/*
 * Collects playback, session, video-definition, pan-tilt direction, speed, cruise, zoom and
 * cruise-schedule values in a holder that cannot be instantiated and is marked @Keep. Direction
 * codes step clockwise from up (0) through right (2), down (4) and left (6), with the odd codes as
 * the diagonals between them. Direction, cruise and zoom codes are digit strings, while speeds and
 * definitions are ints, so each must be passed in its own type.
 */
package com.calverex.smart.android.camera.sdk.constant;

import androidx.annotation.Keep;

@Keep
public final class ThingIPCConstant {
    private ThingIPCConstant() {
    }

    public static final String PLAYBACK_FRAGMENT_END_TAG = "FragmentEnd";
    /**
     * Only the connected status is defined here, as 0.
     */
    public static final int kThingSessionStatus_Connected = 0;
    //高清
    public static final int DEFINITION_HD = 4;
    //标清
    public static final int DEFINITION_SD = 2;

    //向右上
    public static final String THING_PTZ_RIGHT_UP = "1";
    //向右下
    public static final String THING_PTZ_RIGHT_DOWN = "3";
    //向左上
    public static final String THING_PTZ_LEFT_UP = "7";
    //向左下
    public static final String THING_PTZ_LEFT_DOWN = "5";
    //向左
    public static final String THING_PTZ_LEFT = "6";
    //向右
    public static final String THING_PTZ_RIGHT = "2";
    //向上
    public static final String THING_PTZ_UP = "0";
    //向下
    public static final String THING_PTZ_DOWN = "4";
    //自动旋转
    public static final String THING_PTZ_ROTATE = "8";
    //校准模式
    public static final String THING_PTZ_CALIBRATING = "9";

    //速度档次
    public static final int THING_SPEED_05TIMES = 0;//0.5x
    /**
     * Speed tiers are consecutive indices from 0 to 10, and indices 0 to 7 rise by 0.5x each, from
     * 0.5x to 4x.
     */
    public static final int THING_SPEED_10TIMES = 1;//1x
    public static final int THING_SPEED_15TIMES = 2;//1.5x
    public static final int THING_SPEED_20TIMES = 3;//2x
    public static final int THING_SPEED_25TIMES = 4;//2.5x
    public static final int THING_SPEED_30TIMES = 5;//3x
    public static final int THING_SPEED_35TIMES = 6;//3.5x
    public static final int THING_SPEED_40TIMES = 7;//4x
    /**
     * From this tier on, each step doubles the multiplier instead: index 8 is 8x, 9 is 16x and 10
     * is 32x.
     */
    public static final int THING_SPEED_80TIMES = 8;//8x
    public static final int THING_SPEED_160TIMES = 9;//16x
    public static final int THING_SPEED_320TIMES = 10;//32x

    //全景巡航
    public static final String THING_CRUISE_PANORAMIC = "0";
    //采集点
    public static final String THING_CRUISE_COLLECTION_POINT = "1";
    //停止扫描
    public static final String THING_CRUISE_NONE = "2";

    //镜头缩小
    public static final String THING_CAMERA_FOCUS_SHRINK = "0";
    //镜头放大
    public static final String THING_CAMERA_FOCUS_ENLARGE = "1";

    //定时
    public static final String THING_CRUISE_TIME_TIMING = "1";
    //24小时
    public static final String THING_CRUISE_TIME_24HOURS = "0";
}

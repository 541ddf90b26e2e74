/*
 * Declares a settings model contract: device actions such as remove, rename, restart and PIR
 * updates, and accessors for name, ids and list rows. It also holds a table of integer codes, all
 * distinct from one another in this interface. Other models use some of these codes as ids:
 * MSG_TITLE is passed to FuncTitle for section headers, MSG_CLICK_MIC_SENSITIVITY to
 * FuncVoiceMicSensitivity, and MSG_CLICK_SOUND_CHECK to FuncBaseSoundSensitivity. A new code must
 * not reuse a value already here.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IPanelMoreModel {

    /**
     * 删除成功
     */
    int MSG_REMOVE_SUCC = 1200;

    /**
     * 删除失败
     */
    int MSG_REMOVE_FAIL = 1201;

    /**
     * PIR 无改变
     */
    int MSG_PIR_NOCHANGE = 1202;

    /**
     * 刷新列表
     */
    int MSG_UPDATE_LIST = 1203;

    /**
     * rename成功
     */
    int MSG_RENAME_SUCC = 1204;

    /**
     * rename失败
     */
    int MSG_RENAME_FAIL = 1205;

    /**
     * 编辑名字
     */
    int MSG_CLICK_RENAME = 1206;

    /**
     * 分享
     */
    int MSG_CLICK_SHARE = 1207;

    /**
     * 设备信息
     */
    int MSG_CLICK_DEV_INFO = 1208;

    /**
     * 语音回声
     */
    int MSG_CLICK_ECHO = 1209;

    /**
     * 动态检测
     */
    int MSG_CLICK_MOTION_MONITOR = 1211;

    /**
     * 动态检测
     */
    int MSG_CLICK_OLD_MOTION_MONITOR = 1212;

    /**
     * SD卡存储
     */
    int MSG_CLICK_SD_STORAGE = 1213;

    /**
     * 反馈
     */
    int MSG_CLICK_FEEDBACK = 1214;

    /**
     * 相机AP
     */
    int MSG_CLICK_CAMERA_AP = 1215;

    /**
     * 删除设备
     */
    int MSG_CLICK_REMOVE = 1216;

    /**
     * 删除共享设备
     */
    int MSG_CLICK_REMOVE_SHARE = 1217;

    /**
     * 声音检测
     */
    int MSG_CLICK_SOUND_CHECK = 1218;

    /**
     * ELECTRIC
     */
    int MSG_CLICK_ELECTRIC = 1219;

    /**
     * PIR
     */
    int MSG_CLICK_PIR = 1220;

    /**
     * 时区选择
     */
    int MSG_CLICK_TIME_ZONE_SELECT = 1413;

    /**
     * 重启
     */
    int MSG_CLICK_RESTART = 1225;

    /**
     * 电源
     */
    int MSG_CLICK_DEVICE_SWITCH = 1227;

    /**
     * 部署
     */
    int MSG_CLICK_DEVICE_POSITION = 1228;

    /**
     * 人脸检测
     */
    int MSG_FACE_DETECT_CLICK = 1229;

    /**
     * 照明信号灯
     */
    int MSG_ON_NIGHT_MODE_CLICK = 1230;

    /**
     * 目标设备手动告警
     */
    int MSG_CLICK_TARGET_DEV_MANUAL_AND_SMART = 1232;

    /**
     * 设置wifi
     */
    int MSG_CLICK_WIFI_SETTING = 1233;

    /**
     * 设置夜视模式
     */
    int MSG_CLICK_NIGHT_MODE = 1234;

    /**
     * 音量调节
     */
    int MSG_CLICK_VOICE_VOLUME_ADJUST = 1235;

    /**
     * Sits in the 1410 to 1414 run together with the next two codes and MSG_CLICK_TIME_ZONE_SELECT
     * (1413).
     */
    int MSG_ON_VIF = 1410;
    /*重置密码*/
    int MSG_ON_VIF_CHANGE_PWD = 1411;
    /*远程开锁*/
    int MSG_ON_REMOTE_UNLOCK = 1414;

    /**
     * The 1111 to 1114 group is declared out of order: 1113 comes after 1114 further down.
     */
    int MSG_ON_DISPLAY_ADJUST_CLICK = 1111;

    int MSG_ON_SIREN_ADJUST_CLICK = 1112;

    int MSG_ON_PRESET_POINT_CLICK = 1114;

    /*视频布局选择*/
    int MSG_ON_VIDEO_LAYOUT_CLICK = 1113;

    /**
     * pir检测设置
     */
    int MSG_CLICK_PIR_SENSITIVITY = 1421;

    /**
     * The methods below are declared amid the constants, and more codes follow them.
     */
    void removeDevice();

    void renameTitle(String name);

    void removeShareDevice();

    String getDeviceName();

    int getPIRValue();

    String getProductId();

    String getUUID();

    void onOperateClickItem(String itemUrl);

    void updateDeviceName();

    void updateDevicePosition();

    void setPIRValue(PIRMode i);

    void publishPIR();

    void checkVersion();

    void enableMotionTracking(boolean track);

    void setOfflineNotice(boolean pushOfflineEnable);

    void onOperateSwitchItem(String itemUrl, boolean pushOfflineEnable);

    void restartDevice();

    String getDevId();

    void restartStationDevice();

    /**
     * Also declared here, so the interface's own contract includes getListShowData.
     */
    List<IDisplayableItem> getListShowData();

    /**
     * 标题
     */
    int MSG_TITLE = -1;

    /**
     * toast
     */
    int MSG_TOAST = 1000001;

    /**
     * 固件信息
     */
    int MSG_CLICK_FIRM_WARE_NIFO = 1025;

    /**
     * 离线提醒
     */
    int MSG_OFFLINE_NOTICE = 1030;

    /**
     * 1401 starts the 1400 range that the codes further down continue, from 1402 to 1409.
     */
    int MSG_ON_OFFLINE_NOTICE_CLICK = 1401;


    /**
     * 1210 fills the gap between MSG_CLICK_ECHO (1209) and MSG_CLICK_MOTION_MONITOR (1211).
     */
    int MSG_CLICK_BASE = 1210;

    /**
     * 门铃铃声
     */
    int MSG_CLICK_CHIME = 1226;
    /*软件升级*/
    int MSG_FIRMWARE_VERSION_CHECK_SUCC = 1402;

    /**
     * In this pair and the PIR pair below, the success code is the higher number: 1407 over 1406,
     * and 1405 over 1404.
     */
    int MSG_MOTION_TRACKING_SUC = 1407;
    int MSG_MOTION_TRACKING_ERROR = 1406;

    int MSG_IPC_SETTINGS_GATEWAY_DEV_LIST = 1408;
    int MSG_CLICK_VIDEO_CLOUD_DISK = 1409;
    int MSG_PIR_SUC = 1405;
    int MSG_PIR_ERROR = 1404;
    int MSG_CAMERA_MODE_CLICK = 1231;
    /**
     * FuncVoiceMicSensitivity in the volume model is built with this code.
     */
    int MSG_CLICK_MIC_SENSITIVITY = 1412;

    /**
     * The success partner of this code, 2087, lies outside the 1400 range.
     */
    int MSG_GO_CLOUD_SERVIED_FAIL = 1403;
    int MSG_GO_CLOUD_SERVIED_SUCC = 2087;

    /**
     * 视频云存储
     */
    int MSG_CLICK_VIDEO_CLOUD_STORE = 1223;
    /**
     * 设备配置检测
     */
    int MSG_CLICK_DEV_CONFIG_INFO = 1501;
    /**
     * 设备故障反馈
     */
    int MSG_CLICK_DEV_FAULT_REPORT = 1502;


    /*  ---- 以下是station---- */
    int MSG_CLICK_STATION_RESTART = 1310;
    /**
     * Station codes use the 1300s, with 1302 listed last.
     */
    int MSG_CLICK_STATION_DETECTION_ALARM = 1320;
    int MSG_CLICK_STATION_DOORBELL = 1321;
    int MSG_CLICK_STATION_STORAGE = 1302;
}

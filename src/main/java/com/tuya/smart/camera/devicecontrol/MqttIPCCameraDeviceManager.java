/*
 * Controls a camera's settings through its device data points, and passes stream, talk, recording
 * and playback calls on to a camera P2P object. Support, schema limits and current values are read
 * from the device's loaded schema and data points. Setters publish one code and value at a time
 * through publishDP. Every publish result, query result and device report becomes a success or
 * fail event, found by looking the code up in two static tables built once when the class loads.
 * The device listener must be registered before device reports become events, and connect must run
 * before the preview and player calls can reach anything; onDestroy undoes both.
 */
package com.tuya.smart.camera.devicecontrol;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2P;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.devicecontrol.operate.DPPublishCall;
import com.tuya.smart.camera.devicecontrol.operate.DPPublishCallManager;
import com.tuya.smart.camera.devicecontrol.operate.DpCamOperatorHelper;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.devicecontrol.operate.TuyaDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera's data points through the home SDK's device instance (TuyaDeviceManager): support
 * and values come from the loaded device's schema and data points (DpCamOperatorHelper), setters
 * publish by code, and each result or report is posted as a CameraNotifyModel whose action is
 * the one of its data point and whose hash code is the owner's, so that the owner's page knows it
 * as its own.
 */
public class MqttIPCCameraDeviceManager implements ITuyaMqttCameraDeviceManager {

    /**
     * Tag for the error log line that fail writes for each failed publish or query.
     */
    private static final String TAG = "MqttIPCCameraDeviceManager";

    /** Image flip. */
    public static final String DP_BASIC_FLIP = "basic_flip";
    /** Image reversal. */
    public static final String DP_IPC_IMAGE_FLIP = "ipc_image_flip";
    /** Status light. */
    public static final String DP_BASIC_INDICATOR = "basic_indicator";
    /** Anti-flicker. */
    public static final String DP_BASIC_ANTI_FLICKER = "basic_anti_flicker";
    /** Full colour in low light. */
    public static final String DP_BASIC_FULL_COLOR = "basic_full_color";
    /** Infrared night light. */
    public static final String DP_BASIC_NIGHTVISION = "basic_nightvision";
    /** Night vision mode. */
    public static final String DP_NIGHTVISION_MODE = "nightvision_mode";
    /** Work mode of a battery camera. */
    public static final String DP_IPC_WORK_MODE = "ipc_work_mode";
    /** Picture layout. */
    public static final String DP_IPC_VIDEO_LAYOUT = "ipc_video_layout";
    /** Watermark. */
    public static final String DP_BASIC_OSD = "basic_osd";
    /** Wide dynamic range. */
    public static final String DP_BASIC_WDR = "basic_wdr";
    /** Brightness. */
    public static final String DP_BASIC_BRIGHT = "basic_bright";
    /** Contrast. */
    public static final String DP_BASIC_CONTRAST = "basic_contrast";
    /** Sleep (privacy). */
    public static final String DP_BASIC_PRIVATE = "basic_private";
    /** Restart. */
    public static final String DP_DEVICE_RESTART = "device_restart";
    /** Restart of a base station. */
    public static final String DP_STATION_RESTART = "station_restart";
    /** Pan-tilt calibration. */
    public static final String DP_PTZ_CALIBRATION = "ptz_calibration";
    /** Wi-Fi signal. */
    public static final String DP_WIFI_SIGNAL = "wifi_signal";
    /** Hotspot mode. */
    public static final String DP_IPC_AP_MODE = "ipc_ap_mode";
    /** Hotspot time sync. */
    public static final String DP_IPC_AP_SYNC_TIME = "ipc_ap_sync_time";
    /** Battery level. */
    public static final String DP_WIRELESS_ELECTRICITY = "wireless_electricity";
    /** Battery report capability. */
    public static final String DP_BATTERY_REPORT_CAP = "battery_report_cap";
    /** Power mode. */
    public static final String DP_WIRELESS_POWERMODE = "wireless_powermode";
    /** Low-battery alarm level. */
    public static final String DP_WIRELESS_LOWPOWER = "wireless_lowpower";
    /** Battery lock. */
    public static final String DP_WIRELESS_BATTERYLOCK = "wireless_batterylock";
    /** Wake-up of a battery camera. */
    public static final String DP_WIRELESS_AWAKE = "wireless_awake";
    /** Motion detection. */
    public static final String DP_MOTION_SWITCH = "motion_switch";
    /** Motion sensitivity. */
    public static final String DP_MOTION_SENSITIVITY = "motion_sensitivity";
    /** Recording on motion. */
    public static final String DP_MOTION_RECORD = "motion_record";
    /** Motion detection all day (the schedule switch off). */
    public static final String DP_MOTION_TIMER_SWITCH = "motion_timer_switch";
    /** Motion detection schedule. */
    public static final String DP_MOTION_TIMER_SETTING = "motion_timer_setting";
    /** Alarm interval. */
    public static final String DP_MOTION_INTERVAL = "motion_interval";
    /** Linked motion. */
    public static final String DP_MOTION_LINKAGE = "motion_linkage";
    /** Motion tracking. */
    public static final String DP_MOTION_TRACKING = "motion_tracking";
    /** Human filter. */
    public static final String DP_HUMANOID_FILTER = "humanoid_filter";
    /** Pet filter. */
    public static final String DP_PET_FILTER = "pet_filter";
    /** Object outline. */
    public static final String DP_IPC_OBJECT_OUTLINE = "ipc_object_outline";
    /** Sound detection. */
    public static final String DP_DECIBEL_SWITCH = "decibel_switch";
    /** Sound sensitivity. */
    public static final String DP_DECIBEL_SENSITIVITY = "decibel_sensitivity";
    /** Cry detection. */
    public static final String DP_CRY_DETECTION_SWITCH = "cry_detection_switch";
    /** PIR. */
    public static final String DP_PIR_SWITCH = "pir_switch";
    /** PIR switch of a battery camera. */
    public static final String DP_IPC_PIR_SWITCH = "ipc_pir_switch";
    /** PIR sensitivity. */
    public static final String DP_IPC_PIR_SENSITIVITY = "ipc_pir_sensitivity";
    /** Microphone sensitivity. */
    public static final String DP_IPC_MIC_SENSITIVITY = "ipc_mic_sensitivity";
    /** Speaker volume. */
    public static final String DP_BASIC_DEVICE_VOLUME = "basic_device_volume";
    /** Memory card status. */
    public static final String DP_SD_STATUS = "sd_status";
    /** Memory card capacity. */
    public static final String DP_SD_STORGE = "sd_storge";
    /** Memory card format. */
    public static final String DP_SD_FORMAT = "sd_format";
    /** Memory card format progress. */
    public static final String DP_SD_FORMAT_STATE = "sd_format_state";
    /** Recording switch. */
    public static final String DP_RECORD_SWITCH = "record_switch";
    /** Recording mode. */
    public static final String DP_RECORD_MODE = "record_mode";
    /** Loop recording. */
    public static final String DP_RECORD_LOOP = "record_loop";
    /** Recording without sound. */
    public static final String DP_RECORD_MUTE = "record_mute";
    /** Chime kind. */
    public static final String DP_CHIME_SETTINGS = "chime_settings";
    /** Chime bound. */
    public static final String DP_DOORBELL_RING_EXIST = "doorbell_ring_exist";
    /** Ring tone. */
    public static final String DP_CHIME_RING_TUNE = "chime_ring_tune";
    /** Ring volume. */
    public static final String DP_CHIME_RING_VOLUME = "chime_ring_volume";
    /** Chime run time. */
    public static final String DP_CHIME_TIME = "chime_time";
    /** Doorbell snapshot. */
    public static final String DP_DOORBELL_PIC = "doorbell_pic";
    /** Doorbell call answer. */
    public static final String DP_DOORBELL_FEEDBACK = "doorbell_feedback";
    /** Siren. */
    public static final String DP_SIREN_SWITCH = "siren_switch";
    /** Siren volume. */
    public static final String DP_SIREN_VOLUME = "siren_volume";
    /** Siren duration. */
    public static final String DP_SIREN_DURATION = "siren_duration";
    /** Siren sound. */
    public static final String DP_SIREN_SOUND = "siren_sound";
    /** ONVIF. */
    public static final String DP_ONVIF_SWITCH = "onvif_switch";
    /** ONVIF password. */
    public static final String DP_ONVIF_CHANGE_PWD = "onvif_change_pwd";
    /** ONVIF address. */
    public static final String DP_ONVIF_IP_ADDR = "onvif_ip_addr";
    /** Pan-tilt. */
    public static final String DP_PTZ_CONTROL = "ptz_control";
    /** Pan-tilt stop. */
    public static final String DP_PTZ_STOP = "ptz_stop";
    /** Zoom. */
    public static final String DP_ZOOM_CONTROL = "zoom_control";
    /** Zoom stop. */
    public static final String DP_ZOOM_STOP = "zoom_stop";
    /** Preset points. */
    public static final String DP_MEMORY_POINT_SET = "memory_point_set";
    /** Preset point move. */
    public static final String DP_IPC_PRESET_ACTION = "ipc_preset_action";
    /** Cloud storage. */
    public static final String DP_IPC_CLOUD_STORAGE = "ipc_cloud_storage";
    /** AI services. */
    public static final String DP_IPC_AI_SERVICE = "ipc_ai_service";
    /** Face recognition. */
    public static final String DP_IPC_FACE_RECOGNITION = "ipc_face_recognition";
    /** Remote unlock of a bound lock. */
    public static final String DP_DOORBELL_REMOTE_UNLOCK = "doorbell_remote_unlock";
    /** Unlock request (on the lock). */
    public static final String DP_UNLOCK_REQUEST = "unlock_request";
    /** Unlock result (on the lock). */
    public static final String DP_REPLY_UNLOCK_REQUEST = "reply_unlock_request";
    /** Unlock by the doorbell's monitor (on the lock). */
    public static final String DP_REMOTE_UNLOCK_MONITOR = "remote_unlock_monitor";
    /** Unlock over Bluetooth (on the lock). */
    public static final String DP_UNLOCK_BLE = "unlock_ble";
    /** Base station status light. */
    public static final String DP_STATION_INDICATOR = "station_indicator";
    /** Base station storage kind. */
    public static final String DP_STATION_STORAGE_TYPE = "station_storage_type";
    /** Base station storage place. */
    public static final String DP_STATION_STORAGE_SET = "station_storage_set";
    /** Base station siren. */
    public static final String DP_STATION_ALERT_SIREN = "station_alert_siren";
    /** Base station detection alarm. */
    public static final String DP_STATION_SIREN_SWITCH = "station_siren_switch";
    /** Base station alarm sound. */
    public static final String DP_STATION_SIREN_SOUND = "station_siren_sound";
    /** Base station alarm interval. */
    public static final String DP_STATION_SIREN_INTERVAL = "station_siren_interval";
    /** Base station alarm volume. */
    public static final String DP_STATION_SIREN_VOLUME = "station_siren_volume";
    /** Base station doorbell. */
    public static final String DP_STATION_DOORBELL_SWITCH = "station_doorbell_switch";
    /** Base station doorbell tone. */
    public static final String DP_STATION_DOORBELL_RING = "station_doorbell_ring";
    /** Base station doorbell volume. */
    public static final String DP_STATION_DOORBELL_VOLUME = "station_doorbell_volume";
    /** Base station doorbell duration. */
    public static final String DP_STATION_DOORBELL_DURATION = "station_doorbell_duration";
    /** Base station card status. */
    public static final String DP_STATION_SD_STATUS = "station_sd_status";
    /** Base station card capacity. */
    public static final String DP_STATION_SD_STORAGE = "station_sd_storage";
    /** Base station card format. */
    public static final String DP_STATION_SD_FORMAT = "station_sd_format";
    /** Base station card format progress. */
    public static final String DP_STATION_SD_FORMAT_STATE = "station_sd_format_state";
    /** Base station card unmount. */
    public static final String DP_STATION_SD_UMOUNT = "station_sd_umount";

    /**
     * Action table keyed by data point code. It and SUB_ACTIONS must be declared above the static
     * block, because static initialisers run in text order and notify would otherwise put into a
     * null map. A code missing from the table, such as basic_bright or basic_contrast, posts no
     * event at all, although a publish callback saved for it still hears its result.
     */
    private static final Map<String, CameraNotifyModel.ACTION> ACTIONS = new HashMap<>();
    /**
     * Sub-action table with the same keys as ACTIONS, since notify fills both for each code.
     * sendSuccess and fail read it only after ACTIONS gave a non-null action, so for any posted
     * event the lookup here finds its entry.
     */
    private static final Map<String, CameraNotifyModel.SUB_ACTION> SUB_ACTIONS = new HashMap<>();

    static {
        // Each code gets one action and one sub-action, and several codes share an action, so the
        // action alone does not always tell which setting changed. For example, motion_switch,
        // motion_sensitivity, motion_interval and motion_linkage all post MOTION_MONITOR with
        // SET_STATUS.
        notify(DP_BASIC_FLIP, CameraNotifyModel.ACTION.FRAME_DIRECTION, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_IMAGE_FLIP, CameraNotifyModel.ACTION.FRAME_FLIP, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_INDICATOR, CameraNotifyModel.ACTION.INDICATOR_LIGHT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_ANTI_FLICKER, CameraNotifyModel.ACTION.ANTI_FLICKER, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_FULL_COLOR, CameraNotifyModel.ACTION.LLL_FULL_COLOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_NIGHTVISION, CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_NIGHTVISION_MODE, CameraNotifyModel.ACTION.NIGHT_VISION_MODE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_WORK_MODE, CameraNotifyModel.ACTION.CAMERA_WORK_MODE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_VIDEO_LAYOUT, CameraNotifyModel.ACTION.VIDEO_LAYOUT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_OSD, CameraNotifyModel.ACTION.WATERMARK, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_WDR, CameraNotifyModel.ACTION.WDR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_PRIVATE, CameraNotifyModel.ACTION.SLEEP, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Both restart codes share DEVICE_REMOVE with the listener's onRemoved. A successful
        // restart publish and a removal therefore reach the owner under the same action and
        // sub-action; the restart event carries a value and the removal does not.
        notify(DP_DEVICE_RESTART, CameraNotifyModel.ACTION.DEVICE_REMOVE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_RESTART, CameraNotifyModel.ACTION.DEVICE_REMOVE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_PTZ_CALIBRATION, CameraNotifyModel.ACTION.CALIBRATION, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_WIFI_SIGNAL, CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_AP_MODE, CameraNotifyModel.ACTION.IPC_AP_MODE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_AP_SYNC_TIME, CameraNotifyModel.ACTION.IPC_AP_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // The battery level and the report capability both map to ELECTRIC, so an event with that
        // action may carry either code's value.
        notify(DP_WIRELESS_ELECTRICITY, CameraNotifyModel.ACTION.ELECTRIC, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BATTERY_REPORT_CAP, CameraNotifyModel.ACTION.ELECTRIC, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_WIRELESS_POWERMODE, CameraNotifyModel.ACTION.ELECTRIC_MODE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_WIRELESS_LOWPOWER, CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_WIRELESS_BATTERYLOCK, CameraNotifyModel.ACTION.ELECTRIC_LOCK, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_WIRELESS_AWAKE, CameraNotifyModel.ACTION.WIRELESS_AWAKE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_MOTION_SWITCH, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_MOTION_SENSITIVITY, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Sub-actions other than SET_STATUS tell apart the codes that share MOTION_MONITOR:
        // recording on motion posts RECORD_NATIVE and the schedule switch posts ALL_TIME.
        notify(DP_MOTION_RECORD, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.RECORD_NATIVE);
        notify(DP_MOTION_TIMER_SWITCH, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.ALL_TIME);
        notify(DP_MOTION_TIMER_SETTING, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_MOTION_INTERVAL, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_MOTION_LINKAGE, CameraNotifyModel.ACTION.MOTION_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_MOTION_TRACKING, CameraNotifyModel.ACTION.MOTION_TRACKING, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_HUMANOID_FILTER, CameraNotifyModel.ACTION.HUNAN_FILTER, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_PET_FILTER, CameraNotifyModel.ACTION.PET_FILTER, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_OBJECT_OUTLINE, CameraNotifyModel.ACTION.OBJECT_OUTLINE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_DECIBEL_SWITCH, CameraNotifyModel.ACTION.SOUND_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_DECIBEL_SENSITIVITY, CameraNotifyModel.ACTION.SOUND_SENSITIVITY, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_CRY_DETECTION_SWITCH, CameraNotifyModel.ACTION.CRY_SOUND, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_PIR_SWITCH, CameraNotifyModel.ACTION.PIR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_PIR_SWITCH, CameraNotifyModel.ACTION.IPC_PIR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_PIR_SENSITIVITY, CameraNotifyModel.ACTION.IPC_PIR_SENSITIVITY, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_MIC_SENSITIVITY, CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_BASIC_DEVICE_VOLUME, CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // The four memory card codes share SDCARD and differ only in sub-action: status, storage,
        // format and progress.
        notify(DP_SD_STATUS, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS);
        notify(DP_SD_STORGE, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE);
        notify(DP_SD_FORMAT, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.FORMAT);
        notify(DP_SD_FORMAT_STATE, CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.PROGRESS);
        // The recording switch, loop recording and mute recording all post SDCARD_RECORD_SWITCH,
        // while the recording mode has RECORD_MODEL to itself.
        notify(DP_RECORD_SWITCH, CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_RECORD_MODE, CameraNotifyModel.ACTION.RECORD_MODEL, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_RECORD_LOOP, CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_RECORD_MUTE, CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Chime kind and chime bound both post DOOE_BELL_RING_EXIST_STATUS, and further down the
        // snapshot and the call answer both post DOOR_BELL_PICTURE.
        notify(DP_CHIME_SETTINGS, CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_DOORBELL_RING_EXIST, CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_CHIME_RING_TUNE, CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_CHIME_RING_VOLUME, CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_CHIME_TIME, CameraNotifyModel.ACTION.CHIME_TIME_SIGNAL, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_DOORBELL_PIC, CameraNotifyModel.ACTION.DOOR_BELL_PICTURE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_DOORBELL_FEEDBACK, CameraNotifyModel.ACTION.DOOR_BELL_PICTURE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_SIREN_SWITCH, CameraNotifyModel.ACTION.TRIGGER_SIREN, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_SIREN_VOLUME, CameraNotifyModel.ACTION.SIREN_VOLUME, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_SIREN_DURATION, CameraNotifyModel.ACTION.SIREN_DURATION, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_SIREN_SOUND, CameraNotifyModel.ACTION.SIREN_SOUND, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // The ONVIF switch and the ONVIF address share ON_VIF; the password change has its own
        // action.
        notify(DP_ONVIF_SWITCH, CameraNotifyModel.ACTION.ON_VIF, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_ONVIF_CHANGE_PWD, CameraNotifyModel.ACTION.ON_VIF_CHANGE_PWD, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_ONVIF_IP_ADDR, CameraNotifyModel.ACTION.ON_VIF, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Pan-tilt and zoom share PTZ. The moving codes post SET_STATUS and both stop codes post
        // STOP.
        notify(DP_PTZ_CONTROL, CameraNotifyModel.ACTION.PTZ, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_PTZ_STOP, CameraNotifyModel.ACTION.PTZ, CameraNotifyModel.SUB_ACTION.STOP);
        notify(DP_ZOOM_CONTROL, CameraNotifyModel.ACTION.PTZ, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_ZOOM_STOP, CameraNotifyModel.ACTION.PTZ, CameraNotifyModel.SUB_ACTION.STOP);
        notify(DP_MEMORY_POINT_SET, CameraNotifyModel.ACTION.PRESET_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_PRESET_ACTION, CameraNotifyModel.ACTION.PRESET_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Cloud storage, AI services and face recognition all post CLOUD_VIDEO.
        notify(DP_IPC_CLOUD_STORAGE, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_AI_SERVICE, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_IPC_FACE_RECOGNITION, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Remote unlock on the doorbell and the unlock request on the lock both post the request
        // action; the reply, monitor and Bluetooth codes each have their own action.
        notify(DP_DOORBELL_REMOTE_UNLOCK, CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_UNLOCK_REQUEST, CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_REPLY_UNLOCK_REQUEST, CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_REMOTE_UNLOCK_MONITOR, CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_MONITOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_UNLOCK_BLE, CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // The base station codes below all post SET_STATUS. All but one pair have their own
        // action: storage kind and storage place both post STATION_STORAGE_CUR_SET.
        notify(DP_STATION_INDICATOR, CameraNotifyModel.ACTION.STATION_INDICATOR, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_STORAGE_TYPE, CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_STORAGE_SET, CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_ALERT_SIREN, CameraNotifyModel.ACTION.STATION_ALERT_SIREN, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SIREN_SWITCH, CameraNotifyModel.ACTION.STATION_SIREN_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SIREN_SOUND, CameraNotifyModel.ACTION.STATION_SIREN_SOUND, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SIREN_INTERVAL, CameraNotifyModel.ACTION.STATION_SIREN_INTERVAL, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SIREN_VOLUME, CameraNotifyModel.ACTION.STATION_SIREN_VOLUME, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_DOORBELL_SWITCH, CameraNotifyModel.ACTION.STATION_DOORBELL_SWITCH, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_DOORBELL_RING, CameraNotifyModel.ACTION.STATION_DOORBELL_RINGTONE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_DOORBELL_VOLUME, CameraNotifyModel.ACTION.STATION_DOORBELL_VOLUME, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_DOORBELL_DURATION, CameraNotifyModel.ACTION.STATION_DOORBELL_DURATION, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        // Unlike the memory card codes above, the base station card codes use separate actions and
        // all share SET_STATUS.
        notify(DP_STATION_SD_STATUS, CameraNotifyModel.ACTION.STATION_SD_STATUS, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SD_STORAGE, CameraNotifyModel.ACTION.STATION_SD_STORAGE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SD_FORMAT, CameraNotifyModel.ACTION.STATION_SD_FORMAT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SD_FORMAT_STATE, CameraNotifyModel.ACTION.STATION_SD_FORMAT_STATE, CameraNotifyModel.SUB_ACTION.SET_STATUS);
        notify(DP_STATION_SD_UMOUNT, CameraNotifyModel.ACTION.STATION_SD_UMOUNT, CameraNotifyModel.SUB_ACTION.SET_STATUS);
    }

    /**
     * Fills both tables for one code. A later call with the same code replaces both entries, so
     * the last line written for a code wins. With three parameters it does not clash with Object's
     * final no-argument notify.
     */
    private static void notify(String code, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        ACTIONS.put(code, action);
        SUB_ACTIONS.put(code, subAction);
    }

    /**
     * Device id used for the listener, for the SDK cache lookups and for the P2P object, and
     * stamped as the id on every posted event.
     */
    private final String mDevId;
    /**
     * Identity hash of the owner rather than its hashCode, so two owners whose equals and hashCode
     * agree still get different marks. Every event this manager posts carries it.
     */
    private final int mHashCode;
    /**
     * Helper built for the same device id. It answers support, current values and schema
     * properties, maps report ids to codes and builds the publish payload.
     */
    private final DpCamOperatorHelper mHelper;
    /**
     * Holds the pending publish callbacks, each saved with its code. publishDP feeds it, its
     * success path resolves them, and fail passes each failure on to it.
     */
    private final DPPublishCallManager mCallManager = new DPPublishCallManager();
    /**
     * Null when the device bean was not loaded at construction. Because the field is final it
     * stays null for this manager's life, and every publish and query then fails with code -1.
     */
    private final ITuyaDevice mTuyaDevice;
    /**
     * True between registorTuyaDeviceListener and unRegistorTuyaDeviceListener. onDestroy reads it
     * so that it unregisters only when this manager registered.
     */
    private boolean mListening;
    /**
     * Created lazily by cameraP2P on the first connect. The preview, disconnect and player calls
     * use it only if it already exists and never create it.
     */
    private ITuyaSmartCameraP2P mCameraP2P;
    /** The view that shows the stream; the stand-in player draws no frames into it. */
    private Object mCameraView;

    /**
     * @param owner the model or service that uses the camera; its identity hash code marks the
     *              notifications that this manager posts
     */
    public MqttIPCCameraDeviceManager(String devId, Object owner) {
        mDevId = devId;
        // identityHashCode returns the same number for the same owner object for as long as it
        // lives, so the events posted throughout this manager's life carry one stable mark.
        mHashCode = System.identityHashCode(owner);
        // The helper is made for the id given here, so all schema and value answers refer to this
        // one device.
        mHelper = new DpCamOperatorHelper(devId);
        // The bean check runs once. A device that is loaded into the SDK cache later is not picked
        // up by this instance, whose publish and query paths keep failing.
        mTuyaDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null
                ? null : TuyaDeviceManager.getInstance().generateTuyaDevice(devId);
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        // May return null, following the bean check in the constructor.
        return mTuyaDevice;
    }

    @Override
    public void registorTuyaDeviceListener() {
        // The flag is set before registering, so onDestroy unregisters even if registration itself
        // fails afterwards.
        mListening = true;
        // The listener is an anonymous inner class, so it holds a reference to this manager for as
        // long as TuyaDeviceManager keeps it.
        TuyaDeviceManager.getInstance().registerTuyaDeviceListener(mDevId, new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // dpStr is a JSON object whose keys are data point ids. Its values are not read
                // here, because sendSuccess reads each value again from the device bean.
                JSONObject dps = JSON.parseObject(dpStr);
                // A report that parses to nothing posts no events.
                if (dps == null) {
                    return;
                }
                // Example: a report with a single id that the helper maps to basic_indicator posts
                // one INDICATOR_LIGHT event with SET_STATUS, carrying the value the device bean
                // then holds for that code. A report with three ids posts up to three events, in
                // key order.
                for (String dpId : dps.keySet()) {
                    String code = mHelper.getDPCodeById(dpId);
                    // Ids the helper cannot map to a code are skipped. A mapped code with no
                    // action also posts nothing, which is decided inside sendSuccess.
                    if (code != null) {
                        sendSuccess(code);
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {
                // Posts a removal with no value, marked with the owner's hash like every other
                // event from this manager.
                CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DEVICE_REMOVE,
                        CameraNotifyModel.SUB_ACTION.SET_STATUS, mHashCode);
            }

            // Online, network and device info changes post nothing from this manager.
            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    @Override
    public void unRegistorTuyaDeviceListener() {
        // The flag is cleared first, so a later onDestroy does not unregister a second time. The
        // listener is removed by device id through the shared TuyaDeviceManager.
        mListening = false;
        TuyaDeviceManager.getInstance().unRegisterTuyaDeviceListener(mDevId);
    }

    /** Stops the reports that this manager asked for; the shared device instance stays. */
    @Override
    public void onDestroy() {
        // Unregisters only when this manager registered, following mListening.
        if (mListening) {
            unRegistorTuyaDeviceListener();
        }
        // The P2P object exists only if connect ran. destroyCameraBusiness is called on it, but
        // the field keeps its reference.
        if (mCameraP2P != null) {
            mCameraP2P.destroyCameraBusiness();
        }
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        // Support is answered by the helper from the schema; the device itself is not asked.
        return mHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> clazz) {
        // Unlike the private value method, which reads the bean's data points directly, this goes
        // through the helper, which converts the value to clazz.
        return mHelper.getCurrentValue(dpCode, clazz);
    }

    @Override
    public <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> clazz) {
        // The helper parses the schema property into clazz; range and valueSchema call it with
        // EnumSchemaExBean and ValueSchemaBean.
        return mHelper.getSchemaProperty(dpCode, clazz);
    }

    /**
     * Publishes one data point; the callback (kept by DPPublishCallManager, which drops a late
     * success) and a notification of the code's action tell the result.
     */
    @Override
    public void publishDP(final String dpCode, Object value, IPublishDpsCallback callback) {
        // The callback is saved before the support check, so even an unsupported code's failure
        // reaches it through fail and onPublishDpsFail. A null callback is not saved, and the
        // result then goes out only as an event.
        if (callback != null) {
            mCallManager.saveCall(new DPPublishCall(dpCode, callback));
        }
        // The helper builds the JSON payload for the code and value. An empty result means it
        // could not build one, and that is treated as unsupported.
        String dps = mHelper.generatePublishDps(dpCode, value);
        // An unbuildable payload and a missing device both fail with code -1 and a message naming
        // the code, and nothing is sent.
        if (TextUtils.isEmpty(dps) || mTuyaDevice == null) {
            fail(dpCode, "-1", dpCode + " is not supported");
            return;
        }
        // The publish is asynchronous, so this method returns before either callback runs.
        mTuyaDevice.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK's error code and message are passed on unchanged to the saved callback
                // and to the fail event.
                fail(dpCode, code, error);
            }

            @Override
            public void onSuccess() {
                // The saved callback is resolved before the event is posted, so a callback that
                // reads state sees it before the owner's event handler does.
                mCallManager.onPublishDpsSuccess(dpCode);
                // The posted value is read from the device bean at this moment; it is not the
                // value argument.
                sendSuccess(dpCode);
            }
        });
    }

    private void publish(String dpCode, Object value) {
        // Setters use this form, so their results can be seen only as events.
        publishDP(dpCode, value, null);
    }

    /** Asks the device for the data point again; its value comes back as a notification. */
    private void query(final String dpCode) {
        // The query needs the schema entry for the data point's id. An unknown code or a missing
        // device fails at once with -1 and nothing is asked.
        SchemaBean schema = schema(dpCode);
        if (schema == null || mTuyaDevice == null) {
            fail(dpCode, "-1", dpCode + " is not supported");
            return;
        }
        // getDp asks by the schema id. A refreshed value that the device reports arrives through
        // onDpUpdate, and only while the listener is registered.
        mTuyaDevice.getDp(schema.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Query failures also go through fail, so they reach onPublishDpsFail for the code
                // even though query saved no callback.
                fail(dpCode, code, error);
            }

            @Override
            public void onSuccess() {
                // The success event carries whatever the device bean holds when the request
                // succeeds.
                sendSuccess(dpCode);
            }
        });
    }

    private void sendSuccess(String dpCode) {
        // Codes with no action post nothing. The sub-action is read for the same code, so the pair
        // matches what notify registered.
        CameraNotifyModel.ACTION action = ACTIONS.get(dpCode);
        if (action != null) {
            // Each event carries the device id, the action pair, the current value from value and
            // the owner's hash.
            CameraEventSender.sendSuccessEvent(mDevId, action, SUB_ACTIONS.get(dpCode), value(dpCode), mHashCode);
        }
    }

    private void fail(String dpCode, String code, String error) {
        // The failure is logged before anything else, so it is logged even for codes with no
        // action.
        L.e(TAG, dpCode + " failed: " + code + " " + error);
        // Called for every failure, whether or not a callback was saved for the code.
        mCallManager.onPublishDpsFail(dpCode, code, error);
        CameraNotifyModel.ACTION action = ACTIONS.get(dpCode);
        if (action != null) {
            // Fail events carry the error code and message in place of a value.
            CameraEventSender.sendFailEvent(mDevId, action, SUB_ACTIONS.get(dpCode), code, error, mHashCode);
        }
    }

    private SchemaBean schema(String dpCode) {
        // The bean is fetched from the SDK cache on each call, so changes to the schema there are
        // seen at once.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Map<String, SchemaBean> schemaMap = deviceBean == null ? null : deviceBean.getSchemaMap();
        if (schemaMap != null) {
            // Linear scan over all schema entries, comparing codes. The first entry with an equal
            // code is returned, so the cost grows with the size of the schema on every lookup.
            for (SchemaBean schema : schemaMap.values()) {
                if (TextUtils.equals(schema.getCode(), dpCode)) {
                    return schema;
                }
            }
        }
        // Null for an unknown code, a missing bean or a missing schema map. Callers treat null as
        // unsupported or as no value.
        return null;
    }

    /** The current value as the device reports it (raw data points decoded to text). */
    private Object value(String dpCode) {
        SchemaBean schema = schema(dpCode);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Null when the code is unknown, the bean is gone or it has no data points yet. The
        // boolean getters then read false and the Object getters return null.
        if (schema == null || deviceBean == null || deviceBean.getDps() == null) {
            return null;
        }
        // Raw data points are decoded by the helper into a String; values of every other type are
        // returned as the bean stores them, keyed by the schema id.
        if ("raw".equals(schema.getType())) {
            return mHelper.getCurrentValue(dpCode, String.class);
        }
        // A code with a schema but no reported value yet comes back as null from the map lookup.
        return deviceBean.getDps().get(schema.getId());
    }

    private String stringValue(String dpCode) {
        Object value = value(dpCode);
        // String.valueOf would turn null into the text "null", so null is kept as null.
        return value == null ? null : String.valueOf(value);
    }

    /** The values of an enum data point, in the schema's order; empty when it has none. */
    private List<String> range(String dpCode) {
        // The enum choices come from the helper's parse of the schema property.
        EnumSchemaExBean property = mHelper.getSchemaProperty(dpCode, EnumSchemaExBean.class);
        // A miss returns a new empty list each time, so a caller that adds to it changes nothing
        // shared.
        return property == null || property.getRange() == null ? new ArrayList<String>() : property.getRange();
    }

    /** The limits of a value data point; all 0 when it has none. */
    private ValueSchemaBean valueSchema(String dpCode) {
        ValueSchemaBean property = mHelper.getSchemaProperty(dpCode, ValueSchemaBean.class);
        // A plain new bean stands in when the schema has no value property, so the int and unit
        // getters below never dereference null.
        return property == null ? new ValueSchemaBean() : property;
    }

    // Image flip

    @Override
    public boolean isSupportMirror() {
        // Checks basic_flip only; the image reversal below is a separate code with its own check.
        return querySupportByDPCode(DP_BASIC_FLIP);
    }

    @Override
    public boolean isMirrorEnable() {
        // Boolean.TRUE.equals is false for null and for any value that is not a Boolean, so an
        // unsupported or unreported switch reads as off.
        return Boolean.TRUE.equals(value(DP_BASIC_FLIP));
    }

    @Override
    public void enableMirror(boolean open) {
        // Publishes without a callback; the result arrives as a FRAME_DIRECTION event.
        publish(DP_BASIC_FLIP, open);
    }


    // Image reversal

    @Override
    public boolean isSupportMirrorFlip() {
        return querySupportByDPCode(DP_IPC_IMAGE_FLIP);
    }

    @Override
    public Object getMirrorFlipMode() {
        // Returns the stored value as is, not a CameraFlipMode; compare it against the choices
        // from getMirrorFlipModeRange.
        return value(DP_IPC_IMAGE_FLIP);
    }

    @Override
    public List<String> getMirrorFlipModeRange() {
        // Empty when the schema has no enum choices for the code, for example when the device
        // lacks it.
        return range(DP_IPC_IMAGE_FLIP);
    }

    @Override
    public void setMirrorFlipMode(CameraFlipMode mode) {
        // The mode's own data point value is sent. A null mode throws NullPointerException before
        // anything is published.
        publish(DP_IPC_IMAGE_FLIP, mode.getDpValue());
    }


    // Status light

    @Override
    public boolean isSupportIndicatorLight() {
        return querySupportByDPCode(DP_BASIC_INDICATOR);
    }

    @Override
    public boolean isIndicatorLightOpen() {
        // Reads off when the light's value is missing or not a Boolean.
        return Boolean.TRUE.equals(value(DP_BASIC_INDICATOR));
    }

    @Override
    public void enableIndicatorLight(boolean open) {
        // The result arrives as an INDICATOR_LIGHT event.
        publish(DP_BASIC_INDICATOR, open);
    }


    // Anti-flicker

    @Override
    public boolean isSupportAntiFlicker() {
        return querySupportByDPCode(DP_BASIC_ANTI_FLICKER);
    }

    @Override
    public Object getAntiFlicker() {
        // Raw stored value; the matching choices come from getAntiFlickerModeRange.
        return value(DP_BASIC_ANTI_FLICKER);
    }

    @Override
    public List<String> getAntiFlickerModeRange() {
        return range(DP_BASIC_ANTI_FLICKER);
    }

    @Override
    public void setAntiFlicker(AntiFlickerMode mode) {
        // The result arrives as an ANTI_FLICKER event.
        publish(DP_BASIC_ANTI_FLICKER, mode.getDpValue());
    }


    // Full colour in low light

    @Override
    public boolean isSupportFullColor() {
        return querySupportByDPCode(DP_BASIC_FULL_COLOR);
    }

    @Override
    public boolean isFullColorOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_BASIC_FULL_COLOR));
    }

    @Override
    public void enableFullColor(boolean open) {
        // The result arrives as an LLL_FULL_COLOR event.
        publish(DP_BASIC_FULL_COLOR, open);
    }


    // Infrared night light

    @Override
    public boolean isSupportNightMode() {
        return querySupportByDPCode(DP_BASIC_NIGHTVISION);
    }

    @Override
    public Object getNightModeValue() {
        // Value of the infrared night light code, as distinct from the night vision mode code
        // below.
        return value(DP_BASIC_NIGHTVISION);
    }

    @Override
    public List<String> getNightModeRange() {
        return range(DP_BASIC_NIGHTVISION);
    }

    @Override
    public void setIRNightMode(NightStatusMode mode) {
        // Publishes to basic_nightvision; the event is IR_NIGHT_VISION_MODE.
        publish(DP_BASIC_NIGHTVISION, mode.getDpValue());
    }


    // Night vision mode

    @Override
    public boolean isSupportNightVisionMode() {
        return querySupportByDPCode(DP_NIGHTVISION_MODE);
    }

    @Override
    public Object getNightVisionModeValue() {
        // Value of nightvision_mode, which has its own action NIGHT_VISION_MODE.
        return value(DP_NIGHTVISION_MODE);
    }

    @Override
    public List<String> getNightVisionModeRange() {
        return range(DP_NIGHTVISION_MODE);
    }

    @Override
    public void setNightVisionMode(NightVisionMode mode) {
        // A null mode throws before publishing, like the other enum setters.
        publish(DP_NIGHTVISION_MODE, mode.getDpValue());
    }


    // Work mode of a battery camera

    @Override
    public boolean isSupportCameraMode() {
        return querySupportByDPCode(DP_IPC_WORK_MODE);
    }

    @Override
    public Object getCameraModeValue() {
        // Returned as stored; there is no range getter for the work mode here.
        return value(DP_IPC_WORK_MODE);
    }

    @Override
    public void setCameraWorkMode(CameraWorkMode mode) {
        // The result arrives as a CAMERA_WORK_MODE event.
        publish(DP_IPC_WORK_MODE, mode.getDpValue());
    }


    // Picture layout

    @Override
    public boolean isSupportVideoLayout() {
        return querySupportByDPCode(DP_IPC_VIDEO_LAYOUT);
    }

    @Override
    public Object getVideoLayoutValue() {
        return value(DP_IPC_VIDEO_LAYOUT);
    }

    @Override
    public List<String> getVideoLayoutRange() {
        // The choices of the layout enum, in schema order.
        return range(DP_IPC_VIDEO_LAYOUT);
    }

    @Override
    public void setVideoLayoutMode(VideoLayoutMode mode) {
        // The result arrives as a VIDEO_LAYOUT event.
        publish(DP_IPC_VIDEO_LAYOUT, mode.getDpValue());
    }


    // Watermark

    @Override
    public boolean isSupportWaterMark() {
        return querySupportByDPCode(DP_BASIC_OSD);
    }

    @Override
    public boolean isWaterMarkOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_BASIC_OSD));
    }

    @Override
    public void enableWaterMark(boolean open) {
        // The result arrives as a WATERMARK event.
        publish(DP_BASIC_OSD, open);
    }


    // Wide dynamic range

    @Override
    public boolean isSupportWDR() {
        return querySupportByDPCode(DP_BASIC_WDR);
    }

    @Override
    public boolean isWDROpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_BASIC_WDR));
    }

    @Override
    public void enableWDR(boolean open) {
        // The result arrives as a WDR event.
        publish(DP_BASIC_WDR, open);
    }


    // Brightness

    @Override
    public boolean isSupportDisplayAdjustBright() {
        // Brightness has only a support check here. Its code is missing from the action tables, so
        // its reports post no event.
        return querySupportByDPCode(DP_BASIC_BRIGHT);
    }


    // Contrast

    @Override
    public boolean isSupportDisplayAdjustContrast() {
        // Contrast, like brightness, has only a support check and posts no event.
        return querySupportByDPCode(DP_BASIC_CONTRAST);
    }


    // Sleep (privacy)

    @Override
    public boolean isSupportSleep() {
        return querySupportByDPCode(DP_BASIC_PRIVATE);
    }

    @Override
    public boolean isSleepOpen() {
        // True means the camera is in sleep; an unreported value reads as awake.
        return Boolean.TRUE.equals(value(DP_BASIC_PRIVATE));
    }

    @Override
    public void enableSleep(boolean open) {
        // The result arrives as a SLEEP event.
        publish(DP_BASIC_PRIVATE, open);
    }


    // Restart

    @Override
    public boolean isSupportRestartDevice() {
        return querySupportByDPCode(DP_DEVICE_RESTART);
    }

    @Override
    public void enableRestartDevice(boolean open) {
        // The boolean is sent as given, so false is published too. Success posts DEVICE_REMOVE,
        // the same action as a removal.
        publish(DP_DEVICE_RESTART, open);
    }


    // Restart of a base station

    @Override
    public boolean isSupportRestartStationDevice() {
        return querySupportByDPCode(DP_STATION_RESTART);
    }

    @Override
    public void enableRestartStationDevice(boolean open) {
        // Publishes to the base station restart code, whose success also posts DEVICE_REMOVE.
        publish(DP_STATION_RESTART, open);
    }


    // Pan-tilt calibration

    @Override
    public boolean isSupportCalibrate() {
        return querySupportByDPCode(DP_PTZ_CALIBRATION);
    }

    @Override
    public void startCalibrate() {
        // Always publishes true; the result comes as a CALIBRATION event.
        publish(DP_PTZ_CALIBRATION, true);
    }


    // Wi-Fi signal

    @Override
    public void requestWifiSignal() {
        // Queries the signal from the device; the result comes as a WIFI_SIGNAL event carrying the
        // cached value.
        query(DP_WIFI_SIGNAL);
    }


    // Hotspot mode

    @Override
    public Object getCurrentApModel() {
        // Reads the cached hotspot mode. getAPModel refreshes it from the device and posts
        // IPC_AP_MODE.
        return value(DP_IPC_AP_MODE);
    }


    // Hotspot time sync

    @Override
    public boolean isSupportAPsyncTime() {
        // Checks the sync time code, not the hotspot mode code that getAPModel queries.
        return querySupportByDPCode(DP_IPC_AP_SYNC_TIME);
    }

    @Override
    public void getAPModel() {
        // Queries ipc_ap_mode; the setter below writes to a different code, ipc_ap_sync_time.
        query(DP_IPC_AP_MODE);
    }

    @Override
    public void enableAPSwitch(String value) {
        // Publishes the string to the sync time code; the event is IPC_AP_SWITCH.
        publish(DP_IPC_AP_SYNC_TIME, value);
    }


    // Battery level

    @Override
    public boolean isSupportElectric() {
        return querySupportByDPCode(DP_WIRELESS_ELECTRICITY);
    }

    @Override
    public Object getElectricValue() {
        // Battery level as stored, with no conversion.
        return value(DP_WIRELESS_ELECTRICITY);
    }


    // Battery report capability

    @Override
    public boolean isSupportElectricReportCap() {
        return querySupportByDPCode(DP_BATTERY_REPORT_CAP);
    }

    @Override
    public Object getElectricReportCap() {
        // Its event shares ELECTRIC with the battery level.
        return value(DP_BATTERY_REPORT_CAP);
    }


    // Power mode

    @Override
    public boolean isSupportElectricMode() {
        return querySupportByDPCode(DP_WIRELESS_POWERMODE);
    }

    @Override
    public Object getElectricModeValue() {
        // The power mode as stored; the event is ELECTRIC_MODE.
        return value(DP_WIRELESS_POWERMODE);
    }


    // Low-battery alarm level

    @Override
    public boolean isSupportElectricLowPowerTip() {
        return querySupportByDPCode(DP_WIRELESS_LOWPOWER);
    }

    @Override
    public Object getElectricLowPowerTipValue() {
        // The current alarm level as stored, an int when the device reports one.
        return value(DP_WIRELESS_LOWPOWER);
    }

    @Override
    public void setElectricLowPowerTip(int value) {
        // The value is sent as given, with no check against the schema's min, max or step.
        publish(DP_WIRELESS_LOWPOWER, value);
    }

    @Override
    public int getMaxElectricLowPowerTip() {
        // Example: a schema with min 10, max 50 and step 10 gives 50 here and 10 from each of the
        // two getters below. Without the property, all three come from a new ValueSchemaBean.
        return valueSchema(DP_WIRELESS_LOWPOWER).getMax();
    }

    @Override
    public int getMinElectricLowPowerTip() {
        return valueSchema(DP_WIRELESS_LOWPOWER).getMin();
    }

    @Override
    public int getStepElectricLowPowerTip() {
        // The step comes from the same schema property as the limits above.
        return valueSchema(DP_WIRELESS_LOWPOWER).getStep();
    }


    // Battery lock

    @Override
    public boolean isSupportElectricLock() {
        return querySupportByDPCode(DP_WIRELESS_BATTERYLOCK);
    }

    @Override
    public boolean isElectricLock() {
        // Reads unlocked when unreported.
        return Boolean.TRUE.equals(value(DP_WIRELESS_BATTERYLOCK));
    }

    @Override
    public void enableElectricLock(boolean open) {
        // The result arrives as an ELECTRIC_LOCK event.
        publish(DP_WIRELESS_BATTERYLOCK, open);
    }


    // Wake-up of a battery camera

    @Override
    public boolean isSupportWirelessAwake() {
        return querySupportByDPCode(DP_WIRELESS_AWAKE);
    }

    @Override
    public Object isWirelessAwakeValue() {
        // Returns the stored value as an Object, not a boolean, even though its name starts with
        // is.
        return value(DP_WIRELESS_AWAKE);
    }

    @Override
    public void enableWirelessWake() {
        // Always publishes true; there is no way here to publish false for this code.
        publish(DP_WIRELESS_AWAKE, true);
    }


    // Motion detection

    @Override
    public boolean isSupportMotionMonitor() {
        return querySupportByDPCode(DP_MOTION_SWITCH);
    }

    @Override
    public boolean isMotionMonitorOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_MOTION_SWITCH));
    }

    @Override
    public void enableMovementCheck(boolean open) {
        // The result arrives as a MOTION_MONITOR event with SET_STATUS.
        publish(DP_MOTION_SWITCH, open);
    }


    // Motion sensitivity

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return querySupportByDPCode(DP_MOTION_SENSITIVITY);
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        // Stored value; there is no range getter for this code here.
        return value(DP_MOTION_SENSITIVITY);
    }

    @Override
    public void setMotionMonitorSensitivity(MotionMonitorSensitivityMode mode) {
        // Shares MOTION_MONITOR with the other motion codes.
        publish(DP_MOTION_SENSITIVITY, mode.getDpValue());
    }


    // Recording on motion

    @Override
    public boolean isSupportMotionMonitorRecord() {
        return querySupportByDPCode(DP_MOTION_RECORD);
    }

    @Override
    public boolean isMotionMonitorRecordOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_MOTION_RECORD));
    }

    @Override
    public void enableMovementCheckRecord(boolean open) {
        // This one posts MOTION_MONITOR with RECORD_NATIVE rather than SET_STATUS.
        publish(DP_MOTION_RECORD, open);
    }


    // Motion detection all day (the schedule switch off)

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        // Support for the all-day choice is the presence of the schedule switch code.
        return querySupportByDPCode(DP_MOTION_TIMER_SWITCH);
    }

    @Override
    public boolean isMotionMonitorTimerOpen() {
        // True means the schedule switch is on, so detection follows the schedule and does not run
        // all day.
        return Boolean.TRUE.equals(value(DP_MOTION_TIMER_SWITCH));
    }

    @Override
    public void setMotionMonitorAllTime(boolean allTime) {
        // Inverted: setMotionMonitorAllTime(true) publishes false to motion_timer_switch, and
        // setMotionMonitorAllTime(false) publishes true. The event arrives as MOTION_MONITOR with
        // ALL_TIME.
        publish(DP_MOTION_TIMER_SWITCH, !allTime);
    }


    // Motion detection schedule

    @Override
    public boolean isSupportMotionMonitorTimePiece() {
        return querySupportByDPCode(DP_MOTION_TIMER_SETTING);
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        // The schedule read as text through stringValue; null when unreported, never the text
        // "null".
        return stringValue(DP_MOTION_TIMER_SETTING);
    }

    @Override
    public void setMotionMonitorTimePiece(String value) {
        // The text is published as given, in whatever format the device expects.
        publish(DP_MOTION_TIMER_SETTING, value);
    }


    // Alarm interval

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return querySupportByDPCode(DP_MOTION_INTERVAL);
    }

    @Override
    public Object getMotionMonitorSeparationValue() {
        // Stored value of the interval enum.
        return value(DP_MOTION_INTERVAL);
    }

    @Override
    public List<String> getMotionMonitorSeparationRangeList() {
        // Interval choices in schema order; empty when the code is absent.
        return range(DP_MOTION_INTERVAL);
    }

    @Override
    public void setMotionMonitorSeparation(String value) {
        // A string, so it should be one of the choices above; it is not checked against them here.
        publish(DP_MOTION_INTERVAL, value);
    }


    // Linked motion

    @Override
    public boolean isSupportMotionLinked() {
        // Linked motion has only a support check here; reports for it still post MOTION_MONITOR.
        return querySupportByDPCode(DP_MOTION_LINKAGE);
    }


    // Motion tracking

    @Override
    public boolean isSupportMotionTracking() {
        return querySupportByDPCode(DP_MOTION_TRACKING);
    }

    @Override
    public boolean isMotionTrackingOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_MOTION_TRACKING));
    }

    @Override
    public void enableMotionTracking(boolean open) {
        // The result arrives as a MOTION_TRACKING event.
        publish(DP_MOTION_TRACKING, open);
    }


    // Human filter

    @Override
    public boolean isSupportHumanFilter() {
        return querySupportByDPCode(DP_HUMANOID_FILTER);
    }

    @Override
    public boolean isHumanFilterOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_HUMANOID_FILTER));
    }

    @Override
    public void enableHumanFilterSwitch(boolean open) {
        // The result arrives as a HUNAN_FILTER event.
        publish(DP_HUMANOID_FILTER, open);
    }


    // Pet filter

    @Override
    public boolean isSupportPetFilter() {
        return querySupportByDPCode(DP_PET_FILTER);
    }

    @Override
    public boolean isPetFilterOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_PET_FILTER));
    }

    @Override
    public void enablePetFilterSwitch(boolean open) {
        // The result arrives as a PET_FILTER event.
        publish(DP_PET_FILTER, open);
    }


    // Object outline

    @Override
    public boolean isSupportObjectOutline() {
        return querySupportByDPCode(DP_IPC_OBJECT_OUTLINE);
    }

    @Override
    public void enableObjectOut(boolean open) {
        // Write-only here: there is no getter for the outline state. The result arrives as
        // OBJECT_OUTLINE.
        publish(DP_IPC_OBJECT_OUTLINE, open);
    }


    // Sound detection

    @Override
    public boolean isSupportSoundCheck() {
        return querySupportByDPCode(DP_DECIBEL_SWITCH);
    }

    @Override
    public boolean isSoundCheckOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_DECIBEL_SWITCH));
    }

    @Override
    public void enableSoundCheck(boolean open) {
        // The result arrives as a SOUND_SWITCH event.
        publish(DP_DECIBEL_SWITCH, open);
    }


    // Sound sensitivity

    @Override
    public boolean isSupportSoundSensitivity() {
        return querySupportByDPCode(DP_DECIBEL_SENSITIVITY);
    }

    @Override
    public Object getSoundSensitivityValue() {
        // Stored value of the sound sensitivity, with no range getter here.
        return value(DP_DECIBEL_SENSITIVITY);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode mode) {
        // The result arrives as a SOUND_SENSITIVITY event.
        publish(DP_DECIBEL_SENSITIVITY, mode.getDpValue());
    }


    // Cry detection

    @Override
    public boolean isSupportCRYSoundSwitch() {
        return querySupportByDPCode(DP_CRY_DETECTION_SWITCH);
    }

    @Override
    public boolean isCrySoundOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_CRY_DETECTION_SWITCH));
    }

    @Override
    public void enableCrySound(boolean open) {
        // The result arrives as a CRY_SOUND event.
        publish(DP_CRY_DETECTION_SWITCH, open);
    }


    // PIR

    @Override
    public boolean isSupportPIR() {
        return querySupportByDPCode(DP_PIR_SWITCH);
    }

    @Override
    public Object getPIR() {
        // pir_switch is read as a raw value, not a boolean, because it is set from an enum mode
        // with its own range.
        return value(DP_PIR_SWITCH);
    }

    @Override
    public List<String> getPIRModeRange() {
        return range(DP_PIR_SWITCH);
    }

    @Override
    public void setPIR(PIRMode mode) {
        // The result arrives as a PIR event; the battery camera's ipc_pir_switch below is a
        // separate boolean code.
        publish(DP_PIR_SWITCH, mode.getDpValue());
    }


    // PIR switch of a battery camera

    @Override
    public boolean isSupportIpcPIR() {
        return querySupportByDPCode(DP_IPC_PIR_SWITCH);
    }

    @Override
    public boolean isIpcPIROpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_IPC_PIR_SWITCH));
    }

    @Override
    public void enableIpcPIR(boolean open) {
        // The result arrives as an IPC_PIR event.
        publish(DP_IPC_PIR_SWITCH, open);
    }


    // PIR sensitivity

    @Override
    public boolean isSupportPIRSensitivity() {
        return querySupportByDPCode(DP_IPC_PIR_SENSITIVITY);
    }

    @Override
    public Object getPIRSensitivity() {
        return value(DP_IPC_PIR_SENSITIVITY);
    }

    @Override
    public void setPIRSensitivity(int value) {
        // Sent as given; the limit getters below give the range to keep it in.
        publish(DP_IPC_PIR_SENSITIVITY, value);
    }

    @Override
    public int getMaxValuePIRSensitivity() {
        // Limits, step and unit all come from one schema property of ipc_pir_sensitivity.
        return valueSchema(DP_IPC_PIR_SENSITIVITY).getMax();
    }

    @Override
    public int getMinValuePIRSensitivity() {
        return valueSchema(DP_IPC_PIR_SENSITIVITY).getMin();
    }

    @Override
    public int getStepPIRSensitivity() {
        return valueSchema(DP_IPC_PIR_SENSITIVITY).getStep();
    }

    @Override
    public String getUnitPIRSensitivity() {
        // Unit text from the schema, or from a bare ValueSchemaBean when the property is missing.
        return valueSchema(DP_IPC_PIR_SENSITIVITY).getUnit();
    }


    // Microphone sensitivity

    @Override
    public boolean isSupportMicSensitivity() {
        return querySupportByDPCode(DP_IPC_MIC_SENSITIVITY);
    }

    @Override
    public Object getMicSensitivityValue() {
        // Stored value; its choices come from getMicSensitivityRange.
        return value(DP_IPC_MIC_SENSITIVITY);
    }

    @Override
    public List<String> getMicSensitivityRange() {
        return range(DP_IPC_MIC_SENSITIVITY);
    }

    @Override
    public void setMicSensitivity(String value) {
        // Published as a string, not an enum mode, so it should be one of the range's choices.
        publish(DP_IPC_MIC_SENSITIVITY, value);
    }


    // Speaker volume

    @Override
    public boolean isSupportVoiceVolume() {
        return querySupportByDPCode(DP_BASIC_DEVICE_VOLUME);
    }

    @Override
    public boolean isSupportTocoDeviceVolume() {
        // Checks the same code as isSupportVoiceVolume, so the two always agree.
        return querySupportByDPCode(DP_BASIC_DEVICE_VOLUME);
    }

    @Override
    public Object getDeviceVolumeValue() {
        // The speaker volume as stored.
        return value(DP_BASIC_DEVICE_VOLUME);
    }

    @Override
    public void setMicVolume(int value) {
        // Publishes to basic_device_volume, the speaker volume code; the event is
        // VOICE_VOLUME_SETTING.
        publish(DP_BASIC_DEVICE_VOLUME, value);
    }

    @Override
    public Object getMaxDeviceVolumeValue() {
        // Null when unsupported, otherwise the boxed schema max. The step getter below has no such
        // check and returns a bare bean's step instead.
        return querySupportByDPCode(DP_BASIC_DEVICE_VOLUME) ? valueSchema(DP_BASIC_DEVICE_VOLUME).getMax() : null;
    }

    @Override
    public Object getMinDeviceVolumeValue() {
        // Null when unsupported, otherwise the boxed schema min.
        return querySupportByDPCode(DP_BASIC_DEVICE_VOLUME) ? valueSchema(DP_BASIC_DEVICE_VOLUME).getMin() : null;
    }

    @Override
    public int getDeviceVolumeValueStep() {
        // No support check here, unlike the min and max getters.
        return valueSchema(DP_BASIC_DEVICE_VOLUME).getStep();
    }


    // Memory card status

    @Override
    public boolean isSupportSDcardStatus() {
        return querySupportByDPCode(DP_SD_STATUS);
    }

    @Override
    public Object getSDCardStatusValue() {
        // Cached card status; requestSDStatus refreshes it from the device.
        return value(DP_SD_STATUS);
    }

    @Override
    public void requestSDStatus() {
        // The result arrives as SDCARD with SDCARD_STATUS.
        query(DP_SD_STATUS);
    }


    // Memory card capacity

    @Override
    public boolean isSupportStorage() {
        return querySupportByDPCode(DP_SD_STORGE);
    }

    @Override
    public Object getSDCardStorageValue() {
        // Cached capacity as stored, read for raw-typed schemas through the helper's text
        // decoding.
        return value(DP_SD_STORGE);
    }

    @Override
    public void requestSDStorage() {
        // The result arrives as SDCARD with REQUEST_STORAGE.
        query(DP_SD_STORGE);
    }


    // Memory card format

    @Override
    public boolean isSupportStorageFormat() {
        return querySupportByDPCode(DP_SD_FORMAT);
    }

    @Override
    public void formatSdcard() {
        // Always publishes true; the result arrives as SDCARD with FORMAT.
        publish(DP_SD_FORMAT, true);
    }


    // Memory card format progress

    @Override
    public void requestFormatStatus() {
        // One query per call, posting SDCARD with PROGRESS; to follow a format, the caller calls
        // again.
        query(DP_SD_FORMAT_STATE);
    }


    // Recording switch

    @Override
    public boolean isSupportSdCardRecordSwitch() {
        return querySupportByDPCode(DP_RECORD_SWITCH);
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        // Read-only here; reports for it post SDCARD_RECORD_SWITCH.
        return Boolean.TRUE.equals(value(DP_RECORD_SWITCH));
    }


    // Recording mode

    @Override
    public boolean isSupportRecordModel() {
        return querySupportByDPCode(DP_RECORD_MODE);
    }

    @Override
    public Object getRecordModelValue() {
        // Stored value of the recording mode.
        return value(DP_RECORD_MODE);
    }

    @Override
    public void setRecordModel(RecordMode mode) {
        // The result arrives as a RECORD_MODEL event.
        publish(DP_RECORD_MODE, mode.getDpValue());
    }


    // Loop recording

    @Override
    public boolean isSupportSdCardRecordLoopSwitch() {
        return querySupportByDPCode(DP_RECORD_LOOP);
    }

    @Override
    public boolean isSDCardRecordLoopSwitch() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_RECORD_LOOP));
    }

    @Override
    public void enableSDCardRecordLoopSwitch(boolean open) {
        // Posts SDCARD_RECORD_SWITCH, shared with the recording and mute switches.
        publish(DP_RECORD_LOOP, open);
    }


    // Recording without sound

    @Override
    public boolean isSupportSdCardRecordMuteSwitch() {
        return querySupportByDPCode(DP_RECORD_MUTE);
    }

    @Override
    public boolean isSDCardRecordMuteSwitch() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_RECORD_MUTE));
    }

    @Override
    public void enableSDCardRecordMuteSwitch(boolean open) {
        // Shares its action with the loop switch, so an event cannot tell the two apart by action.
        publish(DP_RECORD_MUTE, open);
    }


    // Chime kind

    @Override
    public boolean isSupportChime() {
        return querySupportByDPCode(DP_CHIME_SETTINGS);
    }

    @Override
    public Object getChimeValue() {
        // Stored chime kind.
        return value(DP_CHIME_SETTINGS);
    }

    @Override
    public void setChimeMode(ChimeMode mode) {
        // The result arrives as DOOE_BELL_RING_EXIST_STATUS.
        publish(DP_CHIME_SETTINGS, mode.getDpValue());
    }


    // Chime bound

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return querySupportByDPCode(DP_DOORBELL_RING_EXIST);
    }

    @Override
    public Object getDoorBellRingStatus() {
        // Stored value of the chime bound code.
        return value(DP_DOORBELL_RING_EXIST);
    }

    @Override
    public void setDoorBellRingExistStatus(DoorBellRingMode mode) {
        // Shares its event action with the chime kind above.
        publish(DP_DOORBELL_RING_EXIST, mode.getDpValue());
    }


    // Ring tone

    @Override
    public boolean isSupportDoorBellRingSounds() {
        return querySupportByDPCode(DP_CHIME_RING_TUNE);
    }

    @Override
    public Object getDoorBellRingSounds() {
        // Stored tone; its choices come from getBellRingSoundModeRange.
        return value(DP_CHIME_RING_TUNE);
    }

    @Override
    public List<String> getBellRingSoundModeRange() {
        return range(DP_CHIME_RING_TUNE);
    }

    @Override
    public void setDoorBellRingSounds(DoorBellRingSoundsMode mode) {
        // The result arrives as DOOR_BELL_RING_SOUNDS_SELECT.
        publish(DP_CHIME_RING_TUNE, mode.getDpValue());
    }


    // Ring volume

    @Override
    public boolean isSupportDoorBellRingVolume() {
        return querySupportByDPCode(DP_CHIME_RING_VOLUME);
    }

    @Override
    public Object getDoorBellRingVolume() {
        // The ring volume as stored; no limit getters exist here for it.
        return value(DP_CHIME_RING_VOLUME);
    }

    @Override
    public void setDoorBellRingVolume(int value) {
        // Sent as given; the event is DOOR_BELL_RING_VOLUME.
        publish(DP_CHIME_RING_VOLUME, value);
    }


    // Chime run time

    @Override
    public boolean isSupportChimeTime() {
        return querySupportByDPCode(DP_CHIME_TIME);
    }

    @Override
    public Object getChimeTimeValue() {
        // Stored chime run time.
        return value(DP_CHIME_TIME);
    }

    @Override
    public void setChimeTimeValue(int value) {
        // Sent as given; the event is CHIME_TIME_SIGNAL.
        publish(DP_CHIME_TIME, value);
    }


    // Doorbell snapshot

    @Override
    public Object getDoorBellPicture() {
        // There is no support check or query here; null when the snapshot code is absent or
        // unreported.
        return value(DP_DOORBELL_PIC);
    }


    // Doorbell call answer

    @Override
    public boolean isSupportDoorBellFeedback() {
        return querySupportByDPCode(DP_DOORBELL_FEEDBACK);
    }

    @Override
    public void setDoorBellFeedback(DoorBellFeedbackMode mode) {
        // The result arrives as DOOR_BELL_PICTURE, the same action the snapshot reports use.
        publish(DP_DOORBELL_FEEDBACK, mode.getDpValue());
    }


    // Siren

    @Override
    public boolean isSupportTriggerSiren() {
        return querySupportByDPCode(DP_SIREN_SWITCH);
    }

    @Override
    public boolean isTriggerSireOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_SIREN_SWITCH));
    }

    @Override
    public void enableTriggerSire(boolean open) {
        // The result arrives as a TRIGGER_SIREN event.
        publish(DP_SIREN_SWITCH, open);
    }


    // Siren volume

    @Override
    public boolean isSupportSirenVolumeProgress() {
        return querySupportByDPCode(DP_SIREN_VOLUME);
    }

    @Override
    public Object getSirenVolumeProgress() {
        // Stored siren volume.
        return value(DP_SIREN_VOLUME);
    }

    @Override
    public void setSirenVolumeProgress(int value) {
        // Sent as given; the limit getters below describe the valid range.
        publish(DP_SIREN_VOLUME, value);
    }

    @Override
    public Object getMaxDpSirenVolumeContrast() {
        // Null when unsupported, otherwise the boxed schema max.
        return querySupportByDPCode(DP_SIREN_VOLUME) ? valueSchema(DP_SIREN_VOLUME).getMax() : null;
    }

    @Override
    public Object getMinDpSirenVolumeContrast() {
        return querySupportByDPCode(DP_SIREN_VOLUME) ? valueSchema(DP_SIREN_VOLUME).getMin() : null;
    }

    @Override
    public int getSirenVolumeStep() {
        // No support check here, unlike the min and max getters.
        return valueSchema(DP_SIREN_VOLUME).getStep();
    }

    @Override
    public String getSirenVolumeUnit() {
        return valueSchema(DP_SIREN_VOLUME).getUnit();
    }


    // Siren duration

    @Override
    public boolean isSupportSirenDurationProgress() {
        return querySupportByDPCode(DP_SIREN_DURATION);
    }

    @Override
    public Object getSirenDurationProgress() {
        // Stored siren duration.
        return value(DP_SIREN_DURATION);
    }

    @Override
    public void setSirenDurationProgress(int value) {
        // Sent as given; the event is SIREN_DURATION.
        publish(DP_SIREN_DURATION, value);
    }

    @Override
    public Object getMaxDpSirenDurationContrast() {
        // Null when unsupported, otherwise the boxed schema max.
        return querySupportByDPCode(DP_SIREN_DURATION) ? valueSchema(DP_SIREN_DURATION).getMax() : null;
    }

    @Override
    public Object getMinDpSirenDurationContrast() {
        return querySupportByDPCode(DP_SIREN_DURATION) ? valueSchema(DP_SIREN_DURATION).getMin() : null;
    }

    @Override
    public int getStepSirenDuration() {
        // No support check; a missing property gives a bare bean's step.
        return valueSchema(DP_SIREN_DURATION).getStep();
    }

    @Override
    public String getUnitSirenDuration() {
        return valueSchema(DP_SIREN_DURATION).getUnit();
    }


    // Siren sound

    @Override
    public boolean isSupportSirenSound() {
        return querySupportByDPCode(DP_SIREN_SOUND);
    }

    @Override
    public Object getSirenSoundValue() {
        // Stored siren sound; the choices come from getSirenSoundRange.
        return value(DP_SIREN_SOUND);
    }

    @Override
    public List<String> getSirenSoundRange() {
        return range(DP_SIREN_SOUND);
    }

    @Override
    public void setSirenSoundValue(String value) {
        // Published as a string; the event is SIREN_SOUND.
        publish(DP_SIREN_SOUND, value);
    }


    // ONVIF

    @Override
    public boolean isSupportOnvif() {
        return querySupportByDPCode(DP_ONVIF_SWITCH);
    }

    @Override
    public boolean isOnvifOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_ONVIF_SWITCH));
    }

    @Override
    public void enableOnvif(boolean open) {
        // The result arrives as ON_VIF, shared with the ONVIF address reports.
        publish(DP_ONVIF_SWITCH, open);
    }


    // ONVIF password

    @Override
    public boolean isSupportOnvifChangePwd() {
        return querySupportByDPCode(DP_ONVIF_CHANGE_PWD);
    }

    @Override
    public void onvifChangePwd(Map<String, String> values) {
        // The map is serialized with fastjson into a JSON string and published as text; the event
        // is ON_VIF_CHANGE_PWD.
        publish(DP_ONVIF_CHANGE_PWD, JSON.toJSONString(values));
    }


    // ONVIF address

    @Override
    public boolean isSupportOnvifIp() {
        return querySupportByDPCode(DP_ONVIF_IP_ADDR);
    }

    @Override
    public Object getOnvifIp() {
        // Read-only; reports post ON_VIF, the same action as the switch.
        return value(DP_ONVIF_IP_ADDR);
    }


    // Pan-tilt

    @Override
    public boolean isSupportPTZ() {
        return querySupportByDPCode(DP_PTZ_CONTROL);
    }

    @Override
    public List<String> getPtzDirection() {
        // The directions are the enum choices of ptz_control, in schema order.
        return range(DP_PTZ_CONTROL);
    }

    @Override
    public void startPtz(PTZDirection mode) {
        // Movement and stop are separate codes; stopPtz publishes the stop.
        publish(DP_PTZ_CONTROL, mode.getDpValue());
    }


    // Pan-tilt stop

    @Override
    public void stopPtz() {
        // Always publishes true to ptz_stop and posts PTZ with STOP; its support falls under
        // isSupportPTZ's code.
        publish(DP_PTZ_STOP, true);
    }


    // Zoom

    @Override
    public boolean isSupportCameraFocus() {
        return querySupportByDPCode(DP_ZOOM_CONTROL);
    }

    @Override
    public void setCameraFocus(CameraFocus mode) {
        // Shares PTZ with SET_STATUS with the pan-tilt moves.
        publish(DP_ZOOM_CONTROL, mode.getDpValue());
    }


    // Zoom stop

    @Override
    public boolean isSupportStopFocus() {
        return querySupportByDPCode(DP_ZOOM_STOP);
    }

    @Override
    public void stopCameraFocus() {
        // Always publishes true; the event is PTZ with STOP, the same as stopPtz.
        publish(DP_ZOOM_STOP, true);
    }


    // Preset points

    @Override
    public boolean isSupportPresetPointSwitch() {
        return querySupportByDPCode(DP_MEMORY_POINT_SET);
    }

    @Override
    public List<String> getPresetSetPoints() {
        // Preset points are read as the enum choices of memory_point_set.
        return range(DP_MEMORY_POINT_SET);
    }

    @Override
    public void setPresetSet(String value) {
        // The string is published as given; the event is PRESET_SET.
        publish(DP_MEMORY_POINT_SET, value);
    }


    // Preset point move

    @Override
    public boolean isSupportPresetAction() {
        return querySupportByDPCode(DP_IPC_PRESET_ACTION);
    }

    @Override
    public void setPresetAction(String value) {
        // Shares PRESET_SET with the preset point code.
        publish(DP_IPC_PRESET_ACTION, value);
    }


    // Cloud storage

    @Override
    public boolean isSupportCloudStorage() {
        // Support only; any report for it posts CLOUD_VIDEO.
        return querySupportByDPCode(DP_IPC_CLOUD_STORAGE);
    }


    // AI services

    @Override
    public boolean isSupportAIValueAddedService() {
        return querySupportByDPCode(DP_IPC_AI_SERVICE);
    }


    // Face recognition

    @Override
    public boolean isSupportFaceRecognition() {
        return querySupportByDPCode(DP_IPC_FACE_RECOGNITION);
    }


    // Remote unlock of a bound lock

    @Override
    public boolean isSupportRemoteUnlock() {
        // Support only; reports post the unlock request action.
        return querySupportByDPCode(DP_DOORBELL_REMOTE_UNLOCK);
    }


    // Unlock request (on the lock)

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return querySupportByDPCode(DP_UNLOCK_REQUEST);
    }

    @Override
    public void sendRemoteUnlockRequest() {
        // Always publishes true; the event is IPC_DOORBELL_REMOTE_UNLOCK_REQUEST.
        publish(DP_UNLOCK_REQUEST, true);
    }


    // Unlock result (on the lock)

    @Override
    public boolean isSupportRemoteUnlockResult() {
        // Support only; reports post IPC_DOORBELL_REMOTE_UNLOCK_RESULT.
        return querySupportByDPCode(DP_REPLY_UNLOCK_REQUEST);
    }


    // Unlock by the doorbell's monitor (on the lock)

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return querySupportByDPCode(DP_REMOTE_UNLOCK_MONITOR);
    }


    // Unlock over Bluetooth (on the lock)

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return querySupportByDPCode(DP_UNLOCK_BLE);
    }


    // Base station status light

    @Override
    public boolean isSupportStationIndicatorLight() {
        return querySupportByDPCode(DP_STATION_INDICATOR);
    }

    @Override
    public boolean isStationIndicatorOpen() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_STATION_INDICATOR));
    }

    @Override
    public void enableStationIndication(boolean open) {
        // The result arrives as STATION_INDICATOR.
        publish(DP_STATION_INDICATOR, open);
    }


    // Base station storage kind

    @Override
    public boolean isSupportStationStorageType() {
        return querySupportByDPCode(DP_STATION_STORAGE_TYPE);
    }

    @Override
    public Object getStationStorageType() {
        // Stored storage kind; it is read-only here.
        return value(DP_STATION_STORAGE_TYPE);
    }


    // Base station storage place

    @Override
    public boolean isSupportStationStorageCurSet() {
        return querySupportByDPCode(DP_STATION_STORAGE_SET);
    }

    @Override
    public Object getStationStorageCurSet() {
        // Stored storage place.
        return value(DP_STATION_STORAGE_SET);
    }

    @Override
    public void setStationStorageCurSet(StationStorageMode mode) {
        // Shares STATION_STORAGE_CUR_SET with the storage kind.
        publish(DP_STATION_STORAGE_SET, mode.getDpValue());
    }


    // Base station siren

    @Override
    public boolean isSupportStationAlertSiren() {
        return querySupportByDPCode(DP_STATION_ALERT_SIREN);
    }

    @Override
    public boolean isOpenStationAlertSiren() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_STATION_ALERT_SIREN));
    }

    @Override
    public void requestStationAlertSiren(boolean open) {
        // Publishes the boolean to the base station siren; nothing is queried, despite the name.
        publish(DP_STATION_ALERT_SIREN, open);
    }


    // Base station detection alarm

    @Override
    public boolean isSupportStationDetection() {
        return querySupportByDPCode(DP_STATION_SIREN_SWITCH);
    }

    @Override
    public boolean isStationDetection() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_STATION_SIREN_SWITCH));
    }

    @Override
    public void enableStationDetection(boolean open) {
        // The result arrives as STATION_SIREN_SWITCH.
        publish(DP_STATION_SIREN_SWITCH, open);
    }


    // Base station alarm sound

    @Override
    public boolean isSupportStationDetectionAlarmAudio() {
        return querySupportByDPCode(DP_STATION_SIREN_SOUND);
    }

    @Override
    public String getStationDetectionAlarmAudio() {
        // Read as text through stringValue, so the choices from the range below can be compared
        // directly.
        return stringValue(DP_STATION_SIREN_SOUND);
    }

    @Override
    public List<String> getStationDetectionAlarmAudioRange() {
        return range(DP_STATION_SIREN_SOUND);
    }

    @Override
    public void setStationDetectionAlarmAudio(String value) {
        // Published as a string; the event is STATION_SIREN_SOUND.
        publish(DP_STATION_SIREN_SOUND, value);
    }


    // Base station alarm interval

    @Override
    public boolean isSupportStationDetectionAlarmInterval() {
        return querySupportByDPCode(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public Object getStationDetectionAlarmInterval() {
        // Stored interval; its choices come from the range below.
        return value(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public List<String> getStationDetectionAlarmIntervalRange() {
        return range(DP_STATION_SIREN_INTERVAL);
    }

    @Override
    public void setStationDetectionAlarmInterval(String value) {
        // The event is STATION_SIREN_INTERVAL.
        publish(DP_STATION_SIREN_INTERVAL, value);
    }


    // Base station alarm volume

    @Override
    public boolean isSupportStationDetectionAlarmVolume() {
        return querySupportByDPCode(DP_STATION_SIREN_VOLUME);
    }

    @Override
    public Object getStationDetectionAlarmVolume() {
        // Stored alarm volume.
        return value(DP_STATION_SIREN_VOLUME);
    }

    @Override
    public void setStationDetectionAlarmVolume(int value) {
        // Sent as given; the limit getters below describe the range.
        publish(DP_STATION_SIREN_VOLUME, value);
    }

    @Override
    public int getMaxValueStationDetectionAlarmVolume() {
        // Limits, step and unit come from one schema property; without it, all four come from a
        // bare bean.
        return valueSchema(DP_STATION_SIREN_VOLUME).getMax();
    }

    @Override
    public int getMinValueStationDetectionAlarmVolume() {
        return valueSchema(DP_STATION_SIREN_VOLUME).getMin();
    }

    @Override
    public int getStepStationDetectionAlarmVolume() {
        return valueSchema(DP_STATION_SIREN_VOLUME).getStep();
    }

    @Override
    public String getUnitStationDetectionAlarmVolume() {
        return valueSchema(DP_STATION_SIREN_VOLUME).getUnit();
    }


    // Base station doorbell

    @Override
    public boolean isSupportStationDoorbellSet() {
        return querySupportByDPCode(DP_STATION_DOORBELL_SWITCH);
    }

    @Override
    public boolean isStationDoorbellSet() {
        // Reads off when unreported.
        return Boolean.TRUE.equals(value(DP_STATION_DOORBELL_SWITCH));
    }

    @Override
    public void enableStationDoorbellSet(boolean open) {
        // The result arrives as STATION_DOORBELL_SWITCH.
        publish(DP_STATION_DOORBELL_SWITCH, open);
    }


    // Base station doorbell tone

    @Override
    public boolean isSupportStationDoorbellRingtone() {
        return querySupportByDPCode(DP_STATION_DOORBELL_RING);
    }

    @Override
    public String getStationDoorbellRingtone() {
        // Read as text, so the choices from the range below compare directly.
        return stringValue(DP_STATION_DOORBELL_RING);
    }

    @Override
    public List<String> getStationDoorbellRingtoneRange() {
        return range(DP_STATION_DOORBELL_RING);
    }

    @Override
    public void setStationDoorbellRingtone(String value) {
        // Published as a string; the event is STATION_DOORBELL_RINGTONE.
        publish(DP_STATION_DOORBELL_RING, value);
    }


    // Base station doorbell volume

    @Override
    public boolean isSupportStationDoorbellVolume() {
        return querySupportByDPCode(DP_STATION_DOORBELL_VOLUME);
    }

    @Override
    public Object getStationDoorbellVolume() {
        // Stored doorbell volume.
        return value(DP_STATION_DOORBELL_VOLUME);
    }

    @Override
    public void setStationDoorbellVolume(int value) {
        // Sent as given; the event is STATION_DOORBELL_VOLUME.
        publish(DP_STATION_DOORBELL_VOLUME, value);
    }

    @Override
    public int getMaxValueStationDoorbellVolume() {
        // Comes from the doorbell volume schema, not from the alarm volume schema above.
        return valueSchema(DP_STATION_DOORBELL_VOLUME).getMax();
    }

    @Override
    public int getMinValueStationDoorbellVolume() {
        return valueSchema(DP_STATION_DOORBELL_VOLUME).getMin();
    }

    @Override
    public int getStepStationDoorbellVolume() {
        return valueSchema(DP_STATION_DOORBELL_VOLUME).getStep();
    }

    @Override
    public String getUnitStationDoorbellVolume() {
        return valueSchema(DP_STATION_DOORBELL_VOLUME).getUnit();
    }


    // Base station doorbell duration

    @Override
    public boolean isSupportStationDoorbellDuration() {
        return querySupportByDPCode(DP_STATION_DOORBELL_DURATION);
    }

    @Override
    public Object getStationDoorbellDuration() {
        // Stored doorbell duration.
        return value(DP_STATION_DOORBELL_DURATION);
    }

    @Override
    public void setStationDoorbellDuration(int value) {
        // Sent as given; the event is STATION_DOORBELL_DURATION.
        publish(DP_STATION_DOORBELL_DURATION, value);
    }

    @Override
    public int getMaxValueStationDoorbellDuration() {
        // Limits, step and unit all come from the duration's schema property.
        return valueSchema(DP_STATION_DOORBELL_DURATION).getMax();
    }

    @Override
    public int getMinValueStationDoorbellDuration() {
        return valueSchema(DP_STATION_DOORBELL_DURATION).getMin();
    }

    @Override
    public int getStepStationDoorbellDuration() {
        return valueSchema(DP_STATION_DOORBELL_DURATION).getStep();
    }

    @Override
    public String getUnitStationDoorbellDuration() {
        return valueSchema(DP_STATION_DOORBELL_DURATION).getUnit();
    }


    // Base station card status

    @Override
    public boolean isSupportStationSDState() {
        return querySupportByDPCode(DP_STATION_SD_STATUS);
    }

    @Override
    public void requestStationSDState() {
        // The result arrives as STATION_SD_STATUS carrying the cached value; there is no getter
        // for the status here.
        query(DP_STATION_SD_STATUS);
    }


    // Base station card capacity

    @Override
    public boolean isSupportStationSDStorage() {
        return querySupportByDPCode(DP_STATION_SD_STORAGE);
    }

    @Override
    public void requestStationSDStorage() {
        // The result arrives as STATION_SD_STORAGE.
        query(DP_STATION_SD_STORAGE);
    }


    // Base station card format

    @Override
    public boolean isSupportStationSDFormat() {
        return querySupportByDPCode(DP_STATION_SD_FORMAT);
    }

    @Override
    public void formatStationSdcard() {
        // Always publishes true; the event is STATION_SD_FORMAT.
        publish(DP_STATION_SD_FORMAT, true);
    }


    // Base station card format progress

    @Override
    public boolean isSupportStationSDFormatStatus() {
        return querySupportByDPCode(DP_STATION_SD_FORMAT_STATE);
    }

    @Override
    public void requestStationSDFormatStatus() {
        // One query per call, posting STATION_SD_FORMAT_STATE; progress is followed by calling
        // again.
        query(DP_STATION_SD_FORMAT_STATE);
    }


    // Base station card unmount

    @Override
    public boolean isSupportStationSDUninstall() {
        return querySupportByDPCode(DP_STATION_SD_UMOUNT);
    }

    @Override
    public void uninstallStationSdcard() {
        // Always publishes true to the unmount code; the event is STATION_SD_UMOUNT.
        publish(DP_STATION_SD_UMOUNT, true);
    }

    /** The camera P2P object of the device, made by the IPC core plugin at first use. */
    private ITuyaSmartCameraP2P cameraP2P() {
        // Creation is lazy. If the IPC core plugin is missing, the field stays null and the next
        // call tries again.
        if (mCameraP2P == null) {
            ITuyaIPCCore core = PluginManager.service(ITuyaIPCCore.class);
            // Created for the manager's device id, not for the id passed to connect.
            mCameraP2P = core == null ? null : core.createCameraP2P(mDevId);
        }
        return mCameraP2P;
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        // The only place that creates the P2P object, so connect must come before the preview,
        // disconnect and player calls.
        ITuyaSmartCameraP2P p2p = cameraP2P();
        if (p2p == null) {
            // Without a P2P object the failure goes straight to the callback with -1, 0 and the
            // no-player error; a null callBack here throws NullPointerException.
            callBack.onFailure(-1, 0, TuyaSmartCameraP2P.ERROR_NO_PLAYER);
            return;
        }
        // The connect call uses the devId argument, while the object itself was created for
        // mDevId.
        p2p.connect(devId, true, callBack);
    }

    @Override
    public boolean isConnecting() {
        // False before the first connect, since nothing is created here.
        return mCameraP2P != null && mCameraP2P.isConnecting();
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            // Goes through the middleware object and does nothing, not even a callback, before
            // connect. The one-argument startPreview below goes through the player and reports a
            // missing one.
            mCameraP2P.startPreview(clarity, callBack);
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            // Does nothing and calls back nothing before connect.
            mCameraP2P.stopPreview(callBack);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null) {
            // Does nothing before connect; the P2P object is kept after disconnecting.
            mCameraP2P.disconnect(callBack);
        }
    }

    @Override
    public void generateCameraView(Object view) {
        mCameraView = view;
    }

    /** The player of the connected camera; a call without one fails through its callback. */
    private ICameraP2P player(OperationDelegateCallBack callBack) {
        // The player is fetched from the middleware object on each call, so a player that is
        // replaced there is picked up.
        ICameraP2P player = mCameraP2P == null ? null : mCameraP2P.getCameraP2P();
        // Only calls with a callback hear of the missing player; the getters pass null and fall
        // back to a default.
        if (player == null && callBack != null) {
            callBack.onFailure(-1, 0, TuyaSmartCameraP2P.ERROR_NO_PLAYER);
        }
        return player;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The callback receives either the no-player failure or the player's own result, never
            // both.
            player.startPreview(callBack);
        }
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The clarity is passed through unchanged.
            player.setVideoClarity(clarity, callBack);
        }
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The clarity comes back through the callback, not as a return value.
            player.getVideoClarity(callBack);
        }
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE playMode) {
        ICameraP2P player = player(null);
        // Reports 1 when there is no player.
        return player == null ? 1 : player.getMute(playMode);
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The play mode and the mute value are passed through unchanged.
            player.setMute(playMode, mute, callBack);
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Talk start fails through the callback when no player exists.
            player.startAudioTalk(callBack);
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Talk stop fails through the callback when no player exists.
            player.stopAudioTalk(callBack);
        }
    }

    @Override
    public boolean isTalking() {
        ICameraP2P player = player(null);
        // False without a player.
        return player != null && player.isTalking();
    }

    @Override
    public void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The directory and context are passed to the player, which writes the file.
            player.startRecordLocalMp4(dir, context, callBack);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            player.stopRecordLocalMp4(callBack);
        }
    }

    @Override
    public boolean isRecording() {
        ICameraP2P player = player(null);
        // False without a player.
        return player != null && player.isRecording();
    }

    @Override
    public void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The directory, context and play mode are passed through unchanged.
            player.snapshot(dir, context, playMode, callBack);
        }
    }

    @Override
    public void connectPlayback() {
        // Takes no callback, so without a player it does nothing silently.
        ICameraP2P player = player(null);
        if (player != null) {
            player.connectPlayback();
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Year and month are passed unchanged, and the days come back through the callback.
            player.queryRecordDaysByMonth(year, month, callBack);
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The slices of one day come back through the callback.
            player.queryRecordTimeSliceByDay(year, month, day, callBack);
        }
    }

    @Override
    public String getMonthKey() {
        ICameraP2P player = player(null);
        // An empty string without a player.
        return player == null ? "" : player.getMonthKey();
    }

    @Override
    public String getDayKey() {
        ICameraP2P player = player(null);
        // An empty string without a player.
        return player == null ? "" : player.getDayKey();
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        // Only callBack hears of a missing player; finishCallBack is not called in that case.
        ICameraP2P player = player(callBack);
        if (player != null) {
            // The three times are passed unchanged, in the units the player expects.
            player.startPlayBack(startTime, endTime, playTime, callBack, finishCallBack);
        }
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Pause fails through the callback when no player exists.
            player.pausePlayBack(callBack);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Resume fails through the callback when no player exists.
            player.resumePlayBack(callBack);
        }
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        ICameraP2P player = player(callBack);
        if (player != null) {
            // Stop fails through the callback when no player exists, like the other playback
            // calls.
            player.stopPlayBack(callBack);
        }
    }
}

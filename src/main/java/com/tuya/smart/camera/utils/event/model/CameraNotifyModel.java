/*
 * Carries one camera event on the event bus. The sender fills in the device, action, sub-action,
 * status and requester hash through the constructor, then sets the value or error fields, and
 * receivers read them back. After construction only obj, errorCode and errorMsg can change.
 */
package com.tuya.smart.camera.utils.event.model;

/**
 * A camera notification: which device, what happened (action and sub-action), whether it worked
 * (status 1 success, 2 failure), its value or error, and the identity hash of the object that
 * asked for it (0 for a report that the device sent by itself).
 */
public class CameraNotifyModel {

    /**
     * The possible values of status; the no-argument constructor leaves status at 0, which is
     * neither of them.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    /**
     * Names the camera area an event concerns; receivers match on these constants, so renaming or
     * removing one changes which receivers react.
     */
    public enum ACTION {
        CONNECT, PREVIEW, NVR_PREVIEW, SESSION, FRAME_DATA, CLOUD_VIDEO, TALK_OPERATION, TALK_RESULT,
        RECORD_OPERATION, RECORD_RESULT, SNAP_OPERATION, DEVICE_REMOVE, FIRMWARE_UPGRADE, WIFI_SIGNAL,
        FRAME_FLIP, FRAME_DIRECTION, WATERMARK, WDR, SLEEP, INDICATOR_LIGHT, ANTI_FLICKER, LLL_FULL_COLOR,
        NIGHT_VISION_MODE, IR_NIGHT_VISION_MODE, CAMERA_WORK_MODE, VIDEO_LAYOUT, CALIBRATION, PTZ, PRESET_SET,
        MOTION_MONITOR, MOTION_TRACKING, HUNAN_FILTER, PET_FILTER, OBJECT_OUTLINE, SOUND_SWITCH, SOUND_SENSITIVITY,
        CRY_SOUND, PIR, IPC_PIR, IPC_PIR_SENSITIVITY, MIC_SENSITIVITY_SETTING, VOICE_VOLUME_SETTING, SDCARD,
        SDCARD_RECORD_SWITCH, RECORD_MODEL, ELECTRIC, ELECTRIC_MODE, ELECTRIC_LOCK, ELECTRIC_LOW_POWER_TIP,
        WIRELESS_AWAKE, DOOR_BELL_PICTURE, DOOR_BELL_RING_VOLUME, DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_RING_SOUNDS_SELECT, CHIME_TIME_SIGNAL, TRIGGER_SIREN, SIREN_VOLUME, SIREN_DURATION, SIREN_SOUND,
        ON_VIF, ON_VIF_CHANGE_PWD, IPC_AP_MODE, IPC_AP_SWITCH, STATION_INDICATOR, STATION_STORAGE_CUR_SET,
        STATION_ALERT_SIREN, STATION_SIREN_SWITCH, STATION_SIREN_SOUND, STATION_SIREN_VOLUME, STATION_SIREN_INTERVAL,
        STATION_DOORBELL_SWITCH, STATION_DOORBELL_RINGTONE, STATION_DOORBELL_VOLUME, STATION_DOORBELL_DURATION,
        STATION_SD_STATUS, STATION_SD_STORAGE, STATION_SD_FORMAT, STATION_SD_FORMAT_STATE, STATION_SD_UMOUNT,
        IPC_DOORBELL_REMOTE_UNLOCK_REQUEST, IPC_DOORBELL_REMOTE_UNLOCK_RESULT, IPC_DOORBELL_REMOTE_UNLOCK_MONITOR,
        IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH
    }

    /**
     * Refines the action, e.g. START or STOP of a talk, or the FORMAT and PROGRESS steps of a
     * storage card.
     */
    public enum SUB_ACTION {
        START, STOP, OVER, SET_STATUS, ALL_TIME, RECORD_NATIVE, VIDEO_INFO, REQUEST_STATUS, REQUEST_STORAGE,
        SDCARD_STATUS, FORMAT, PROGRESS, UMOUNT
    }

    private String devId;
    private ACTION action;
    private SUB_ACTION subAction;
    private int status;
    /**
     * The event's value, whose type depends on the action; for failures that CameraEventSender
     * posts, it holds the error message.
     */
    private Object obj;
    private String errorCode;
    private String errorMsg;
    /**
     * A stored identity hash of the requester, which receivers compare with their own; it is
     * unrelated to this object's own hashCode.
     */
    private int hashCode;

    /**
     * Leaves every field null or 0.
     */
    public CameraNotifyModel() {
    }

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int status, int hashCode) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.hashCode = hashCode;
    }

    public String getDevId() {
        return devId;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Only a getter, not an override, so equality and hashing of the model stay those of Object.
     */
    public int getHashCode() {
        return hashCode;
    }

    @Override
    public String toString() {
        // errorMsg is left out of the text; for failures that CameraEventSender posts, it still
        // shows up as obj.
        return "CameraNotifyModel{devId=" + devId + ", action=" + action + ", subAction=" + subAction
                + ", status=" + status + ", obj=" + obj + ", errorCode=" + errorCode + ", hashCode=" + hashCode + '}';
    }
}

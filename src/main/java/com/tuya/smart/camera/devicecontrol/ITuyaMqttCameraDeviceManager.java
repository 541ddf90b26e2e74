package com.tuya.smart.camera.devicecontrol;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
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
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.List;
import java.util.Map;

/**
 * A camera (or base station, or the lock bound to a doorbell) seen through its data points: each
 * isSupport* tells whether the device's schema has the data point and reports it, each getter
 * reads its current value, and each setter publishes it. The result of a setter, and each report
 * of the device once registorTuyaDeviceListener was called, comes back as a CameraNotifyModel on
 * the SDK event bus.
 */
public interface ITuyaMqttCameraDeviceManager {

    ITuyaDevice getTuyaDevice();

    /** Reports of the device come back as notifications from now on. */
    void registorTuyaDeviceListener();

    void unRegistorTuyaDeviceListener();

    void onDestroy();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> clazz);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> clazz);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    // Image flip
    boolean isSupportMirror();
    boolean isMirrorEnable();
    void enableMirror(boolean open);

    // Image reversal
    boolean isSupportMirrorFlip();
    Object getMirrorFlipMode();
    List<String> getMirrorFlipModeRange();
    void setMirrorFlipMode(CameraFlipMode mode);

    // Status light
    boolean isSupportIndicatorLight();
    boolean isIndicatorLightOpen();
    void enableIndicatorLight(boolean open);

    // Anti-flicker
    boolean isSupportAntiFlicker();
    Object getAntiFlicker();
    List<String> getAntiFlickerModeRange();
    void setAntiFlicker(AntiFlickerMode mode);

    // Full colour in low light
    boolean isSupportFullColor();
    boolean isFullColorOpen();
    void enableFullColor(boolean open);

    // Infrared night light
    boolean isSupportNightMode();
    Object getNightModeValue();
    List<String> getNightModeRange();
    void setIRNightMode(NightStatusMode mode);

    // Night vision mode
    boolean isSupportNightVisionMode();
    Object getNightVisionModeValue();
    List<String> getNightVisionModeRange();
    void setNightVisionMode(NightVisionMode mode);

    // Work mode of a battery camera
    boolean isSupportCameraMode();
    Object getCameraModeValue();
    void setCameraWorkMode(CameraWorkMode mode);

    // Picture layout
    boolean isSupportVideoLayout();
    Object getVideoLayoutValue();
    List<String> getVideoLayoutRange();
    void setVideoLayoutMode(VideoLayoutMode mode);

    // Watermark
    boolean isSupportWaterMark();
    boolean isWaterMarkOpen();
    void enableWaterMark(boolean open);

    // Wide dynamic range
    boolean isSupportWDR();
    boolean isWDROpen();
    void enableWDR(boolean open);

    // Brightness
    boolean isSupportDisplayAdjustBright();

    // Contrast
    boolean isSupportDisplayAdjustContrast();

    // Sleep (privacy)
    boolean isSupportSleep();
    boolean isSleepOpen();
    void enableSleep(boolean open);

    // Restart
    boolean isSupportRestartDevice();
    void enableRestartDevice(boolean open);

    // Restart of a base station
    boolean isSupportRestartStationDevice();
    void enableRestartStationDevice(boolean open);

    // Pan-tilt calibration
    boolean isSupportCalibrate();
    void startCalibrate();

    // Wi-Fi signal
    void requestWifiSignal();

    // Hotspot mode
    Object getCurrentApModel();

    // Hotspot time sync
    boolean isSupportAPsyncTime();

    /** Asks the camera for its hotspot state; it comes back as IPC_AP_MODE. */
    void getAPModel();

    /** Turns the hotspot on or off ({ap_enable, ap_ssid, ap_pwd}); the answer comes as IPC_AP_SWITCH. */
    void enableAPSwitch(String value);

    // Battery level
    boolean isSupportElectric();
    Object getElectricValue();

    // Battery report capability
    boolean isSupportElectricReportCap();
    Object getElectricReportCap();

    // Power mode
    boolean isSupportElectricMode();
    Object getElectricModeValue();

    // Low-battery alarm level
    boolean isSupportElectricLowPowerTip();
    Object getElectricLowPowerTipValue();
    void setElectricLowPowerTip(int value);
    int getMaxElectricLowPowerTip();
    int getMinElectricLowPowerTip();
    int getStepElectricLowPowerTip();

    // Battery lock
    boolean isSupportElectricLock();
    boolean isElectricLock();
    void enableElectricLock(boolean open);

    // Wake-up of a battery camera
    boolean isSupportWirelessAwake();
    Object isWirelessAwakeValue();
    void enableWirelessWake();

    // Motion detection
    boolean isSupportMotionMonitor();
    boolean isMotionMonitorOpen();
    void enableMovementCheck(boolean open);

    // Motion sensitivity
    boolean isSupportMotionMonitorSensitivity();
    Object getMotionMonitorSensitivityValue();
    void setMotionMonitorSensitivity(MotionMonitorSensitivityMode mode);

    // Recording on motion
    boolean isSupportMotionMonitorRecord();
    boolean isMotionMonitorRecordOpen();
    void enableMovementCheckRecord(boolean open);

    // Motion detection all day (the schedule switch off)
    boolean isSupportMotionMonitorAllTimeOpen();
    boolean isMotionMonitorTimerOpen();
    void setMotionMonitorAllTime(boolean allTime);

    // Motion detection schedule
    boolean isSupportMotionMonitorTimePiece();
    String getMotionMonitorTimePieceValue();
    void setMotionMonitorTimePiece(String value);

    // Alarm interval
    boolean isSupportMotionMonitorSeparation();
    Object getMotionMonitorSeparationValue();
    List<String> getMotionMonitorSeparationRangeList();
    void setMotionMonitorSeparation(String value);

    // Linked motion
    boolean isSupportMotionLinked();

    // Motion tracking
    boolean isSupportMotionTracking();
    boolean isMotionTrackingOpen();
    void enableMotionTracking(boolean open);

    // Human filter
    boolean isSupportHumanFilter();
    boolean isHumanFilterOpen();
    void enableHumanFilterSwitch(boolean open);

    // Pet filter
    boolean isSupportPetFilter();
    boolean isPetFilterOpen();
    void enablePetFilterSwitch(boolean open);

    // Object outline
    boolean isSupportObjectOutline();
    void enableObjectOut(boolean open);

    // Sound detection
    boolean isSupportSoundCheck();
    boolean isSoundCheckOpen();
    void enableSoundCheck(boolean open);

    // Sound sensitivity
    boolean isSupportSoundSensitivity();
    Object getSoundSensitivityValue();
    void setSoundSensitivity(SoundSensitivityMode mode);

    // Cry detection
    boolean isSupportCRYSoundSwitch();
    boolean isCrySoundOpen();
    void enableCrySound(boolean open);

    // PIR
    boolean isSupportPIR();
    Object getPIR();
    List<String> getPIRModeRange();
    void setPIR(PIRMode mode);

    // PIR switch of a battery camera
    boolean isSupportIpcPIR();
    boolean isIpcPIROpen();
    void enableIpcPIR(boolean open);

    // PIR sensitivity
    boolean isSupportPIRSensitivity();
    Object getPIRSensitivity();
    void setPIRSensitivity(int value);
    int getMaxValuePIRSensitivity();
    int getMinValuePIRSensitivity();
    int getStepPIRSensitivity();
    String getUnitPIRSensitivity();

    // Microphone sensitivity
    boolean isSupportMicSensitivity();
    Object getMicSensitivityValue();
    List<String> getMicSensitivityRange();
    void setMicSensitivity(String value);

    // Speaker volume
    boolean isSupportVoiceVolume();
    boolean isSupportTocoDeviceVolume();
    Object getDeviceVolumeValue();
    void setMicVolume(int value);
    Object getMaxDeviceVolumeValue();
    Object getMinDeviceVolumeValue();
    int getDeviceVolumeValueStep();

    // Memory card status
    boolean isSupportSDcardStatus();
    Object getSDCardStatusValue();
    void requestSDStatus();

    // Memory card capacity
    boolean isSupportStorage();
    Object getSDCardStorageValue();
    void requestSDStorage();

    // Memory card format
    boolean isSupportStorageFormat();
    void formatSdcard();

    // Memory card format progress
    void requestFormatStatus();

    // Recording switch
    boolean isSupportSdCardRecordSwitch();
    boolean isSDCardRecordSwitch();

    // Recording mode
    boolean isSupportRecordModel();
    Object getRecordModelValue();
    void setRecordModel(RecordMode mode);

    // Loop recording
    boolean isSupportSdCardRecordLoopSwitch();
    boolean isSDCardRecordLoopSwitch();
    void enableSDCardRecordLoopSwitch(boolean open);

    // Recording without sound
    boolean isSupportSdCardRecordMuteSwitch();
    boolean isSDCardRecordMuteSwitch();
    void enableSDCardRecordMuteSwitch(boolean open);

    // Chime kind
    boolean isSupportChime();
    Object getChimeValue();
    void setChimeMode(ChimeMode mode);

    // Chime bound
    boolean isSupportDoorBellRingStatus();
    Object getDoorBellRingStatus();
    void setDoorBellRingExistStatus(DoorBellRingMode mode);

    // Ring tone
    boolean isSupportDoorBellRingSounds();
    Object getDoorBellRingSounds();
    List<String> getBellRingSoundModeRange();
    void setDoorBellRingSounds(DoorBellRingSoundsMode mode);

    // Ring volume
    boolean isSupportDoorBellRingVolume();
    Object getDoorBellRingVolume();
    void setDoorBellRingVolume(int value);

    // Chime run time
    boolean isSupportChimeTime();
    Object getChimeTimeValue();
    void setChimeTimeValue(int value);

    // Doorbell snapshot
    Object getDoorBellPicture();

    // Doorbell call answer
    boolean isSupportDoorBellFeedback();
    void setDoorBellFeedback(DoorBellFeedbackMode mode);

    // Siren
    boolean isSupportTriggerSiren();
    boolean isTriggerSireOpen();
    void enableTriggerSire(boolean open);

    // Siren volume
    boolean isSupportSirenVolumeProgress();
    Object getSirenVolumeProgress();
    void setSirenVolumeProgress(int value);
    Object getMaxDpSirenVolumeContrast();
    Object getMinDpSirenVolumeContrast();
    int getSirenVolumeStep();
    String getSirenVolumeUnit();

    // Siren duration
    boolean isSupportSirenDurationProgress();
    Object getSirenDurationProgress();
    void setSirenDurationProgress(int value);
    Object getMaxDpSirenDurationContrast();
    Object getMinDpSirenDurationContrast();
    int getStepSirenDuration();
    String getUnitSirenDuration();

    // Siren sound
    boolean isSupportSirenSound();
    Object getSirenSoundValue();
    List<String> getSirenSoundRange();
    void setSirenSoundValue(String value);

    // ONVIF
    boolean isSupportOnvif();
    boolean isOnvifOpen();
    void enableOnvif(boolean open);

    // ONVIF password
    boolean isSupportOnvifChangePwd();
    void onvifChangePwd(Map<String, String> values);

    // ONVIF address
    boolean isSupportOnvifIp();
    Object getOnvifIp();

    // Pan-tilt
    boolean isSupportPTZ();
    List<String> getPtzDirection();
    void startPtz(PTZDirection mode);

    // Pan-tilt stop
    void stopPtz();

    // Zoom
    boolean isSupportCameraFocus();
    void setCameraFocus(CameraFocus mode);

    // Zoom stop
    boolean isSupportStopFocus();
    void stopCameraFocus();

    // Preset points
    boolean isSupportPresetPointSwitch();
    List<String> getPresetSetPoints();
    void setPresetSet(String value);

    // Preset point move
    boolean isSupportPresetAction();
    void setPresetAction(String value);

    // Cloud storage
    boolean isSupportCloudStorage();

    // AI services
    boolean isSupportAIValueAddedService();

    // Face recognition
    boolean isSupportFaceRecognition();

    // Remote unlock of a bound lock
    boolean isSupportRemoteUnlock();

    // Unlock request (on the lock)
    boolean isSupportRemoteUnlockRequest();
    void sendRemoteUnlockRequest();

    // Unlock result (on the lock)
    boolean isSupportRemoteUnlockResult();

    // Unlock by the doorbell's monitor (on the lock)
    boolean isSupportRemoteUnlockMonitor();

    // Unlock over Bluetooth (on the lock)
    boolean isSupportRemoteUnlockBluetooth();

    // Base station status light
    boolean isSupportStationIndicatorLight();
    boolean isStationIndicatorOpen();
    void enableStationIndication(boolean open);

    // Base station storage kind
    boolean isSupportStationStorageType();
    Object getStationStorageType();

    // Base station storage place
    boolean isSupportStationStorageCurSet();
    Object getStationStorageCurSet();
    void setStationStorageCurSet(StationStorageMode mode);

    // Base station siren
    boolean isSupportStationAlertSiren();
    boolean isOpenStationAlertSiren();
    void requestStationAlertSiren(boolean open);

    // Base station detection alarm
    boolean isSupportStationDetection();
    boolean isStationDetection();
    void enableStationDetection(boolean open);

    // Base station alarm sound
    boolean isSupportStationDetectionAlarmAudio();
    String getStationDetectionAlarmAudio();
    List<String> getStationDetectionAlarmAudioRange();
    void setStationDetectionAlarmAudio(String value);

    // Base station alarm interval
    boolean isSupportStationDetectionAlarmInterval();
    Object getStationDetectionAlarmInterval();
    List<String> getStationDetectionAlarmIntervalRange();
    void setStationDetectionAlarmInterval(String value);

    // Base station alarm volume
    boolean isSupportStationDetectionAlarmVolume();
    Object getStationDetectionAlarmVolume();
    void setStationDetectionAlarmVolume(int value);
    int getMaxValueStationDetectionAlarmVolume();
    int getMinValueStationDetectionAlarmVolume();
    int getStepStationDetectionAlarmVolume();
    String getUnitStationDetectionAlarmVolume();

    // Base station doorbell
    boolean isSupportStationDoorbellSet();
    boolean isStationDoorbellSet();
    void enableStationDoorbellSet(boolean open);

    // Base station doorbell tone
    boolean isSupportStationDoorbellRingtone();
    String getStationDoorbellRingtone();
    List<String> getStationDoorbellRingtoneRange();
    void setStationDoorbellRingtone(String value);

    // Base station doorbell volume
    boolean isSupportStationDoorbellVolume();
    Object getStationDoorbellVolume();
    void setStationDoorbellVolume(int value);
    int getMaxValueStationDoorbellVolume();
    int getMinValueStationDoorbellVolume();
    int getStepStationDoorbellVolume();
    String getUnitStationDoorbellVolume();

    // Base station doorbell duration
    boolean isSupportStationDoorbellDuration();
    Object getStationDoorbellDuration();
    void setStationDoorbellDuration(int value);
    int getMaxValueStationDoorbellDuration();
    int getMinValueStationDoorbellDuration();
    int getStepStationDoorbellDuration();
    String getUnitStationDoorbellDuration();

    // Base station card status
    boolean isSupportStationSDState();
    void requestStationSDState();

    // Base station card capacity
    boolean isSupportStationSDStorage();
    void requestStationSDStorage();

    // Base station card format
    boolean isSupportStationSDFormat();
    void formatStationSdcard();

    // Base station card format progress
    boolean isSupportStationSDFormatStatus();
    void requestStationSDFormatStatus();

    // Base station card unmount
    boolean isSupportStationSDUninstall();
    void uninstallStationSdcard();

    // The camera's stream, through the camera P2P object that the IPC core makes for the device.

    /** Connects to the camera; the callback answers once the session is up or has failed. */
    void connect(String devId, OperationDelegateCallBack callBack);

    boolean isConnecting();

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    /** The view that shows the stream. */
    void generateCameraView(Object view);

    /** Preview at the clarity of the last preview or clarity change. */
    void startPreview(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    int getMute(ICameraP2P.PLAYMODE playMode);

    void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    void snapshot(String dir, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack);

    void connectPlayback();

    // The SD card's recordings, through the same player.
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    String getMonthKey();

    String getDayKey();

    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);
}

/*
 * Declares a device-control contract parallel to the controller's, but its writes take only the
 * value: no member here accepts an OperatorMsgBean. Reads follow the same shapes: boolean support
 * checks, int or String getters, Object values to cast, the Class-typed getDpValue and
 * getDpValueOrNull, and the callback-based queryDps. It adds a family of request methods that
 * return void, so whatever they fetch has to be read through other members afterwards. It also
 * hands out the PTZ and raw device objects directly.
 */
package com.calverex.smart.camera.devicecontrol;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

public interface IThingMqttCameraDeviceManager {
    Object getMotionAreaValue();

    boolean isSupportPtz();

    Object getPatrolTimeValue();

    boolean isSupportZoom();

    /**
     * Along with getThingDevice, one of two members that return an SDK object rather than a value;
     * PTZ work done through it does not pass through this interface.
     */
    IThingIPCPTZ getPtzControl();

    /**
     * Manager setters carry only the value; the controller's counterparts add an OperatorMsgBean,
     * so the two interfaces are not call-compatible.
     */
    void setSirenVolume(int value);

    boolean isSupportFocus();

    List<String> getRecordModeRange();

    int getSirenVolume();

    boolean isSupportPatrol();

    /**
     * Untyped Object like the other get...Value members; getPresetList returns the preset data as
     * an ArrayList of Object.
     */
    Object getPresetPointValue();

    void setDoorBellRingMode(DoorBellRingMode doorBellRingMode);

    boolean isSupportPreset();

    Object getPrivacyAreaValue();

    Object getFloodlightValue();

    void setSpeakerVolume(int value);

    /**
     * Starts a format without a bean. Progress is requested separately by requestFormatProgress
     * and read as an int from getSdFormatProgress.
     */
    void startSdFormat();

    String getFirmwareVersion();

    Object getSirenDurationValue();

    boolean isSupportMotionTracking();

    int getAlarmDuration();

    /**
     * Three-argument write: dp code, untyped value and callback. The callback is the only result
     * channel for writes on this interface.
     */
    void publishDps(String dpCode, Object value, IPublishDpsCallback callback);

    void enableMotionDetect(boolean open);

    int getRecordDuration();

    int getLightBrightness();

    boolean isSupportMotionDetect();

    void setDoorBellRingSounds(DoorBellRingSoundsMode doorBellRingSoundsMode);

    void enableSoundDetect(boolean open);

    Object getSdCapacityValue();

    List<String> getNightStatusRange();

    Object getWatermarkValue();

    boolean isSupportMotionArea();

    void enableCryDetect(boolean open);

    void setLightBrightness(int value);

    Object getDoorbellVolumeValue();

    boolean isSupportSoundDetect();

    boolean isSupportCryDetect();

    void setRecordMode(RecordMode recordMode);

    void setTimeZone(String value);

    int getSdFormatProgress();

    boolean isSupportPetDetect();

    int getBatteryPercent();

    String getSdFormatState();

    void enablePetDetect(boolean open);

    /**
     * The request methods are void. All but requestAlertSiren take no arguments, so each one's
     * answer can only be observed through a getter or a later query.
     */
    void requestFormatProgress();

    boolean isSupportVehicleDetect();

    boolean isSupportFaceDetect();

    Object getChimeVolumeValue();

    boolean isSupportHumanDetect();

    void setLanguage(String value);

    void setPirMode(PIRMode pIRMode);

    ArrayList<Object> getPresetList();

    boolean isSupportPackageDetect();

    boolean isSupportPrivacyMode();

    <T> void queryDps(String dpCode, IQueryDpsCallback<T> callback, Class<T> clazz);

    void enableFlip(boolean open);

    void setAlarmSound(String value);

    boolean isSupportPrivacyArea();

    int getWifiStrength();

    boolean isSupportNightVision();

    boolean isSupportInfraredLight();

    /**
     * Enum-typed route for motion sensitivity. setMotionSensitivityLevel writes the same concept
     * as a raw int and getMotionSensitivityLevel reads it back as an int.
     */
    void setMotionMonitorSensitivity(MotionMonitorSensitivityMode motionMonitorSensitivityMode);

    boolean isSupportWhiteLight();

    List<String> getPirModeRange();

    boolean isSupportFloodlight();

    Object getLightTimerValue();

    void enableSleep(boolean open);

    Object getBatteryStatusValue();

    boolean isSupportLightBrightness();

    void requestSdStatus();

    boolean isSupportLightTimer();

    void enablePrivacyMode(boolean open);

    String getTimeZoneText();

    Object getPowerSourceValue();

    List<String> getChimeModeRange();

    boolean isSupportSirenVolume();

    /**
     * Plain String setter with no callback; no format for the code is stated in the signature.
     */
    void setRfCode(String rfCode);

    Object getSdStatusValue();

    boolean isSupportSirenDuration();

    boolean isSupportSpeakerVolume();

    boolean isSupportMicVolume();

    void setDeviceAlias(String value);

    int getChimeRingCount();

    boolean isSupportTalkMode();

    boolean isSupportDoorbell();

    boolean isSupportDoorbellVolume();

    void requestSdCapacity();

    boolean isSupportChime();

    Object getIndicatorValue();

    boolean isSupportChimeVolume();

    Object getTamperAlarmValue();

    void enableRecord(boolean open);

    boolean isSupportPir();

    boolean isSupportPirSensitivity();

    Object getDeviceTemperatureValue();

    String getRecordModeText();

    void requestBatteryStatus();

    boolean isSupportBattery();

    boolean isSupportBatteryType();

    String getSirenTypeText();

    List<String> getVideoLayoutRange();

    /**
     * A third dp-code-to-boolean check, beside querySupportByDPCode. The interface does not define
     * how reported differs from supported.
     */
    boolean isDpCodeReported(String dpCode);

    void startListening();

    boolean isSupportPowerMode();

    int getSleepDuration();

    Object getRecordTimeValue();

    void enableNightVision(boolean open);

    boolean isSupportChargeStatus();

    boolean isSupportLowPower();

    boolean isSupportLowBatteryAlarm();

    boolean isSupportWakeUp();

    void setMotionArea(String value);

    boolean isSupportWirelessAwake();

    boolean isSupportWifiSignal();

    boolean isSupportNetworkMode();

    boolean isSupportSdCard();

    void setChimeMode(ChimeMode chimeMode);

    boolean isSupportSdFormat();

    boolean isSupportSdUmount();

    boolean isSupportRecord();

    Object getVideoCodecValue();

    void enableFloodlight(boolean open);

    String getVideoLayoutText();

    boolean isSupportRecordMode();

    Object getAlarmIntervalValue();

    Object getCryDetectValue();

    boolean isSupportCameraMode();

    boolean isSupportWatermark();

    List<String> getSoundSensitivityRange();

    Object getPetDetectValue();

    Object getVehicleDetectValue();

    /**
     * Raw int volume, separate from setSpeakerVolume and setSirenVolume; no range is expressed in
     * the types.
     */
    void setVoiceVolume(int value);

    boolean isSupportFlip();

    void setMotionSensitivityLevel(int value);

    boolean isSupportRotation();

    String getNightStatusText();

    /**
     * Door mode and orientation are written as bare ints, so valid codes are not enforced at
     * compile time.
     */
    void setDoorMode(int value);

    String getChimeModeText();

    boolean isSupportAntiFlicker();

    int getMotionSensitivityLevel();

    boolean isSupportWdr();

    void setBatteryType(int value);

    boolean isSupportOsd();

    Object getSleepPlanValue();

    List<String> getMotionSensitivityRange();

    int getSoundVolume();

    boolean isSupportGyroscope();

    /**
     * Channel and stream numbers are ints exposed only here, not on the controller interface.
     */
    int getVideoChannel();

    boolean isSupportTimeZone();

    boolean isSupportIndicator();

    boolean isSupportVideoLayout();

    Object getWakeUpValue();

    Object getAntiFlickerValue();

    int getAudioChannel();

    int getDisplayRate();

    String getPirModeText();

    void stopListening();

    Object getWirelessAwakeValue();

    void enableSiren(boolean open);

    int getRotationAngle();

    Object getLowPowerValue();

    boolean isSupportVideoQuality();

    boolean isSupportBitrate();

    boolean isSupportFrameRate();

    void setSoundSensitivity(SoundSensitivityMode soundSensitivityMode);

    /**
     * Written with a boolean, and read back through isHumanFilterOpen.
     */
    void enableHumanFilterSwitch(boolean open);

    String getDeviceId();

    Object getPowerModeValue();

    Object getHumidityValue();

    void setOrientation(int value);

    int getAutoSleepTime();

    void setNightStatus(NightStatusMode nightStatusMode);

    void refreshDeviceInfo();

    boolean isSupportResolution();

    int getDoorbellRingTimes();

    boolean isSupportCloudStorage();

    boolean isSupportDoorLock();

    Object getSceneModeValue();

    Object getElectricValue();

    int getStreamType();

    boolean isSupportDoorSensor();

    boolean isSupportTamperAlarm();

    boolean isSupportRestart();

    boolean isSupportFactoryReset();

    /**
     * Takes an id String for a custom alert voice. The manager has no matching getter for it.
     */
    void setAlertCustomVoiceId(String alertCustomVoiceId);

    String getProductId();

    boolean isSupportCalibration();

    Object getBrightnessValue();

    int getLowBatteryThreshold();

    boolean isSupportAutoZoom();

    void enableMotionTracking(boolean open);

    boolean isHumanFilterOpen();

    boolean isOpenAlertSiren();

    boolean isSupportAlertSiren();

    boolean isSupportRemoteUnlockBluetooth();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportSleep();

    Object getContrastValue();

    boolean isSupportAnswerMode();

    Object getSaturationValue();

    Object getSharpnessValue();

    void enableAntiFlicker(boolean open);

    boolean isSupportVoiceMessage();

    boolean isSupportTemperature();

    boolean isSupportHumidity();

    Object getNoiseReductionValue();

    int getWakeThreshold();

    boolean isSupportDayNight();

    String getDeviceName();

    boolean isSupportColorMode();

    boolean isSupportExposure();

    boolean isSupportContrast();

    boolean isSupportSaturation();

    void enableAutoZoom(boolean open);

    int getMirrorState();

    boolean isSupportSharpness();

    boolean isSupportNoiseReduction();

    boolean isSupportMute();

    boolean isSupportEchoCancel();

    void enableWdr(boolean open);

    Object getColorModeValue();

    void syncDeviceState();

    List<String> getDoorbellRingRange();

    boolean isSupportDecibelDetect();

    int getLightDuration();

    /**
     * Same int setter as on the controller, minus the bean; getDisplayRate reads the value back as
     * an int.
     */
    void setDisplayRate(int displayRate);

    boolean isSupportLineCrossing();

    /**
     * Clarity level is a raw int with no stated range.
     */
    void setClarityLevel(int value);

    Object getFrameRateValue();

    boolean isSupportAreaIntrusion();

    void enableMute(boolean open);

    void onDestroy();

    void setRecordDuration(int value);

    /**
     * Detection and alert sensitivity are separate int setters, distinct from the enum-based
     * setMotionMonitorSensitivity and setSoundSensitivity.
     */
    void setDetectSensitivity(int value);

    List<String> getDoorbellSoundRange();

    @Nullable
    <T> T getDpValue(String dpCode, Class<T> clazz);

    void enableLowPower(boolean open);

    boolean isSupportAlarmInterval();

    Object getResolutionValue();

    boolean isSupportAlarmSound();

    int getTrackingSpeed();

    Object getBitrateValue();

    void enableDoorSensor(boolean open);

    boolean querySupportByDPCode(String dpCode);

    boolean isSupportSleepPlan();

    Object getCloudStorageValue();

    boolean isSupportAutoSleep();

    Object getTimeZoneValue();

    void setAlertSensitivity(int alertSensitivity);

    /**
     * The only request method that takes an argument: a boolean, and still void with no callback.
     */
    void requestAlertSiren(boolean open);

    void requestWifiSignal();

    void requestWirelessWakeValue();

    boolean isSupportDisplayRate();

    Object getLanguageValue();

    Object getAlarmVolumeValue();

    List<String> getDecibelRange();

    Object getSpeakerVolumeValue();

    void enablePatrol(boolean open);

    Object getMicVolumeValue();

    Object getTalkModeValue();

    Object getAnswerModeValue();

    boolean isSupportStatusLight();

    void requestRecordStatus();

    boolean isSupportMirror();

    boolean isSupportHdr();

    Object getUnlockModeValue();

    boolean isSupportCodec();

    boolean isSupportLanguage();

    /**
     * Alarm type choices as Strings; the interface has no enum setter for alarm type.
     */
    List<String> getAlarmTypeRange();

    IThingDevice getThingDevice();

    boolean isSupportDst();

    Object getDoorStatusValue();

    List<String> getFlipRange();

    void requestChargeStatus();

    int getPatrolSpeed();

    Object getLockStatusValue();

    Object getChargeStatusValue();

    boolean isSupportAudioRecord();

    boolean isSupportSdCapacity();

    void requestElectricValue();

    void restartDevice();

    boolean isSupportPatrolSpeed();

    boolean isSupportTrackingSpeed();

    List<String> getSleepModeRange();

    void setAlarmDuration(int duration);

    void enableWatermark(boolean open);

    String getSoundSensitivityText();

    void queryLockStatus();

    boolean isSupportElectricValue();

    @Nullable
    <T> T getDpValueOrNull(String dpCode, Class<T> clazz);

    Object getSignalValue();

    void setPrivacyArea(String value);

    boolean isSupportUpgrade();

    boolean isSupportLensMode();

    void requestTemperature();

    boolean isSupportSceneMode();

    Object getNetworkModeValue();

    /**
     * Takes a VideoLayoutMode enum, while getVideoLayoutRange offers Strings, so a chosen entry
     * must be mapped to a constant first.
     */
    void setVideoLayout(VideoLayoutMode videoLayoutMode);
}

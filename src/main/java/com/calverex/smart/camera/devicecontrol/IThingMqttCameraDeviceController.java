/*
 * Declares the operations for driving one camera device through named data points: capability
 * checks, cached reads and write commands. Reads come in three shapes. Boolean isSupport queries,
 * int or String getters, and Object-typed get...Value getters that the caller must cast. Generic
 * getDpValue, getDpValueOrNull and the callback-based queryDps take a Class token so the result
 * arrives already typed. Settings writes take an OperatorMsgBean next to the value and return
 * void, and publishDps is the one write that accepts a result callback.
 */
package com.calverex.smart.camera.devicecontrol;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.camera.devicecontrol.bean.OperatorMsgBean;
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

public interface IThingMqttCameraDeviceController {
    /**
     * Every get...Value member in this interface returns a bare Object, so no compile-time type
     * ties the result to the data it holds and the caller must know the concrete type before
     * casting.
     */
    Object getMotionAreaValue();

    /**
     * Capability checks return a plain boolean with no callback, so a caller can test support
     * synchronously before offering or sending the matching command.
     */
    boolean isSupportPtz();

    Object getPatrolTimeValue();

    boolean isSupportZoom();

    /**
     * The int has no range stated in the signature. The void return means a rejected or failed
     * write is not reported to the caller here, unlike publishDps, which carries an
     * IPublishDpsCallback.
     */
    void setSirenVolume(int value, OperatorMsgBean operatorMsgBean);

    void enableMotionDetect(boolean open, OperatorMsgBean operatorMsgBean);

    boolean isSupportFocus();

    /**
     * The choices come back as Strings, while setRecordMode takes a RecordMode enum, so a picked
     * entry has to be mapped to an enum constant before it can be written.
     */
    List<String> getRecordModeRange();

    int getSirenVolume();

    boolean isSupportPatrol();

    /**
     * Takes only the bean and no value. This call returns nothing, and the interface exposes
     * progress only as the int from getSdFormatProgress and the String from getSdFormatState.
     */
    void formatSdCard(OperatorMsgBean operatorMsgBean);

    void enableSoundDetect(boolean open, OperatorMsgBean operatorMsgBean);

    boolean isSupportPreset();

    Object getPrivacyAreaValue();

    Object getFloodlightValue();

    boolean isSupportStorageInfo();

    void enableCryDetect(boolean open, OperatorMsgBean operatorMsgBean);

    String getFirmwareVersion();

    Object getSirenDurationValue();

    boolean isSupportMotionTracking();

    int getAlarmDuration();

    void setDeviceAlias(String value, OperatorMsgBean operatorMsgBean);

    /**
     * The enum parameter limits the written value to SoundSensitivityMode constants, unlike the
     * int-valued setters such as setSpeakerVolume, whose bounds are not expressed in the types.
     */
    void setSoundSensitivity(SoundSensitivityMode soundSensitivityMode, OperatorMsgBean operatorMsgBean);

    int getRecordDuration();

    int getLightBrightness();

    boolean isSupportMotionDetect();

    void setNightStatus(NightStatusMode nightStatusMode, OperatorMsgBean operatorMsgBean);

    void setSpeakerVolume(int value, OperatorMsgBean operatorMsgBean);

    Object getSdCapacityValue();

    List<String> getNightStatusRange();

    Object getWatermarkValue();

    boolean isSupportMotionArea();

    void enablePetDetect(boolean open, OperatorMsgBean operatorMsgBean);

    void setPirMode(PIRMode pIRMode, OperatorMsgBean operatorMsgBean);

    Object getDoorbellVolumeValue();

    boolean isSupportSoundDetect();

    boolean isSupportCryDetect();

    void enableFlip(boolean open, OperatorMsgBean operatorMsgBean);

    void setTimeZone(String value, OperatorMsgBean operatorMsgBean);

    /**
     * Returned as a bare int; the signature gives no range or unit, so percent or step semantics
     * must come from the implementation.
     */
    int getSdFormatProgress();

    boolean isSupportPetDetect();

    int getBatteryPercent();

    String getSdFormatState();

    void unmountSdCard(OperatorMsgBean operatorMsgBean);

    void setLightBrightness(int value, OperatorMsgBean operatorMsgBean);

    boolean isSupportVehicleDetect();

    boolean isSupportFaceDetect();

    Object getChimeVolumeValue();

    boolean isSupportHumanDetect();

    void setAlarmDuration(int value, OperatorMsgBean operatorMsgBean);

    void enableWatermark(boolean open, OperatorMsgBean operatorMsgBean);

    /**
     * Declared as the concrete ArrayList rather than List, with untyped Object elements, so
     * callers must cast each preset entry.
     */
    ArrayList<Object> getPresetList();

    boolean isSupportPackageDetect();

    boolean isSupportPrivacyMode();

    <T> void queryDps(String dpCode, IQueryDpsCallback<T> callback, Class<T> clazz);

    /**
     * Takes a ChimeMode enum, while getChimeModeRange gives Strings and getChimeModeText gives the
     * current value as text.
     */
    void setChimeMode(ChimeMode chimeMode, OperatorMsgBean operatorMsgBean);

    void setMotionMonitorSensitivity(MotionMonitorSensitivityMode motionMonitorSensitivityMode, OperatorMsgBean operatorMsgBean);

    boolean isSupportPrivacyArea();

    int getWifiStrength();

    boolean isSupportNightVision();

    boolean isSupportInfraredLight();

    void enableIndicator(boolean open, OperatorMsgBean operatorMsgBean);

    /**
     * Restart, reset, calibratePtz, formatSdCard and similar one-shot actions take only the bean:
     * there is no value to send and no result returned.
     */
    void restartDevice(OperatorMsgBean operatorMsgBean);

    boolean isSupportWhiteLight();

    List<String> getPirModeRange();

    boolean isSupportFloodlight();

    Object getLightTimerValue();

    /**
     * Argument order here is (bean, open), the reverse of the (open, bean) order used by the other
     * enable methods. Positional callers must follow this order, as they must for
     * enableRemoteUnlock.
     */
    void enableSleep(OperatorMsgBean operatorMsgBean, boolean open);

    void setRecordMode(RecordMode recordMode, OperatorMsgBean operatorMsgBean);

    Object getBatteryStatusValue();

    boolean isSupportLightBrightness();

    boolean isSupportLightTimer();

    void enablePrivacyMode(boolean open, OperatorMsgBean operatorMsgBean);

    void setLanguage(String value, OperatorMsgBean operatorMsgBean);

    /**
     * Text form of the time zone. getTimeZoneValue returns the same setting as an untyped Object,
     * and setTimeZone writes a String.
     */
    String getTimeZoneText();

    Object getPowerSourceValue();

    List<String> getChimeModeRange();

    boolean isSupportSirenVolume();

    void resetDevice(OperatorMsgBean operatorMsgBean);

    void setRecordDuration(int value, OperatorMsgBean operatorMsgBean);

    Object getSdStatusValue();

    boolean isSupportSirenDuration();

    boolean isSupportSpeakerVolume();

    boolean isSupportMicVolume();

    void calibratePtz(OperatorMsgBean operatorMsgBean);

    void enableRecord(boolean open, OperatorMsgBean operatorMsgBean);

    int getChimeRingCount();

    boolean isSupportTalkMode();

    boolean isSupportDoorbell();

    boolean isSupportDoorbellVolume();

    /**
     * Maps a dp code string to a boolean, as querySupportByDPCode does. The interface does not
     * spell out how the two checks differ, so a caller should pick one consistently.
     */
    boolean checkDpCodeValid(String dpCode);

    void setAlarmSound(String value, OperatorMsgBean operatorMsgBean);

    boolean isSupportChime();

    Object getIndicatorValue();

    boolean isSupportChimeVolume();

    Object getTamperAlarmValue();

    void setChimeTone(String value, OperatorMsgBean operatorMsgBean);

    void setDisplayRate(int value, OperatorMsgBean operatorMsgBean);

    boolean isSupportPir();

    boolean isSupportPirSensitivity();

    Object getDeviceTemperatureValue();

    String getRecordModeText();

    void enableNightVision(boolean open, OperatorMsgBean operatorMsgBean);

    /**
     * Takes the bean but no value and returns nothing, so any door-sensor reply can only reach the
     * caller through other members.
     */
    void requestDoorSensor(OperatorMsgBean operatorMsgBean);

    boolean isSupportBattery();

    boolean isSupportBatteryType();

    String getSirenTypeText();

    List<String> getVideoLayoutRange();

    void setRotationAngle(int value, OperatorMsgBean operatorMsgBean);

    Object getStorageInfoValue();

    /**
     * Has no parameters and no result, so its effect is only observable through later calls on the
     * same controller; stopListening and onDestroy are the other no-argument lifecycle calls.
     */
    void startListening();

    boolean isSupportPowerMode();

    int getSleepDuration();

    Object getRecordTimeValue();

    void openDoor(OperatorMsgBean operatorMsgBean);

    void refreshSignal(OperatorMsgBean operatorMsgBean);

    boolean isSupportChargeStatus();

    boolean isSupportLowPower();

    boolean isSupportLowBatteryAlarm();

    boolean isSupportWakeUp();

    List<String> getSirenTypeRange();

    void setAutoSleepTime(int value, OperatorMsgBean operatorMsgBean);

    boolean isSupportWirelessAwake();

    boolean isSupportWifiSignal();

    boolean isSupportNetworkMode();

    boolean isSupportSdCard();

    void enableFloodlight(boolean open, OperatorMsgBean operatorMsgBean);

    void stopAlarm(OperatorMsgBean operatorMsgBean);

    boolean isSupportSdFormat();

    boolean isSupportSdUmount();

    boolean isSupportRecord();

    Object getVideoCodecValue();

    void enableSiren(boolean open, OperatorMsgBean operatorMsgBean);

    /**
     * The generic write path. The value is a bare Object, so nothing at compile time checks that
     * its type suits dpCode. The callback is the only way this interface reports a write's
     * outcome.
     */
    void publishDps(String dpCode, Object value, OperatorMsgBean operatorMsgBean, IPublishDpsCallback callback);

    String getVideoLayoutText();

    boolean isSupportRecordMode();

    Object getAlarmIntervalValue();

    Object getCryDetectValue();

    void setDoorbellMessage(String value, OperatorMsgBean operatorMsgBean);

    boolean isSupportWatermark();

    List<String> getSoundSensitivityRange();

    Object getPetDetectValue();

    Object getVehicleDetectValue();

    void enableMotionTracking(boolean open, OperatorMsgBean operatorMsgBean);

    boolean isSupportFlip();

    boolean isSupportRotation();

    String getNightStatusText();

    Object getOsdValue();

    String getChimeModeText();

    boolean isSupportAntiFlicker();

    int getMotionSensitivityLevel();

    boolean isSupportWdr();

    boolean isSupportDoorbellRing();

    boolean isSupportOsd();

    Object getSleepPlanValue();

    List<String> getMotionSensitivityRange();

    int getSoundVolume();

    void enableAntiFlicker(boolean open, OperatorMsgBean operatorMsgBean);

    Object getCameraModeValue();

    boolean isSupportTimeZone();

    boolean isSupportIndicator();

    boolean isSupportVideoLayout();

    Object getWakeUpValue();

    void startPatrol(OperatorMsgBean operatorMsgBean);

    Object getLensModeValue();

    int getDisplayRate();

    String getPirModeText();

    void stopListening();

    Object getWirelessAwakeValue();

    void setLowBatteryThreshold(int value, OperatorMsgBean operatorMsgBean);

    int getRotationAngle();

    Object getLowPowerValue();

    boolean isSupportVideoQuality();

    boolean isSupportBitrate();

    boolean isSupportFrameRate();

    void setMotionArea(String value, OperatorMsgBean operatorMsgBean);

    /**
     * Identity strings for the device (id, product id, name) are returned directly as String, not
     * through the Object-typed getters.
     */
    String getDeviceId();

    Object getPowerModeValue();

    Object getHumidityValue();

    int getAutoSleepTime();

    void setWakeThreshold(int value, OperatorMsgBean operatorMsgBean);

    void refreshDeviceInfo();

    boolean isSupportResolution();

    int getDoorbellRingTimes();

    boolean isSupportCloudStorage();

    boolean isSupportDoorLock();

    /**
     * Enum parameter; the doorbell ring choices are offered as Strings by getDoorbellRingRange and
     * getDoorbellSoundRange.
     */
    void setDoorBellRingMode(DoorBellRingMode doorBellRingMode, OperatorMsgBean operatorMsgBean);

    Object getElectricValue();

    Object getExposureValue();

    boolean isSupportDoorSensor();

    boolean isSupportTamperAlarm();

    boolean isSupportRestart();

    boolean isSupportFactoryReset();

    void enableAutoZoom(boolean open, OperatorMsgBean operatorMsgBean);

    String getProductId();

    boolean isSupportCalibration();

    Object getBrightnessValue();

    int getLowBatteryThreshold();

    boolean isSupportAutoZoom();

    /**
     * Battery type is written as a raw int rather than an enum, so valid codes are not constrained
     * by the type.
     */
    void setBatteryType(int value, OperatorMsgBean operatorMsgBean);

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

    void stopPatrol(OperatorMsgBean operatorMsgBean);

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

    void setVideoLayout(VideoLayoutMode videoLayoutMode, OperatorMsgBean operatorMsgBean);

    /**
     * Mirror state is an int, while support for it is a boolean from isSupportMirror, so more than
     * on/off may be encoded.
     */
    int getMirrorState();

    boolean isSupportSharpness();

    boolean isSupportNoiseReduction();

    boolean isSupportMute();

    boolean isSupportEchoCancel();

    Object getDayNightValue();

    Object getColorModeValue();

    /**
     * Like refreshDeviceInfo, it takes nothing and returns nothing, so any updated state is read
     * afterwards through the getters.
     */
    void syncDeviceState();

    List<String> getDoorbellRingRange();

    boolean isSupportDecibelDetect();

    int getLightDuration();

    void triggerSiren(OperatorMsgBean operatorMsgBean);

    boolean isSupportLineCrossing();

    Object getFrameRateValue();

    boolean isSupportAreaIntrusion();

    void setPatrolSpeed(int value, OperatorMsgBean operatorMsgBean);

    void onDestroy();

    List<String> getDoorbellSoundRange();

    @Nullable
    <T> T getDpValue(String dpCode, Class<T> clazz);

    void setTrackingSpeed(int value, OperatorMsgBean operatorMsgBean);

    boolean isSupportAlarmInterval();

    Object getResolutionValue();

    boolean isSupportAlarmSound();

    int getTrackingSpeed();

    Object getBitrateValue();

    void enableWdr(boolean open, OperatorMsgBean operatorMsgBean);

    /**
     * Boolean support check keyed by an arbitrary dp code string, a general form of the fixed
     * isSupport members.
     */
    boolean querySupportByDPCode(String dpCode);

    boolean isSupportSleepPlan();

    Object getCloudStorageValue();

    boolean isSupportAutoSleep();

    Object getTimeZoneValue();

    void setAlarmInterval(int value, OperatorMsgBean operatorMsgBean);

    boolean isSupportDisplayRate();

    Object getLanguageValue();

    Object getAlarmVolumeValue();

    List<String> getDecibelRange();

    Object getSpeakerVolumeValue();

    void enableMute(boolean open, OperatorMsgBean operatorMsgBean);

    Object getMicVolumeValue();

    Object getTalkModeValue();

    Object getAnswerModeValue();

    boolean isSupportStatusLight();

    void enableLowPower(boolean open, OperatorMsgBean operatorMsgBean);

    boolean isSupportMirror();

    boolean isSupportHdr();

    Object getUnlockModeValue();

    boolean isSupportCodec();

    boolean isSupportLanguage();

    void setPrivacyArea(String value, OperatorMsgBean operatorMsgBean);

    /**
     * Returns the underlying IThingDevice from the SDK. Calls made on it go around this
     * interface's own methods.
     */
    IThingDevice getThingDevice();

    boolean isSupportDst();

    Object getDoorStatusValue();

    List<String> getFlipRange();

    void enableDoorSensor(boolean open, OperatorMsgBean operatorMsgBean);

    int getPatrolSpeed();

    Object getLockStatusValue();

    Object getChargeStatusValue();

    boolean isSupportAudioRecord();

    boolean isSupportSdCapacity();

    void setDoorBellRingSounds(DoorBellRingSoundsMode doorBellRingSoundsMode, OperatorMsgBean operatorMsgBean);

    boolean isSupportPatrolSpeed();

    boolean isSupportTrackingSpeed();

    List<String> getSleepModeRange();

    boolean isSupportChimeRing();

    String getSoundSensitivityText();

    /**
     * Unlike the commands, it takes no OperatorMsgBean. With no callback or return value, its
     * result can only surface through other members.
     */
    void queryLockStatus();

    boolean isSupportElectricValue();

    @Nullable
    <T> T getDpValueOrNull(String dpCode, Class<T> clazz);

    Object getSignalValue();

    void enableRemoteUnlock(OperatorMsgBean operatorMsgBean, boolean open);

    boolean isSupportUpgrade();

    boolean isSupportLensMode();

    boolean isSupportSceneMode();

    Object getNetworkModeValue();

    /**
     * Takes a boolean, whereas startPatrol and stopPatrol take only the bean; the interface leaves
     * the relation among the three unspecified.
     */
    void enablePatrol(boolean open, OperatorMsgBean operatorMsgBean);
}

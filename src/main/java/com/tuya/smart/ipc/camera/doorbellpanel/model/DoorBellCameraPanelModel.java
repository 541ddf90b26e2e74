/*
 * Drives a doorbell camera's live panel. It wraps the camera SDK object and an MQTT-side camera
 * from the base model, and issues connect, preview, talk, mute, clarity, snapshot and recording
 * calls. Each outcome reaches the UI as a numbered message posted to the shared handler, and many
 * outcomes are also broadcast as camera events tagged with this instance's identity hash. Incoming
 * events arrive through onEventMainThread, which first lets the base model handle them and then
 * routes each action to a private handler; the talk and record handlers call back into this
 * class's own public methods. Mute state and video clarity are cached in fields that are refreshed
 * only from SDK replies, and the toggle methods pick their next value from that cache.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.CameraSettingThemeUtils;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuyasmart.stencil.utils.TimerFormatCounter;

public class DoorBellCameraPanelModel extends BaseCameraModel implements IDoorBellCameraPanelModel {

    private static final String TAG = "DoorBellCameraPanelModel";
    /**
     * Recording-time counter owned by this model. The panel advances it with addRecordTimeCount,
     * reads it with getCurrentRecordTime and clears it with stopRecordTime; nothing here ties it
     * to the SDK's own recording state.
     */
    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();
    /**
     * Set by the talk start and stop callbacks and sent as the outcome flag of the talk events
     * they broadcast.
     */
    private boolean isTalking;
    /**
     * Last clarity reported by the SDK. It stays at the Java default of 0 until getVideoClarity or
     * setVideoClarity succeeds; only an exact 4 counts as HD.
     */
    private int mVideoClarity;
    /**
     * Cached mute state, where 1 means muted for isMuting. It starts at 0 and changes only through
     * SDK replies or getMuteValue.
     */
    private int muteValue;
    private HBusiness mHBusiness;

    /**
     * Runs the base constructor first, then creates the HBusiness instance, which must exist
     * before the theme lookup receives it.
     */
    public DoorBellCameraPanelModel(Context context, SafeHandler mHandler, String mDevId) {
        super(context, mDevId, mHandler);
        mHBusiness = new HBusiness();
        CameraSettingThemeUtils.getCameraThemeUI(context, mHBusiness, mDevId, 2, 2);
    }

    @Override
    public void generateCameraView(Object obj) {
        mTuyaSmartCamera.generateCameraView(obj);
    }

    @Override
    public void addRecordTimeCount() {
        // Each call adds one second to the counter, so the caller decides the pace.
        mTimerFormatCounter.addSecond();
    }

    @Override
    public String getCurrentRecordTime() {
        return mTimerFormatCounter.getTime();
    }

    @Override
    public void stopRecordTime() {
        mTimerFormatCounter.reset();
    }

    @Override
    public void playMonitor() {
        // Success and failure both post message 2041, with arg 0 or 1, and broadcast a
        // preview-start event. The failure event carries the fixed code string "10004".
        mTuyaSmartCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errorCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public void setVideoClarity() {
        // toggle between HD (4) and SD (2)
        int definition = mVideoClarity == 4 ? 2 : 4;
        // Example: while mVideoClarity is still 0, the request is 4, because only an exact 4 maps
        // to 2. On success the cache takes the SDK's reply rather than the requested value, so if
        // the reply is 2 the next toggle asks for 4.
        mTuyaSmartCamera.setVideoClarity(definition, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The reply data goes straight into parseInt, so the SDK must answer with an
                // integer string.
                mVideoClarity = Integer.parseInt(data);
                // Posts 2054 with arg 0 and a flag that is true only when the parsed reply is 4.
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, isHeigh(mVideoClarity)));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    @Override
    public void mute() {
        // Picks the opposite of the cached state: 1 becomes 0, and any other value, including the
        // initial 0, becomes 1. The cache itself changes only when the SDK replies.
        int value;
        if (muteValue == 1) {
            value = 0;
        } else {
            value = 1;
        }
        mTuyaSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE, value,
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId,
                                          String data) {
                        // The parsed reply becomes the cached state and the object of message
                        // 2024, so the UI sees what the SDK reports rather than what was
                        // requested.
                        muteValue = Integer.parseInt(data);
                        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId,
                                          int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
                    }
                });
    }

    @Override
    public void getVideoClarity() {
        mTuyaSmartCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mVideoClarity = Integer.parseInt(data);
                // Handles the reply like setVideoClarity, but takes the HD flag from isHDOn on the
                // field just updated.
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, isHDOn()));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));

            }
        });
    }

    @Override
    public void getMuteValue() {
        // Reads the live-mode value synchronously from the SDK and posts 2024 as a success at
        // once; this path has no failure message.
        muteValue = mTuyaSmartCamera.getMute(ICameraP2P.PLAYMODE.LIVE);
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    private boolean isHDOn() {
        return mVideoClarity == 4;
    }

    @Override
    public boolean isMuting() {
        // Reflects only the cache, so it is current only after getMuteValue, mute or
        // setUnMuteValue has updated muteValue.
        return muteValue == 1;
    }

    @Override
    public void setUnMuteValue() {
        // Always requests 0 whatever the cached value is, unlike mute, which toggles.
        mTuyaSmartCamera.setMute(ICameraP2P.PLAYMODE.LIVE,
                0, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId,
                                          String data) {
                        muteValue = Integer.parseInt(data);
                        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId,
                                          int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
                    }
                });
    }

    @Override
    public int callMode() {
        // Returns -1 both when no device is loaded and when no "callmode" entry is stored under
        // its id, so callers cannot tell the two cases apart.
        if (mDeviceBean == null) {
            return -1;
        }
        return new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getIntValue("callmode", -1);
    }

    @Override
    public int getsdkProvider() {
        return sdkProvider;
    }

    @Override
    public void connectIPC() {
        // Without a device the call returns silently and posts no 2033 message.
        if (mDeviceBean == null) {
            return;
        }
        mTuyaSmartCamera.connect(
                getDevId(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // Failure passes the SDK error code as the message object. The
                        // connect-failure path driven by events passes the error message string
                        // instead.
                        mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    }
                }
        );
    }

    @Override
    public void disconnectIPC() {
        // Checks the camera object for null and passes no callback, so no handler message follows
        // the disconnect.
        if (mTuyaSmartCamera != null)
            mTuyaSmartCamera.disconnect(null);
    }


    @Override
    public boolean isSupportWirelessWake() {
        // This and the following MQTT accessors fall back to false, 0 or a no-op when there is no
        // MQTT camera.
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSupportWirelessAwake();
        }
        return false;
    }

    @Override
    public boolean isWirelessWake() {
        if (mMQTTCamera != null) {
            return (boolean) mMQTTCamera.isWirelessAwakeValue();
        }
        return false;
    }

    @Override
    public void enableWirelessWake() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableWirelessWake();
        }
    }

    @Override
    public void requestWifiSignal() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestWifiSignal();
        }
    }

    @Override
    public int getVideoNum() {
        int videoNum = -1;
        if (mDeviceBean != null) {
            // Uses the same per-device preferences as callMode, with the key "video_num". The
            // result is -1 when there is no device or no stored entry.
            videoNum = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getIntValue("video_num", -1);
        }
        return videoNum;
    }

    @Override
    public boolean isTalkBacking() {
        return mTuyaSmartCamera.isTalking();
    }

    @Override
    public boolean isSupportElectric() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSupportElectric();
        }
        return false;
    }

    @Override
    public Object getElectricValue() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.getElectricValue();
        }
        // The result type is Object, so this fallback 0 is an autoboxed Integer.
        return 0;
    }

    @Override
    public int getElectricModelValue() {
        // Like the other MQTT accessors, 0 is returned when there is no MQTT camera. Any value that
        // is not a plain integer string, including null (rendered as "null"), yields 0.
        if (mMQTTCamera == null) {
            return 0;
        }
        Object result = mMQTTCamera.getElectricModeValue();
        try {
            return Integer.parseInt(String.valueOf(result));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void stopPlayMonitor() {
        // Passes no callback, so no handler message reports the stop.
        mTuyaSmartCamera.stopPreview(null);
    }

    @Override
    public void startTalkBack() {
        // Posts 2022 on success and 2021 on failure. Both outcomes go out through
        // sendSuccessEvent, and the isTalking flag carries the result.
        mTuyaSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isTalking = true;
                mHandler.sendEmptyMessage(2022);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isTalking = false;
                mHandler.sendEmptyMessage(2021);
                CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
            }
        });
    }

    @Override
    public void stopTalkBack() {
        // Success and failure are handled the same way: the flag is cleared and 2023 is posted
        // either way.
        mTuyaSmartCamera.stopAudioTalk(
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, isTalking, System.identityHashCode(DoorBellCameraPanelModel.this));
                    }
                });
    }

    @Override
    public boolean isRecording() {
        return mTuyaSmartCamera.isRecording();
    }

    private void startVideoRecord(String videoPath, String fileName) {
        // Posts 2019 on success and 2018 on failure, each with a matching record-start event.
        mTuyaSmartCamera.startRecordLocalMp4(
                videoPath, mContext, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mHandler.sendEmptyMessage(2019);
                        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendEmptyMessage(2018);
                        CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(DoorBellCameraPanelModel.this));
                    }
                }
        );
    }

    @Override
    public void stopVideoRecord(final int seconds) {
        mTuyaSmartCamera.stopRecordLocalMp4(
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // Forwards the SDK's reply string as the object of message 2020.
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
                        CameraEventSender.sendSuccessEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(DoorBellCameraPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                        CameraEventSender.sendFailEvent(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, "", "", System.identityHashCode(DoorBellCameraPanelModel.this));
                    }
                }
        );
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null){
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Logs every event, then lets the base model process it before the action-specific
        // handling below. Actions without a case here are left to the base model alone.
        L.d(TAG, "CameraNotifyModel " + cameraNotifyModel.toString());
        super.onEventMainThread(cameraNotifyModel);

        switch (cameraNotifyModel.getAction()) {
            case CONNECT:
                connectEventDeal(cameraNotifyModel);
                break;
            case SESSION:
                // A session event is always reported as a connect failure, 2033 with arg 1,
                // carrying the event's error message.
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1,cameraNotifyModel.getErrorMsg()));
                break;
            case PREVIEW:
                previewEventDeal(cameraNotifyModel);
                break;
            case WIRELESS_AWAKE:
                parseWirelessAwake(cameraNotifyModel);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(cameraNotifyModel);
                break;
            case SNAP_OPERATION:
                snapShootEventDeal();
                break;
            case RECORD_OPERATION:
                recordEventDeal(cameraNotifyModel);
                break;
            case TALK_OPERATION:
                talkEvent(cameraNotifyModel);
                break;
            case FIRMWARE_UPGRADE:
                // Firmware events are handled only while the inherited isFont flag is true.
                if (isFont) {
                    firmwareVersionDeal(cameraNotifyModel);
                }
                break;
            case FRAME_DATA:
                // Frame-data events and cloud-video info events both post 2052.
                mHandler.sendEmptyMessage(2052);
                break;
            case CLOUD_VIDEO:
                if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO)
                    mHandler.sendEmptyMessage(2052);
                break;
            case ELECTRIC:
            case ELECTRIC_MODE:
                // Both electric actions post the same message, 2098, without passing on the
                // event's payload.
                mHandler.sendEmptyMessage(2098);
                break;
        }
    }


    /**
     * A talk-start event starts talk back. When the stored call mode is 1 and the cache says audio
     * is not muted, it also calls mute; for example, a muteValue of 0 makes mute request 1. The
     * two SDK calls go out back to back, and the mute does not wait for the talk result.
     */
    private void talkEvent(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                startTalkBack();
                if (callMode() == 1) {
                    if (!isMuting()) {
                        mute();
                    }
                }
                break;
            case STOP:
                stopTalkBack();
                break;
        }
    }

    private void recordEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case START:
                // A record-start event records to the device's record path; a stop event calls
                // stopVideoRecord with 0.
                String path = IPCCameraUtils.recordPath(getDevId());
                startVideoRecord(path, String.valueOf(System.currentTimeMillis()));
                break;
            case STOP:
                stopVideoRecord(0);
                break;
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                // Forwards the event object as a 3010 success through the base model's
                // resultSuccess.
                resultSuccess(3010, cameraNotifyModel.getObj());
                break;
        }
    }

    private void snapShootEventDeal() {
        // Takes a live-mode snapshot to the device's snapshot path only when a camera object
        // exists; otherwise nothing is posted. Message 2017 carries arg 0 for success or 1 for
        // failure.
        if (mTuyaSmartCamera != null) {
            String path = IPCCameraUtils.recordSnapshotPath(getDevId());
            mTuyaSmartCamera.snapshot(path, mContext, ICameraP2P.PLAYMODE.LIVE,
                    new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            mHandler.sendMessage(MessageUtil.getMessage(2017,0));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            mHandler.sendMessage(MessageUtil.getMessage(2017,1));
                        }
                    });
        }
    }

    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                // String.valueOf turns the payload into text, so a null payload arrives as "null".
                resultSuccess(2000, String.valueOf(cameraNotifyModel.getObj()));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                resultError(1999, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    private void previewEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Only preview-start events count. Status 0 is ignored, success posts 2041 with 0 and then
        // asks the SDK to connect playback, and failure posts 2041 with 1 and the error message.
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (cameraNotifyModel.getStatus()) {
                case 0:
                    break;
                case CameraNotifyModel.STATUS_SUCCESS:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    mTuyaSmartCamera.connectPlayback();
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1,cameraNotifyModel.getErrorMsg()));
                    break;
            }
        }
    }

    private void parseWirelessAwake(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (cameraNotifyModel.getStatus()) {
                case CameraNotifyModel.STATUS_SUCCESS:
                    // Reports the wake value read back from the MQTT camera, not anything carried
                    // in the event.
                    resultSuccess(2050, mMQTTCamera.isWirelessAwakeValue());
                    break;
                case CameraNotifyModel.STATUS_FAIL:
                    resultError(2051, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                    break;
            }
        }
    }

    private void connectEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Mirrors connectIPC's results for event-driven connects. Status 0 is ignored, success
        // posts 2033 with 0, and failure posts 2033 with 1 and the error message.
        switch (cameraNotifyModel.getStatus()) {
            case 0:
                break;
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1,cameraNotifyModel.getErrorMsg()));
                break;
        }
    }


    @Override
    public boolean isConnect() {
        return mTuyaSmartCamera.isConnecting();
    }

    @Override
    public void onDestroy() {
        // Releases HBusiness before the base model tears down.
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Runs the same test as isHDOn but on a passed value; setVideoClarity applies it to the
     * freshly parsed reply.
     */
    private boolean isHeigh(int definition){
        return definition == 4;
    }
}

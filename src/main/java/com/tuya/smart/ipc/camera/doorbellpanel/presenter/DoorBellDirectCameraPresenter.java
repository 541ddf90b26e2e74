/*
 * Drives the live view of a doorbell call: it connects to the camera, starts the stream, runs
 * two-way audio and handles remote door unlocking through a bound lock. Public methods called by
 * the screen send requests to the model, which is given this presenter's mHandler. Results come
 * back as Message codes that handleMessage routes to private handlers, and those handlers update
 * the view. isAccept is set when a speak request succeeds and gates talk on reconnect, the lock UI
 * and all five unlock handlers. Setting it the first time also sends an 'accept' event over MQTT
 * and starts a ten-second heartbeat, which hangOff and onDestroy cancel.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.Mqtt308ParamsBean;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellDirectCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellDirectCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.component.media.MediaUtils;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

public class DoorBellDirectCameraPresenter extends BasePresenter {
    private Context mContext;

    private IDoorBellDirectCameraView mView;
    private IDoorBellDirectCameraPanelModel mModel;
    /**
     * Set true by a successful speak (code 2022) and cleared only by finishDoorBellCall; it marks
     * the call as answered.
     */
    private boolean isAccept;
    /**
     * Lock id taken from the bound-list reply; null or empty means no lock is bound, as
     * hasBindLock checks.
     */
    private String bindLockId;
    private String devId;

    /**
     * Set once a success or failure toast for a remote unlock has been shown, and cleared whenever
     * the slide-unlock view is shown again, so showUnlockResult toasts at most once per attempt.
     */
    private boolean isShowedUnlockResult = false;
    /**
     * Runs the heartbeat runnable; onDestroy sets it to null after clearing it.
     */
    private Handler beatHandler = new Handler();
    /**
     * True while a lock-side unlock request is on screen, so repeated request counts do not
     * re-open the slide view.
     */
    private boolean isOpening = false;

    public DoorBellDirectCameraPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        super(context);
        mContext = context;
        this.devId = devId;
        mView = view;
        // The model receives mHandler; the codes handled in handleMessage arrive through it.
        mModel = new DoorBellDirectCameraPanelModel(context, devId, mHandler);

    }


    public boolean isAccept() {
        return isAccept;
    }

    /**
     * Plays the doorbell ring; any exception thrown while starting it is swallowed, so a failed
     * ring never reaches the caller.
     */
    public void initMedia() {
        try {
            MediaUtils.playMedia(mContext, true, true, PlayMediaEnum.DOORBELL);
        } catch (Exception e) {
        }
    }

    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object session) {

        mModel.generateMonitor(session);
    }

    /**
     * Each code goes to its handler, and the message is then always passed to the base class. Code
     * 2023 is matched but does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033:
                handleConnect(msg);
                break;
            case 3001:
                handlePlayMonitor(msg);
                break;
            case 2022:
                handleSpeak(true);
                break;
            case 2021:
                handleSpeak(false);
                break;
            case 2023:

                break;
            case 2024:
                handleMute(msg);
                break;
            case 4103:
                handleBoundList(msg);
                break;
            case 4104:
                handleUnlock(msg);
                break;
            case 4110:
                handleUnlockRequest(msg);
                break;
            case 4111:
                handleUnlockResult(msg);
                break;
            case 4112:
                handleUnlockMonitor(msg);
                break;
            case 4113:
                handleBluetoothUnlockResult(msg);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Does nothing unless the model's inOnline check passes. A live connection restarts playback,
     * and talk too once the call is answered. Without a connection it reconnects, and
     * handleConnect finishes on code 2033.
     */
    public void doRetry() {
        if (mModel.inOnline()) {
            if (mModel.isConnect()) {
                mView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
                mModel.startPlay();
                if (isAccept) startTalk();
            } else {
                requestCameraInfo();
            }
        }
    }

    private void requestCameraInfo() {
        L.d("TuyaCameraPlayer", "requestCameraInfo --------------");
        mView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        mModel.connect();
    }

    /**
     * Only arg1 0 is acted on; any other arg1 leaves the view as it is. Even with arg1 0, the
     * model must report a connection before playback starts, or the failure view is shown.
     */
    private void handleConnect(Message msg) {
        if (msg.arg1 == 0) {
            if (mModel.isConnect()) {
                L.d("TuyaCameraPlayer", "p2p requestCameraInfo success");
                mView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));

                mModel.startPlay();
                if (isAccept) startTalk();
            } else {
                L.d("TuyaCameraPlayer", "p2p requestCameraInfo failure");
                mView.showCameraInfoFailed();
            }

        }
    }


    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            mView.showCameraPlayView(isAccept);
        } else {
            mView.showCameraInfoFailed();
        }
    }


    /**
     * On success, 'accept' and the heartbeat go out only while isAccept is still false, that is,
     * the first time. isAccept is set afterwards, so later successes, for example after doRetry,
     * only restart sound. A failure shows a toast and leaves isAccept unchanged.
     */
    private void handleSpeak(boolean status) {
        if (status) {
            if (!isAccept) {
                setMqtt308("accept");
                sendHeartBeat();
            }
            mModel.startPlaySound();
            isAccept = true;
        } else {
            ToastUtil.showToast(mContext, R.string.ipc_video_call_intercom_failed);
        }
        mView.showSpeakView(status);
    }

    private void handleMute(Message msg) {
        mView.showSpeakerOpera(msg.arg1 == 0);
    }


    /**
     * Talking needs the record permission. Without it, RECORD_AUDIO is requested with request code
     * 11 and no talk starts from this call.
     */
    public void startTalk() {
        if (PermissionChecker.hasRecordPermission()) {
            mModel.startTalk();
        } else {
            PermissionChecker.requestPermission(mContext, Manifest.permission.RECORD_AUDIO,
                    11, R.string.pps_open_recording);
        }
    }

    public void startMute() {
        mModel.startPlaySound();
    }

    /**
     * The first heartbeat is posted at once, and the runnable then re-posts itself, so the chain
     * runs until hangOff or onDestroy removes all callbacks.
     */
    private void sendHeartBeat() {
        //每十秒发送一次
        beatHandler.post(new Runnable() {
            @Override
            public void run() {
                setMqtt308("heartbeat");
                beatHandler.postDelayed(this, 10 * 1000);
            }
        });
    }

    /**
     * 'stop' is sent only while the doorbell is still found in the home data; the heartbeat is
     * cancelled in every case.
     */
    public void hangOff() {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            setMqtt308("stop");
        }
        beatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds an event of type ac_doorbell carrying devId and the given status (accept, heartbeat
     * or stop), serializes it with fastjson and sends it as an MQTT 308 message for devId.
     */
    private void setMqtt308(String status) {
        Mqtt308ParamsBean mqtt308 = new Mqtt308ParamsBean();
        mqtt308.setType("ac_doorbell");
        Mqtt308ParamsBean.EventBean eventBean = new Mqtt308ParamsBean.EventBean();
        eventBean.setDevId(devId);
        eventBean.setEvent(status);
        mqtt308.setData(eventBean);
        String reqStr = JSON.toJSONString(mqtt308);
        MqttServiceUtils.sendMQTT308Message(devId, reqStr);
    }


    public void onResume() {
        mModel.onResume();
        doRetry();
    }


    /**
     * Stops talk, sound and playback before pausing the model. isAccept is kept, so doRetry in
     * onResume restarts talk.
     */
    public void onPause() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.stopPlaySound();

        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }
        mModel.onPause();
    }


    /**
     * Order matters: hangOff is gated on isAccept, so isAccept is cleared last, after the stop
     * event has been sent and the connection dropped.
     */
    public void finishDoorBellCall() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }

        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }

        if (isAccept) hangOff();
        stopMedia();

        mModel.disconnect();

        isAccept = false;
    }

    /**
     * Pending presenter messages and heartbeats are removed before the model is destroyed, so none
     * of them runs after teardown.
     */
    @Override
    public void onDestroy() {
        stopMedia();
        mHandler.removeCallbacksAndMessages(null);
        if (beatHandler != null) {
            beatHandler.removeCallbacksAndMessages(null);
            beatHandler = null;
        }

        mModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Sound is toggled only during an answered call; before that, both methods do nothing.
     */
    public void onPauseMute() {
        if (isAccept) {
            mModel.stopPlaySound();
        }
    }

    public void onResumeMute() {
        if (isAccept) {
            mModel.startPlaySound();
        }
    }

    public void queryBoundDoorLock() {
        mModel.getBindList();
    }

    /**
     * 10001 is the success code here, and msg.obj then holds the bound lock id as a String. Other
     * codes leave bindLockId unchanged.
     */
    private void handleBoundList(Message msg) {
        if (msg.arg1 == 10001) {
            String str = (String) msg.obj;
            this.bindLockId = str;
            showDoorLockView();
        }
    }

    /**
     * If the list arrives before the call is answered, nothing is shown from here.
     */
    private void showDoorLockView() {
        if (hasBindLock() && isAccept) {
            mView.showDoorLock();
        }
    }

    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    public void closeUnlock() {
        if (mModel.isSupportRemoteUnlockRequest()) {
            mModel.sendRemoteUnlockCloseRequest();
        }

        isOpening = false;
    }

    /**
     * Checks run in this order: a bound lock, the lock found in the home data, the lock online,
     * and the model's remote-unlock-request support flag off. The first failing check returns,
     * with a toast in every case but the first. The slide view appears only when all four pass.
     */
    public void openDoor() {
        if (!hasBindLock()) {
            return;
        }

        DeviceBean lock = TuyaHomeSdk.getDataInstance().getDeviceBean(bindLockId);
        if (lock == null) {
            mView.showToast(R.string.no_device_found);
            return;
        }

        if (!lock.getIsOnline()) {
            mView.showToast(R.string.equipment_offline);
            return;
        }

        if (mModel.isSupportRemoteUnlockRequest()) {
            mView.showToast(R.string.ipc_remote_unlock_unsupport);
            return;
        }

        showSlideUnlockView();
    }

    /**
     * Loading shown here is hidden later by the unlock result handlers.
     */
    public void openDoorRequest() {
        mView.showLoading();
        mModel.openDoorRequest(bindLockId);
        isOpening = false;
    }

    private void showSlideUnlockView() {
        isShowedUnlockResult = false;
        mView.showSlideUnlockView();
    }

    /**
     * 10001 is success. If the device reports unlock state through a result, monitor or Bluetooth
     * data point, loading stays up until one of those messages hides it; otherwise it is hidden
     * now. Both outcomes reset the slider.
     */
    private void handleUnlock(Message msg) {
        if (!isAccept) {
            return;
        }
        if (msg.arg1 == 10001) {
            if (mModel.isSupportRemoteUnlockResult()
                    || mModel.isSupportRemoteUnlockMonitor()
                    || mModel.isSupportRemoteUnlockBluetooth()) {
                L.i("DoorBellDirectCameraPresenter", "unlock success, waiting for dp update");
            } else {
                mView.hideLoading();
                L.i("DoorBellDirectCameraPresenter", "unlock success, no dp ");
            }
            mView.showResetSlideUnlockView();
            mView.showAcceptOpenView();
        } else {
            mView.hideLoading();
            mView.showResetSlideUnlockView();
            mView.showToast(R.string.ipc_remote_unlock_failed);
        }
    }

    /**
     * msg.obj is a pending request count. Counts of 2 and then 1 show the slide view once, since
     * isOpening stays true. A count of 0 switches to the answered view and clears isOpening.
     */
    private void handleUnlockRequest(Message msg) {
        if (!isAccept) {
            return;
        }
        if (msg.arg1 == 0) {
            Integer count = (Integer) msg.obj;
            if (count > 0) {
                if (!isOpening) {
                    showSlideUnlockView();
                    isOpening = true;
                }
            } else {
                mView.showAcceptOpenView();
                isOpening = false;
            }
        }
    }

    private void handleUnlockResult(Message msg) {
        if (!isAccept) {
            return;
        }
        mView.hideLoading();
        if (msg.arg1 == 0) {
            showUnlockResult((Boolean) msg.obj);
        }
    }

    /**
     * msg.obj is a result code where 0 means success; code 5, for example, shows the failure toast
     * and logs "unlock failed:5". A null obj is ignored once loading is hidden.
     */
    private void handleUnlockMonitor(Message msg) {
        if (!isAccept) {
            return;
        }
        mView.hideLoading();
        if (msg.arg1 == 0 && msg.obj != null) {
            int code = (int) msg.obj;
            showUnlockResult(code == 0);
            if (code != 0) {
                L.i("DoorBellDirectCameraPresenter", "unlock failed:" + code);
            }
        }
    }

    /**
     * Only the first result after the slide view was shown is toasted. Later result or monitor
     * messages are dropped until showSlideUnlockView clears the flag.
     */
    private void showUnlockResult(boolean success) {
        if (isShowedUnlockResult) {
            return;
        }
        if (success) {
            mView.showToast(R.string.ipc_remote_unlock_success);
        } else {
            mView.showToast(R.string.ipc_remote_unlock_failed);
        }
        isShowedUnlockResult = true;
    }


    /**
     * The value goes through String.valueOf, so an Integer 1 and the string "1" both count as
     * success, and any other number counts as failure. A non-numeric value throws inside the try,
     * and no toast is shown. This path ignores isShowedUnlockResult.
     */
    private void handleBluetoothUnlockResult(Message message) {
        if (!isAccept) {
            return;
        }
        mView.hideLoading();
        if (message.arg1 == 0) {
            try {
                String dpVal = String.valueOf(message.obj);
                int res = Integer.parseInt(dpVal);
                if (res == 1) {
                    mView.showToast(R.string.ipc_remote_unlock_success);
                } else {
                    mView.showToast(R.string.ipc_remote_unlock_failed);
                }
            } catch (Exception e) {

            }
        }
    }
}

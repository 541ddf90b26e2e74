/*
 * Presenter for a preset-point preview screen that drives live video, pan-tilt and focus control
 * for one device. The model receives the inherited mHandler, and its results come back as messages
 * to handleMessage, which turns them into view updates and toasts. Startup runs onResume, then
 * checkDeviceOnline, then initCamera, which either starts playback on an existing connection or
 * opens a new one. onPause stops playback, pauses the model and disconnects, and onDestroy clears
 * the handler queue. rotatePoint records the chosen point so a later save reply can be matched to
 * it.
 */
package com.tuya.smart.ipc.presetpoint.present;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.tuya.smart.ipc.presetpoint.model.CameraPresetPointPreviewModel;
import com.tuya.smart.utils.ToastUtil;

/**
 * @ClassName CameraPresetPointPreviewPresenter
 */
public class CameraPresetPointPreviewPresenter extends BasePresenter {

    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewView mView;
    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel mModel;

    private Context mContext;

    //保存当前选中的点位
    private String selPoint;

    public CameraPresetPointPreviewPresenter(Context context, String devId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraPresetPointPreviewModel(context, devId, mHandler);

    }

    public void setPresetSet(String presetSet) {
        mModel.setPresetSet(presetSet);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Every case that does not return early falls through to super.handleMessage, and that
        // result is what this method returns.
        switch (msg.what) {
            case 2033: {
                handleConnect();
                break;
            }
            case 2041: {
                //获取会话成功
                handlePlayMonitor(msg);
                break;
            }
            case 2082:
                handleSleep(msg);
                break;
            case 7200:
                // Only arg1 == 0 is handled here; any other arg1 is ignored. Data matching neither
                // PTZDirection value also shows nothing.
                if (msg.arg1 == 0) {
                    String data = (String) msg.obj;
                    if (data.equals(PTZDirection.CALIBRATING.getDpValue())) {
                        ToastUtil.showToast(mContext, R.string.ipc_gambal_toast_calibrating);
                    } else if (data.equals(PTZDirection.ROTATE.getDpValue())) {
                        ToastUtil.showToast(mContext, R.string.ipc_gambal_toast_limit);
                    }

                }
                break;
            case 7201:
                if (msg.arg1 == 0) {
                    //设置点位成功
                    String data = (String) msg.obj;
                    // A reply of "101" shows the save-failed toast and returns at once, so the
                    // selPoint comparison below is skipped.
                    if ("101".equals(data)) {
                        ToastUtil.showToast(mContext, R.string.ipc_settings_preset_save_failed);
                        return super.handleMessage(msg);
                    }
                    // Replies for a point other than the last one passed to rotatePoint produce no
                    // toast.
                    if (selPoint.equals(data)) {
                        ToastUtil.showToast(mContext, R.string.save_success);
                    }
                }
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleConnect() {
        // Mirrors the connected branch of initCamera. A sleeping device gets no error here because
        // the sleep UI is set by handleSleep and initCamera.
        if (mModel.isConnect()) {
            //session有用了，去会话一下 直接start
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();
            return;
        }
        if (mModel.isDeviceSleep()) {
            return;
        }
        mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
    }

    private void handlePlayMonitor(Message msg) {
        // arg1 == 0 means the stream is shown; any other value shows the stream-failed UI with a
        // retry action.
        if (msg.arg1 == 0) {
            mView.showCameraLiveUI();
            return;
        }
        mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
    }

    private void handleSleep(Message msg) {

        Result result = (Result) msg.obj;
        // A missing Result or a null payload leaves the UI unchanged.
        if (result == null || result.obj == null) {
            return;
        }


        // The payload is cast to a boolean. false re-runs checkDeviceOnline, which may start the
        // stream; true shows the sleep message with an open-camera action.
        if (!((boolean) result.obj)) {
            checkDeviceOnline();
        } else {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }


    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object monitorView) {
        mModel.generateMonitor(monitorView);
    }

    public void onResume() {
        // The model resumes before the online check, so initCamera sees the model's current
        // connection and sleep state.
        mModel.onResume();
        //check device status ui
        checkDeviceOnline();
    }

    public void doRetry() {
        // Retry wakes a sleeping device; otherwise it repeats the full online check.
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
            return;
        }
        checkDeviceOnline();
    }

    /**
     * device click event
     */
    private void deviceSleepClick() {
        // For a shared device, wake is refused with a toast and no request is sent.
        if (mModel.isShare()) {
            ToastUtil.showToast(mContext, R.string.ipc_errmsg_awaken_without_permission);
            return;
        }
        mView.showVideoLoading(1, R.string.ipc_status_awake);
        mModel.enableDeviceSleep(false);
    }

    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCamera();
        } else {
            mView.noDeviceOnline();
        }
    }

    private void initCamera() {
        // The sleep check comes first, so a sleeping device never starts a connect or playback.
        // After that, an existing connection is reused with startPlay, and otherwise connect is
        // called.
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            return;
        }
        if (mModel.isConnect()) {
            //session有用了，去会话一下 直接start
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();
        } else {
            //session没用了，建立会话
            mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }


    public void onPause() {
        // Playback is stopped before the model pauses and the connection is closed.
        mModel.stopPlay();
        mModel.onPause();
        disconnect();
    }

    public void connect() {
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    public void disconnect() {
        mModel.disconnect();
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    public int supportDirection() {
        return mModel.supportPtzDirection();
    }

    public void setPointDirection(PTZDirection point) {
        mModel.startPtz(point);
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    public void rotatePoint(String point) {
        this.selPoint = point;
        mModel.rotatePoint(point);
    }

    public boolean isSupportFocus() {
        // Focus controls are reported only when both focus and stop-focus are supported, so a
        // start command always has a matching stop.
        return (mModel.isSupportFocus() && mModel.isSupportStopFocus());
    }

    public void setFocus(CameraFocus focus) {
        mModel.setFocus(focus);
    }

    public void stopFocus() {
        mModel.stopFocus();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        // Pending and queued handler messages are dropped after the model is destroyed, so none
        // reaches handleMessage afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

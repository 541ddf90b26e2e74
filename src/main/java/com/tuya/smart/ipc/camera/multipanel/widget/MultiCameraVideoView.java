package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.ui.R;

/**
 * The stream of one cell of the multi-camera grid: its camera's name and the stream's state. A
 * fetch connects to the camera and plays its stream (the stand-in player draws no frames); the
 * result goes out as the NVR preview notification, a lost connection as a connect stop. A sleeping
 * camera shows so until it is woken.
 */
public class MultiCameraVideoView extends FrameLayout {

    private final TextView mState;
    private MutilCamera mCamera;
    private boolean mResumed;

    public MultiCameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = new TextView(context);
        mState.setTextColor(0xFFFFFFFF);
        mState.setGravity(Gravity.CENTER);
        addView(mState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initData(MutilCamera camera) {
        mCamera = camera;
        if (camera.getDeviceBean() == null) {
            mState.setText("");
        } else if (camera.isPreview()) {
            show(R.string.ipc_status_stream_live);
        } else {
            show(R.string.ipc_status_stream);
        }
    }

    /** The camera's name over the state of its stream. */
    private void show(int stateResId) {
        mState.setText(mCamera.getDeviceBean().getName() + "\n" + getContext().getString(stateResId));
    }

    public void prepareFetchData() {
        final MutilCamera camera = mCamera;
        if (camera == null || camera.getDeviceBean() == null) {
            return;
        }
        if (camera.isSleeping()) {
            sleepStatus();
            return;
        }
        show(R.string.ipc_status_stream);
        camera.connect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.startPreview(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        shown(camera, true);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        shown(camera, false);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                shown(camera, false);
                CameraEventSender.sendFailEvent(camera.getDevId(), CameraNotifyModel.ACTION.CONNECT,
                        CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(errCode), null, 0);
            }
        });
    }

    private void shown(MutilCamera camera, boolean live) {
        if (camera != mCamera) {
            return;
        }
        show(live ? R.string.ipc_status_stream_live : R.string.ipc_errmsg_stream_connectfail);
        if (live) {
            CameraEventSender.sendSuccessEvent(camera.getDevId(), CameraNotifyModel.ACTION.NVR_PREVIEW,
                    CameraNotifyModel.SUB_ACTION.START, 0);
        } else {
            CameraEventSender.sendFailEvent(camera.getDevId(), CameraNotifyModel.ACTION.NVR_PREVIEW,
                    CameraNotifyModel.SUB_ACTION.START, null, null, 0);
        }
    }

    public void sleepStatus() {
        if (mCamera != null && mCamera.getDeviceBean() != null) {
            mCamera.deinit();
            show(R.string.ipc_errmsg_device_sleep_tip);
        }
    }

    /** Wakes the sleeping camera and plays its stream again. */
    public void enableSleep() {
        if (mCamera != null && mCamera.isSleeping()) {
            mCamera.enableSleep(false);
        }
        prepareFetchData();
    }

    /** The cell came on screen: its stream plays again if it was fetched before. */
    public void onResume() {
        if (!mResumed && mCamera != null && mCamera.isPreview()) {
            prepareFetchData();
        }
        mResumed = true;
    }

    /** The cell left the screen: its stream stops. */
    public void onPause() {
        mResumed = false;
        if (mCamera != null && mCamera.isPreview()) {
            mCamera.deinit();
        }
    }
}

/*
 * Drives the live view used for preset points. connect opens the session, startPlay begins the
 * preview, and PTZ, focus, sleep and preset commands go straight to mMQTTCamera. Results reach the
 * screen as numbered messages on mHandler. Device events arrive through onEventMainThread and are
 * acted on only while isFont is set. Preset and PTZ events are also matched by this instance's
 * identity hash code, the same tag that connect and startPlay attach to the events they send.
 * isConnect, startPlay, stopPlay and generateMonitor use mTuyaSmartCamera without a null check, so
 * isInitCamera should be true first.
 */
package com.tuya.smart.ipc.presetpoint.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

import java.util.List;

public class CameraPresetPointPreviewModel extends BaseCameraModel implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel, CameraNotifyEvent {

    public CameraPresetPointPreviewModel(Context context, String mDevId, SafeHandler mHandler) {
        super(context, mDevId, mHandler);
    }

    @Override
    public boolean isConnect() {
        return mTuyaSmartCamera.isConnecting();
    }

    @Override
    public boolean isInitCamera() {
        return mTuyaSmartCamera != null;
    }

    @Override
    public boolean isSupportPTZ() {
        return mMQTTCamera.isSupportPTZ();
    }

    /**
     * @return 0-上下左右 1-左右 2-上下 -1-无
     */
    @Override
    public int supportPtzDirection() {
        // Example: a list with up, down and left but not right makes verty true and horizontal
        // false, so the result is 2. A null list gives -1.
        List<String> ptzDirectionList = mMQTTCamera.getPtzDirection();
        if (ptzDirectionList == null) {
            return -1;
        }
        boolean verty = ptzDirectionList.contains(PTZDirection.UP.getDpValue()) && ptzDirectionList.contains(PTZDirection.DOWN.getDpValue());
        boolean horizontal = ptzDirectionList.contains(PTZDirection.LEFT.getDpValue()) && ptzDirectionList.contains(PTZDirection.RIGHT.getDpValue());
        if (verty && horizontal) {
            return 0;
        } else if (horizontal) {
            return 1;
        } else if (verty) {
            return 2;
        }
        return -1;
    }

    @Override
    public void enableDeviceSleep(boolean isEnable) {
        mMQTTCamera.enableSleep(isEnable);
    }

    @Override
    public void startPtz(PTZDirection direction) {
        mMQTTCamera.startPtz(direction);
    }

    @Override
    public void stopPtz() {
        mMQTTCamera.stopPtz();
    }

    @Override
    public void rotatePoint(String point) {
        // Does nothing, and posts no message, when the device doesn't support preset actions.
        if (mMQTTCamera.isSupportPresetAction()) {
            mMQTTCamera.setPresetAction(point);
        }
    }

    @Override
    public void generateMonitor(Object view) {
        mTuyaSmartCamera.generateCameraView(view);
    }

    @Override
    public void connect() {
        if (mTuyaSmartCamera != null) {
            // On success this posts 2033 with arg 0; on failure it posts 2033 with arg 1 and
            // errCode. Both paths also send a connect event tagged with this instance's identity
            // hash code.
            mTuyaSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    CameraEventSender.sendSuccessEvent(
                            getDevId(),
                            CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START,
                            System.identityHashCode(CameraPresetPointPreviewModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    CameraEventSender.sendFailEvent(getDevId(),
                            CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START,
                            String.valueOf(errCode),
                            "",
                            System.identityHashCode(CameraPresetPointPreviewModel.this));
                }
            });
        }
    }

    @Override
    public void startPlay() {
        // Success posts 2041 with arg 0; failure posts 2041 with arg 1 and no error code.
        mTuyaSmartCamera.startPreview(4, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                CameraEventSender.sendSuccessEvent(
                        getDevId(),
                        CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START,
                        System.identityHashCode(CameraPresetPointPreviewModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A session id of -1 closes the connection before the failure is reported, so a
                // retry has to start again from connect.
                if (sessionId == -1) {
                    disconnect();
                }
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                // The fail event carries the fixed code "10004" instead of errCode.
                CameraEventSender.sendFailEvent(
                        getDevId(),
                        CameraNotifyModel.ACTION.PREVIEW,
                        CameraNotifyModel.SUB_ACTION.START,
                        "10004",
                        "",
                        System.identityHashCode(CameraPresetPointPreviewModel.this));
            }
        });
    }

    @Override
    public void stopPlay() {
        // No callback is given, so stopping the preview produces no message.
        mTuyaSmartCamera.stopPreview(null);
    }

    @Override
    public void disconnect() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.disconnect(null);
        }
    }

    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.isSupportCameraFocus();
    }

    @Override
    public void setFocus(CameraFocus focus) {
        mMQTTCamera.setCameraFocus(focus);
    }

    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.isSupportStopFocus();
    }

    @Override
    public void stopFocus() {
        mMQTTCamera.stopCameraFocus();
    }

    @Override
    public void setPresetSet(String msg) {
        mMQTTCamera.setPresetSet(msg);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isSleepOpen();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel data) {
        // The base handler runs first; after that only the actions below are handled here, and any
        // other action is ignored.
        super.onEventMainThread(data);
        switch (data.getAction()) {
            case PRESET_SET:
                if (isFont && data.getHashCode() == System.identityHashCode(this))
                    presetSetDeal(data);
                break;
            // Session events are not matched by hash code. Any session event received while isFont
            // is set posts 2033 with arg 1 and the error message, whatever its status.
            case SESSION:
                if (isFont)
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, data.getErrorMsg()));
                break;
            case PTZ:
                if (isFont && data.getHashCode() == System.identityHashCode(this))
                    rotateDeal(data);
                break;
            // Sleep events are not matched by hash code either.
            case SLEEP:
                if (isFont) {
                    sleepEventDeal(data);
                }
                break;
            default:
                break;
        }
    }

    private void sleepEventDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                // On success, this reports the sleep state read back from mMQTTCamera rather than
                // a value from the event.
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case CameraNotifyModel.STATUS_FAIL:
                resultError(2082, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
                break;
        }
    }

    /**
     * Any status other than success or fail is ignored and posts nothing.
     */
    private void presetSetDeal(CameraNotifyModel data) {
        switch (data.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(7201, 0, data.getObj()));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(7201, 1, data.getErrorMsg()));
                break;
        }
    }

    private void rotateDeal(CameraNotifyModel data) {
        // This repeats the hash-code check from onEventMainThread, so calling the method from
        // anywhere else still ignores events tagged by other instances.
        if (data.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (data.getStatus()) {
            case CameraNotifyModel.STATUS_SUCCESS:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, data.getObj()));
                break;
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, data.getErrorMsg()));
                break;
        }
    }
}

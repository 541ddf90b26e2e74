package com.tuya.smart.ipc.camera.multipanel.bean;

import androidx.annotation.NonNull;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * One cell of the multi-camera grid: a camera of the home or a channel of a recorder (an empty
 * cell has no device). It holds the camera's P2P object (made by the IPC core plugin at the first
 * connect), its data points (pan-tilt, zoom, sleep) and the cell's state: focus, sound, recording
 * and whether its stream plays. Cells sort by their display order, then their channel.
 */
public class MutilCamera implements Comparable<MutilCamera> {

    /** The answer of a call whose result no one waits for. */
    private static final OperationDelegateCallBack NO_ANSWER = new OperationDelegateCallBack() {
        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
        }
    };

    private DeviceBean deviceBean;
    private int channelId;
    private int desplayOrder;
    private boolean focused;
    /** 1 muted, 0 sound on. */
    private int muteValue = 1;
    private boolean recording;
    private boolean preview;
    private ITuyaSmartCameraP2P mSmartCameraP2P;
    private ITuyaMqttCameraDeviceManager mDeviceManager;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /** The device's id; "" for an empty cell. */
    public String getDevId() {
        return deviceBean == null ? "" : deviceBean.getDevId();
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public int getMuteValue() {
        return muteValue;
    }

    public void setMuteValue(int muteValue) {
        this.muteValue = muteValue;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isPreview() {
        return preview;
    }

    /** The camera SDK's player of the cell's camera; null before its first connect or for an empty cell. */
    public ICameraP2P getCameraP2P() {
        return mSmartCameraP2P == null ? null : mSmartCameraP2P.getCameraP2P();
    }

    private ITuyaMqttCameraDeviceManager deviceManager() {
        if (mDeviceManager == null && deviceBean != null) {
            mDeviceManager = new MqttIPCCameraDeviceManager(getDevId(), this);
        }
        return mDeviceManager;
    }

    /** Connects to the camera over P2P; an empty cell or a camera with no P2P object fails. */
    public void connect(OperationDelegateCallBack callBack) {
        if (mSmartCameraP2P == null && deviceBean != null) {
            ITuyaIPCCore core = PluginManager.service(ITuyaIPCCore.class);
            mSmartCameraP2P = core == null ? null : core.createCameraP2P(getDevId());
        }
        if (mSmartCameraP2P == null) {
            callBack.onFailure(-1, 0, -1);
            return;
        }
        mSmartCameraP2P.connect(getDevId(), true, callBack);
    }

    public boolean isConnecting() {
        return mSmartCameraP2P != null && mSmartCameraP2P.isConnecting();
    }

    /** Plays the connected camera's stream. */
    public void startPreview(final OperationDelegateCallBack callBack) {
        ICameraP2P player = getCameraP2P();
        if (player == null) {
            callBack.onFailure(-1, 0, -1);
            return;
        }
        player.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                preview = true;
                callBack.onSuccess(sessionId, requestId, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                preview = false;
                callBack.onFailure(sessionId, requestId, errCode);
            }
        });
    }

    /** Stops the stream and the P2P session (the cell left the shown page). */
    public void deinit() {
        if (mSmartCameraP2P != null) {
            mSmartCameraP2P.stopPreview(NO_ANSWER);
        }
        preview = false;
        disconnect(null);
    }

    public void disconnect(OperationDelegateCallBack callBack) {
        if (mSmartCameraP2P != null) {
            mSmartCameraP2P.disconnect(callBack);
        }
        preview = false;
    }

    public void destroyCamera() {
        if (mSmartCameraP2P != null) {
            mSmartCameraP2P.destroyCameraBusiness();
            mSmartCameraP2P = null;
        }
        if (mDeviceManager != null) {
            mDeviceManager.onDestroy();
            mDeviceManager = null;
        }
    }

    /** The cell lost the focus: its talk and recording stop. */
    public void resetOperation() {
        ICameraP2P player = getCameraP2P();
        if (player != null && player.isTalking()) {
            player.stopAudioTalk(NO_ANSWER);
        }
        if (player != null && recording) {
            player.stopRecordLocalMp4(NO_ANSWER);
        }
        recording = false;
    }

    public boolean isSupportPTZ() {
        return deviceManager() != null && deviceManager().isSupportPTZ();
    }

    public boolean isSupportFocus() {
        return deviceManager() != null && deviceManager().isSupportCameraFocus();
    }

    public boolean isSleeping() {
        return deviceManager() != null && deviceManager().isSupportSleep() && deviceManager().isSleepOpen();
    }

    /** Switches the camera's sleep (privacy) mode. */
    public void enableSleep(boolean open) {
        if (deviceManager() != null) {
            deviceManager().enableSleep(open);
        }
    }

    public void startPtz(PTZDirection direction) {
        if (deviceManager() != null) {
            deviceManager().startPtz(direction);
        }
    }

    public void stopPtz() {
        if (deviceManager() != null) {
            deviceManager().stopPtz();
        }
    }

    public void setFocus(CameraFocus value) {
        if (deviceManager() != null) {
            deviceManager().setCameraFocus(value);
        }
    }

    public void stopFocus() {
        if (deviceManager() != null) {
            deviceManager().stopCameraFocus();
        }
    }

    @Override
    public int compareTo(@NonNull MutilCamera other) {
        if (desplayOrder != other.desplayOrder) {
            return desplayOrder < other.desplayOrder ? -1 : 1;
        }
        return Integer.compare(channelId, other.channelId);
    }
}

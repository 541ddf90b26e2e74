/*
 * Declares both sides of the preset point preview. The view callbacks report the stream's state as
 * string resources: loading, live, a stream or monitor error with a retry button label, or the
 * device offline. The model operations cover connecting and playing, pan-tilt moves and focus with
 * their support checks, turning to or saving a preset point, sleep and sharing state, and resume,
 * pause and destroy.
 */
package com.tuya.smart.ipc.presetpoint.contract;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * The camera's live picture while its preset points are set: connect and play, turn (PTZ) and
 * focus, and save the current place as a preset point.
 */
public interface CameraPresetPointPreviewContract {

    interface ICameraPresetPointPreviewView {
        void showVideoLoading(int state, int tipResId);

        void showCameraLiveUI();

        void errorCameraLiveUI(int tipResId, int buttonResId);

        void errorMonitorUI(int tipResId, int buttonResId);

        void noDeviceOnline();
    }

    interface ICameraPresetPointPreviewModel {
        boolean isConnect();

        boolean isInitCamera();

        boolean isSupportPTZ();

        int supportPtzDirection();

        void enableDeviceSleep(boolean isEnable);

        void startPtz(PTZDirection direction);

        void stopPtz();

        void rotatePoint(String point);

        void generateMonitor(Object view);

        void connect();

        void startPlay();

        void stopPlay();

        void disconnect();

        boolean isSupportFocus();

        void setFocus(CameraFocus focus);

        boolean isSupportStopFocus();

        void stopFocus();

        void setPresetSet(String msg);

        boolean isDeviceSleep();

        int getSdkProvider();

        boolean inOnline();

        boolean isShare();

        void onResume();

        void onPause();

        void onDestroy();
    }
}

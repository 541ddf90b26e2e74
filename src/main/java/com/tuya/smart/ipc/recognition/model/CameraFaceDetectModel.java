/*
 * Reads and writes the camera's face recognition data point through the MQTT camera provided by
 * BaseMqttModel. getRecognitionState checks support first and then reads the switch through
 * isOpenFace. setOpenFace publishes the new value and reports only a failure, through resultError
 * with code 103.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * The camera's face recognition switch (its ipc_face_recognition data point).
 */
public class CameraFaceDetectModel extends BaseMqttModel {

    /** Whether the camera recognises faces: it can't, or its switch is on or off. */
    public enum AIRecognitionState {
        UNSUPPORTED, OPEN, CLOSED
    }

    public CameraFaceDetectModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    public AIRecognitionState getRecognitionState() {
        if (!mMQTTCamera.isSupportFaceRecognition()) {
            return AIRecognitionState.UNSUPPORTED;
        }
        return isOpenFace() ? AIRecognitionState.OPEN : AIRecognitionState.CLOSED;
    }

    public boolean isOpenFace() {
        // Any value other than a stored Boolean true, including a missing or null value, counts as
        // closed.
        return Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(MqttIPCCameraDeviceManager.DP_IPC_FACE_RECOGNITION, Boolean.class));
    }

    public void setOpenFace(boolean open) {
        mMQTTCamera.publishDP(MqttIPCCameraDeviceManager.DP_IPC_FACE_RECOGNITION, open, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // Only failure is reported: 103, together with the error code and message, goes to
                // resultError.
                resultError(103, errorCode, errorMsg);
            }
        });
    }
}

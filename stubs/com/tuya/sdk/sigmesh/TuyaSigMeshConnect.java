/*
 * Stand-in for the Bluetooth LE connection to a SIG mesh proxy node. This host has no Bluetooth
 * radio, so no proxy is ever in reach: each connect attempt fails with NO_BLUETOOTH_RADIO.
 */
package com.tuya.sdk.sigmesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public final class TuyaSigMeshConnect {
    public static final String ERROR_NO_RADIO = "NO_BLUETOOTH_RADIO";

    public interface ITuyaSigMeshConnectCallback {
        void onSuccess(TuyaSigMeshBean sigMeshBean);

        void onError(String errorCode, String errorMsg);
    }

    private static final TuyaSigMeshConnect INSTANCE = new TuyaSigMeshConnect();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TuyaSigMeshConnect() {
    }

    public static TuyaSigMeshConnect getInstance() {
        return INSTANCE;
    }

    public void startConnect(final SigMeshBean sigMeshBean, long timeout, final ITuyaSigMeshConnectCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_NO_RADIO, "no Bluetooth radio: mesh " + sigMeshBean.getMeshId() + " can not be reached");
            }
        });
    }

    public void stopConnect() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

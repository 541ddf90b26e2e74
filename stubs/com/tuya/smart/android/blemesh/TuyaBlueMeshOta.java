/*
 * Stand-in for the firmware upgrade of a mesh node over Bluetooth. This host has no Bluetooth
 * radio, so the firmware can not be sent: startOta reports onFail with NO_BLUETOOTH_RADIO.
 */
package com.tuya.smart.android.blemesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;

public class TuyaBlueMeshOta implements ITuyaBlueMeshOta, Runnable {
    public static final String ERROR_NO_RADIO = "NO_BLUETOOTH_RADIO";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TuyaBlueMeshOtaBuilder mBuilder;

    public TuyaBlueMeshOta(TuyaBlueMeshOtaBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public void startOta() {
        mHandler.post(this);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        MeshUpgradeListener listener = mBuilder.getListener();
        if (listener != null) {
            listener.onFail(ERROR_NO_RADIO, "no Bluetooth radio to reach node " + mBuilder.getNodeId());
        }
    }
}

/*
 * configMtu sends a single request through SigMeshLocalManager's Bluetooth client and reports back
 * through IMtuAction: the agreed size on success, or the client's result code as a string.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;

/**
 * Asks the linked mesh device for a larger MTU; the answer is the size both agreed.
 */
public class MtuConfigAction {
    public interface IMtuAction {
        void onSuccess(Integer mtuSize);

        void onFailure(String code, String message);
    }

    private final String mac;
    /**
     * The size requested; TuyaSigMeshConnect asks for 517, and the size reported back is the one
     * agreed.
     */
    private final int mtu;
    private final IMtuAction action;

    public MtuConfigAction(String mac, int mtu, IMtuAction action) {
        this.mac = mac;
        this.mtu = mtu;
        this.action = action;
    }

    public void configMtu() {
        SigMeshLocalManager.getInstance().getBluetoothClient().configMtu(mac, mtu, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                // Any code other than REQUEST_SUCCESS counts as failure; for example, a code of -1
                // is reported as onFailure("-1", ...).
                if (code == BluetoothClient.REQUEST_SUCCESS) {
                    action.onSuccess(data);
                } else {
                    action.onFailure(String.valueOf(code), "mtu request failed");
                }
            }
        });
    }
}

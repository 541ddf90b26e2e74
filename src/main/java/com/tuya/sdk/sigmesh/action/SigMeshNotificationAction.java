/*
 * Each enable call subscribes once through SigMeshLocalManager's Bluetooth client. The type string
 * chosen there decides where each later notification goes and which type enableNotificationSuccess
 * reports. When the subscription is accepted, the INotificationAction hears onSuccess and then
 * enableNotificationSuccess; otherwise it hears onFailure with the client's code.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.util.UuidInfo;

import java.util.UUID;

/**
 * Opens the notifications of a linked mesh device: the provisioning service's data out for fast
 * provisioning (each PDU handed on as it came, still sealed), or the proxy service's data out of
 * a provisioned mesh (handed to SigMeshLocalManager, which opens it).
 */
public class SigMeshNotificationAction {
    /**
     * Compared in onNotify to route data, and passed to enableNotificationSuccess so the caller
     * knows which subscription succeeded.
     */
    public static final String NOTIGY_FAST_PROVISION_TYPE = "fast_provision";
    public static final String NOTIGY_PROXY_TYPE = "proxy";

    public interface INotificationAction {
        void onUnSecretNotify(byte[] pdu);

        void onSuccess();

        void enableNotificationSuccess(String type);

        void onFailure(String code, String msg);
    }

    private final String mac;
    private final INotificationAction action;

    public SigMeshNotificationAction(String mac, INotificationAction action) {
        this.mac = mac;
        this.action = action;
    }

    public void enableFastProvisionNotification() {
        enable(UuidInfo.MESH_PROVISION_UUID, UuidInfo.MESH_PROVISION_DATA_OUT, NOTIGY_FAST_PROVISION_TYPE);
    }

    public void enableProxyNotification() {
        enable(UuidInfo.MESH_PROXY_UUID, UuidInfo.MESH_PROXY_DATA_OUT, NOTIGY_PROXY_TYPE);
    }

    private void enable(UUID service, UUID character, final String type) {
        SigMeshLocalManager.getInstance().getBluetoothClient().notify(mac, service, character, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                // Proxy data goes only to SigMeshLocalManager and never reaches
                // action.onUnSecretNotify.
                if (NOTIGY_PROXY_TYPE.equals(type)) {
                    SigMeshLocalManager.getInstance().onNotify(value);
                } else {
                    action.onUnSecretNotify(value);
                }
            }

            @Override
            public void onResponse(int code) {
                if (code == BluetoothClient.REQUEST_SUCCESS) {
                    // onSuccess always comes before enableNotificationSuccess; TuyaSigMeshConnect
                    // acts only on the second.
                    action.onSuccess();
                    action.enableNotificationSuccess(type);
                } else {
                    // For example, a failed proxy subscription is reported with the message
                    // "notification of proxy failed".
                    action.onFailure(String.valueOf(code), "notification of " + type + " failed");
                }
            }
        });
    }
}

/*
 * connectDevice stores the device in mBean and starts one connect. Its answer reaches the listener
 * only if the listener is still set and the bean is still the current one. A successful connect
 * with a mesh service sets mConnected and registers this object for status changes, so a later
 * drop gives one onFail with ERROR_DISCONNECTED. After onDestroy clears the listener, unregisters
 * and disconnects, nothing more reaches the old listener.
 */
package com.tuya.sdk.sigmesh.connect;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * The GATT link to one SIG mesh device: connects, checks that the device offers the mesh proxy or
 * provisioning service, and tells the listener; a link that drops later is told as a failure.
 */
public class ConnectSigMesh implements BleConnectStatusListener {
    public static final String STEP_CONNECTED = "connected";
    public static final String ERROR_CONNECT = "connect_fail";
    public static final String ERROR_NO_MESH_SERVICE = "no_mesh_service";
    public static final String ERROR_DISCONNECTED = "disconnected";

    private IConnectAndLoginListener mListener;
    private SearchDeviceBean mBean;
    /**
     * True from an accepted connect until the first drop or onDestroy, so a drop is reported only
     * for a link that was set up, and only once.
     */
    private boolean mConnected;

    public ConnectSigMesh(IConnectAndLoginListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the listener that hears the connect answer and later drops.
     */
    public void setConnectStatusListener(IConnectAndLoginListener listener) {
        mListener = listener;
    }

    public void connectDevice(final SearchDeviceBean bean) {
        mBean = bean;
        final BluetoothClient client = SigMeshLocalManager.getInstance().getBluetoothClient();
        // One retry, with 10000 ms each for connecting and for service discovery.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(1).setConnectTimeout(10000)
                .setServiceDiscoverRetry(1).setServiceDiscoverTimeout(10000).build();
        client.connect(bean.getMacAdress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                IConnectAndLoginListener listener = mListener;
                // A newer connectDevice on the same object makes the earlier answer stale, so that
                // answer is dropped.
                if (listener == null || bean != mBean) {
                    return;
                }
                // Example: a failure code of -1 is reported as "connect failed: -1".
                if (code != BluetoothClient.REQUEST_SUCCESS || profile == null) {
                    listener.onFail(bean, ERROR_CONNECT, "connect failed: " + code);
                    return;
                }
                // The listener gets all services before the mesh check.
                listener.onServerFound(profile.getServices());
                boolean mesh = false;
                for (BleGattService service : profile.getServices()) {
                    // Either the proxy or the provisioning service is enough, and |= keeps the
                    // match once one service has matched.
                    mesh |= UuidInfo.MESH_PROXY_UUID.equals(service.getUUID()) || UuidInfo.MESH_PROVISION_UUID.equals(service.getUUID());
                }
                if (!mesh) {
                    // The device is disconnected before the listener hears of the failure, so no
                    // link stays open to a device that is not a mesh device.
                    client.disconnect(bean.getMacAdress());
                    listener.onFail(bean, ERROR_NO_MESH_SERVICE, "the device offers no mesh service");
                    return;
                }
                mConnected = true;
                // Status is watched only after the check, so drops of links that failed the check
                // are never reported.
                client.registerConnectStatusListener(bean.getMacAdress(), ConnectSigMesh.this);
                listener.onStep(bean, STEP_CONNECTED);
                // The listener hears onStep before onSuccess; this path always passes false for
                // isReConnect.
                listener.onSuccess(bean, false);
            }
        });
    }

    @Override
    public void onConnectStatusChanged(String mac, int status) {
        IConnectAndLoginListener listener = mListener;
        // Other status values are ignored; a drop counts only once and only while the link is
        // marked connected.
        if (status == BluetoothClient.STATUS_DISCONNECTED && mConnected && listener != null) {
            mConnected = false;
            listener.onFail(mBean, ERROR_DISCONNECTED, "the link dropped");
        }
    }

    /**
     * Safe to call before any connect, because with no mBean there is nothing to unregister or
     * disconnect.
     */
    public void onDestroy() {
        mListener = null;
        if (mBean != null) {
            BluetoothClient client = SigMeshLocalManager.getInstance().getBluetoothClient();
            client.unregisterConnectStatusListener(mBean.getMacAdress(), this);
            client.disconnect(mBean.getMacAdress());
        }
        mConnected = false;
    }
}

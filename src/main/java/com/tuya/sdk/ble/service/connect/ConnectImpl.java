/*
 * Drives one BLE connection from the connect request to a single success or error report.
 * connectBleDevice hands the options to a BleConnectAction, with this object as its
 * ActionConnectResponse. When the action reports success, startNotify enables notifications entry
 * by entry, onNotifyComplete negotiates the mtu when it differs from 23, and onDealSuccess reports
 * to the caller. connectResponse is nulled after first use, so the caller hears at most one
 * outcome per connect, while status listeners receive CONNECTED, CONNECT_BREAK and DISCONNECT
 * strings.
 */
package com.tuya.sdk.ble.service.connect;

import android.text.TextUtils;

import com.tuya.sdk.ble.service.action.BleConnectAction;
import com.tuya.sdk.ble.service.action.BleNotifyAction;
import com.tuya.sdk.ble.service.action.BleSetMtuAction;
import com.tuya.sdk.ble.service.api.ActionConnectResponse;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE ctrl. 该类为单一 address 控制器。
 *
 */

public class ConnectImpl implements ActionConnectResponse {

    private static final String TAG = "tyble_ConnectImpl";
    private final int MTU_DEFAULT = 23;

    private ConnectOptions connectOptions;
    private INotifyDelegate notifyDelegate;

    /**
     * CopyOnWriteArrayList lets notifyStatusChanged iterate over a snapshot. Listeners can
     * therefore add or remove themselves during dispatch without a
     * ConcurrentModificationException.
     */
    protected List<OnBleConnectStatusChangeListener> statusChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Created lazily on the first connect and reused by later connects on this object. It also
     * supplies the characteristic-to-service map that startNotify reads.
     */
    private BleConnectAction connectAction = null;
    protected ConnectResponse connectResponse;

    public void connectBleDevice(ConnectBuilder builder, ConnectResponse response) {
        connectOptions = builder.getConnectOptions();
        notifyDelegate = builder.getNotifyDelegate();
        // Checked after the assignments above. A null here reports error 205100 without
        // registering the listener or storing the response.
        if (connectOptions == null) {
            if (response != null) {
                response.onConnectError(205100, "MSG_CONN_PARAM_ERROR");
            }
            return;
        }
        addConnectStatusChangedListener(builder.getStatusChangedListener());
        connectResponse = response;

        if (connectAction == null) {
            connectAction = new BleConnectAction();
        }
        // setInfo must run before startAction so the action already has its options and callback
        // target when it starts.
        connectAction.setInfo(connectOptions, this);
        connectAction.startAction();
    }


    public void disconnectBleDevice(String address) {
        if (connectAction != null) {
            connectAction.destroyAction();
        }
        // Clearing listeners and the delegate stops status events and notify frames from reaching
        // the old listeners. The connectAction object itself is kept for reuse.
        statusChangedListeners.clear();
        notifyDelegate = null;
    }


    public int getConnectStatus(String address) {
        if (connectAction != null) {
            return connectAction.getConnectStatus(address);
        }
        // Returns 0 when no connect has ever been started on this object.
        return 0;
    }

    @Override
    public void onConnectError(String mac, int errorCode, String errorMsg) {
        L.d(TAG, "onConnectError() called with: mac = [" + mac + "], code = [" + errorCode + "], msg = [" + errorMsg + "] connectResponse = " + connectResponse);
        // connectResponse is nulled after use, so a later error or success cannot report a second
        // time.
        if(connectResponse != null) {
            connectResponse.onConnectError(errorCode, errorMsg);
            connectResponse = null;
        }
        notifyStatusChanged(mac, "CONNECT_BREAK");

        // Listeners are cleared after CONNECT_BREAK is sent, so they receive that last event and
        // nothing more.
        statusChangedListeners.clear();
        notifyDelegate = null;
    }

    @Override
    public void onConnectSuccess(String mac) {
        // Notifications are enabled from index 0 before success is reported to the caller.
        startNotify(0);
    }

    @Override
    public void onDisconnectNotify(String mac) {
        notifyStatusChanged(mac, "DISCONNECT");
    }

    /**
     * 逐个打开通知
     *
     * @param index Index.
     */
    protected void startNotify(final int index) {
        L.i(TAG, "startNotify: index = " + index);
        List<ConnectOptions.TuyaUUID> notifyList = connectOptions.getNotifyList();
        // A null list is treated as empty, which goes straight to onNotifyComplete.
        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }

        if (index < notifyList.size()) {
            final ConnectOptions.TuyaUUID notify = notifyList.get(index);
            HashMap<String, String> serviceMap = connectAction.getCharacterServiceMap();
            // An entry is opened only when the discovered map, keyed by characteristic UUID
            // string, points it at the same service UUID string; otherwise it is skipped. Example
            // with three entries where the second is absent: index 0 opens, 1 skips, 2 opens, and
            // index 3 ends the walk.
            boolean isContains = serviceMap != null && TextUtils.equals(serviceMap.get(notify.character.toString()), notify.service.toString());
            if (isContains) {
                funOpenNotifyAction(connectOptions.getAddress(), notify, new ActionResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // The next entry starts only after this one succeeds, so notifications are
                        // enabled strictly one at a time.
                        startNotify((index + 1));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The first failure ends the walk; later entries are not attempted.
                        onDealError(errorCode, errorMsg);
                    }
                });
            } else {
                startNotify((index + 1));
            }
        } else {
            // 协商 mtu
            onNotifyComplete();
        }
    }

    /**
     * 处理所有错误
     * @param errorCode
     * @param errorMsg
     */
    private void onDealError(int errorCode, String errorMsg) {
        L.d(TAG, "onDealError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
        // The action is destroyed before the error is reported, so the link is torn down before
        // listeners hear CONNECT_BREAK.
        if (connectAction != null) {
            connectAction.destroyAction();
        }
        onConnectError(connectOptions.getAddress(), errorCode, errorMsg);
    }

    private void onNotifyComplete() {
        int mtu = connectOptions.getMtu();
        // Example: a requested mtu of 23 reports 23 at once. A requested mtu of 185 runs
        // BleSetMtuAction and reports whatever value its onSuccess delivers, not the requested
        // 185.
        if (mtu != MTU_DEFAULT) {
            BleSetMtuAction action = new BleSetMtuAction(connectOptions.getAddress(), mtu, new ActionResponse<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    onDealSuccess(data);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    onDealError(errorCode, errorMsg);
                }
            });
            action.startAction();
        } else {
            onDealSuccess(MTU_DEFAULT);
        }
    }

    private void onDealSuccess(int mtu) {
        L.d(TAG, "onDealSuccess() called with: mtu = [" + mtu + "] connectResponse = " + connectResponse);
        if(connectResponse != null) {
            connectResponse.onConnectSuccess(connectOptions.getAddress(), mtu);
            connectResponse = null;
        }
        // Listeners get CONNECTED even when connectResponse was already used up.
        notifyStatusChanged(connectOptions.getAddress(), "CONNECTED");
    }

    /**
     * 打开指定特征值的通知
     *
     * @param address      Address.
     * @param serviceUuid  Service and character UUID.
     * @param session      .
     */
    void funOpenNotifyAction(String address, ConnectOptions.TuyaUUID serviceUuid, ActionResponse<Boolean> session) {
        // The action receives the notifyDelegate that is current at this moment.
        BleNotifyAction action = new BleNotifyAction(address, notifyDelegate, serviceUuid, session);
        action.startAction();
    }


    public void addConnectStatusChangedListener(OnBleConnectStatusChangeListener l) {
        // Null and already-registered listeners are ignored, so repeated connects with the same
        // listener do not duplicate events.
        if (l != null && !statusChangedListeners.contains(l)) {
            statusChangedListeners.add(l);
        }
    }


    public void removeConnectStatusChangedListener(OnBleConnectStatusChangeListener l) {
        if (l != null) {
            statusChangedListeners.remove(l);
        }
    }

    protected void notifyStatusChanged(String address, String connectStatus) {
        // 全局回调分发
        for (OnBleConnectStatusChangeListener listener : statusChangedListeners) {
            listener.onStatusChanged(address, connectStatus);
        }
    }
}

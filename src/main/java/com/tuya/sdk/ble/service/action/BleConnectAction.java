/*
 * Connects to one device through the shared BluetoothClient and reports success only after the
 * discovered GATT services pass the checks in ConnectOptions. setInfo must run before startAction.
 * startConnect arms a timeout, registers a status listener and connects, and the client's response
 * leads to discoverServices, which ends in onConnectSuccess or onConnectError; both cancel the
 * timeout. The isConnecting and isConnected flags, shared with the status listener, drop late
 * callbacks and limit disconnect reports to completed connections.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ActionConnectResponse;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.List;

/**
 * BleConnectAction 蓝牙连接。服务发现并校验通过后才返回连接成功。
 *
 */
public class BleConnectAction extends BleAction implements ActionConnectResponse {

    private static final String TAG = "tyble_BleConnectAction";

    private ConnectOptions connectOptions;
    private ActionConnectResponse response;
    /**
     * Stays true from startConnect until success or error; a connect response arriving after that
     * is ignored.
     */
    private boolean isConnecting = false;
    private boolean isConnected = false;

    private HashMap<String, String> uuidMap;
    /**
     * Address of the last successful connection, empty while none is held.
     */
    private String mAddress = "";

    public void setInfo(ConnectOptions connectOptions, ActionConnectResponse response) {
        this.response = response;
        this.connectOptions = connectOptions;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_CONNECT_TIME_OUT) {
            // Disconnects first so a connection completing after the deadline is not left open,
            // then reports 205105.
            BleInstance.getInstance().getTool().disconnect(connectOptions.getAddress());
            onConnectError(connectOptions.getAddress(), 205105, "MSG_CONN_ERROR_CONNECT_TIMEOUT");
        }
        return super.handleMessage(msg);
    }

    @Override
    public void startAction() {
        // getConnectStatus below can fire onDisconnectNotify, whose destroyAction clears response.
        // The saved copy is restored before reconnecting.
        ActionConnectResponse actionResponse = response;
        // 2: connected
        if (isConnected &&
            getConnectStatus(connectOptions.getAddress()) == 2) {

            // The same device is still connected, so success is reported at once without
            // reconnecting.
            if (TextUtils.equals(mAddress, connectOptions.getAddress())) {
                onConnectSuccess(connectOptions.getAddress());
                return;
            } else {
                // Connected to a different device: that link is dropped before connecting to the
                // new address.
                BleInstance.getInstance().getTool().disconnect(mAddress);
            }
        }
        response = actionResponse;
        startConnect();
    }

    private void startConnect() {

        BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(3)                                                   // 连接如果失败重试3次
            .setConnectTimeout(10000)                                             // 连接超时10s
            .setConnectTimeoutTimes(1,8*1000)     // 自适应时间
            .setConnectTimeoutTimes(2,10*1000)    // 自适应时间
            .setConnectTimeoutTimes(3,20*1000)      // 自适应时间
            .setServiceDiscoverRetry(1)                                           // 发现服务如果失败重试1次
            .setServiceDiscoverTimeout(3000)                                      // 发现服务超时3s
            .build();

        isConnecting = true;
        isConnected = false;
        mAddress = "";
        // Overall deadline from ConnectOptions, separate from the per-attempt timeouts above. If
        // it fires first, handleMessage disconnects and reports a timeout.
        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TIME_OUT, connectOptions.getTimeout());
        BleInstance.getInstance().getTool().registerConnectStatusListener(connectOptions.getAddress(),mConnectStatusListener);
        BleInstance.getInstance().getTool().connect(connectOptions.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                BLog.d(TAG, "connect onResponse code " + code);
                // A timeout or error was already reported, so this late result is dropped.
                if (!isConnecting) {
                    return;
                }
                if(profile == null){
                    onConnectError(connectOptions.getAddress(), 205101, "MSG_CONN_ERROR_CONNECT_STAT");
                }else if (profile.getServices() == null) {
                    onConnectError(connectOptions.getAddress(), 205102, "MSG_CONN_ERROR_DISCOVER_SERVICE");
                } else {
                    discoverServices(profile.getServices());
                }
            }
        });
    }

    public HashMap<String,String> getCharacterServiceMap() {
        return uuidMap;
    }

    private void discoverServices(List<BleGattService> services) {
        BLog.d(TAG, "discoverServices...");
        List<ConnectOptions.TuyaUUID> requireServices = this.connectOptions.getServiceList();
        List<ConnectOptions.TuyaUUID> requrieNotifys = this.connectOptions.getNotifyList();
        // Maps each characteristic UUID string to its service UUID string. If the same
        // characteristic UUID appears in two services, the later service wins.
        uuidMap = new HashMap();
        for (BleGattService gattService : services) {
            String service = gattService.getUUID().toString();
            List<BleGattCharacter> characterList = gattService.getCharacters();
            for (BleGattCharacter character : characterList) {
                String charac = character.getUuid().toString();
                uuidMap.put(charac, service);
            }
        }
        boolean code = false;
        // Only entries marked force are checked, and each must map to exactly its declared
        // service. One mismatch in either list fails the connection with 205103.
        for (ConnectOptions.TuyaUUID value : requireServices) {
            if (value.force) {
                if (!TextUtils.equals(uuidMap.get(value.character.toString()), value.service.toString())) {
                    code = true;
                    break;
                }
            }
        }
        for (ConnectOptions.TuyaUUID value : requrieNotifys) {
            if (value.force) {
                if (!TextUtils.equals(uuidMap.get(value.character.toString()), value.service.toString())) {
                    code = true;
                    break;
                }
            }
        }
        if (code==false) {
            BLog.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE");
            onConnectSuccess(connectOptions.getAddress());
        } else {
            // 数据错误
            BLog.e(TAG, "initRemoteDeviceData ... data error.");
            onConnectError(connectOptions.getAddress(), 205103, "MSG_CONN_ERROR_SERVICE_NOT_MATCH");
        }
    }


    @Override
    public void onConnectError(String address,int errorCode, String message) {
        mHandler.removeMessages(WHAT_CONNECT_TIME_OUT);

        isConnecting = false;
        isConnected = false;

        if (response != null) {
            response.onConnectError(address, errorCode, message);
        }
    }

    @Override
    public void onConnectSuccess(String address) {
        // Remembered so a later startAction for the same address can reuse this connection.
        mAddress = address;
        mHandler.removeMessages(WHAT_CONNECT_TIME_OUT);

        isConnecting = false;
        isConnected = true;

        L.i(TAG,"onConnectSuccess: response" + response);
        if (response != null) {
            response.onConnectSuccess(address);
        }
    }

    public int getConnectStatus(String address) {
        int status = BleInstance.getInstance().getTool().getConnectStatus(address);
        // Side effect: if this action believes it is connected but the client reports any status
        // other than 2, the disconnect is reported and the action is destroyed before the status
        // is returned.
        if (isConnected && status != 2) {
            onDisconnectNotify(connectOptions.getAddress());
        }
        return status;
    }

    private BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            BLog.d(TAG, "onConnectStatusChanged() called with: mac = [" + mac + "], status = ["
                + status + "]"
                + ", isConnecting = [" + isConnecting + "],"
                + "isConnected =[" + isConnected + "]"
            );
            // 32: disconnected
            if (status == 32 && !isConnecting && isConnected) {
                // Drops seen while connecting are left to the connect response or timeout, so only
                // the loss of a completed connection is reported here.
                onDisconnectNotify(mac);
            }

        }
    };

    @Override
    public void onDisconnectNotify(String address) {
        if (response != null) {
            response.onDisconnectNotify(address);
        }
        // After a disconnect the action tears itself down; callers receive nothing further unless
        // setInfo supplies a new response.
        destroyAction();
    }

    @Override
    public void destroyAction() {
        isConnecting = false;
        isConnected = false;
        // Listener removal and disconnect use the address from connectOptions, not mAddress.
        BleInstance.getInstance().getTool().unregisterConnectStatusListener(connectOptions.getAddress(),mConnectStatusListener);
        BleInstance.getInstance().getTool().disconnect(connectOptions.getAddress());
        response = null;

        if (uuidMap != null) {
            uuidMap.clear();
            uuidMap = null;
        }
    }
}

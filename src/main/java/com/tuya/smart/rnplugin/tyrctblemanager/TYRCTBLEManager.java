/*
 * A React Native module that gives a device panel's JS its Bluetooth link. JS calls the connect,
 * online-state, subscribe, unsubscribe and publish methods. The two report methods send maps back
 * to JS through TYRCTCommonUtil.sendEvent. Data listeners are cached per device in RCTBleHelper,
 * while connect-status listeners are held in this module's map. Each subscribe first removes the
 * device's earlier listener, so a device holds at most one of each kind. Bytes cross the bridge as
 * hex strings converted by RCTBleHelper. invalidate unregisters and clears the status listeners
 * held in this module.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The panel's Bluetooth link to its device: connecting, the local online state, the transparent
 * data channel both ways (hex strings in JS) and the link status, sent to JS as events.
 */
public class TYRCTBLEManager extends ReactContextBaseJavaModule implements ITYRCTBLEManagerSpec {

    /**
     * Returned by getName; JS finds the module under this name.
     */
    public static final String NAME = "TYRCTBLEManager";

    /**
     * Keyed by devId; holds the one status listener per device that unsubscribe and invalidate
     * must hand back to the SDK.
     */
    private final Map<String, OnBleConnectStatusChangeListener> mStatusListeners = new HashMap<>();

    public TYRCTBLEManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @Override
    public void startConnectBleDevice(String devId) {
        BleConnectBuilder builder = new BleConnectBuilder();
        // Direct connection at FORCE level for this one device; connectBleDevice takes a list, so
        // the builder is wrapped in a single-element list.
        builder.setDirectConnect(true).setLevel(BleConnectBuilder.Level.FORCE).setDevId(devId);
        TuyaHomeSdk.getBleManager().connectBleDevice(Collections.singletonList(builder));
    }

    @ReactMethod
    @Override
    public void getBLEOnlineState(String devId, Callback callback) {
        WritableMap map = Arguments.createMap();
        // The answer goes to JS under "isOnline", and the callback is invoked once, before this
        // method returns.
        map.putBoolean("isOnline", TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        callback.invoke(map);
    }

    @ReactMethod
    @Override
    public void subscribeBleTransparentDataReport(final String devId) {
        // Removing any earlier listener first means a second subscribe replaces the listener
        // rather than adding one.
        unsubscribeBleTransparentDataReport(devId);
        OnBleDataTransferListener listener = new OnBleDataTransferListener() {
            @Override
            public void onReceive(byte[] data) {
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("data", RCTBleHelper.getInstance().bytesToHexString(data));
                // Calls the module's own report method, which emits the "bleTransparentDataReport"
                // event to JS.
                bleTransparentDataReport(map);
            }
        };
        // Cached before registering, so unsubscribe can find the same instance later.
        RCTBleHelper.getInstance().cacheDevDataTransferListener(devId, listener);
        TuyaHomeSdk.getBleManager().registerTransferDataListener(devId, listener);
    }

    @ReactMethod
    @Override
    public void unsubscribeBleTransparentDataReport(String devId) {
        OnBleDataTransferListener listener = RCTBleHelper.getInstance().getDevDataTransferListener(devId);
        // When nothing is cached for the device, the call does nothing.
        if (listener != null) {
            TuyaHomeSdk.getBleManager().unregisterTransferDataListener(devId, listener);
            RCTBleHelper.getInstance().removeCacheDevDataTransferListener(devId);
        }
    }

    @ReactMethod
    @Override
    public void subscribeBleConnectStatus(String devId) {
        unsubscribeBleConnectStatus(devId);
        OnBleConnectStatusChangeListener listener = new OnBleConnectStatusChangeListener() {
            @Override
            public void onStatusChanged(String id, String status) {
                WritableMap map = Arguments.createMap();
                // Uses the id the SDK reports, not the devId captured at subscribe time.
                map.putString("devId", id);
                map.putString("status", status);
                bleConnectStatusChange(map);
            }
        };
        mStatusListeners.put(devId, listener);
        TuyaHomeSdk.getBleManager().registerDevConnectStatusListener(devId, listener);
    }

    @ReactMethod
    @Override
    public void unsubscribeBleConnectStatus(String devId) {
        // remove both fetches the listener and drops it from the map in one step.
        OnBleConnectStatusChangeListener listener = mStatusListeners.remove(devId);
        if (listener != null) {
            TuyaHomeSdk.getBleManager().unregisterDevConnectStatusListener(devId, listener);
        }
    }

    @ReactMethod
    @Override
    public void bleTransparentDataReport(ReadableMap data) {
        // The event name must match the one JS listens for.
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), "bleTransparentDataReport", data);
    }

    @ReactMethod
    @Override
    public void bleConnectStatusChange(ReadableMap data) {
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), "bleConnectStatusChange", data);
    }

    @ReactMethod
    @Override
    public void postBleBigDataChannel(String devId, ReadableMap dataMap, Callback successCb, Callback failureCb) {
        // Always answers through failureCb with code "unsupported"; successCb is never called.
        failureCb.invoke(TYRCTPanelManager.error("unsupported", "postBleBigDataChannel"));
    }

    @ReactMethod
    @Override
    public void publishBleTransparentData(String devId, String data, final Callback successCb, final Callback failureCb) {
        // JS sends the payload as a hex string; it is turned into bytes here before publishing.
        byte[] bytes = RCTBleHelper.getInstance().hexStringToBytes(data);
        TuyaHomeSdk.getBleManager().publishTransferData(devId, bytes, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK's code and message are wrapped by TYRCTPanelManager.error before going
                // to JS.
                failureCb.invoke(TYRCTPanelManager.error(code, error));
            }

            @Override
            public void onSuccess() {
                // Invoked with no arguments; each call invokes exactly one of the two callbacks.
                successCb.invoke();
            }
        });
    }

    @ReactMethod
    @Override
    public void getEncryptLocalKeyWithDevId(String devId, String otherDevId, Callback cb) {
        // RCTBleHelper does all the work and answers through cb.
        RCTBleHelper.getInstance().getEncryptLocalKeyWithDevId(devId, otherDevId, cb);
    }

    @Override
    public void invalidate() {
        // Each status listener is handed back to the SDK under its device id before the map is
        // cleared.
        for (Map.Entry<String, OnBleConnectStatusChangeListener> entry : mStatusListeners.entrySet()) {
            TuyaHomeSdk.getBleManager().unregisterDevConnectStatusListener(entry.getKey(), entry.getValue());
        }
        mStatusListeners.clear();
        // The superclass teardown runs only after the listeners are gone.
        super.invalidate();
    }
}

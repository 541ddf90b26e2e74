/*
 * Declares the calls a BLE bridge module exposes, almost all keyed by a device id string.
 * Transparent-data reporting and connection-status reporting each have a subscribe and an
 * unsubscribe call. Results come back through React Native Callback arguments rather than return
 * values. Event payloads arrive as ReadableMap objects.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTBLEManagerSpec {

    void startConnectBleDevice(String devId);

    void getBLEOnlineState(String devId, Callback callback);

    void subscribeBleTransparentDataReport(String devId);

    void unsubscribeBleTransparentDataReport(String devId);

    void subscribeBleConnectStatus(String devId);

    void unsubscribeBleConnectStatus(String devId);

    void bleTransparentDataReport(ReadableMap data);

    void bleConnectStatusChange(ReadableMap data);

    void postBleBigDataChannel(String devId, ReadableMap dataMap, Callback successCb, Callback failureCb);

    void publishBleTransparentData(String devId, String data, Callback successCb, Callback failureCb);

    /**
     * Has the same name and parameter order as the helper's method that derives an encrypted key
     * hex string for two devices.
     */
    void getEncryptLocalKeyWithDevId(String devId, String otherDevId, Callback cb);
}

/*
 * Declares the calls a panel manager module offers to React Native, covering device properties,
 * sub-devices, rooms, DP data, mesh and BLE queries, location helpers and navigation. Results
 * return through React Native Callback objects rather than return values: where a method takes
 * two, the error callback comes before the success callback, and single-callback methods deliver
 * their result through that one callback. The methods declared after the blank lines each take
 * only a ReadableMap and no callback, so their results, if any, cannot come back through a
 * callback.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTPanelManagerSpec {
    void startListening();
    void stopListening();
    void getPanelInfo(Callback success);
    /**
     * Error callback first, success second, the same order used by every two-callback method here.
     */
    void getDevProperty(Callback error, Callback success);
    void setDevProperty(String devId, String str, Callback error, Callback success);
    void activeSubDeviceWithGwId(String devId, Callback error, Callback success);
    /**
     * Takes no callback, so a caller cannot learn whether stopping succeeded.
     */
    void stopActiveSubDeviceWithGwId(String devId);
    void postBleChannelCommand(String str, Callback error, Callback success);
    void getDeviceList(Callback error, Callback success);
    void getRoomsInCurrentHome(Callback error, Callback success);
    void addDeviceToRoom(String str, String devId, Callback error, Callback success);
    void pushToNextPageWithDeviceId(String devId);
    void showDeviceMenu();
    void getDevInfo(ReadableMap map, Callback callback);
    void evilTransform(ReadableArray array, Callback callback);
    void gcj02ToWgs84Location(ReadableMap map, Callback callback);
    void updateLocation(ReadableMap map, Callback callback);
    void calculateWhiteModeColor(ReadableMap map, Callback callback);
    void apiRequest(ReadableMap map, Callback error, Callback success);
    void apiRNRequest(ReadableMap map, Callback error, Callback success);
    void gotoDpAlarm(ReadableMap map);
    void gotoDeviceWifiNetworkMonitor();
    void goToAlarmListActivity(ReadableArray array);
    void gotoBlePermissions();
    void startConnectMqtt();
    void stopConnectMqtt();
    void deleteDeviceInfo(Callback error, Callback success);
    /**
     * The array argument travels alongside the device id, with the two callbacks in
     * error-then-success order.
     */
    void getDpsWithDevId(String devId, ReadableArray array, Callback error, Callback success);
    void getPlayStatus(ReadableMap map, Callback error, Callback success);
    void calculationDistance(ReadableMap map, Callback callback);
    void aes128EncryptedStringWithPassword(String str, Callback callback);
    void aes128DecryptedStringWithPassword(String str, Callback callback);
    void getSubDeviceList(ReadableMap map, Callback error, Callback success);
    void getPanelNetType(ReadableMap map, Callback callback);
    void activatorDidReceiveDevice(ReadableMap map);
    void linkageTimeUpdate(ReadableMap map);
    void getDpDataFromDevice(ReadableMap map, Callback error, Callback success);
    void getDpDataFromMeshDevice(ReadableMap map, Callback callback);
    void putDpData(ReadableMap map, Callback error, Callback success);
    void putLocalDpData(ReadableMap map, Callback error, Callback success);
    void putMqttDpData(ReadableMap map, Callback error, Callback success);
    void speakerMqttEventData(ReadableMap map);
    void getMeshDeviceInfoByNodeId(ReadableMap map, Callback error, Callback success);
    void getBleManagerState(Callback callback);
    void getBleRssi(Callback callback);
    void renameSubDeviceName(ReadableMap map, Callback error, Callback success);
    void removeSubDevice(ReadableMap map, Callback error, Callback success);


    /**
     * This group and the methods below it take a ReadableMap only and return nothing to the
     * caller.
     */
    void deviceChanged(ReadableMap map);
    void bluetoothChange(ReadableMap map);
    void deviceLocalStateChange(ReadableMap map);
    void deviceStateChange(ReadableMap map);
    void dpDataChange(ReadableMap map);
    void subDevDpDataChange(ReadableMap map);
    void wifiSubDevDpDataChange(ReadableMap map);
    void subDevInfoUpdate(ReadableMap map);
    void subDevAddOrRemove(ReadableMap map);


}

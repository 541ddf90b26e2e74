/*
 * Declares the calls a standard group manager module exposes: publishing dp codes with success and
 * error callbacks, reading the group's devices and counts, subscribing to group data changes, and
 * handlers for device add, remove and dp changes.
 */
package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * @description: GroupManagerSpec
 */
public interface ITYRCTStandardGroupManagerSpec {

    void publishDpCodes(ReadableMap params, Callback success, Callback error);

    void getGroupDeviceList(Callback callback);

    void getGroupDeviceNum(Callback callback);

    void getDeviceNumWithDpCode(String dpCode, Callback callback);

    void subscribeGroupDataChange();

    void unsubscribeGroupDataChange();

    void onDevicesRemove(ReadableArray params);

    void onDevicesAdd(ReadableArray params);

    void onDpCodeChange(ReadableMap params);

    void groupDataChange(ReadableMap params);

}

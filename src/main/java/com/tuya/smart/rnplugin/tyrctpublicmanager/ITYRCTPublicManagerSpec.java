/*
 * Declares the native methods a public-manager module exposes to JavaScript. Every method returns
 * void, so any result goes back through a Callback argument. The dialog methods take separate
 * confirm and cancel callbacks, and the rest receive plain strings, booleans or maps.
 * registerReceiver and unregisterReceiver match TYRCTPublicPresenter's methods of the same
 * signature, which act on the battery tag.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTPublicManagerSpec {
    void addMember(ReadableMap readableMap);

    void audioRecorderChange(ReadableMap readableMap);

    void back();

    void battery(Callback callback);

    void bottomListDialog(ReadableArray items, String selectedItem, Callback callback);

    void deviceIsCharging(Callback callback);

    void enterBackgroundEvent(ReadableMap readableMap);

    void enterForegroundEvent(ReadableMap readableMap);

    void getMobileInfo(Callback callback);

    void getNetworkType(Callback callback);

    void getWiFiSsid(Callback callback);

    void hideLoading();

    void is24Hour(Callback callback);

    void jumpTo(String target);

    void linkMember(ReadableMap readableMap);

    void networkStateChange(ReadableMap readableMap);

    /**
     * The tag picks which receiver to register; TYRCTPublicPresenter acts only on
     * "receiver_battery" and ignores other tags.
     */
    void registerReceiver(String tag);

    void scanResult(ReadableMap readableMap);

    void screenAlwaysOn(boolean on);

    void setSystemBarColor(String color);

    void shareMsg(ReadableMap readableMap);

    void showEditDialog(String title, String content, Callback confirmCallback, Callback cancelCallback);

    void showLoading(ReadableMap readableMap);

    void showPromptDialog(String title, String content, String hint, Callback confirmCallback, Callback cancelCallback);

    void simpleConfirmDialog(String title, String content, Callback confirmCallback, Callback cancelCallback);

    void simpleTipDialog(String content, Callback callback);

    void unregisterReceiver(String tag);
}

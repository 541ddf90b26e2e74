/*
 * Turns native panel, device and family events into named React Native events, sent through
 * TYRCTCommonUtil.sendEvent on the ReactContext given to setReactContext. Each event method except
 * publishDpCode first checks that a context is set and has an active catalyst instance. Otherwise
 * it returns silently, so events raised before setReactContext or after the bridge is torn down
 * are lost, not queued. Each call builds its payload fresh with Arguments.createMap.
 */
package com.tuya.smart.panel.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuyasmart.stencil.event.type.ScanEventModel;

import java.util.Map;

public class RNPanelEventManager extends BasePresenter implements IRNPanelEvent {
    /**
     * Null until setReactContext is called. The guards read it on every call, so replacing it
     * redirects later events.
     */
    private ReactContext mReactContext;
    private static final String TAG = "RNPanelEventManager ggg";

    @Override
    public void publishDps(String dps) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        L.i("<==>", "dpDataChange dps：" + dps);
        // The dps string is parsed into a map before it is sent as "dpDataChange".
        TYRCTCommonUtil.sendEvent(mReactContext, "dpDataChange", TYRCTCommonUtil.parseToWritableMap(dps));
    }

    public void publishDpCode(Map<String, Object> dpCodes) {
        // No bridge check here, so a null or inactive context reaches PanelUtil as it is.
        PanelUtil.publishDpCode(mReactContext, dpCodes);
    }

    @Override
    public void deviceChanged() {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // Sends an empty map, so the event carries no device data, only the notification.
        TYRCTCommonUtil.sendEvent(mReactContext, "deviceChanged", Arguments.createMap());
    }

    @Override
    public void notifyDevOnline(boolean state) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        L.logInLocal(TAG, "deviceStateChange:" + state);
        // The state arrives in JS as a map with one boolean "state". notifyDevLocalOnline,
        // networkChanged and notifyBluetoothChanged use the same shape under their own event
        // names.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("state", state);
        TYRCTCommonUtil.sendEvent(mReactContext, "deviceStateChange", writableMap);
    }

    @Override
    public void notifyDevLocalOnline(boolean state) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        L.logInLocal(TAG, "deviceLocalStateChange:" + state);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("state", state);
        TYRCTCommonUtil.sendEvent(mReactContext, "deviceLocalStateChange", writableMap);
    }

    @Override
    public void networkChanged(boolean state) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        L.logInLocal(TAG, "networkChanged:" + state);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("state", state);
        TYRCTCommonUtil.sendEvent(mReactContext, "networkStateChange", writableMap);
    }

    @Override
    public void alarmTimerUpdate() {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // Empty payload, like deviceChanged.
        TYRCTCommonUtil.sendEvent(mReactContext, "linkageTimeUpdate", Arguments.createMap());
    }

    @Override
    public void scanResult(ScanEventModel scanEventModel) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        // Result and source are copied as given, including null values.
        writableMap.putString("result", scanEventModel.getResult());
        writableMap.putString("source", scanEventModel.getSource());
        TYRCTCommonUtil.sendEvent(mReactContext, "scanResult", writableMap);
    }

    @Override
    public void notifyBluetoothChanged(boolean state) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        L.logInLocal(TAG, "bluetoothChanged:" + state);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("state", state);
        TYRCTCommonUtil.sendEvent(mReactContext, "bluetoothChange", writableMap);
    }

    public void sendEnterForegroundEvent() {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // This event and "enterBackgroundEvent" send null params rather than an empty map.
        TYRCTCommonUtil.sendEvent(mReactContext, "enterForegroundEvent", null);
    }

    public void sendEnterBackgroundEvent() {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        TYRCTCommonUtil.sendEvent(mReactContext, "enterBackgroundEvent", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void generalEvent(GeneralEventModel generalEventModel) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        Bundle bundle = generalEventModel.getBundle();
        // The bundle check comes after the bridge check, so a null bundle also sends nothing.
        // Actions other than the two below are ignored.
        if (bundle == null) {
            return;
        }
        if (TextUtils.equals(bundle.getString("action"), "createFamilyMember")) {
            // Long ids become decimal strings, e.g. memberId 42 gives "42". The "" + prefix also
            // turns a missing headPic or account into the text "null".
            writableMap.putString("homeId", "" + bundle.getLong("homeId"));
            writableMap.putString("nickName", bundle.getString("nickName"));
            writableMap.putBoolean("admin", bundle.getBoolean("admin"));
            writableMap.putString("memberId", "" + bundle.getLong("memberId"));
            writableMap.putString("headPic", "" + bundle.getString("headPic"));
            writableMap.putString("account",  "" + bundle.getString("account"));
            TYRCTCommonUtil.sendEvent(mReactContext, "addMember", writableMap);
        } else if (TextUtils.equals(bundle.getString("action"), "linkMember")) {
            writableMap.putBoolean("admin", bundle.getBoolean("admin"));
            writableMap.putString("memberId", "" + bundle.getLong("memberId"));
            // Unlike addMember, account is passed without the "" prefix, so a missing value stays
            // null.
            writableMap.putString("account",  bundle.getString("account"));
            TYRCTCommonUtil.sendEvent(mReactContext, "linkMember", writableMap);
        }
    }

    public void setReactContext(ReactContext reactContext) {
        this.mReactContext = reactContext;
    }

    public void publishWifiSubDevDpDataChange(String devId, String dps) {
        try {
            if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
                return;
            }
            WritableMap writableMap = Arguments.createMap();
            // dps is parsed as JSON first. Any exception, such as from malformed JSON, ends the
            // call without an event.
            WritableMap params = TYRCTCommonUtil.parseToWritableMap(JSON.parseObject(dps));
            writableMap.putString("devId", devId);
            writableMap.putMap("dps", params);
            TYRCTCommonUtil.sendEvent(mReactContext, "wifiSubDevDpDataChange", writableMap);
        } catch (Exception e) {
        }
    }

    public void publishSubDevAddOrRemove(String devId, String action, WritableMap devInfo) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putString("action", action);
        // devInfo is omitted when null. publishSubDevRemove below uses the same
        // "subDevAddOrRemove" event name but sends devInfo as a string.
        if (devInfo != null) {
            writableMap.putMap("devInfo", devInfo);
        }
        TYRCTCommonUtil.sendEvent(mReactContext, "subDevAddOrRemove", writableMap);
    }

    public void publishSubDevRemove(String devId, String action, String devInfo) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putString("action", action);
        writableMap.putString("devInfo", devInfo);
        TYRCTCommonUtil.sendEvent(mReactContext, "subDevAddOrRemove", writableMap);
    }

    public void publishSubInfoUpdate(String devId, WritableMap devInfo) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        // devInfo is put even when it is null.
        writableMap.putMap("devInfo", devInfo);
        TYRCTCommonUtil.sendEvent(mReactContext, "subDevInfoUpdate", writableMap);
    }

    public void publishSubDevDps(String devId, String dps) {
        // Logging happens before the bridge check, so dropped payloads are still logged. dps goes
        // out as the raw string, not parsed into a map as in publishDps.
        L.logInLocal(TAG, "dps " + dps);
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putString("dps", dps);
        TYRCTCommonUtil.sendEvent(mReactContext, "subDevDpDataChange", writableMap);
    }
}

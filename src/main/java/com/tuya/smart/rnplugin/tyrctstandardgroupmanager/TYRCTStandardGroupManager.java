/*
 * Serves a group panel from the group id in the current activity's launch parameters. Every call
 * recomputes that id, so results follow whichever activity is in front. Device lists and counts
 * come from the SDK's data instance, while publishing and listening go through a group instance.
 * subscribeGroupDataChange keeps one listened group in mListened, which unsubscribeGroupDataChange
 * and invalidate release. The on* methods and groupDataChange let JS fire the same event names the
 * listener emits.
 */
package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * A standard group's panel helpers: publish data points by code to the group, the group's devices
 * and how many of them have a code, and the group's changes sent to the panel while it listens.
 */
public class TYRCTStandardGroupManager extends ReactContextBaseJavaModule implements ITYRCTStandardGroupManagerSpec {

    public static final String NAME = "TYRCTStandardGroupManager";

    /**
     * The group whose listener is registered, or null when nothing listens. There is at most one
     * at a time because subscribe unsubscribes first.
     */
    private ITuyaGroup mListened;

    public TYRCTStandardGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** The group of the panel's screen (extra_group_id), -1 when the panel has none. */
    private long groupId() {
        Activity activity = getCurrentActivity();
        return activity == null ? -1 : PanelActivityParameterUtil.getGroupId(activity);
    }

    private List<DeviceBean> devices() {
        return TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId());
    }

    private void emit(String event, Object data) {
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), event, data);
    }

    @ReactMethod
    @Override
    public void publishDpCodes(ReadableMap params, final Callback success, final Callback error) {
        // toHashMap turns the JS object into a Java map keyed by data point code, such as {code:
        // value}. JS numbers come out as Double.
        TuyaHomeSdk.newGroupInstance(groupId()).publishDpCodes(params.toHashMap(), new IResultCallback() {
            @Override
            public void onError(String code, String message) {
                // The error reaches JS as a {code, message} map built right here.
                WritableMap map = Arguments.createMap();
                map.putString("code", code);
                map.putString("message", message);
                error.invoke(map);
            }

            @Override
            public void onSuccess() {
                success.invoke();
            }
        });
    }

    @ReactMethod
    @Override
    public void getGroupDeviceList(Callback callback) {
        WritableArray list = Arguments.createArray();
        for (DeviceBean device : devices()) {
            WritableMap item = Arguments.createMap();
            item.putString("devId", device.getDevId());
            item.putString("name", device.getName());
            // getIsOnline returns a Boolean object. Comparing it with TRUE maps null to false
            // instead of failing on unboxing.
            item.putBoolean("isOnline", Boolean.TRUE.equals(device.getIsOnline()));
            list.pushMap(item);
        }
        callback.invoke(list);
    }

    @ReactMethod
    @Override
    public void getGroupDeviceNum(Callback callback) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId());
        // The count comes from the group record, not from the device list. A group missing from
        // the cache reports 0.
        callback.invoke(group == null ? 0 : group.getDeviceNum());
    }

    @ReactMethod
    @Override
    public void getDeviceNumWithDpCode(String dpCode, Callback callback) {
        // Counts devices, not data points. The break after the first match counts a device once
        // even if several schema entries carry the code, and devices without a schema are skipped.
        // For example, three devices where two have the code give 2.
        int count = 0;
        for (DeviceBean device : devices()) {
            Map<String, SchemaBean> schema = device.getSchemaMap();
            if (schema != null) {
                for (SchemaBean bean : schema.values()) {
                    if (dpCode.equals(bean.getCode())) {
                        count++;
                        break;
                    }
                }
            }
        }
        callback.invoke(count);
    }

    @ReactMethod
    @Override
    public void subscribeGroupDataChange() {
        // Unsubscribing first means a repeated subscribe replaces the old listener instead of
        // adding a second one.
        unsubscribeGroupDataChange();
        mListened = TuyaHomeSdk.newGroupInstance(groupId());
        mListened.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dpStr) {
                WritableMap map = Arguments.createMap();
                // dpStr is parsed into a map and sent under the "dps" key.
                map.putMap("dps", TYRCTCommonUtil.parseToWritableMap(dpStr));
                emit("groupDataChange", map);
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // A change to group info carries no details, so JS receives groupDataChange with
                // an empty map.
                emit("groupDataChange", Arguments.createMap());
            }

            @Override
            public void onGroupRemoved(long groupId) {
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap) {
                // Code-keyed changes go out under the same event name that JS can also fire
                // through onDpCodeChange below.
                emit("onDpCodeChange", TYRCTCommonUtil.parseToWritableMap(dpCodeMap));
            }
        });
    }

    @ReactMethod
    @Override
    public void unsubscribeGroupDataChange() {
        if (mListened != null) {
            mListened.unRegisterGroupListener();
            // Clearing the field makes a second unsubscribe call do nothing.
            mListened = null;
        }
    }

    @ReactMethod
    @Override
    public void onDevicesRemove(ReadableArray params) {
        // Sends the JS array back out as an event of the same name, so every JS listener hears it.
        // The array is converted through toArrayList and fromList.
        emit("onDevicesRemove", Arguments.fromList(params.toArrayList()));
    }

    @ReactMethod
    @Override
    public void onDevicesAdd(ReadableArray params) {
        emit("onDevicesAdd", Arguments.fromList(params.toArrayList()));
    }

    @ReactMethod
    @Override
    public void onDpCodeChange(ReadableMap params) {
        // The map is handed straight to sendEvent without conversion.
        emit("onDpCodeChange", params);
    }

    @ReactMethod
    @Override
    public void groupDataChange(ReadableMap params) {
        emit("groupDataChange", params);
    }

    @Override
    public void invalidate() {
        // Stops listening when the bridge goes away, so the group no longer calls back into this
        // module.
        unsubscribeGroupDataChange();
        super.invalidate();
    }
}

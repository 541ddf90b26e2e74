/*
 * Lets the panel's JS drive the device or group that opened the current activity. The panel's
 * identity is read once from the activity's intent extras into a PanelConfig. From that config, a
 * RNPanelPresenter chosen by PanelManagerPresenterFactory is created on first use. Data point
 * reads and writes, properties, menus and alarm pages go through that presenter, while home, room,
 * gateway, mesh and Bluetooth queries call the SDK directly. Failures reach JS as {errorCode,
 * errorMsg} maps built by error. Event methods such as dpDataChange re-emit their map under the
 * same name, and host lifecycle calls are forwarded to the presenter.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctblemanager.RCTBleHelper;
import com.tuya.smart.rnplugin.tyrctpanelmanager.config.PanelConfig;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.Recorder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.business.StencilHomeBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The panel's bridge to its device or group (ITYRCTPanelManagerSpec): the presenter that
 * PanelManagerPresenterFactory picks for the panel's activity publishes and reads data points,
 * properties and menus; the home's devices and rooms come from the SDK; the events that the app
 * hands to the panel are sent on to JS under their own names.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule implements ITYRCTPanelManagerSpec, LifecycleEventListener {

    public static final String NAME = "TYRCTPanelManager";
    private static final String UNSUPPORTED = "unsupported";

    /**
     * Filled lazily by config() and then kept for the module's lifetime. onHostDestroy does not
     * reset it, so later presenters are built from this same config.
     */
    private PanelConfig mConfig;
    /**
     * Null until presenter() first succeeds, and null again after onHostDestroy. The lifecycle
     * methods skip it while it is null.
     */
    private RNPanelPresenter mPresenter;
    /**
     * Created by the first startListening call and reused by later calls.
     */
    private Recorder mRecorder;
    /**
     * Keyed by sub-device id, so a new activation for the same id can stop the running one. An
     * entry leaves the map only through stopActiveSubDeviceWithGwId, not when activation finishes.
     */
    private final Map<String, ITuyaActivator> mSubDevActivators = new HashMap<>();

    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Subscribes to host resume, pause and destroy, which are forwarded to the presenter at
        // the end of the class.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** The panel of the current activity, read from the extras that open it. */
    private PanelConfig config() {
        Activity activity = getCurrentActivity();
        // The config is built only once, and only when an activity is present. Before that, null
        // is returned and the next call tries again. Missing extras give a group id of -1 and
        // false flags.
        if (mConfig == null && activity != null) {
            Intent intent = activity.getIntent();
            mConfig = new PanelConfig.Builder()
                    .setDeviceID(intent.getStringExtra("devId"))
                    .setGroupID(intent.getLongExtra("extra_group_id", -1))
                    .setIsVDevice(intent.getBooleanExtra("isVDevice", false))
                    .setIsShareData(intent.getBooleanExtra(RNPanelPresenter.EXTRA_SHARE, false))
                    .build();
        }
        return mConfig;
    }

    /** The presenter of the panel, made on first use and tied to this bridge. */
    private RNPanelPresenter presenter() {
        // If there is no config or the factory returns null, nothing is cached, so the next call
        // tries again. Every caller must handle a null result.
        if (mPresenter == null && config() != null) {
            mPresenter = PanelManagerPresenterFactory.getPanelPresenter(mConfig, getCurrentActivity());
            if (mPresenter != null) {
                // The presenter is given this bridge's context before it is cached and returned.
                mPresenter.setReactContext(getReactApplicationContext());
            }
        }
        return mPresenter;
    }

    private String devId() {
        // Null while no config can be built. The SDK calls that take it receive that null
        // unchanged.
        return config() == null ? null : mConfig.getDeviceID();
    }

    /** The {errorCode, errorMsg} map that the RN managers hand to a failure callback. */
    public static WritableMap error(String code, String msg) {
        // Shared with the other RN managers, for example TYRCTMusicManager. Its codes are either
        // the SDK's own or fixed strings such as unsupported.
        WritableMap map = Arguments.createMap();
        map.putString("errorCode", code);
        map.putString("errorMsg", msg);
        return map;
    }

    /**
     * Adapts an SDK result to the two JS callbacks. The error callback comes first, matching the
     * (error, success) order of this module's methods, so swapping them at a call site reports
     * failures as success.
     */
    private static IResultCallback result(final Callback error, final Callback success) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                error.invoke(error(code, msg));
            }

            @Override
            public void onSuccess() {
                success.invoke();
            }
        };
    }

    /**
     * Produces the JSON text the presenter sends, taken from the given key or from the whole map
     * when the key is absent. For {command: {"1": true}} it returns {"1":true}. A command already
     * sent as the string {"1":true} passes through unchanged. A null map gives "{}".
     */
    private static String json(ReadableMap map, String key) {
        if (map == null) {
            return "{}";
        }
        Map<String, Object> values = map.toHashMap();
        Object value = key != null && values.containsKey(key) ? values.get(key) : values;
        if (value instanceof ReadableMap) {
            value = ((ReadableMap) value).toHashMap();
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    private static String string(ReadableMap map, String key) {
        // Returns null for a null map, a missing key or a JS null. Any value present must be a
        // string, because it is read with getString.
        return map != null && map.hasKey(key) && !map.isNull(key) ? map.getString(key) : null;
    }

    private void emit(String event, ReadableMap data) {
        // Rebuilds the data as a new writable map through a Bundle. A null map becomes an empty
        // one, so every listener receives a map.
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), event,
                data == null ? Arguments.createMap() : Arguments.fromBundle(Arguments.toBundle(data)));
    }

    /**
     * way picks the channel. 1 goes to sendByIntranet, 2 to sendByInternet, and any other value to
     * the presenter's default send. For example, putLocalDpData passes 1. Without a presenter the
     * call fails with unsupported and nothing is sent.
     */
    private void publish(ReadableMap map, int way, Callback error, Callback success) {
        RNPanelPresenter presenter = presenter();
        if (presenter == null) {
            error.invoke(error(UNSUPPORTED, "no panel"));
            return;
        }
        String dps = json(map, "command");
        if (way == 1) {
            presenter.sendByIntranet(dps, result(error, success));
        } else if (way == 2) {
            presenter.sendByInternet(dps, result(error, success));
        } else {
            presenter.send(dps, result(error, success));
        }
    }

    @ReactMethod
    @Override
    public void startListening() {
        if (mRecorder == null) {
            mRecorder = new Recorder();
        }
        // Repeated calls go to the same Recorder with the current bridge context.
        mRecorder.startListening(getReactApplicationContext());
    }

    @ReactMethod
    @Override
    public void stopListening() {
        // Does nothing if listening was never started.
        if (mRecorder != null) {
            mRecorder.stopListening();
        }
    }

    @ReactMethod
    @Override
    public void getPanelInfo(Callback success) {
        WritableMap map = Arguments.createMap();
        // Fields are filled only when a config exists. Otherwise JS gets an empty map and must
        // handle missing keys.
        if (config() != null) {
            map.putString("devId", mConfig.getDeviceID());
            // WritableMap has no long setter, so the group id travels as a double. It is -1 when
            // the panel was opened without a group extra.
            map.putDouble("groupId", mConfig.getGroupID());
            map.putInt("panelType", mConfig.getPanelType());
            map.putBoolean("isVDevice", mConfig.isVDevice());
            map.putBoolean("isShare", mConfig.isShareData());
        }
        success.invoke(map);
    }

    @ReactMethod
    @Override
    public void getDevProperty(final Callback error, final Callback success) {
        RNPanelPresenter presenter = presenter();
        if (presenter == null) {
            error.invoke(error(UNSUPPORTED, "no panel"));
            return;
        }
        // The presenter reports asynchronously. Exactly one of the two JS callbacks is invoked for
        // the one SDK answer, with the result converted by parseToWritableMap.
        presenter.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                success.invoke(TYRCTCommonUtil.parseToWritableMap(result));
            }

            @Override
            public void onError(String code, String msg) {
                error.invoke(error(code, msg));
            }
        });
    }

    @ReactMethod
    @Override
    public void setDevProperty(String code, String value, Callback error, Callback success) {
        RNPanelPresenter presenter = presenter();
        if (presenter == null) {
            error.invoke(error(UNSUPPORTED, "no panel"));
            return;
        }
        presenter.saveDeviceProperty(code, value, result(error, success));
    }

    @ReactMethod
    @Override
    public void activeSubDeviceWithGwId(String devId, final Callback error, final Callback success) {
        // Any activation already running for this id is stopped and removed first, so the map only
        // ever holds the newest activator per id.
        stopActiveSubDeviceWithGwId(devId);
        ITuyaActivator activator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(
                new TuyaGwSubDevActivatorBuilder().setDevId(devId).setTimeOut(100).setListener(new ITuyaSmartActivatorListener() {
                    // A bridge callback may be invoked only once. The flag lets through only the
                    // first of onError or onActiveSuccess, and later reports from the SDK are
                    // dropped.
                    private final AtomicBoolean mInvoked = new AtomicBoolean();

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (mInvoked.compareAndSet(false, true)) {
                            error.invoke(error(errorCode, errorMsg));
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        if (mInvoked.compareAndSet(false, true)) {
                            success.invoke(TYRCTCommonUtil.parseToWritableMap(deviceBean));
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        // The activator is stored before it starts, so a stop call made while it runs can find it.
        mSubDevActivators.put(devId, activator);
        activator.start();
    }

    @ReactMethod
    @Override
    public void stopActiveSubDeviceWithGwId(String devId) {
        ITuyaActivator activator = mSubDevActivators.remove(devId);
        if (activator != null) {
            activator.stop();
        }
    }

    @ReactMethod
    @Override
    public void postBleChannelCommand(String str, Callback error, Callback success) {
        // The hex string is turned into bytes by RCTBleHelper and sent to the panel's own device
        // over Bluetooth. The same result adapter reports the outcome.
        TuyaHomeSdk.getBleManager().publishTransferData(devId(), RCTBleHelper.getInstance().hexStringToBytes(str), result(error, success));
    }

    @ReactMethod
    @Override
    public void getDeviceList(Callback error, Callback success) {
        // The home comes from the current activity. A null list from the SDK becomes an empty
        // array, so success always receives an array and the error callback is never used.
        long homeId = PanelUtil.getHomeId(getCurrentActivity());
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        success.invoke(TYRCTCommonUtil.parseToWritableArray(devices == null ? new ArrayList<DeviceBean>() : devices));
    }

    @ReactMethod
    @Override
    public void getRoomsInCurrentHome(Callback error, Callback success) {
        long homeId = PanelUtil.getHomeId(getCurrentActivity());
        List<?> rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId);
        success.invoke(TYRCTCommonUtil.parseToWritableArray(rooms == null ? new ArrayList<>() : rooms));
    }

    @ReactMethod
    @Override
    public void addDeviceToRoom(String roomId, String devId, final Callback error, final Callback success) {
        // roomId arrives as decimal text. Long.parseLong throws NumberFormatException for anything
        // else, before the SDK or either callback is reached.
        TuyaHomeSdk.newRoomInstance(Long.parseLong(roomId)).addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String msg) {
                error.invoke(error(code, msg));
            }

            @Override
            public void onSuccess() {
                // PanelUtil is updated before JS hears of the success, so state refreshed there is
                // current when the success callback runs.
                PanelUtil.addDeviceToRoom(getReactApplicationContext());
                success.invoke();
            }
        });
    }

    @ReactMethod
    @Override
    public void pushToNextPageWithDeviceId(String devId) {
        // Looks the device up in the SDK's cache and passes the bean, possibly null, to PanelUtil
        // together with the current activity.
        PanelUtil.gotoNextPanel(getCurrentActivity(), TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    @ReactMethod
    @Override
    public void showDeviceMenu() {
        final RNPanelPresenter presenter = presenter();
        Activity activity = getCurrentActivity();
        if (presenter != null && activity != null) {
            // Opening the menu page goes through the UI thread. With no presenter or no activity
            // nothing happens, and there is no callback to report it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.gotoMoreActivity();
                }
            });
        }
    }

    @ReactMethod
    @Override
    public void getDevInfo(ReadableMap map, Callback callback) {
        RNPanelPresenter presenter = presenter();
        // Without a panel JS gets an empty map rather than an error.
        callback.invoke(presenter == null ? Arguments.createMap() : presenter.getDevInfo());
    }

    @ReactMethod
    @Override
    public void evilTransform(ReadableArray array, Callback callback) {
        // Unsupported. It answers through its only callback with an error map, so JS must check
        // for errorCode to tell it from a result. The same applies to the other single-callback
        // stubs below.
        callback.invoke(error(UNSUPPORTED, "evilTransform"));
    }

    @ReactMethod
    @Override
    public void gcj02ToWgs84Location(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "gcj02ToWgs84Location"));
    }

    @ReactMethod
    @Override
    public void updateLocation(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "updateLocation"));
    }

    @ReactMethod
    @Override
    public void calculateWhiteModeColor(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "calculateWhiteModeColor"));
    }

    @ReactMethod
    @Override
    public void apiRequest(ReadableMap map, final Callback error, final Callback success) {
        // Key a is required. string also returns null for a null map, so past this check map is
        // known to be non-null.
        String a = string(map, "a");
        if (a == null || a.isEmpty()) {
            error.invoke(error("API_ERROR", "api error"));
            return;
        }
        // postData is sent as JSON text built by json, and is null when the key is missing.
        String postData = map.hasKey("postData") ? json(map, "postData") : null;
        // Key v is optional and is sent as null when absent. The panel's device id is sent with
        // every request.
        new StencilHomeBusiness().apiRequest4Json(null, devId(), a, string(map, "v"), postData,
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject object, String apiName) {
                        error.invoke(error(response.getErrorCode(), response.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject object, String apiName) {
                        // A null body becomes an empty object, so success always receives a map.
                        success.invoke(TYRCTCommonUtil.parseToWritableMap(object == null ? "{}" : object.toJSONString()));
                    }
                });
    }

    @ReactMethod
    @Override
    public void apiRNRequest(ReadableMap map, Callback error, Callback success) {
        // Same keys, checks and callbacks as apiRequest.
        apiRequest(map, error, success);
    }

    @ReactMethod
    @Override
    public void gotoDpAlarm(ReadableMap map) {
        RNPanelPresenter presenter = presenter();
        if (presenter != null) {
            // dpType and showDpLog default to 0 when missing, and the id and name become null.
            // Without a presenter the call is silently dropped.
            presenter.gotoDpAlarmActivity(string(map, "dpId"), string(map, "dpName"),
                    map.hasKey("dpType") ? map.getInt("dpType") : 0, map.hasKey("showDpLog") ? map.getInt("showDpLog") : 0);
        }
    }

    /**
     * Accepted and ignored. It does nothing and reports nothing, as do the other empty methods
     * below.
     */
    @ReactMethod
    @Override
    public void gotoDeviceWifiNetworkMonitor() {
    }

    @ReactMethod
    @Override
    public void goToAlarmListActivity(ReadableArray array) {
        RNPanelPresenter presenter = presenter();
        if (presenter != null) {
            // The array is passed as JSON array text, with a null array sent as [].
            presenter.gotoAlarmActivity(array == null ? "[]" : JSON.toJSONString(array.toArrayList()));
        }
    }

    @ReactMethod
    @Override
    public void gotoBlePermissions() {
    }

    @ReactMethod
    @Override
    public void startConnectMqtt() {
    }

    @ReactMethod
    @Override
    public void stopConnectMqtt() {
    }

    @ReactMethod
    @Override
    public void deleteDeviceInfo(Callback error, Callback success) {
        // Removes the panel's own device, identified by devId().
        TuyaHomeSdk.newDeviceInstance(devId()).removeDevice(result(error, success));
    }

    @ReactMethod
    @Override
    public void getDpsWithDevId(String devId, ReadableArray array, Callback error, Callback success) {
        RNPanelPresenter presenter = presenter();
        if (presenter == null) {
            error.invoke(error(UNSUPPORTED, "no panel"));
            return;
        }
        List<Integer> dps = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            // JS numbers reach Java as doubles, so id 101 arrives as 101.0. Its text "101.0"
            // becomes "101" before parseInt, and a string "101" parses directly.
            dps.add(Integer.parseInt(String.valueOf(array.toArrayList().get(i)).replace(".0", "")));
        }
        // A null id or the panel's own id goes through the presenter. Any other id is queried
        // directly on that device through the SDK.
        if (devId == null || devId.equals(devId())) {
            presenter.getDpsInfo(dps, result(error, success));
        } else {
            TuyaHomeSdk.newDeviceInstance(devId).getInitiativeQueryDpsInfoWithDpsArray(dps, result(error, success));
        }
    }

    @ReactMethod
    @Override
    public void getPlayStatus(ReadableMap map, Callback error, Callback success) {
        error.invoke(error(UNSUPPORTED, "getPlayStatus"));
    }

    @ReactMethod
    @Override
    public void calculationDistance(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "calculationDistance"));
    }

    @ReactMethod
    @Override
    public void aes128EncryptedStringWithPassword(String str, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "aes128EncryptedStringWithPassword"));
    }

    @ReactMethod
    @Override
    public void aes128DecryptedStringWithPassword(String str, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "aes128DecryptedStringWithPassword"));
    }

    @ReactMethod
    @Override
    public void getSubDeviceList(ReadableMap map, final Callback error, final Callback success) {
        // The gateway is the devId given in the map, or the panel's own device when that key is
        // missing or null.
        String gwId = string(map, "devId");
        TuyaHomeSdk.newGatewayInstance(gwId == null ? devId() : gwId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> devices) {
                success.invoke(TYRCTCommonUtil.parseToWritableArray(devices == null ? new ArrayList<DeviceBean>() : devices));
            }

            @Override
            public void onError(String code, String msg) {
                error.invoke(error(code, msg));
            }
        });
    }

    @ReactMethod
    @Override
    public void getPanelNetType(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "getPanelNetType"));
    }

    @ReactMethod
    @Override
    public void activatorDidReceiveDevice(ReadableMap map) {
        // Emits the map unchanged under the method's name, and the other event methods below do
        // the same. Nothing is checked or stored.
        emit("activatorDidReceiveDevice", map);
    }

    @ReactMethod
    @Override
    public void linkageTimeUpdate(ReadableMap map) {
        emit("linkageTimeUpdate", map);
    }

    @ReactMethod
    @Override
    public void getDpDataFromDevice(ReadableMap map, Callback error, Callback success) {
        RNPanelPresenter presenter = presenter();
        if (presenter == null) {
            error.invoke(error(UNSUPPORTED, "no panel"));
            return;
        }
        presenter.getDp(string(map, "dpId"), result(error, success));
    }

    @ReactMethod
    @Override
    public void getDpDataFromMeshDevice(ReadableMap map, Callback callback) {
        callback.invoke(error(UNSUPPORTED, "getDpDataFromMeshDevice"));
    }

    @ReactMethod
    @Override
    public void putDpData(ReadableMap map, Callback error, Callback success) {
        // way 0 sends through the presenter's default channel, as chosen in publish.
        publish(map, 0, error, success);
    }

    @ReactMethod
    @Override
    public void putLocalDpData(ReadableMap map, Callback error, Callback success) {
        // way 1 sends through sendByIntranet.
        publish(map, 1, error, success);
    }

    @ReactMethod
    @Override
    public void putMqttDpData(ReadableMap map, Callback error, Callback success) {
        // way 2 sends through sendByInternet.
        publish(map, 2, error, success);
    }

    @ReactMethod
    @Override
    public void speakerMqttEventData(ReadableMap map) {
        emit("speakerMqttEventData", map);
    }

    @ReactMethod
    @Override
    public void getMeshDeviceInfoByNodeId(ReadableMap map, Callback error, Callback success) {
        // The node is looked up in the mesh of the panel's own device. A missing panel device, a
        // missing mesh id or an unknown node id all end in DEVICE_NOT_FOUND.
        DeviceBean panelDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId());
        String meshId = panelDevice == null ? null : panelDevice.getMeshId();
        DeviceBean node = meshId == null ? null
                : TuyaHomeSdk.newBlueMeshDeviceInstance(meshId).getMeshSubDevBeanByNodeId(string(map, "nodeId"));
        if (node == null) {
            error.invoke(error("DEVICE_NOT_FOUND", "getMeshDeviceInfoByNodeId"));
        } else {
            success.invoke(TYRCTCommonUtil.parseToWritableMap(node));
        }
    }

    @ReactMethod
    @Override
    public void getBleManagerState(Callback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Passes a bare boolean, which is false both when the phone has no Bluetooth adapter and
        // when it is switched off.
        callback.invoke(adapter != null && adapter.isEnabled());
    }

    @ReactMethod
    @Override
    public void getBleRssi(final Callback callback) {
        // One callback serves both outcomes: {rssi} on success and an error map on failure, so JS
        // must check which one it got.
        TuyaHomeSdk.getBleManager().readBleRssi(devId(), new BleRssiListener() {
            @Override
            public void onResult(boolean isSuccess, int rssi) {
                if (isSuccess) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("rssi", rssi);
                    callback.invoke(map);
                } else {
                    callback.invoke(error("DEVICE_NOT_CONNECTED", "getBleRssi"));
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void renameSubDeviceName(ReadableMap map, Callback error, Callback success) {
        // Targets the devId given in the map, not the panel's device. Missing keys are passed to
        // the SDK as null.
        TuyaHomeSdk.newDeviceInstance(string(map, "devId")).renameDevice(string(map, "name"), result(error, success));
    }

    @ReactMethod
    @Override
    public void removeSubDevice(ReadableMap map, Callback error, Callback success) {
        // Like renameSubDeviceName, this removes the device named in the map, which may differ
        // from the panel's own.
        TuyaHomeSdk.newDeviceInstance(string(map, "devId")).removeDevice(result(error, success));
    }

    @ReactMethod
    @Override
    public void deviceChanged(ReadableMap map) {
        emit("deviceChanged", map);
    }

    @ReactMethod
    @Override
    public void bluetoothChange(ReadableMap map) {
        emit("bluetoothChange", map);
    }

    @ReactMethod
    @Override
    public void deviceLocalStateChange(ReadableMap map) {
        emit("deviceLocalStateChange", map);
    }

    @ReactMethod
    @Override
    public void deviceStateChange(ReadableMap map) {
        emit("deviceStateChange", map);
    }

    @ReactMethod
    @Override
    public void dpDataChange(ReadableMap map) {
        emit("dpDataChange", map);
    }

    @ReactMethod
    @Override
    public void subDevDpDataChange(ReadableMap map) {
        emit("subDevDpDataChange", map);
    }

    @ReactMethod
    @Override
    public void wifiSubDevDpDataChange(ReadableMap map) {
        emit("wifiSubDevDpDataChange", map);
    }

    @ReactMethod
    @Override
    public void subDevInfoUpdate(ReadableMap map) {
        emit("subDevInfoUpdate", map);
    }

    @ReactMethod
    @Override
    public void subDevAddOrRemove(ReadableMap map) {
        emit("subDevAddOrRemove", map);
    }

    @Override
    public void onHostResume() {
        // Forwarded only once a presenter exists. A resume that happens before the first
        // presenter() call is not replayed later.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onHostPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        // Stops listening and destroys the presenter, then nulls it. The next call builds a fresh
        // presenter, but from the same cached mConfig.
        stopListening();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}

/*
 * Sends one device's commands and queries to the cloud as session requests carrying its devId;
 * data point publishes go over Bluetooth instead while the Bluetooth manager reports the device
 * locally online. Every live instance sits in a static list. When the cloud confirms a change, the
 * code updates the cached DeviceBean from the home data instance, then fans the event out to every
 * instance with the same devId, calling both its IDevListener and its IDeviceListener. Instances
 * join the list in the constructor and leave it only in onDestroy, so each one must be destroyed
 * when its owner is done with it.
 */
package com.tuya.smart.android.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.device.TuyaGateway;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mqtt.TuyaMqttChannel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.file.uploader.UploaderFactory;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Control of one device through the cloud, or over its Bluetooth link while that reaches it (the
 * device's report then tells its listeners). Changes that the cloud confirms are written to the
 * loaded device and told to every listener of that device.
 */
public class TuyaDevice extends Business implements IThingDevice {
    /**
     * Cloud API names; params() pairs each with version "1.0".
     */
    public static final String API_DP_PUBLISH = "tuya.m.device.dp.publish";
    public static final String API_DP_GET = "tuya.m.device.dp.get";
    public static final String API_RENAME = "tuya.m.device.update.name";
    public static final String API_REMOVE = "tuya.m.device.remove";
    public static final String API_RESET = "tuya.m.device.reset";
    public static final String API_SIGNAL = "tuya.m.device.signal.get";
    public static final String API_PROPERTY_GET = "tuya.m.device.property.get";
    public static final String API_PROPERTY_SAVE = "tuya.m.device.property.save";
    public static final String API_ICON_UPDATE = "tuya.m.device.icon.update";
    public static final String API_DATA_QUERY = "tuya.m.device.data.query";

    /**
     * Shared by all instances so that a confirmation received by one instance reaches every other
     * instance that controls the same device. The copy-on-write list can be iterated while another
     * thread adds or removes instances.
     */
    private static final List<TuyaDevice> sInstances = new CopyOnWriteArrayList<>();

    private final String mDevId;
    private IDevListener mDevListener;
    private IDeviceListener mDeviceListener;

    public TuyaDevice(String devId) {
        mDevId = devId;
        sInstances.add(this);
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        mDevListener = listener;
        // Registering a listener also asks the push channel to connect, so device reports can
        // arrive.
        TuyaMqttChannel.getInstance().connect();
    }

    @Override
    public void unRegisterDevListener() {
        // Only the listener is cleared; the instance stays in the static list until onDestroy.
        mDevListener = null;
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        mDeviceListener = listener;
        TuyaMqttChannel.getInstance().connect();
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // On the Bluetooth path dpsChanged is not called here; listeners learn the new values from
        // the device's own report.
        if (TuyaBleManager.INSTANCE.isBleLocalOnline(mDevId)) {
            TuyaBleManager.INSTANCE.publishDps(mDevId, dps, told(callback));
            return;
        }
        ApiParams apiParams = params(API_DP_PUBLISH);
        apiParams.putPostData("dps", dps);
        // On success the cloud's answer holds the confirmed values, which dpsChanged merges into
        // the cache and broadcasts.
        asyncRequest(apiParams, JSONObject.class, new Listener<JSONObject>(callback) {
            @Override
            protected void done(JSONObject changed) {
                dpsChanged(mDevId, changed);
            }
        });
    }

    /** Both modes take the same way: this program has no local network to the device. */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        publishDps(JSON.toJSONString(commands), callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        getDpList(Collections.singletonList(dpId), callback);
    }

    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        ApiParams apiParams = params(API_DP_GET);
        // The ids are copied into a new list before being put into the request.
        apiParams.putPostData("dpIds", new ArrayList<>(dpIds));
        asyncRequest(apiParams, JSONObject.class, new Listener<JSONObject>(callback) {
            @Override
            protected void done(JSONObject values) {
                dpsChanged(mDevId, values);
            }
        });
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        // Integer ids become decimal strings; 5 becomes "5".
        List<String> ids = new ArrayList<>();
        for (Integer dpId : dpIds) {
            ids.add(String.valueOf(dpId));
        }
        getDpList(ids, callback);
    }

    @Override
    public void renameDevice(final String name, IResultCallback callback) {
        ApiParams apiParams = params(API_RENAME);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                // The cache is updated only when the device is loaded, and its gateway is told, by
                // parent id, that this sub-device's info changed.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (device != null) {
                    device.setName(name);
                    TuyaGateway.subDevInfoChanged(device.getParentId(), mDevId);
                }
                // Listeners are told even when the device is not in the cache.
                for (TuyaDevice instance : listeners(mDevId)) {
                    if (instance.mDevListener != null) {
                        instance.mDevListener.onDevInfoUpdate(mDevId);
                    }
                    if (instance.mDeviceListener != null) {
                        instance.mDeviceListener.onDevInfoUpdate(mDevId);
                    }
                }
            }
        });
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        remove(API_REMOVE, callback);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        remove(API_RESET, callback);
    }

    /**
     * Removal and factory reset differ only in the API called; both drop the device from the home
     * data and send onRemoved to each listener.
     */
    private void remove(String api, IResultCallback callback) {
        asyncRequest(params(api), Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).removeDevice(mDevId);
                for (TuyaDevice instance : listeners(mDevId)) {
                    if (instance.mDevListener != null) {
                        instance.mDevListener.onRemoved(mDevId);
                    }
                    if (instance.mDeviceListener != null) {
                        instance.mDeviceListener.onRemoved(mDevId);
                    }
                }
            }
        });
    }

    @Override
    public void requestWifiSignal(final WifiSignalListener listener) {
        // The cloud's result string is passed to the listener unchanged as the signal value.
        asyncRequest(params(API_SIGNAL), String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (listener != null) {
                    listener.onSignalValueFind(bizResult);
                }
            }
        });
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        asyncRequest(params(API_PROPERTY_GET), JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    // A null result becomes an empty map, so the callback never receives null.
                    callback.onSuccess(bizResult == null ? new JSONObject().getInnerMap() : bizResult.getInnerMap());
                }
            }
        });
    }

    @Override
    public void saveDeviceProperty(String code, String value, IResultCallback callback) {
        ApiParams apiParams = params(API_PROPERTY_SAVE);
        apiParams.putPostData("code", code);
        apiParams.putPostData("value", value);
        // Only the callback is told of the result; no cache or listener changes here.
        asyncRequest(apiParams, Boolean.class, done(callback));
    }

    /** The icon file is uploaded to the cloud's storage and kept as its public address. */
    @Override
    public void updateIcon(File iconFile, final IResultCallback callback) {
        // Two steps: the file is uploaded first, and only its public address is sent to the cloud.
        // An upload error reaches the callback directly, and the icon request is never made.
        UploaderFactory.newImageUploader("DEVICE_ICON", iconFile).startUpload(new ITuyaResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult uploaded) {
                final String iconUrl = uploaded.getPublicUrl();
                ApiParams apiParams = params(API_ICON_UPDATE);
                apiParams.putPostData("iconUrl", iconUrl);
                asyncRequest(apiParams, Boolean.class, new Listener<Boolean>(callback) {
                    @Override
                    protected void done(Boolean result) {
                        // The cached icon changes only after the cloud accepts the new address; no
                        // listener is told.
                        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                        if (device != null) {
                            device.setIconUrl(iconUrl);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void queryData(String params, IResultCallback callback) {
        ApiParams apiParams = params(API_DATA_QUERY);
        apiParams.putPostData("params", params);
        asyncRequest(apiParams, JSONObject.class, done(callback));
    }

    /** Pushes reach the app through its cloud session. */
    @Override
    public boolean isMqttConnect() {
        // True whenever a session id exists, whether or not the push channel is connected at this
        // moment.
        return TuyaSmartNetWork.getSessionId() != null;
    }

    @Override
    public void onDestroy() {
        mDevListener = null;
        mDeviceListener = null;
        // Removing the instance stops further events reaching it and lets it be garbage-collected.
        sInstances.remove(this);
        super.onDestroy();
    }

    /**
     * Writes confirmed data point values to the loaded device and tells the device's listeners.
     */
    public static void dpsChanged(String devId, JSONObject changed) {
        // A null or empty set of changes neither touches the cache nor notifies anyone.
        if (changed == null || changed.isEmpty()) {
            return;
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // putAll merges: data points missing from the change keep their old cached values.
        if (device != null && device.getDps() != null) {
            device.getDps().putAll(changed);
        }
        // Serialized once and reused for every old-style listener, while new-style listeners get
        // the map itself.
        String dpStr = changed.toJSONString();
        for (TuyaDevice instance : listeners(devId)) {
            if (instance.mDevListener != null) {
                instance.mDevListener.onDpUpdate(devId, dpStr);
            }
            if (instance.mDeviceListener != null) {
                instance.mDeviceListener.onDpUpdate(devId, changed.getInnerMap());
            }
        }
    }

    /**
     * A snapshot of the instances for one devId, so callbacks that register or destroy instances
     * do not change the loop in progress.
     */
    private static List<TuyaDevice> listeners(String devId) {
        List<TuyaDevice> list = new ArrayList<>();
        for (TuyaDevice instance : sInstances) {
            if (instance.mDevId.equals(devId)) {
                list.add(instance);
            }
        }
        return list;
    }

    /** The callback, or one that hears nothing: the Bluetooth link answers each call. */
    private static IResultCallback told(final IResultCallback callback) {
        // A null callback is replaced by one that ignores both outcomes, since the Bluetooth
        // manager reports every call to its callback.
        return callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        };
    }

    /**
     * Every cloud request from this class needs a logged-in session and carries this device's id
     * in its post data.
     */
    private ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", mDevId);
        return apiParams;
    }
}

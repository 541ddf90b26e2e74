/*
 * Singleton that connects the app's Matter devices to a native data-point engine in the
 * CHIPController library. init registers a native report callback once. The engine then pushes
 * reports to onDpReport, which resolves the hex node id to a device and turns the engine's typed
 * data-point list into an id-to-value JSON map. It then merges that map into the device data cache
 * and notifies each registered listener on the main thread. Outgoing commands go through sendDps,
 * which checks discovery and sends at once for ids in mSubscribedDeviceSet. Otherwise sendDps
 * first runs initializeConnection, which registers the product engine file and requests a
 * connected device pointer. The listener map, the subscribed and bound device sets and the
 * registered file keys are state shared by these paths, and release frees the native callback
 * handle.
 */
package com.calverex.sdk.matter.control;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chip.devicecontroller.ChipDeviceController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.ThingMatterDpCallback;
import com.calverex.sdk.matter.api.ThingMatterReportCallback;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.control.cache.EngineFileCacheManager;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ThingMatterDataPoint;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * control matter device dp instructions
 *
 */
public enum ThingMatterController {
    /**
     * Only constant, so every caller shares one controller and therefore the same listener map,
     * device sets and file-key map.
     */
    INSTANCE;

    private static final String TAG = "thing_matter dp_engine";

    /**
     * Used only to strip tabs and line breaks for the log line; the dps passed on still contain
     * them.
     */
    private final Pattern mFilterPattern = Pattern.compile("\\t|\\n|\\r");

    /**
     * Handed to the native engine by setReportListener. onStatusReport does nothing here, because
     * listeners get online state through onStatusChanged instead.
     */
    private final ThingMatterReportCallback mReportCallback = new ThingMatterReportCallback() {

        @Override
        public void onError(int error, String errorMessage) {
            L.i(TAG, "error:" + error + "   errorMessage:" + errorMessage);
        }

        @Override
        public void onStatusReport(String devId, boolean online) {

        }

        // Runs on the main thread. It merges the converted dps into the device data cache before
        // the listener is called, so a listener reading the cache sees the new values. With
        // several listeners, the merge repeats once per listener.
        private void dispatchReport(String devId, String dps, ThingMatterDpCallback callback, String nodeId) {
            updateDataPoints(devId, dps);
            callback.onReport(nodeId, dps);
        }

        @Override
        public void onDpReport(String nodeId, String dps) {
            // An empty report carries no data points and is dropped before any lookup.
            if (TextUtils.isEmpty(dps)) {
                return;
            }
            L.i(TAG, "onDpReport: nodeIdHex:" + nodeId + ";dps:" +
                    mFilterPattern.matcher(dps).replaceAll(""));
            // Devices are looked up by the current controller's fabric plus node id; without a
            // fabric, no device can be resolved and the report is dropped.
            FabricInfo fabricInfo = ChipControllerManager.getInstance().getFabricInfo();
            if (fabricInfo == null) {
                return;
            }
            // The node id arrives as hex text, e.g. "1a" becomes 26. Text that is not hex throws
            // NumberFormatException out of this callback.
            long nodeIdValue = Long.valueOf(nodeId, 16);
            ThingMatterDeviceBean deviceBean = MatterDeviceCache.getInstance().
                    getMatterDeviceBean(fabricInfo.fabricId, nodeIdValue);

            if (deviceBean == null) {
                return;
            }

            String devId = deviceBean.getDevId();
            if (TextUtils.isEmpty(devId)) {
                return;
            }

            // Converts the typed list into an id-to-value map, e.g. a point with dpId 1, dpType 0
            // and dpBool true becomes {"1":true}.
            String dpsStr = transfer2Dps(devId, dps);
            L.i(TAG, "transfer2dps:" + dpsStr);

            Set<ThingMatterDpCallback> subscribers = mSubscribers.get(devId);
            if (subscribers != null && !subscribers.isEmpty()) {
                for (ThingMatterDpCallback subscriber : subscribers) {
                    // One main-thread post per listener, each capturing the same converted dps
                    // string.
                    MainThreadPoster.INSTANCE.post(() -> dispatchReport(devId, dpsStr, subscriber, nodeId));
                }
            } else {
                L.i(TAG, "subscribers is empty.");
            }
        }
    };

    /**
     * Native handle returned by newReportCallback; it stays zero until init runs, and release
     * frees it only when it is nonzero.
     */
    private long mCallbackHandle;

    /**
     * Maps a devId to the listeners added by addMatterListener; read by report and status
     * dispatch. The set keeps one entry when the same callback is added twice.
     */
    private final Map<String, Set<ThingMatterDpCallback>> mSubscribers = new HashMap<>();

    /**
     * File keys the native engine has accepted, mapped to the value registered with them; prevents
     * registering a product file twice.
     */
    private final Map<String, String> mFileKeyMap = new ConcurrentHashMap<>();

    static {
        // Loads the native library when the enum class initialises, before any native method here
        // can run.
        System.loadLibrary("CHIPController");
    }

    private static volatile boolean initialized = false;


    /**
     * Runs once per process: the lock plus the flag make later calls no-ops. The flag is set even
     * when engine init or listener registration fails, so a failed init is not retried.
     */
    public synchronized void init() {

        if (initialized) {
            L.i(TAG, "dp engine has been initialized");
            return;
        }

        // The engine is initialised before the report listener is attached; a nonzero status is
        // only logged.
        int ret = initThingMatterEngine();
        if (ret == 0) {
            L.i(TAG, "dp engine init succeed");
        } else {
            L.e(TAG, "dp engine init failed");
        }

        ret = setReportListener(mReportCallback);

        if (ret == 0) {
            L.i(TAG, "set report listener succeed");
        } else {
            L.e(TAG, "set report listener failed");
        }

        initialized = true;

    }

    private native int initThingMatterEngine();

    private native String getEngineVersion();

    public String getDpEngineVersion() {
        return getEngineVersion();
    }

    /**
     * Creates a native wrapper for the Java callback and keeps its handle for release before
     * registering it. Returns the native status, where 0 means success, as init reads it.
     */
    private int setReportListener(ThingMatterReportCallback matterReportCallback) {
        mCallbackHandle = newReportCallback(matterReportCallback);
        return setDpReportListener(mCallbackHandle);
    }

    private native long newReportCallback(ThingMatterReportCallback matterReportCallback);

    private native int setDpReportListener(long callbackHandle);

    private native int subscribeMatterAttribute(String fileKey, String nodeIdStr);

    /**
     * Static entry that forwards to the private (String, long) overload. The engine file key is
     * therefore resolved under this instance's lock.
     */
    public static int subscribeMatterAttribute(ThingMatterController controller, String productId, long nodeId) {
        return controller.subscribeMatterAttribute(productId, nodeId);
    }

    /**
     * subscribe engine attribute
     *
     * @param productId productId
     * @param nodeId    nodeId
     * @return code
     */

    private synchronized int subscribeMatterAttribute(@NonNull String productId, long nodeId) {

        // Subscribing needs the product's engine file key. When none is cached, checkFile is
        // called for the product and -1 is returned, so the caller has to try again later.
        String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
        if (TextUtils.isEmpty(fileKey)) {
            EngineFileCacheManager.INSTANCE.checkFile(productId);
            L.e(TAG, "engine file is empty productId is: " + productId);
            return -1;
        }
        // The native side takes the node id as lowercase hex, e.g. node 255 is sent as "ff".
        return subscribeMatterAttribute(fileKey, Long.toString(nodeId, 16));
    }

    /**
     * Posts an online or offline change to every listener of the device on the main thread. For a
     * device that comes online and that ModuleBusiness reports as isTripartiteOrTyWifiMatter, it
     * also starts initializeConnection.
     */
    public void onStatusChanged(String devId, boolean online) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        String.format("onStatusChanged:%s is %s", devId, online ? "online" : "offline");
        Set<ThingMatterDpCallback> callbackSet = mSubscribers.get(devId);

        if (callbackSet != null && !callbackSet.isEmpty()) {
            for (ThingMatterDpCallback dpCallback : callbackSet) {
                MainThreadPoster.INSTANCE.post(() -> dpCallback.onStatusReport(devId, online));
            }
        }


        if (online && ModuleBusiness.INSTANCE.isTripartiteOrTyWifiMatter(devId)) {
            ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().
                    getMatterDeviceBean(devId);
            if (matterDeviceBean == null) {
                L.e(TAG, "thing matter device bean is empty, devId:" + devId);
                return;
            }
            L.i(TAG, "matter device online start initialize connection");
            // The null callback means no caller waits on this reconnection.
            initializeConnection(matterDeviceBean, null);

        }
    }


    private native int setProductEngineJson(String fileKey, String productJsonStr);

    /**
     * Registers the product's engine file with the engine at most once per file key. When no key
     * is cached, it calls checkFile and returns without registering.
     */
    private void setProductJson(@NonNull String productId) {

        String fileKey = EngineFileCacheManager.INSTANCE.getFileKey(productId);
        if (TextUtils.isEmpty(fileKey)) {
            EngineFileCacheManager.INSTANCE.checkFile(productId);
            L.e(TAG, "dp engine file not exists, productId:" + productId);
            return;
        }
        if (!mFileKeyMap.containsKey(fileKey)) {
            // Passes the cached file path for the key as the engine's product argument.
            setProductJson(fileKey, EngineFileCacheManager.INSTANCE.getFilePathByFileKey(fileKey));
        }

    }

    /**
     * Re-checks mFileKeyMap so the native call succeeds at most once per key. A failed native call
     * leaves the key absent, so the next call retries it.
     */
    private void setProductJson(String fileKey, String productJsonStr) {
        if (TextUtils.isEmpty(fileKey)) {
            L.e(TAG, "fileKey is empty");
            return;
        }
        if (mFileKeyMap.containsKey(fileKey)) {
            return;
        }
        int ret = setProductEngineJson(fileKey, productJsonStr);
        if (ret == 0) {

            mFileKeyMap.put(fileKey, productJsonStr);
            L.i(TAG, "set product engine json succeed");
        } else {
            L.e(TAG, "set product engine json failed");
        }
    }


    private native void queryDps(String productId, String nodeId, IResultCallback callback);

    /**
     * Queries travel the same way as commands: cmd goes through sendDps, and the result reaches
     * callback on the main thread.
     */
    public void queryDps(@NonNull DeviceBean deviceBean, @NonNull String cmd, @Nullable IResultCallback callback) {
        sendDps(deviceBean, cmd, callback);
    }

    private native int sendThingDps(String productId, String nodeIdStr, String cmd, IResultCallback callback);

    /**
     * Returns true when it has already reported an error (no product schema or no engine file key)
     * as offline code 3027. Returns false once the command is handed to the native engine.
     */
    private boolean sendThingDps(@NonNull DeviceBean deviceBean, @NonNull String cmd,
                                 IResultCallback callback, ThingMatterDeviceBean matterDeviceBean) {

        if (deviceBean.getProductBean() == null || deviceBean.getProductBean().getSchemaInfo() == null) {
            callback.onError("3027", "device is offline");
            return true;
        }
        ProductBean productBean = deviceBean.getProductBean();
        // Holds the engine file key, the same key under which setProductJson registers the product
        // file.
        String filePath = EngineFileCacheManager.INSTANCE.getFileKey(productBean.getId());
        if (TextUtils.isEmpty(filePath)) {
            callback.onError("3027", "device is offline");
            return true;
        }
        String nodeIdStr;
        nodeIdStr = Long.toString(matterDeviceBean.getNodeId(), 16);
        // Rewrites the {dpId: value} command into the engine's typed list using the product
        // schema.
        String deviceCmd = getDataPoints(cmd, productBean.getSchemaInfo());
        // The native int status is not inspected; the outcome reaches the caller only through
        // callback.
        sendThingDps(filePath, nodeIdStr, deviceCmd, callback);
        return false;
    }

    /**
     * send dps to device
     *
     * @param deviceBean device info
     * @param cmd        dps
     * @param callback   result
     */
    public void sendDps(@NonNull DeviceBean deviceBean, @NonNull String cmd, @Nullable IResultCallback callback) {

        // Wraps the caller's optional callback so every outcome, early checks and native results
        // alike, is delivered on the main thread and dropped when callback is null.
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                MainThreadPoster.INSTANCE.post(() -> notifyError(callback, errorCode, errorMessage));
            }

            @Override
            public void onSuccess() {
                MainThreadPoster.INSTANCE.post(() -> notifySuccess(callback));
            }

            private void notifyError(IResultCallback callback, String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }

            }

            private void notifySuccess(IResultCallback callback) {
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        };

        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getDevId())) {
            resultCallback.onError("3027", "matter device bean is empty");
            return;
        }

        // Only devices the connect manager has discovered are controlled; the rest are reported
        // offline without touching the engine.
        if (!ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(deviceBean.getDevId())) {
            resultCallback.onError("3027", "device is offline");
            return;
        }

        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().
                getMatterDeviceBean(deviceBean.getDevId());
        if (matterDeviceBean == null) {
            resultCallback.onError("3027", "device is offline");
            return;
        }

        // A devId in mSubscribedDeviceSet skips setup and sends at once. Otherwise
        // initializeConnection runs first, the command goes out only from its onSuccess, and any
        // failure code is forwarded to the caller.
        if (mSubscribedDeviceSet.contains(matterDeviceBean.getDevId())) {
            L.i(TAG, "current device subscribed");

            sendThingDps(deviceBean, cmd, resultCallback, matterDeviceBean);

        } else {
            initializeConnection(matterDeviceBean, new DeviceConnectCallback() {
                @Override
                public void onSuccess() {
                    sendThingDps(deviceBean, cmd, resultCallback, matterDeviceBean);
                }

                @Override
                public void onFailure(String code, String error) {
                    L.e(TAG, "get connected device pointer error:device is disconnected");
                    resultCallback.onError(code, error);

                }
            });
        }

    }

    /**
     * Registers the product engine file, then asks the connect manager for a connected device
     * pointer for this fabric and node. SubscribeConnectCallback receives the outcome together
     * with this controller, the node id, the bean, the caller's callback, the product id and the
     * fabric id.
     */
    private void initializeConnection(@NonNull ThingMatterDeviceBean matterDeviceBean, @Nullable DeviceConnectCallback connectCallback) {
        String productId = matterDeviceBean.getThingProductId();
        // Without a product id, neither the engine file nor a subscription can be resolved, so
        // connectCallback, if given, fails with 3027.
        if (TextUtils.isEmpty(productId)) {
            L.e(TAG, "product id is empty");
            if (connectCallback != null) {
                connectCallback.onFailure("3027", "product id is empty");
            }
            return;
        }
        // Registration problems here are only logged; the connection request still goes ahead.
        setProductJson(productId);


        long nodeIdValue = matterDeviceBean.getNodeId();
        long fabricId = matterDeviceBean.getFabricId();
        L.i(TAG, String.format("getConnectedDevicePointer: fabricId:%s;nodeId:%s", fabricId, nodeIdValue));
        ThingMatterDeviceConnectManager.INSTANCE.getConnectedDevicePointer(fabricId,
                nodeIdValue, new SubscribeConnectCallback(this, nodeIdValue,
                        matterDeviceBean, connectCallback, productId, fabricId));
    }

    @NonNull
    private String getDataPoints(String dpsJson, ProductBean.SchemaInfo mSchemaInfo) {
        JSONObject jsonObject = JSON.parseObject(dpsJson);
        List<ThingMatterDataPoint> dataPoints = new ArrayList<>();

        // With no schema or an empty schema map, the result is the JSON of an empty list.
        if (mSchemaInfo == null) {
            return JSON.toJSONString(dataPoints);
        }

        Map<String, SchemaBean> schemaMap = mSchemaInfo.getSchemaMap();

        if (schemaMap == null || schemaMap.isEmpty()) {
            return JSON.toJSONString(dataPoints);
        }

        for (Map.Entry<String, Object> objectEntry : jsonObject.entrySet()) {
            Object dpValue = objectEntry.getValue();
            String dpId = objectEntry.getKey();
            SchemaBean schemaBean = schemaMap.get(dpId);
            if (schemaBean == null) {
                continue;
            }

            int dpType = 0;
            String type = schemaBean.getSchemaType();
            if (TextUtils.equals(type, "bool")) {
                dpType = 0;
                // Booleans become 1 or 0; a non-Boolean value for a bool dp passes through
                // unchanged.
                if (dpValue instanceof Boolean) {
                    dpValue = (boolean) dpValue ? 1 : 0;
                }
            } else if (TextUtils.equals(type, "enum")) {
                dpType = 3;
                dpValue = getDpValue(schemaBean.getProperty(), dpValue);
            } else if (TextUtils.equals(type, "string")) {
                dpType = 2;
            } else if (TextUtils.equals(type, "value")) {
                dpType = 1;
            } else if (TextUtils.equals(type, "bitmap")) {
                dpType = 4;
            }
            // dpId must be decimal text; a non-numeric key throws NumberFormatException out of
            // sendThingDps.
            dataPoints.add(new ThingMatterDataPoint(Integer.parseInt(dpId), dpType, dpValue));

        }

        return JSON.toJSONString(dataPoints);
    }

    /**
     * Maps an enum label to its index in the schema property's "range" array, e.g. "mid" in
     * ["low","mid","high"] becomes 1. Non-string values, an empty property and labels absent from
     * the range come back unchanged. A repeated label resolves to its last index, since the loop
     * keeps going after a match.
     */
    private Object getDpValue(String property, Object dpValue) {
        if (!TextUtils.isEmpty(property) && dpValue instanceof String) {
            JSONObject object = JSON.parseObject(property);
            JSONArray enumArray = object.getJSONArray("range");

            for (int i = 0; i < enumArray.size(); i++) {
                Object arrayItem = enumArray.get(i);
                if (arrayItem instanceof String && dpValue instanceof String) {
                    if (TextUtils.equals((String) arrayItem, (String) dpValue)) {
                        dpValue = i;
                    }
                }
            }
        }
        return dpValue;
    }


    /**
     * Reverse of getDpValue for reports: turns the engine's enum index into its schema label. It
     * returns the raw dpEnum index when there is no schema map, no entry for the dp id, or the
     * type is not enum.
     */
    private Object filterEnumValue(ThingMatterDataPoint matterDataPoint, ProductBean.SchemaInfo schemaInfo) {
        Map<String, SchemaBean> schemaMap = schemaInfo.getSchemaMap();
        if (schemaMap == null || schemaMap.isEmpty()) {
            L.w(TAG, "schemaMap is empty");
            return matterDataPoint.dpEnum;
        }

        SchemaBean schemaBean = schemaMap.get(Integer.toString(matterDataPoint.dpId));
        if (schemaBean == null) {
            L.w(TAG, "schemaBean is empty");
            return matterDataPoint.dpEnum;
        }
        String property = schemaBean.getProperty();
        String schemaType = schemaBean.getSchemaType();
        if (TextUtils.equals(schemaType, "enum")) {
            return getEnumDpValue(property, matterDataPoint.dpEnum);
        } else {
            return matterDataPoint.dpEnum;
        }
    }

    /**
     * With range ["low","mid","high"], index 2 gives "high"; index 3 lies beyond the range and
     * comes back as the number 3. An empty property also returns the index.
     */
    private Object getEnumDpValue(String property, int index) {
        if (!TextUtils.isEmpty(property)) {
            JSONObject object = JSON.parseObject(property);
            JSONArray enumArray = object.getJSONArray("range");
            if (index >= enumArray.size()) {
                L.w(TAG, "value index more than the enumArray");
                return index;
            }
            return enumArray.get(index);
        } else {
            return index;
        }
    }


    /**
     * @param dpsJson original data points
     * @return Filtered data point
     */

    private String transfer2Dps(String devId, @NonNull String dpsJson) {
        try {
            List<ThingMatterDataPoint> dataPoints = JSON.parseArray(dpsJson, ThingMatterDataPoint.class);
            Map<String, Object> dps = new HashMap<>();

            for (ThingMatterDataPoint dataPoint : dataPoints) {
                Object dpValue = dataPoint.dpValue;
                switch (dataPoint.dpType) {
                    case 0: {
                        dpValue = dataPoint.dpBool;

                        break;
                    }
                    case 1: {
                        dpValue = dataPoint.dpValue;

                        break;
                    }
                    case 2: {

                        dpValue = dataPoint.dpStr;
                        break;
                    }
                    case 3: {
                        // Enum labels need the cached device's product schema; without the device,
                        // the bare index is reported.
                        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                        if (bean == null) {
                            L.w(TAG, "deviceBean is empty, dpValue: " + dataPoint.dpEnum);
                            dpValue = dataPoint.dpEnum;

                        } else {
                            dpValue = filterEnumValue(dataPoint, bean.getProductBean().getSchemaInfo());
                        }

                        break;
                    }
                    case 4: {

                        dpValue = dataPoint.dpBitmap;
                    }

                }
                dps.put(String.valueOf(dataPoint.dpId), dpValue);
            }

            return JSON.toJSONString(dps);
        } catch (Exception e) {
            L.i(TAG, "transfer2Dps exception " + e.getMessage());
        }
        return null;
    }

    /**
     * Device ids for which sendDps skips initializeConnection. This class only reads it, and it is
     * package-private, so classes in this package can reach it.
     */
    final Set<String> mSubscribedDeviceSet = new HashSet<>();

    /**
     * Returns 0 when the device is not cached or its fabric id is 0, which is treated as unset.
     */
    private long getDeviceControllerPtr(@NonNull String devId) {
        ThingMatterDeviceBean deviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        if (deviceBean == null) {
            L.e(TAG, "thing matter device bean is empty, devId:" + devId);
            return 0;
        }

        long fabricId = deviceBean.getFabricId();
        if (fabricId == 0) {
            L.e(TAG, "fabricId is 0, devId:" + devId);
            return 0;
        }

        return getDeviceControllerPtr(ChipControllerManager.getInstance().getController(fabricId));

    }

    /**
     * Reads ChipDeviceController's private deviceControllerPtr field by reflection to get the
     * native controller pointer. It stays 0 for a null controller or when the field can't be read.
     */
    private long getDeviceControllerPtr(ChipDeviceController controller) {
        if (controller == null) {
            return 0;
        }
        long devicePtr = 0;
        try {
            Field field = ChipDeviceController.class.getDeclaredField("deviceControllerPtr");
            field.setAccessible(true);
            devicePtr = field.getLong(controller);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            String msg = "get device controller pointer error" + e.getMessage();
        }
        return devicePtr;
    }

    /**
     * Device ids whose info the native engine has accepted; changed only inside the synchronized
     * addDeviceInfo and removeDeviceInfo.
     */
    private final Set<String> mBoundDeviceSet = new HashSet<>();

    private native boolean addDeviceInfo(long deviceControllerPtr, String nodeIdValue, long nodeId);

    /**
     * add device info
     *
     * @param devId matter devId
     */
    final synchronized void addDeviceInfo(@NonNull String devId, long nodeId) {
        if (nodeId == 0) {
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "dev id is empty, nodeId:" + nodeId);
            return;
        }

        String nodeIdValue = Long.toString(nodeId, 16);

        if (mBoundDeviceSet.contains(devId)) {
            return;
        }
        if (!ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(devId)) {
            // device is offline
            L.i(TAG, "device is not discovered, devId:" + devId);
            return;
        }

        long ptr = getDeviceControllerPtr(devId);
        // The native call gets both the hex text and the numeric node id, e.g. "ff" and 255.
        boolean ret = addDeviceInfo(ptr, nodeIdValue, nodeId);
        L.i(TAG, String.format("add device %s info %s", devId, ret ? "success" : "failure"));

        if (ret) {
            mBoundDeviceSet.add(devId);
        }

    }

    private native void deleteDeviceInfo(String nodeId);

    /**
     * Clears the bound mark even for an offline device, so the next addDeviceInfo adds it again.
     * The native entry is deleted only while the device is discovered.
     */
    public synchronized void removeDeviceInfo(String devId) {

        ThingMatterDeviceBean matterDeviceBean =
                MatterDeviceCache.getInstance().getMatterDeviceBean(devId);

        if (matterDeviceBean == null) {
            L.e(TAG, "thing matter device bean is empty, devId:" + devId);
            return;
        }
        String nodeIdStr = Long.toString(matterDeviceBean.getNodeId(), 16);

        mBoundDeviceSet.remove(devId);
        if (ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(devId)) {
            deleteDeviceInfo(nodeIdStr);
        } else {
            L.e(TAG, devId + " is offline");
        }
    }

    /**
     * Creates the device's listener set on first use; adding the same callback twice leaves one
     * entry.
     */
    public void addMatterListener(@NonNull String devId, @NonNull ThingMatterDpCallback matterDpCallback) {
        Set<ThingMatterDpCallback> callbackSet = mSubscribers.get(devId);

        if (callbackSet == null) {
            callbackSet = new HashSet<>();

            mSubscribers.put(devId, callbackSet);
        }

        callbackSet.add(matterDpCallback);
    }

    /**
     * An emptied per-device set is left in mSubscribers rather than removed.
     */
    public void removeMatterListener(@NonNull String devId, @NonNull ThingMatterDpCallback matterDpCallback) {


        removeDataPointChangeListener(devId, matterDpCallback);
    }

    /**
     * Outcome of initializeConnection; sendDps uses it to send only after the connection step
     * succeeds.
     */
    public interface DeviceConnectCallback {

        void onSuccess();

        void onFailure(String code, String error);
    }

    private void removeDataPointChangeListener(@NonNull String devId, @NonNull ThingMatterDpCallback dpCallback) {
        Set<ThingMatterDpCallback> matterDpCallbackSet = mSubscribers.get(devId);

        if (matterDpCallbackSet != null && !matterDpCallbackSet.isEmpty()) {
            matterDpCallbackSet.remove(dpCallback);
        }
    }

    /**
     * Merges reported values into the map returned by the cache manager's getDps, overwriting
     * entries with the same key and keeping the rest. LinkedHashMap keeps the report's key order.
     * Nothing changes if the plugin, the manager, the cached map or the parsed report is missing.
     */
    private void updateDataPoints(@NonNull String devId, @NonNull String dpsJson) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            L.e(TAG, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceDataCacheManager ipc = devicePlugin.newThingDeviceDataCacheManager();

        if (ipc == null) {
            L.e(TAG, "IthingDeviceDataCacheManager is null");
            return;
        }
        Map<String, Object> dps = JSON.parseObject(dpsJson, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> cacheDps = ipc.getDps(devId);

        if (cacheDps != null && dps != null) {
            cacheDps.putAll(dps);
        }
    }

    private native void deleteReportCallback(long callbackHandle);


    /**
     * Frees the native callback only when init has created one.
     */
    private void unregisterMatterReportCallback() {
        if (mCallbackHandle != 0) {
            deleteReportCallback(mCallbackHandle);
        }
    }

    /**
     * Only the report callback is freed; the initialized flag stays set, so a later init returns
     * early.
     */
    public void release() {
        unregisterMatterReportCallback();
    }
}

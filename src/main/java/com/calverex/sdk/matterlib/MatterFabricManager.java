/*
 * Keeps the app's Matter fabric state and decides how each Matter device gets connected. A fabric
 * is loaded from local storage or requested from the cloud, and then a main controller is built on
 * the executor. Device node lists come from the cloud in batches, with stored nodes as a fallback.
 * Each node is turned into a cached device bean and sent to the main controller, to a controller
 * built from a per-device NOC chain, or to an ACL sync request. ACL sync flows both ways: requests
 * arrive over MQTT protocol 23, and outgoing requests go out on protocol 22. All of these paths
 * share the volatile mainFabricId: it stays zero until a fabric is initialized and goes back to
 * zero on destroy.
 */
package com.calverex.sdk.matterlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.KeypairDelegate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matter.control.cache.EngineFileCacheManager;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.util.IntermediateKeypairDelegate;
import com.calverex.sdk.matter.util.OperationalKeypairDelegate;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDeviceConnectManager;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.OpenFabricInfo;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * The single shared instance comes from getInstance. mainFabricId is read from MQTT callbacks,
 * cloud callbacks and executor tasks, so it is volatile. Zero means no main fabric, and in that
 * state node caching is skipped.
 */
@RequiresApi
public class MatterFabricManager implements IThingMatterFabricManager {

    /**
     * Tag for logging.
     */
    public static final String LOG_TAG = "thing_matter  FabricInfoManager";

    /**
     * ACL request type.
     */
    public static final String ACL_REQ_TYPE = "matterACLSync";

    /**
     * Maximum number of ACL entries.
     */
    public static final int MAX_ACL_ENTRIES = 3;

    /**
     * Cloud api
     */
    private final MatterCloudApi cloudApi = new MatterCloudApi();

    /**
     * The main fabric id.
     */
    private volatile long mainFabricId;

    /**
     * Key prefix for stored fabric info.
     */
    public static final String FABRIC_KEY_PREFIX = "FABRIC_";

    /**
     * Registers a retained-channel MQTT listener when the device plugin service is available.
     * Without the plugin, incoming ACL sync requests are never handled. Each construction
     * registers one more listener, which is why callers go through getInstance.
     */
    public MatterFabricManager(){
        // Listen for ACL sync requests pushed over MQTT.
        IThingDevicePlugin thingDevicePlugin =
            PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin != null) {
            thingDevicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(new IThingMqttInterceptListener() {
                @Override
                public void onMessageReceived(MqttMessageBean messageBean) {
                    // Messages with any protocol other than 23 are ignored before their payload is
                    // touched.
                    if (messageBean.getProtocol() != 23) {
                        return;
                    }
                    JSONObject data = messageBean.getData().getJSONObject("data");
                    // Only payloads whose reqType equals ACL_REQ_TYPE trigger a node refresh.
                    // Other protocol-23 messages fall through without doing anything.
                    if (TextUtils.equals(ACL_REQ_TYPE, data.getString("reqType"))) {
                        L.i(LOG_TAG, "notifyAccessControlList received : " + data);
                        JSONObject d = data.getJSONObject("data");
                        Set<String> deviceIdList = new HashSet<>();
                        String parentId = messageBean.getDataId();
                        // With no inner data or no cids array, the request is taken to be about
                        // the sending device itself, so its data id becomes the only id in the
                        // set.
                        if (d == null || d.getJSONArray("cids") == null) {
                            deviceIdList.add(parentId);
                        } else {
                            JSONArray cids = d.getJSONArray("cids");
                            for (int i = 0; i < cids.size(); i++) {
                                String cid = cids.getString(i);
                                // Each cid is resolved to a sub-device of the sender through the
                                // device-list cache. Cids with no cached sub-device are dropped.
                                // If every cid is unknown, the set stays empty, and
                                // fetchDeviceNodes returns without any request.
                                DeviceRespBean subDev = thingDevicePlugin.getDevListCacheManager().getSubDev(parentId, cid);
                                if (subDev != null) {
                                    deviceIdList.add(subDev.getDevId());
                                }
                            }
                        }
                        // The null callback means the refreshed nodes are only cached and stored.
                        // No caller is told about them.
                        fetchDeviceNodes(deviceIdList, null);
                    }
                }

                @Override
                public boolean onMessageIntercept(MqttMessageBean messageBean) {
                    return false;
                }
            });
        }
    }

    /**
     * Besides answering the question, a stored fabric for this gid also starts main-controller
     * initialization in the background. Every true result therefore resets mainFabricId and
     * schedules a new controller creation.
     */
    @Override
    public boolean fabricExist(long gid) {
        boolean result = false;
        String stringValue = MatterKvStore.getString4(FABRIC_KEY_PREFIX + gid);
        if (!TextUtils.isEmpty(stringValue)) {
            FabricInfo fabricInfo = JSON.parseObject(stringValue, FabricInfo.class);
            initMainFabricQuietly(fabricInfo);
            result = true;
        }
        return result;
    }

    @Override
    public void getDevicesFabricNodes(Set<String> devIds, final IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        L.i(LOG_TAG, "getDevicesFabricNodes devIds: " + devIds);
        // The node fetch runs only after discovery has restarted. Once the nodes are cached, their
        // operational devices are registered against a fresh discovery.
        ThingMatterDeviceConnectManager.INSTANCE.restartDiscovery(new IThingMatterDeviceConnectManager.IRestartDiscoveryListener() {
            @Override
            public void onRestart() {
                fetchDeviceNodes(devIds, callback);
            }
        });
    }

    @Override
    public void initFabric(Context context, long gid, IThingDataCallback<OpenFabricInfo> callback) {
        L.i(LOG_TAG, "initFabric start, gid: " + gid);
        // A gid of zero is rejected with 3029 before storage or the cloud is consulted.
        if (gid == 0) {
            if (callback != null) {
                callback.onError("3029", "gid is 0.");
            }
        } else {
            String stringValue = MatterKvStore.getStringOrDefault(FABRIC_KEY_PREFIX + gid, "");
            if (!TextUtils.isEmpty(stringValue)) {
                FabricInfo fabricInfo = JSON.parseObject(stringValue, FabricInfo.class);
                // A stored entry that parses to null falls through to the cloud path, as if
                // nothing were stored.
                if (fabricInfo != null) {
                    L.i(LOG_TAG, "init fabric from storage.");
                    // Controller creation is queued on the executor, but the success callback
                    // below fires right away on the calling thread. Callers on this path should
                    // not assume the main controller exists yet.
                    initMainFabricQuietly(fabricInfo);
                    final OpenFabricInfo openFabricInfo = new OpenFabricInfo();
                    openFabricInfo.fabricId = fabricInfo.fabricId;
                    openFabricInfo.nodeId = fabricInfo.nodeId;
                    openFabricInfo.gid = gid;
                    if (callback != null) {
                        callback.onSuccess(openFabricInfo);
                    }
                    return;
                }
            }
            L.i(LOG_TAG, "init fabric from cloud");
            // Reached when storage holds nothing, or holds something unreadable, for this gid.
            initFabricFromCloud(context, gid, callback);
        }
    }

    @Override
    public void loadDeviceFabricNodesFormStorage(Set<String> devIds, final IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        // Reads stored nodes on the executor and caches them. It reports the stored list even when
        // it is empty, so an empty success means nothing matched.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                ArrayList<DeviceNodeBean> fabricNodes = MatterNodeCacheManager.getInstance().loadFabricNodes(devIds);
                if (!fabricNodes.isEmpty()) {
                    // Caching does nothing while mainFabricId is zero, so stored nodes only become
                    // connectable after a fabric is initialized.
                    cacheDeviceNodes(fabricNodes);
                } else {
                    L.i(LOG_TAG, "getDevicesFabricNodes onError: " +
                            "not match exist cache.");
                }
                callback.onSuccess(fabricNodes);
            }
        });
    }

    @Override
    public void notifyAccessControlList(String devId, IThingResultCallback<Boolean> resultCallback) {
        L.i(LOG_TAG, "notifyAccessControlList devId: " + devId);
        IThingDevicePlugin thingDevicePlugin =
            PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin != null) {
            // The device must be in the device-list cache (otherwise 3026) and cloud-online
            // (otherwise 3027) before anything is sent. When the plugin service is missing, the
            // method returns without ever calling resultCallback.
            DeviceBean deviceBean = thingDevicePlugin.getDevListCacheManager().getDev(devId);
            if(deviceBean == null){
                if(resultCallback != null){
                    resultCallback.onError("3026", "DeviceBean is empty.");
                }
                return;
            }
            if (!deviceBean.isCloudOnline()) {
                if(resultCallback != null){
                    resultCallback.onError("3027", "Device is offline.");
                }
                return;
            }
            HashMap<String, Object> mqttBean = new HashMap<>();
            mqttBean.put("reqType", ACL_REQ_TYPE);
            String targetId = devId;
            String communicationId = deviceBean.getCommunicationId();
            HashMap<String, Object> data = new HashMap<>();
            // A device reached through a different communication id, such as a sub-device behind a
            // gateway, gets its request sent to that id. Its own node id goes in cids. This is the
            // same shape the constructor's listener expects when it maps cids back to sub-devices.
            if(!TextUtils.isEmpty(communicationId) && !TextUtils.equals(communicationId, devId)){
                targetId = communicationId;
                ArrayList<String> cids = new ArrayList<>();
                cids.add(deviceBean.getNodeId());
                data.put("cids", cids);
            }
            data.put("channel", 1);
            mqttBean.put("data", data);
            L.i(LOG_TAG, "notifyAccessControlList start send: " + mqttBean);
            // Sent as MQTT protocol 22. A send failure is reported as 3026, whatever code the
            // channel gave, and the channel's code and message go only to the log.
            thingDevicePlugin.getMqttChannelInstance().sendDeviceMqttMessage(targetId, mqttBean, 22, new IResultCallback() {
                @Override
                public void onError(String code, String message) {
                    L.e(LOG_TAG, "notifyAccessControlList code" + code + " message:" + message);
                    if(resultCallback != null){
                        resultCallback.onError("3026", message);
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(LOG_TAG, "notifyAccessControlList send success.");
                    if(resultCallback != null){
                        resultCallback.onSuccess(true);
                    }
                }
            });
        }
    }

    @Override
    public void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
        L.i(LOG_TAG, "writeAccessControlList devId: " + devId);
        // Four checks come before writing: the device is in MatterDeviceCache (3023), discovery
        // has seen it (3027), the cloud returns node ids (errors passed through), and the list is
        // non-empty (3024).
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance()
                .getMatterDeviceBean(devId);
        if(matterDeviceBean == null){
            L.e(LOG_TAG, "writeAccessControlList matterDeviceBean is empty.");
            if(callback != null){
                callback.onError("3023", "MatterDeviceBean is empty.");
            }
            return;
        }
        if(!ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(devId)){
            L.i(LOG_TAG, "writeAccessControlList device is offline: " + devId);
            if(callback != null){
                callback.onError("3027", "Device is offline.");
            }
            return;
        }
        cloudApi.getNodeIds(devId, new IThingDataCallback<ArrayList<Long>>() {
            @Override
            public void onSuccess(ArrayList<Long> cloudNodeIdList) {
                if (cloudNodeIdList == null || cloudNodeIdList.size() <= 0) {
                    L.e(LOG_TAG, "writeAccessControlList cloud node list is empty.");
                    if(callback != null){
                        callback.onError("3024", "cloud access control list is empty.");
                    }
                    return;
                }
                L.i(LOG_TAG, "acl data request success, start write: " + cloudNodeIdList);
                // The current fabric is read here only for logging. The write uses the fabric and
                // node ids stored in the device bean.
                FabricInfo fabricInfo = ChipControllerManager.getInstance().getFabricInfo();
                if(fabricInfo != null){
                    L.i(LOG_TAG, "current node id is " + fabricInfo.nodeId);
                }
                writeAclToDevice(cloudNodeIdList, matterDeviceBean, callback);
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                if(callback != null){
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Requests the ICAC-based fabric for a gid using the intermediate keypair's public key as
     * Base64 without line wraps. The reply is stored under FABRIC_ plus the gid, and then the main
     * fabric is initialized.
     */
    private void initFabricFromCloud(Context context, long gid, IThingDataCallback<OpenFabricInfo> callback) {
        String publicKeyBase64 = null;
        try {
            // If the key cannot be read, the error is reported and no cloud request is made.
            publicKeyBase64 = Base64.encodeToString(IntermediateKeypairDelegate.INSTANCE.getPublicKey(), Base64.NO_WRAP);
        } catch (KeypairDelegate.KeypairException e) {
            L.e(LOG_TAG, "initFabricFormCloud getPublicKey failed.", e);
            if (callback != null) {
                callback.onError("3999", "getPublicKey failed.");
            }
            return;
        }
        cloudApi.getIcacFabricInfo(gid,
            publicKeyBase64, new IThingDataCallback<FabricInfo>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if(callback != null){
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess(FabricInfo fabricInfo) {
                    // A reply without both the icac and rcac certificates counts as failure 3015.
                    // Nothing is stored, so the next initFabric call asks the cloud again.
                    if (fabricInfo == null || TextUtils.isEmpty(fabricInfo.icac) || TextUtils.isEmpty(fabricInfo.rcac)) {
                        L.e(LOG_TAG, "Fabric json is illegal.");
                        if(callback != null){
                            callback.onError("3015", "fabric cert is empty.");
                        }
                    } else {
                        L.e(LOG_TAG, "Fabric init success.");

                        String fabricJson = JSON.toJSONString(fabricInfo);
                        // The fabric is stored before the controller is built, so a later
                        // initFabric or fabricExist for this gid finds it even if controller
                        // creation fails.
                        MatterKvStore.putString2(FABRIC_KEY_PREFIX + gid, fabricJson);

                        final OpenFabricInfo openFabricInfo = new OpenFabricInfo();
                        openFabricInfo.fabricId = fabricInfo.fabricId;
                        openFabricInfo.nodeId = fabricInfo.nodeId;
                        openFabricInfo.gid = gid;
                        // On this path the caller's success callback fires inside the executor
                        // task, after the controller has been created.
                        initMainFabric(fabricInfo, callback, openFabricInfo);
                    }
                }
            });
    }

    /**
     * mainFabricId is set at once on the calling thread, so routing decisions that follow see the
     * new fabric even before the controller task has run.
     */
    private void initMainFabric(FabricInfo fabricInfo, IThingDataCallback<OpenFabricInfo> callback, final OpenFabricInfo openFabricInfo) {
        mainFabricId = fabricInfo.fabricId;
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
                // After the main controller is created, its compressed fabric id is added as a
                // discovery filter. Without the filter, operational devices on this fabric would
                // not be matched during discovery.
                chipControllerManager.createMainController(fabricInfo);
                ChipDeviceController chipDeviceController = chipControllerManager.getMainController();
                ThingMatterController.INSTANCE.init();
                if (chipDeviceController != null) {
                    long compressedFabricId = chipDeviceController.getCompressedFabricId();
                    ThingMatterDeviceConnectManager.INSTANCE.addCompressedFabricIdFilter(compressedFabricId);
                }
                // Both callback and openFabricInfo are null when reached through
                // initMainFabricQuietly, so nothing is reported.
                if(callback != null) {
                    callback.onSuccess(openFabricInfo);
                }
            }
        });
    }

    private void initMainFabricQuietly(FabricInfo fabricInfo) {
        initMainFabric(fabricInfo, null, null);
    }

    /**
     * Queries the cloud for the nodes of each device id. On success, the nodes are cached and
     * stored. On failure, the stored nodes are cached instead. A null or empty set gives error
     * 3029, but only when a callback was passed.
     */
    public void fetchDeviceNodes(Set<String> devIds, final IThingDataCallback<ArrayList<DeviceNodeBean>> callback){
        if(devIds == null || devIds.isEmpty()){
            if(callback != null){
                L.w(LOG_TAG, "device id set is empty.");
                callback.onError("3029", "device id set is empty.");
            }
            return;
        }
        IThingDataCallback<ArrayList<DeviceNodeBean>> nodesCallback = new IThingDataCallback<ArrayList<DeviceNodeBean>>() {
            @Override
            public void onSuccess(final ArrayList<DeviceNodeBean> cloudNodes) {
                L.i(LOG_TAG, "getDevicesFabricNodes onSuccess: " + cloudNodes);
                // Caching and storing run on the executor, and the callback below fires without
                // waiting for them. A caller may get the nodes before their devices are in
                // MatterDeviceCache.
                ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                    @Override
                    public void run() {
                        cacheDeviceNodes(cloudNodes);
                        MatterNodeCacheManager.getInstance().saveMatterNodes(cloudNodes);
                    }
                });
                if (callback != null) {
                    callback.onSuccess(cloudNodes);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(LOG_TAG, "getDevicesFabricNodes errorCode: " + errorCode + " errorMessage:" + errorMessage);
                if (callback != null) {
                    // The error goes to the caller first. Stored nodes for the whole requested set
                    // are then cached as a fallback, so devices known from an earlier fetch can
                    // still be connected.
                    callback.onError(errorCode, errorMessage);
                }
                ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                    @Override
                    public void run() {
                        L.i(LOG_TAG, "getDevicesFabricNodes load cache from storage.");
                        ArrayList<DeviceNodeBean> fabricNodes = MatterNodeCacheManager.getInstance().loadFabricNodes(devIds);
                        L.i(LOG_TAG, "getDevicesFabricNodes load cache from storage: " + fabricNodes);
                        if (!fabricNodes.isEmpty()) {
                            cacheDeviceNodes(fabricNodes);
                        } else {
                            L.i(LOG_TAG, "getDevicesFabricNodes onError: " +
                                    "not match exist cache.");
                        }
                    }
                });
            }
        };
        // The set is copied to a list so it can be sliced by index. For example, 45 ids give
        // slices [0,20), [20,40) and [40,45). That makes three cloud calls sharing one callback,
        // so the caller may receive up to three separate results.
        ArrayList<String> devIdList = new ArrayList<>(devIds);
        // Request nodes from the cloud in batches of 20 device ids.
        for(int index = 0; index < devIds.size(); index += 20){
            int nextIndex = index + 20;
            if(nextIndex > devIds.size()){
                nextIndex = devIds.size();
            }
            cloudApi.getDeviceNodes(new HashSet<>(devIdList.subList(index, nextIndex)), nodesCallback);
        }
    }

    /**
     * Turns cloud or stored nodes into device beans, adds them to MatterDeviceCache and routes
     * each one for connection. With mainFabricId still zero, the whole list is dropped, because
     * routing compares against it.
     */
    private void cacheDeviceNodes(ArrayList<DeviceNodeBean> fabricNodes) {
        if (mainFabricId == 0) {
            L.e(LOG_TAG, "Main fabric not initialize.");
            return;
        }
        for (DeviceNodeBean deviceNodeBean : fabricNodes) {
            ThingMatterDeviceBean thingMatterDeviceBean = new ThingMatterDeviceBean();
            thingMatterDeviceBean.setFabricId(deviceNodeBean.fabricId);
            String devId = deviceNodeBean.devId;
            thingMatterDeviceBean.setDevId(devId);
            thingMatterDeviceBean.setNodeId(deviceNodeBean.nodeId);
            ModuleBusiness moduleBusiness = ModuleBusiness.INSTANCE;
            DeviceRespBean deviceRespBean =
                    moduleBusiness.getDeviceRespBean(devId);
            // Nodes whose device is unknown to ModuleBusiness are skipped entirely. They are not
            // cached and no connection is attempted.
            if(deviceRespBean == null) continue;
            thingMatterDeviceBean.setThingProductId(deviceRespBean.getProductId());
            DeviceRespBean.DeviceTopoMoudle deviceTopoMoudle = deviceRespBean.getDeviceTopo();
            // Devices without topology information get a null parent id.
            thingMatterDeviceBean.setParentDevId(deviceTopoMoudle == null ? null : deviceTopoMoudle.getParentDevId());
            thingMatterDeviceBean.setMatterDevUuid(deviceRespBean.getUuid());
            thingMatterDeviceBean.setAccessType(deviceRespBean.getAccessType());
            thingMatterDeviceBean.setControl(deviceNodeBean.control);
            // For third-party or Wi-Fi Matter devices, the engine file for the product is checked
            // before the device is cached.
            if (moduleBusiness.isTripartiteOrTyWifiMatter(devId)) {
                EngineFileCacheManager.INSTANCE.checkFile(thingMatterDeviceBean.getThingProductId());
            }
            MatterDeviceCache.getInstance().addMatterDevice(thingMatterDeviceBean);
            routeDeviceConnect(deviceNodeBean, thingMatterDeviceBean, devId);
        }
    }

    /**
     * Registers a device that has just been added. The bean must already carry its fabric id and
     * node id. The bean is marked controllable and cached, the operational device is added by
     * fabric and node id, and the device's nodes are then fetched from the cloud, which later
     * re-caches and routes them.
     */
    public void registerDevice(DeviceBean deviceBean, ThingMatterDeviceBean thingMatterDeviceBean){
        String devId = deviceBean.getDevId();
        thingMatterDeviceBean.setDevId(devId);
        thingMatterDeviceBean.setAccessType(deviceBean.getAccessType());
        thingMatterDeviceBean.setMatterDevUuid(deviceBean.getUuid());
        thingMatterDeviceBean.setControl(true);
        thingMatterDeviceBean.setThingProductId(deviceBean.getProductId());
        MatterDeviceCache.getInstance().addMatterDevice(thingMatterDeviceBean);
        if (ModuleBusiness.INSTANCE.isTripartiteOrTyWifiMatter(devId)) {
            EngineFileCacheManager.INSTANCE.checkFile(deviceBean.getProductId());
        }

        DeviceNodeBean deviceNodeBean = new DeviceNodeBean();
        long fabricId = thingMatterDeviceBean.getFabricId();
        long nodeId = thingMatterDeviceBean.getNodeId();
        deviceNodeBean.devId = devId;
        deviceNodeBean.fabricId = fabricId;
        deviceNodeBean.nodeId = nodeId;
        deviceNodeBean.control = true;
        // Registration uses the raw fabric and node ids here, while routed devices are added by a
        // formatted compressed-fabric/node string.
        ThingMatterDeviceConnectManager.INSTANCE.addOperationalDevice(fabricId, nodeId, thingMatterDeviceBean.getDevId());

        HashSet<String> deviceIdList = new HashSet<>();
        deviceIdList.add(devId);
        fetchDeviceNodes(deviceIdList, null);
    }

    /**
     * Six outcomes come from two tests. On the main fabric, a controllable node connects directly.
     * On another fabric, a controllable node first needs a NOC chain. In both cases a
     * non-controllable node of a device whose bean reports isThingMatter gets an ACL sync request,
     * and any other node is only logged.
     */
    private void routeDeviceConnect(DeviceNodeBean deviceNodeBean, ThingMatterDeviceBean thingMatterDeviceBean, String devId) {
        if (deviceNodeBean.fabricId == mainFabricId) {
            if (deviceNodeBean.control) {
                L.i(LOG_TAG, "start matter device connect: " + devId);
                connectOperationalDevice(deviceNodeBean);
            } else if (thingMatterDeviceBean.isThingMatter()) {
                notifyAccessControlList(devId, null);
            } else {
                L.w(LOG_TAG, "Device does not have access. devId = " + devId);
            }
        } else {
            if(deviceNodeBean.control) {
                L.i(LOG_TAG, "start matter share device connect: " + devId);
                ensureNocChain(deviceNodeBean);
            } else if (thingMatterDeviceBean.isThingMatter()) {
                notifyAccessControlList(devId, null);
            } else {
                L.w(LOG_TAG, "Device does not have access. devId = " + devId);
            }
        }
    }

    /**
     * When no controller exists for the node's fabric, nothing happens and nothing is logged.
     */
    private void connectOperationalDevice(DeviceNodeBean deviceNodeBean) {
        ChipDeviceController chipDeviceController =
                ChipControllerManager.getInstance().getController(deviceNodeBean.fabricId);
        if(chipDeviceController != null) {
            long compressedFabricId = chipDeviceController.getCompressedFabricId();
            connectWithFabricId(deviceNodeBean, compressedFabricId);
        }
    }

    /**
     * Registers the device by its operational instance name after adding the compressed fabric id
     * as a discovery filter.
     */
    private void connectWithFabricId(DeviceNodeBean deviceNodeBean, long compressedFabricId) {
        ThingMatterDeviceConnectManager.INSTANCE
                .addCompressedFabricIdFilter(compressedFabricId);
        // %16x pads with spaces, which are then turned into zeros and upper-cased. For example,
        // compressed fabric id 0x1a2b and node id 5 become 0000000000001A2B-0000000000000005.
        String format = String.format("%16x-%16x", compressedFabricId, deviceNodeBean.nodeId);
        format = format.replace(" ", "0");
        format = format.toUpperCase();
        ThingMatterDeviceConnectManager.INSTANCE.addOperationalDevice(
                format, deviceNodeBean.devId);
    }

    /**
     * Gets the device's access control cluster, writes the ACL built from the cloud node ids,
     * reports the written ids back to the cloud, and finally reads the ACL back. A null cluster
     * gives 3036 and a failed write gives 3025.
     */
    private void writeAclToDevice(
            ArrayList<Long> cloudNodeIdList, ThingMatterDeviceBean thingMatterDeviceBean,
            IThingResultCallback<Boolean> callback) {
        // Pack the node ids into at most 3 access control entries.
        MatterClusterManager.INSTANCE.getAccessControlCluster(
            thingMatterDeviceBean.getFabricId(), thingMatterDeviceBean.getNodeId(),
            new MatterClusterManager.ClusterCallback<ChipClusters.AccessControlCluster>() {
                @Override
                public void onResult(@Nullable ChipClusters.AccessControlCluster accessControlCluster) {
                    if (accessControlCluster == null) {
                        L.e(LOG_TAG, "connect device failed.");
                        if(callback != null){
                            callback.onError("3036", "connect device failed.");
                        }
                        return;
                    }
                    L.i(LOG_TAG, "getConnectedDevicePointer success " +
                            thingMatterDeviceBean.getDevId());

                    // A device whose bean reports isThingMatter takes 64 subjects per entry, and
                    // any other device takes 4. So at most 192 or 12 node ids can be written.
                    int entrySize = thingMatterDeviceBean.isThingMatter() ? 64 : 4;
                    ArrayList<ChipStructs.AccessControlClusterAccessControlEntry> entries = new ArrayList<>();
                    ArrayList<Object> subjects = null;
                    final ArrayList<Long> allNodeIds = new ArrayList<>();
                    int entryIndex = 0;
                    for (int i = 0; i < cloudNodeIdList.size(); i++) {
                        // A new entry is opened at each multiple of entrySize. For example, with
                        // entrySize 4 and 13 ids, entries open at i = 0, 4 and 8. At i = 12 the
                        // count would reach 4, so the loop stops and the last id is left out.
                        if (i % entrySize == 0) {
                            entryIndex += 1;
                            if (entryIndex > MAX_ACL_ENTRIES) {
                                L.w(LOG_TAG, "ACL entry exhausted.");
                                break;
                            }
                            subjects = new ArrayList<>();
                            // Privilege 5 (administer), auth mode 2 (CASE), fabric index 1.
                            entries.add(new ChipStructs.AccessControlClusterAccessControlEntry(
                                    5, 2, subjects, null, 1));
                        }
                        Long nodeId = cloudNodeIdList.get(i);
                        // Only ids actually placed in an entry are collected, so the cloud report
                        // below never lists an id the device did not receive.
                        allNodeIds.add(nodeId);
                        subjects.add(nodeId);
                    }
                    // Write packed ACL info to device.
                    accessControlCluster.writeAclAttribute(new ChipClusters.DefaultClusterCallback() {
                        @Override
                        public void onSuccess() {
                            L.i(LOG_TAG, "write acl success, start report: " + allNodeIds);
                            // The caller's result comes from this cloud report, not from the
                            // device write. A write that succeeds but is followed by a failed
                            // report still ends in onError.
                            cloudApi.updateNodeIds(
                                thingMatterDeviceBean.getDevId(), allNodeIds, true,
                                new IThingDataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        L.i(LOG_TAG, "report success " +
                                                thingMatterDeviceBean.getDevId());
                                        if(callback != null){
                                            callback.onSuccess(aBoolean);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        if(callback != null){
                                            callback.onError(errorCode, errorMessage);
                                        }
                                    }
                                });
                            // The read-back starts without waiting for the report. Its errors are
                            // only logged and never reach the caller.
                            accessControlCluster.readAclAttribute(
                                new ChipClusters.AccessControlCluster.AclAttributeCallback() {
                                    @Override
                                    public void onSuccess(
                                            List<ChipStructs.AccessControlClusterAccessControlEntry> aclMap) {
                                        String logMsg = "read device acl: " + aclMap;
                                    }

                                    @Override
                                    public void onSubscriptionEstablished() {
                                        ChipClusters.AccessControlCluster.AclAttributeCallback.super.onSubscriptionEstablished();
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        L.w(LOG_TAG, "read device acl onError: ", error);
                                    }
                                });
                        }

                        @Override
                        public void onError(Exception error) {
                            // A null exception still produces 3025, with a fixed message.
                            if (callback != null) {
                                callback.onError(
                                        "3025", error != null ? error.toString() :
                                                "writeAclAttribute failed");
                            }
                        }
                    }, entries);
                }
            });
    }

    /**
     * Asks the device to remove fabric index 1 through its operational credentials cluster. The
     * outcome is only logged, nothing is reported to a caller, and a null cluster means no request
     * is made.
     */
    public void removeFabric(long fabricId, long nodeId) {
        MatterClusterManager.INSTANCE.getOperationalCredentialsCluster(
            fabricId, nodeId,
            new MatterClusterManager.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {

                @Override
                public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster) {
                    if (operationalCredentialsCluster != null) {
                        L.i(LOG_TAG, "remove fabric");
                        ChipClusters.OperationalCredentialsCluster
                            .NOCResponseCallback nocResponseCallback =
                            new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                                @Override
                                public void onError(Exception error) {
                                    L.e(LOG_TAG, "removeMatterFabric onError: ", error);
                                }

                                @Override
                                public void onSuccess(
                                    Integer statusCode, Optional<Integer> fabricIndex,
                                    Optional<String> debugText) {
                                    L.i(LOG_TAG, "removeMatterFabric onSuccess");
                                }
                            };
                        // Any throwable from issuing the command is logged and swallowed, so
                        // callers never see it.
                        try {
                            operationalCredentialsCluster.removeFabric(
                                nocResponseCallback, Integer.valueOf(1));
                        } catch (Throwable throwable) {
                            L.e(LOG_TAG, "removeMatterFabric", throwable);
                        }
                    }
                }
            });
    }

    /**
     * A device shared from another fabric needs a NOC chain for its controller. A stored chain is
     * used if there is one. Otherwise one is requested from the cloud with the operational
     * keypair's public key and stored before connecting. Key or cloud failures are only logged,
     * and the device stays unconnected.
     */
    private void ensureNocChain(DeviceNodeBean deviceNodeBean) {
        NocChainInfo nocChainInfo = loadNocChain(deviceNodeBean.devId);
        if (nocChainInfo == null) {
            String publicKeyBase64;
            try {
                publicKeyBase64 = Base64.encodeToString(OperationalKeypairDelegate.INSTANCE.getPublicKey(), Base64.NO_WRAP);
            } catch (KeypairDelegate.KeypairException e) {
                L.e(LOG_TAG, "generateNocChain errorMessage" + e, e);
                return;
            }
            cloudApi.getNocChain(deviceNodeBean.devId, publicKeyBase64, new IThingDataCallback<NocChainInfo>() {
                @Override
                public void onSuccess(NocChainInfo nocChainInfo) {
                    // The chain is saved before connecting so later routing finds it in storage.
                    // saveNocChain ignores a null chain, but connectWithNoc is still called with
                    // it.
                    saveNocChain(deviceNodeBean.devId, nocChainInfo);
                    connectWithNoc(deviceNodeBean, nocChainInfo);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(LOG_TAG, "generateNocChain errorCode:" + errorCode + " errorMessage" + errorMessage);
                }
            });
        } else {
            connectWithNoc(deviceNodeBean, nocChainInfo);
        }
    }

    /**
     * Chains are stored under the plain device id, unlike fabrics, which use FABRIC_ plus the gid.
     * Null chains and empty ids are not stored.
     */
    private void saveNocChain(String devId, NocChainInfo nocChainInfo) {
        if (nocChainInfo == null || TextUtils.isEmpty(devId)) {
            return;
        }
        String json = JSON.toJSONString(nocChainInfo);
        MatterKvStore.putString2(devId, json);
    }

    /**
     * Returns null when nothing is stored under the id, which sends ensureNocChain to the cloud
     * path.
     */
    private NocChainInfo loadNocChain(String devId) {
        NocChainInfo nocChainInfo = null;
        String stringValue = MatterKvStore.getString4(devId);
        if (!TextUtils.isEmpty(stringValue)) {
            nocChainInfo = JSON.parseObject(stringValue, NocChainInfo.class);
        }
        return nocChainInfo;
    }

    /**
     * The controller for the chain's fabric is fetched or created on the executor. After that,
     * registration follows the same path as main-fabric devices, including the discovery filter
     * and the formatted instance name.
     */
    private void connectWithNoc(final DeviceNodeBean deviceNodeBean, final NocChainInfo nocChainInfo) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                ChipControllerManager chipControllerManager = ChipControllerManager.getInstance();
                ChipDeviceController chipDeviceController =
                        chipControllerManager.getOrCreateController(nocChainInfo);
                if (chipDeviceController != null) {
                    long compressedFabricId = chipDeviceController.getCompressedFabricId();
                    connectWithFabricId(deviceNodeBean, compressedFabricId);
                }
            }
        });
    }

    /**
     * Teardown runs only after a main fabric was initialized. It resets mainFabricId to zero, then
     * calls MatterKvStore.clearAll and shuts down discovery and the cluster cache. Once
     * mainFabricId is zero, later node caching is skipped until initMainFabric runs again.
     */
    public void destroy(){
        if(mainFabricId != 0){
            L.i(LOG_TAG, "Matter plugin onDestroy");
            mainFabricId = 0;
            MatterKvStore.clearAll();
            ThingMatterDeviceConnectManager.INSTANCE.onDestroy();
            MatterClusterManager.INSTANCE.clearClusters();
        }else{
            L.i(LOG_TAG, "Matter plugin is not initialized, needn't destroy.");
        }
    }

    /**
     * Every call returns the same instance, built the first time SingletonHolder2 is used.
     */
    public static MatterFabricManager getInstance() {
        return SingletonHolder2.getInstance();
    }

    /**
     * Holder class: the JVM runs class initialization once, so the instance, and with it the
     * single MQTT listener registration, is created lazily and only once.
     */
    public static class SingletonHolder2 {
        private static final MatterFabricManager INSTANCE =
                new MatterFabricManager();

        private SingletonHolder2() {}

        public static MatterFabricManager getInstance() {
            return INSTANCE;
        }
    }
}

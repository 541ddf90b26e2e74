/*
 * Keeps one shared searcher that finds nearby SIG mesh Bluetooth devices, asks the server in
 * batches which of their MACs belong to the current home, and connects to the home's first mesh
 * once the server returns any device. startSearch sets up the mesh lazily and clears the buffers.
 * Each search response adds a normalized MAC to a queue and triggers a collection run. That run,
 * on a single-thread executor, moves queued MACs into a batch, then posts startRequest to the main
 * looper to send it. The same object listens for mesh device events and forwards them to listeners
 * registered per device id. onDestroy resets every flag and buffer so a later search starts over.
 */
package com.tuya.smart.bluemesh.manager;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.TuyaOSMesh;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshSearch;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.callback.ISigMeshMacSearchListener;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.utils.StringUtils;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The mesh device events below only arrive after initMesh registers this instance on the mesh
 * device object.
 */
public class SigMeshSearchManager implements IMeshDevListener {
    public static final String TAG = SigMeshSearchManager.class.getSimpleName();
    private final ITuyaSigMeshSearch mSigMeshSearch;
    private ITuyaBlueMeshDevice mTuyaSigMesh;
    private SigMeshBean mSigMeshBean;
    /**
     * Set only at the end of a complete initMesh and cleared by onDestroy; startSearch will not
     * search while it is false.
     */
    private volatile boolean hasMeshInit = false;
    /**
     * Every lookup in the callbacks uses a device id, so a listener is only found if it was
     * registered under the device id.
     */
    private final Map<String, IDevListener> mListenerMap = new HashMap<>();
    /**
     * Used as a seen-set keyed by the raw MAC from the search response, so each device is queued
     * once per search.
     */
    private final Map<String, String> macMap = new ConcurrentHashMap<>();
    /**
     * Buffer between the search callbacks, which add to it, and the collection thread, which
     * drains it.
     */
    private final LinkedBlockingQueue<String> mBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
     * makes that one-time initialization thread-safe.
     */
    private static class ViewHolder {
        private static SigMeshSearchManager instance = new SigMeshSearchManager();
    }

    /**
     * Brings startRequest back onto the main looper after collection ends on the executor thread.
     */
    private final SafeHandler mHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * A non-blank value stops initMesh from running again until onDestroy nulls it.
     */
    private volatile String meshId;

    public static SigMeshSearchManager getInstance() {
        return ViewHolder.instance;
    }


    /**
     * Current batch awaiting a server request; copy-on-write because the executor thread adds to
     * it while main-thread code reads and trims it.
     */
    private final List<String> macList = new CopyOnWriteArrayList<>();
    /**
     * Becomes true inside the collection runnable and false at the start of startRequest.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Set only when startConnect succeeds; after that, startCollection does nothing.
     */
    private final AtomicBoolean hasConnected = new AtomicBoolean(false);

    private SigMeshSearchManager() {
        mSigMeshSearch = TuyaOSMesh.getSearchManager();
    }

    @Override
    public void onDpUpdate(String nodeId, String dpStr, boolean isOnline) {
        // The node id is turned into a device bean by the mesh object; dp updates from unknown
        // nodes are dropped.
        DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(nodeId);
        if (deviceBean != null) {
            IDevListener listener = mListenerMap.get(deviceBean.getDevId());
            if (listener != null) {
                listener.onDpUpdate(deviceBean.getDevId(), dpStr);
            }
        }
    }

    @Override
    public void onRawDataUpdate(byte[] s) {

    }

    @Override
    public void onStatusChanged(List<String> onLine, List<String> offLine, String dpStr) {
        if (onLine != null) {
            L.d(TAG, "onStatusChanged  onLine:" + onLine.toString());
        }

        if (offLine != null) {
            L.d(TAG, "onStatusChanged  offline:" + offLine.toString());
        }

        // Both lists are handled the same way: each node is resolved to its bean, and the status
        // passed on is the bean's own online flag, not which list the node came from.
        if (onLine != null) {
            for (String nodeId : onLine) {
                DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(nodeId);
                if (deviceBean != null) {
                    notifyDeviceStatusChange(deviceBean, deviceBean.getIsOnline());
                }
            }

        }
        if (offLine != null) {
            for (String nodeId : offLine) {
                DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(nodeId);
                if (deviceBean != null) {
                    notifyDeviceStatusChange(deviceBean, deviceBean.getIsOnline());
                }
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Forwarded only when a listener was registered under this device id.
        IDevListener listener = mListenerMap.get(devId);
        if (listener != null) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onRemoved(String devId) {
        IDevListener listener = mListenerMap.get(devId);
        if (listener != null) {
            listener.onRemoved(devId);
        }
    }


    /**
     * A prior connection is only logged here; the search still runs, but startCollection then
     * returns early, so no MACs are batched.
     */
    public synchronized void startSearch() {
        if (hasConnected.get()) {
            L.d(TAG, "sigMesh has connected");
        }

        // The dedupe set, batch and queue all start empty, so devices seen in an earlier search
        // are queued again.
        macMap.clear();
        macList.clear();
        mBlockingQueue.clear();
        initMesh();
        // With no current home, no home data or no SIG mesh in the home, the call returns without
        // searching.
        if (!hasMeshInit || mSigMeshBean == null) {
            return;
        }
        mSigMeshSearch.startSearch(new ISigMeshMacSearchListener() {
            @Override
            public void onSearchResponse(SearchDeviceBean bean) {
                //search Bluetooth device and collect all search device's mac
                String realMac = bean.macAdress;
                // The MAC is normalized to lower case without colons, e.g. DC:23:4F:0A:11:B2
                // becomes dc234f0a11b2, which is the form put in the queue and sent to the server.
                if (!macMap.containsKey(realMac)) {
                    String mac = realMac.replaceAll(":", "").toLowerCase();
                    macMap.put(bean.macAdress, mac);
                    mBlockingQueue.add(mac);
                }
                //have device start to collect all mac
                startCollection();

            }

            @Override
            public void onSearchCanceled() {
                L.w(TAG, "onSearchCanceled: ");
            }

            @Override
            public void onSearchNothing() {
                L.w(TAG, "onSearchNothing: ");
            }
        });
    }

    /**
     * Add the detected mac in the buffer into the macList
     */
    private void startCollection() {
        if (hasConnected.get()) {
            L.d(TAG, "sigMesh has connected");
            return;
        }
        //no need to change if it is running
        if (isRunning.get()) {
            return;
        }
        // A single-thread executor runs collection runs one after another, never side by side.
        TuyaExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                //change running state
                isRunning.getAndSet(true);
                long startTime = System.currentTimeMillis();
                //put buffer's mac data into the macList
                while (true) {
                    //Collection time  >= 2000 ms or size>= 5 will jump out of the loop
                    if (!mBlockingQueue.isEmpty()) {
                        macList.add(mBlockingQueue.remove());
                    }

                    if (System.currentTimeMillis() - startTime >= 2000 || macList.size() >= 5) {
                        break;
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startRequest();
                    }
                });
            }
        });
    }

    /**
     * Submit the mac data of the macList to the server
     */
    private void startRequest() {

        //running flag position
        isRunning.getAndSet(false);

        // isRunning is already false here, so a search response arriving during the request can
        // start the next collection.
        L.d(TAG, "startRequest: " + macList.toString());
        //start request when maclist size > 0
        if (!macList.isEmpty()) {
            // The macs are sent as a JSON array string for the current home; only the sent macs
            // are removed from macList in the callbacks, so macs added meanwhile are kept.
            final List<String> requestMacs = new ArrayList<>(macList);
            TuyaCommercialLightingDevice.getSearchMacManager().getDeviceListByMac(FamilyManager.getInstance().getCurrentHomeId(), JSONObject.toJSONString(requestMacs.toArray()), new ITuyaDataCallback<ProjectDeviceMacBean>() {
                @Override
                public void onSuccess(ProjectDeviceMacBean result) {
                    //clear macList
                    macList.removeAll(requestMacs);
                    // The count logged is 0 when the result or its device list is null.
                    L.d(TAG, "onSuccess: " + (result == null || result.getDevices() == null ? 0 : result.getDevices().size()));
                    //No device found: keep collecting while the buffer still has macs
                    if (result == null || result.getDevices() == null || result.getDevices().isEmpty()) {
                        // With an empty queue, nothing more happens until the next search response
                        // calls startCollection.
                        if (!mBlockingQueue.isEmpty()) {
                            startCollection();
                        }

                    } else {
                        // The server knows at least one of these devices, so scanning ends
                        // (clearing the queue and seen-set) before the mesh connection is tried.
                        stopSearch();
                        startConnect();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    //clear macList
                    L.e(TAG, "onError: " + errorCode + " errorMessage:" + errorMessage);
                    // A failed batch is dropped, not sent again.
                    macList.removeAll(requestMacs);
                    //error start collection again
                    startCollection();

                    // The connection is also tried after a request error, the same as after a
                    // match.
                    startConnect();
                }
            });
        } else if (!mBlockingQueue.isEmpty()) {
            // An empty batch with MACs still queued starts another collection instead of sending
            // an empty request.
            startCollection();
        }
    }


    private void startConnect() {
        // mSigMeshBean is null before a successful initMesh and after onDestroy, and then nothing
        // is attempted.
        if (mSigMeshSearch != null && mSigMeshBean != null) {
            mSigMeshSearch.startConnect(mSigMeshBean, new ITuyaResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    L.d(TAG, "has connected meshId:" + result);
                    // Errors are ignored, so hasConnected stays false and collection goes on with
                    // later search responses.
                    hasConnected.getAndSet(true);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }


    private void initMesh() {
        // Runs once per lifetime: either hasMeshInit or a non-blank meshId skips it until
        // onDestroy resets both.
        if (!hasMeshInit && StringUtils.isBlank(meshId)) {
            long homeId = FamilyManager.getInstance().getCurrentHomeId();
            // A home id of zero or less returns before any mesh lookup; startSearch then sees
            // hasMeshInit false and stops.
            if (homeId <= 0) {
                return;
            }
            ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
            if (tuyaHome.getHomeBean() == null) {
                L.w(TAG, "getHomeBean is null ");
                return;
            }

            List<SigMeshBean> list = tuyaHome.getHomeBean().getSigMeshList();
            if (list != null && !list.isEmpty()) {
                // Only the first SIG mesh of the home is used.
                mSigMeshBean = list.get(0);
            }

            if (mSigMeshBean == null) {
                L.w(TAG, "SigMeshBean is null");
                return;
            }
            // hasMeshInit and meshId are set only after the mesh object is created, this listener
            // is registered and the client is initialized.
            this.mTuyaSigMesh = TuyaHomeSdk.newSigMeshDeviceInstance(mSigMeshBean.getMeshId());
            mTuyaSigMesh.registerMeshDevListener(this);
            TuyaHomeSdk.getTuyaSigMeshClient().initMesh(mSigMeshBean.getMeshId());
            hasMeshInit = true;
            meshId = mSigMeshBean.getMeshId();
        }
    }

    public void stopSearch() {
        // macList is kept; only the seen-set and queue are cleared, so a batch already collected
        // stays.
        mSigMeshSearch.stopSearch();
        macMap.clear();
        mBlockingQueue.clear();
    }

    /**
     * connected locally: query the online status of all nodes
     * not connected: start searching
     */
    public void requestMeshStatus() {
        // When already connected, only a local status query is made and no search starts.
        if (TuyaHomeSdk.getTuyaSigMeshClient().getStatus() == MeshClientStatusEnum.CONNECTED) {
            if (mTuyaSigMesh != null) {
                mTuyaSigMesh.queryAllOnLineStatusByLocal(null);
            }
        } else {
            startSearch();
        }
    }


    public void registerMeshDevListener(String nodeId, IDevListener listener) {
        mListenerMap.put(nodeId, listener);
    }

    public void unregisterMeshDevListener(String nodeId, IDevListener listener) {
        // Removes the entry only when it still maps to this listener, so unregistering an old
        // listener does not drop a newer one.
        if (listener.equals(mListenerMap.get(nodeId))) {
            mListenerMap.remove(nodeId);
        }
    }


    private void notifyDeviceStatusChange(DeviceBean deviceBean, boolean online) {
        // For this device type, its listener and each of its sub-devices' listeners get the same
        // online value.
        if (deviceBean.isBleMeshWifi()) {
            IDevListener parentDevLis = mListenerMap.get(deviceBean.getDevId());
            if (parentDevLis != null) {
                parentDevLis.onStatusChanged(deviceBean.getDevId(), online);
            }
            List<DeviceBean> subList = TuyaHomeSdk.getDataInstance().getSubDeviceBean(deviceBean.getDevId());
            IDevListener subListener;
            for (DeviceBean subBean : subList) {
                subListener = mListenerMap.get(subBean.getDevId());
                if (subListener != null) {
                    subListener.onStatusChanged(subBean.getDevId(), online);
                }

            }

        } else {
            IDevListener parentDevLis = mListenerMap.get(deviceBean.getDevId());
            if (parentDevLis != null) {
                parentDevLis.onStatusChanged(deviceBean.getDevId(), online);
            }
        }
    }

    public void onDestroy() {
        stopSearch();
        if (hasMeshInit) {
            // The mesh is destroyed only if it was initialized, using meshId before it is nulled
            // below.
            TuyaHomeSdk.getTuyaSigMeshClient().destroyMesh(meshId);
        }
        if (mTuyaSigMesh != null) {
            mTuyaSigMesh.unRegisterMeshDevListener();
            mTuyaSigMesh.onDestroy();
        }
        mSigMeshBean = null;
        hasMeshInit = false;
        // Clearing both flags lets the next startSearch collect and connect from scratch.
        hasConnected.getAndSet(false);
        isRunning.getAndSet(false);
        meshId = null;
        macMap.clear();
        mBlockingQueue.clear();
        macList.clear();
        // The connection is stopped last, after the search has been stopped and all state reset.
        mSigMeshSearch.stopConnect();
    }
}

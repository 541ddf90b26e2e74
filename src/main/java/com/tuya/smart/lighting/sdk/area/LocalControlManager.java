/*
 * Sends a dps payload locally, either to every group of an area or to one group through a gateway,
 * and queues payloads so that only one is processed at a time. publish adds a ControlInfoBean and,
 * if the queue was empty, starts execute (area mode) or executeByGwId (gateway mode). Each group
 * send reports back through onError or onSuccess, which count the results. checkCallback turns
 * those counts into one success or error for the head entry's callback. Once the number of results
 * reaches groupNum, updateQueue drops the head entry and starts the next one.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.bean.ControlInfoBean;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingLocalConnectManager;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements IResultCallback so that per-group results feed the shared counters, and
 * IDevStatusListener so that it can receive gateway online events when an area has many gateways.
 */
public class LocalControlManager extends AbsControlManager implements IAreaControlManager, IResultCallback, IDevStatusListener {
    private final static String TAG = LocalControlManager.class.getSimpleName();

    private long mAreaId;

    private final ITuyaBlueMeshPlugin mBlueMeshPlugin;
    private final ITuyaDevicePlugin mDeviceService;
    private final ITuyaHomePlugin mITuyaHomePlugin;
    /**
     * Caches per group id either an ITuyaGroup (zigbee path) or an ITuyaBlueMeshDevice (mesh
     * path), so repeated sends reuse one handle; values are typed Object because both kinds share
     * this array.
     */
    private final LongSparseArray<Object> groupList;
    private IResultCallback callback;
    /**
     * Count the results for the current head entry only; updateQueue resets them to 0, and
     * onDestroy sets them to null, after which late results return early.
     */
    private volatile AtomicInteger successCallbackNum, errCallbackNum;
    /**
     * FIFO of pending payloads; the head stays in place while its sends are in flight and is
     * removed only by updateQueue.
     */
    private LinkedList<ControlInfoBean> queue;
    private CopyOnWriteArrayList<String> gwList;
    /**
     * Number of results expected for the head entry: the area's group count in execute, or 1 when
     * execute reports a single error itself or when executeByGwId runs.
     */
    private int groupNum = 0;
    private int connectNum;
    private long projectId = 0;


    /**
     * Filled by execute with type-2 groups keyed by meshId, so onStatusChanged can find the group
     * to resend to.
     */
    private final Map<String, GroupBean> zigbeeGroupMap = new HashMap<>();
    private ITuyaGroupPlugin mGroupPlugin;
    private String mDevId;
    private long mGroupId;


    /**
     * @param projectId lighting nodeId
     * @param areaId    lighting areaId
     */
    public LocalControlManager(long projectId, long areaId) {
        // Area mode: mDevId stays null, which selects the execute path in publish and updateQueue.
        this.mAreaId = areaId;
        this.projectId = projectId;
        this.mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        this.mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        this.mGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        this.mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        groupList = new LongSparseArray<>();
        queue = new LinkedList<>();
        successCallbackNum = new AtomicInteger();
        errCallbackNum = new AtomicInteger();
    }

    /**
     * @param devId   groupNode devId
     * @param groupId groupNode subGroupId
     */
    public LocalControlManager(String devId, long groupId) {
        // Gateway mode. mGroupPlugin is assigned here as well, since executeByGwId uses it.
        this.mDevId = devId;
        this.mGroupId = groupId;
        this.mGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        this.mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        this.mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        this.mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        groupList = new LongSparseArray<>();
        queue = new LinkedList<>();
        successCallbackNum = new AtomicInteger();
        errCallbackNum = new AtomicInteger();
    }

    /**
     * Holds the value returned by the last area-mode connect call; it stays 0 in gateway mode.
     */
    public int getConnectNum() {
        return connectNum;
    }

    @Override
    public void publish(String dps, IResultCallback resultCallback) {
        // An empty payload is dropped without invoking resultCallback.
        if (TextUtils.isEmpty(dps)) {
            return;
        }
        if (!TextUtils.isEmpty(mDevId)) {
            TuyaLightingLocalConnectManager.getInstance().connect(mDevId);
            // Sending starts only when nothing is in flight; otherwise the entry waits, and
            // updateQueue starts it after the current head completes. Example: two quick publishes
            // send the first at once, and the second only after the first has all its results.
            if (queue.isEmpty()) {
                queue.add(new ControlInfoBean(dps, resultCallback, false));
                executeByGwId();
            } else {
                queue.add(new ControlInfoBean(dps, resultCallback, false));
            }
        } else {
            gwList = TuyaLightingLocalConnectManager.getInstance().getAreaAllGwId(mAreaId);
            // gwList is refreshed on every area publish; with more than 16 gateways this manager
            // registers itself, so onStatusChanged can resend when a gateway comes online.
            if (gwList.size() > 16) {
                // more than 16 gateways: connect with this as status listener
                connectNum = TuyaLightingLocalConnectManager.getInstance().connect(mAreaId, this);
            } else {
                connectNum = TuyaLightingLocalConnectManager.getInstance().connect(mAreaId);
            }

            if (queue.isEmpty()) {
                queue.add(new ControlInfoBean(dps, resultCallback, false));
                execute();
            } else {
                queue.add(new ControlInfoBean(dps, resultCallback, false));
            }
        }
    }

    private void execute() {
        if (queue.isEmpty()) {
            return;
        }
        ControlInfoBean infoBean = queue.element();
        String dps = infoBean.dps;
        // From here on, counted results are reported to the head entry's callback.
        callback = infoBean.callback;
        AreaBean areaBean = mITuyaHomePlugin.getRelationInstance().getAreaBeanByAreaId(mAreaId);
        if (areaBean == null) {
            L.e(TAG, "mAreaId=null " + mAreaId);
            // Setting groupNum to 1 lets this one error meet the threshold: errCallbackNum becomes
            // 1 >= 1, the callback gets an error, and the queue advances.
            groupNum = 1;
            onError("40000", "mAreaId=null");
            return;
        }
        final List<GroupBean> list = AreaUtil.traversalAreaGroup(areaBean);
        if (list == null || list.size() == 0) {
            L.e(TAG, "group size is 0");
            groupNum = 1;
            onError("40002", "There's no group in this area");
            return;
        }
        // groupNum is set before the loop, so results that arrive while sends are still being
        // issued are compared against the full count.
        groupNum = list.size();
        for (GroupBean groupBean : list) {
            // Type 0 counts at once as an error result, type 2 goes through zigbee, and types 1
            // and 3 go through mesh multicast.
            if (groupBean.getType() == 0) {
                onError("40000", "Wi-Fi devices do not support local control");
            } else if (groupBean.getType() == 2) {
                zigbeeGroupMap.put(groupBean.getMeshId(), groupBean);
                zigbeeControl(groupBean, dps);
            } else if (groupBean.getType() == 1 || groupBean.getType() == 3) {
                meshControl(groupBean, dps);
            }
        }
    }

    private void executeByGwId() {
        if (queue.isEmpty()) {
            return;
        }
        ControlInfoBean infoBean = queue.element();
        String dps = infoBean.dps;
        callback = infoBean.callback;
        // Sends to the one cached group given by mGroupId; groupNum 1 means a single result
        // completes the entry.
        GroupBean groupBean = mGroupPlugin.getGroupCacheInstance().getGroupBean(mGroupId);
        groupNum = 1;
        zigbeeControl(groupBean, dps);
    }


    @Override
    public void meshControl(GroupBean groupBean, String dpCode) {
        // Each early return reports exactly one error result, so the head entry's count still
        // advances.
        if (mBlueMeshPlugin == null) {
            L.e(TAG, "mBlueMeshPlugin =null");
            onError("40000", "mBlueMeshPlugin =null");
            return;
        }

        if (groupBean == null) {
            L.e(TAG, "mesh  group is null");
            onError("40000", "mesh  group is null");
            return;
        }
        if (TextUtils.isEmpty(groupBean.getMeshId())) {
            L.e(TAG, "mesh id = null");
            onError("40000", "mesh id = null");
            return;
        }

        final String dps = dpCode2Dps(groupBean, dpCode);
        L.d(TAG, "dps:" + dps + "  dpCode:" + dpCode);
        if (TextUtils.isEmpty(dps)) {
            L.e(TAG, "dps is empty");
            onError("40000", "dps is empty");
            return;
        }
        ITuyaBlueMeshDevice blueMeshDevice;
        if (groupList.get(groupBean.getId()) == null) {
            blueMeshDevice = mBlueMeshPlugin.newSigMeshDeviceInstance(groupBean.getMeshId());
            groupList.put(groupBean.getId(), blueMeshDevice);
        } else {
            blueMeshDevice = ((ITuyaBlueMeshDevice) groupList.get(groupBean.getId()));
        }
        final GroupBean fGroupBean = groupBean;

        // Mesh multicast is tried first; on failure a local zigbee group send on a new group
        // instance is used instead, and its outcome becomes this group's one result.
        blueMeshDevice.localMulticastDps(groupBean.getLocalId(), groupBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mGroupPlugin.newGroupInstance(fGroupBean.getId()).publishZigBeeGroupDpsByLocal(dps, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "zigbee control failure " + error);
                        TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                        LocalControlManager.this.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "zigbee send success " + fGroupBean.getId());
                        TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                        LocalControlManager.this.onSuccess();
                    }
                });
            }

            @Override
            public void onSuccess() {
                // Null after onDestroy; this success path counts directly instead of going through
                // onSuccess.
                if (successCallbackNum == null) {
                    return;
                }
                successCallbackNum.getAndIncrement();
                checkCallback();
            }
        });
    }

    @Override
    void zigbeeControl(GroupBean groupBean, String dps) {
        if (mDeviceService == null) {
            L.e(TAG, "mDeviceService == null");
            onError("40000", "mDeviceService == null");
            return;
        }

        // A group with no devices is reported as an error result, not skipped.
        if (groupBean == null || groupBean.getDeviceNum() == 0) {
            L.e(TAG, "groupbean == null");
            onError("40000", "groupbean == null");
            return;
        }

        ITuyaGroup iTuyaGroup;
        if (groupList.get(groupBean.getId()) == null) {
            iTuyaGroup = mGroupPlugin.newGroupInstance(groupBean.getId());
            if (iTuyaGroup == null) {
                L.e(TAG, "iTuyaGroup == null");
                onError("40000", "iTuyaGroup == null");
                return;
            }
            groupList.put(groupBean.getId(), iTuyaGroup);
        } else {
            iTuyaGroup = ((ITuyaGroup) groupList.get(groupBean.getId()));
        }

        final String dsp = dpCode2Dps(groupBean, dps);
        L.i(TAG, "dsp:" + dsp);
        if (TextUtils.isEmpty(dsp)) {
            L.e(TAG, "dps is empty");
            onError("40000", "dps is empty");
            return;
        }

        iTuyaGroup.publishZigBeeGroupDpsByLocal(dsp, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "zigbee control failure " + error);
                // A failure drops the connection for this meshId before notifying; success only
                // notifies.
                TuyaLightingLocalConnectManager.getInstance().disConnect(groupBean.getMeshId());
                TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                LocalControlManager.this.onError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "zigbee send success " + groupBean.getId());
                TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                LocalControlManager.this.onSuccess();
            }
        });
    }

    /**
     * Parses dspCode as a JSON map of codes, passes it with the cached product through
     * DataUtils.getDpCode, then converts codes to dp ids for the product id. Returns an empty
     * string when the product is not cached, and callers treat that as an error result.
     */
    private String dpCode2Dps(GroupBean groupBean, String dspCode) {
        ProductBean productBean = mDeviceService.getTuyaProductCacheManger().getProductBean(groupBean.getProductId());
        if (productBean == null) {
            L.e(TAG, "product is null");
            return "";
        }
        final HashMap<String, Object> dpCode = DataUtils.getDpCode(productBean, JSON.parseObject(dspCode, new TypeReference<HashMap<String, Object>>() {
        }));
        String dps = DpConverterUtil.convertCodes2IdsByPid(groupBean.getProductId(), dpCode);

        L.i(TAG, "dsp:" + dps);
        return dps;
    }


    /**
     * Receives the failure of each group send, plus errors this class reports itself; each call
     * counts once toward groupNum.
     */
    @Override
    public void onError(String errorCode, String error) {
        L.e(TAG, "send error " + error);
        if (errCallbackNum == null) {
            return;
        }
        errCallbackNum.getAndIncrement();
        checkCallback();
    }

    @Override
    public void onSuccess() {
        L.d(TAG, "send success");
        if (successCallbackNum == null) {
            return;
        }
        successCallbackNum.getAndIncrement();
        checkCallback();
    }

    private void checkCallback() {
        // Any success wins. The first success of an entry calls onSuccess once, guarded by
        // hasSuccessCallback, and an error is reported only if every result failed. Example: with
        // groupNum 3 and results error, success, error, the success triggers onSuccess, and
        // neither error is reported.
        if (successCallbackNum.intValue() > 0) {
            if (queue.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                ControlInfoBean infoBean = queue.element();
                if (callback != null && !infoBean.hasSuccessCallback) {
                    callback.onSuccess();
                    infoBean.setHasSuccessCallback(true);
                }
            }
        } else if (errCallbackNum.intValue() >= groupNum) {
            if (callback != null) {
                callback.onError("40000", "");
            }
        }
        updateQueue();
    }


    private void updateQueue() {
        // Example: with groupNum 2, one success plus one error makes 2 >= 2, so the counters
        // reset, the head is polled and the next entry, if any, starts.
        if ((successCallbackNum.intValue() + errCallbackNum.intValue()) >= groupNum) {
            successCallbackNum.set(0);
            errCallbackNum.set(0);
            queue.poll();
            if (!queue.isEmpty()) {
                if (!TextUtils.isEmpty(mDevId)) {
                    executeByGwId();
                } else {
                    execute();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Every cached handle is destroyed before the lists are cleared. Afterwards queue and the
        // counters are null, so any further publish would throw; late results are ignored.
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.valueAt(i) instanceof ITuyaGroup) {
                ((ITuyaGroup) groupList.valueAt(i)).onDestroy();
            } else if (groupList.valueAt(i) instanceof ITuyaBlueMeshGroup) {
                ((ITuyaBlueMeshDevice) groupList.valueAt(i)).onDestroy();
            }
        }
        groupList.clear();
        queue.clear();
        queue = null;
        callback = null;
        errCallbackNum = null;
        successCallbackNum = null;
    }

    @Override
    public void onStatusChanged(String devId, boolean isOnline) {
        // Acts only on a gateway of this area coming online. zigbeeGroupMap is keyed by meshId, so
        // devId is expected to be a gateway meshId.
        if (!gwList.contains(devId) || !isOnline) {
            return;
        }
        // zigbeeGroupMap holds only type-2 groups seen by execute, so other ids log and return.
        GroupBean groupBean = zigbeeGroupMap.get(devId);
        if (groupBean == null) {
            L.e(TAG, "groupBean = null");
            return;
        }
        // Resends the current head payload, which adds an extra result to the counters for this
        // entry. A status change after onDestroy finds no queue and is ignored.
        if (queue == null || queue.isEmpty()) {
            return;
        }
        // Resends the head entry's payload to that gateway's group.
        zigbeeControl(groupBean, queue.element().dps);
    }


    /**
     * Has no effect here.
     */
    @Override
    public void onAreaDeviceNumberChanged(String gwId, long meshNum) {

    }
}

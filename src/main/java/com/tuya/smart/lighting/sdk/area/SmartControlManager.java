/*
 * Sends dp-code commands to every group in one area, one command at a time, and reports one result
 * per command to its caller. publish queues a command, and the head of the queue is the command in
 * flight. execute sends that command to each group of the area according to the group's type:
 * Wi-Fi groups go through the cloud, Zigbee groups go through a local gateway connection when one
 * is open and otherwise the cloud, and mesh groups use local multicast with a cloud fallback. Each
 * group's outcome increments a shared success or error counter, and checkCallback and updateQueue
 * then decide when to notify the caller and when to pop the head and start the next command.
 * Per-group control objects are cached by group id and reused across commands until onDestroy.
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
import com.tuya.smart.lighting.sdk.interior.bean.ControlInfoBean;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingLocalConnectManager;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the IResultCallback for every cloud publish it issues, so each group's cloud result
 * arrives in this object's onError or onSuccess.
 */
public class SmartControlManager extends AbsControlManager implements IAreaControlManager, IResultCallback {
    private static final String TAG = "SmartControlManager";
    /**
     * Number of groups that have reported success for the command at the head of the queue;
     * updateQueue resets it to 0 when that command completes.
     */
    private volatile AtomicInteger successCallbackNum;
    /**
     * Number of groups, or early failures, that have reported an error for the head command; it is
     * reset together with the success count.
     */
    private volatile AtomicInteger errCallbackNum;
    /**
     * Number of results the head command waits for: the area's group count, or 0 when the command
     * fails before any group is contacted, so that a single error completes it.
     */
    private int groupNum = 0;
    private final long mAreaId;
    private long projectId;

    private final ITuyaGroupPlugin mGroupPlugin;
    private final ITuyaDevicePlugin mDeviceService;
    private final IAreaControlManager cloudControlManager;
    /**
     * Cache of control objects keyed by group id; an entry is an ITuyaBlueMeshDevice, an
     * ITuyaGroup or a LocalControlManager, depending on how the group was last reached, and each
     * control path replaces an entry of a kind it cannot use.
     */
    private final LongSparseArray<Object> mGroupObjectList;
    /**
     * Pending commands; the head stays in the queue while its groups are being controlled and only
     * updateQueue removes it, so a non-empty queue means a command is in flight.
     */
    private final LinkedList<ControlInfoBean> queue;
    /**
     * Callback of the command at the head of the queue; execute sets it each time it starts a
     * command.
     */
    private IResultCallback callback;

    private final ITuyaHomePlugin mITuyaHomePlugin;
    private final ITuyaBlueMeshPlugin mBlueMeshPlugin;

    public SmartControlManager(long projectId, long areaId) {
        mAreaId = areaId;
        this.projectId = projectId;
        queue = new LinkedList<>();
        cloudControlManager = new CloudControlManager(projectId, areaId);
        mGroupObjectList = new LongSparseArray<>();
        mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        mGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        successCallbackNum = new AtomicInteger();
        errCallbackNum = new AtomicInteger();
    }

    /**
     * Execution starts right away only when the queue was empty; otherwise the command waits until
     * updateQueue finishes the current head and calls execute again. Example: publishing A and
     * then B while A is in flight leaves the queue as [A, B], and B is sent once A's last group
     * result arrives.
     */
    @Override
    public synchronized void publish(String dpCode, IResultCallback callback) {

        if (queue.isEmpty()) {
            queue.add(new ControlInfoBean(dpCode, callback, false));
            execute();
        } else {
            queue.add(new ControlInfoBean(dpCode, callback, false));
        }
    }

    /**
     * Sends the head command without removing it. groupNum is set before any group is contacted
     * because checkCallback and updateQueue compare every incoming result count against it.
     */
    private void execute() {
        if (queue.isEmpty()) {
            return;
        }

        ControlInfoBean controlInfoBean = queue.element();
        callback = controlInfoBean.callback;
        AreaBean areabean = mITuyaHomePlugin.getRelationInstance().getAreaBeanByAreaId(mAreaId);
        // The command is reported as failed and removed, so later commands can still be dispatched.
        if (areabean == null) {
            L.e(TAG, "areabean = null");
            groupNum = 0;
            onError("40000", "areabean = null");
            return;
        }

        List<GroupBean> groupBeans = AreaUtil.traversalAreaGroup(areabean);
        // groupNum is reset here, so the single error counted by onError completes and removes the
        // command.
        if (groupBeans == null || groupBeans.size() == 0) {
            L.e(TAG, "group size is 0");
            groupNum = 0;
            onError("40002", "There's no group in this area");
            return;
        }

        groupNum = groupBeans.size();
        for (GroupBean groupBean : groupBeans) {
            //wifi
            if (groupBean.getType() == 0) {
                wifiCloudControl(groupBean.getId(), controlInfoBean.dps);
            //zigbee
            } else if (groupBean.getType() == 2) {
                zigbeeControl(groupBean, controlInfoBean.dps);
            //mesh
            } else if (groupBean.getType() == 1) {
                meshControl(groupBean, controlInfoBean.dps);
            }
        }
    }

    /**
     * Each early return below reports exactly one error for this group, which counts toward
     * groupNum in the same way as a failed publish.
     */
    @Override
    void meshControl(final GroupBean groupBean, final String dpCode) {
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
            onError("40000", "meshControl dps is empty , groupId:" + groupBean.getId());
            return;
        }
        // Reuses the cached mesh device for this group; any other cached kind, such as a cloud
        // group left by an earlier fallback, is replaced by a new sig-mesh instance for the mesh
        // id.
        ITuyaBlueMeshDevice iTuyaBlueMeshDevice;
        if (!(mGroupObjectList.get(groupBean.getId()) instanceof ITuyaBlueMeshDevice)) {
            iTuyaBlueMeshDevice = mBlueMeshPlugin.newSigMeshDeviceInstance(groupBean.getMeshId());
            mGroupObjectList.put(groupBean.getId(), iTuyaBlueMeshDevice);
        } else {
            iTuyaBlueMeshDevice = (ITuyaBlueMeshDevice) mGroupObjectList.get(groupBean.getId());
        }

        // A local multicast success goes straight to the counters. A failure is not counted;
        // instead the same converted dps are retried through the cloud, and that result reaches
        // this manager's onError or onSuccess.
        iTuyaBlueMeshDevice.localMulticastDps(groupBean.getLocalId(), groupBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // local multicast failed: fall back to publishing through the cloud
                if (mGroupObjectList.get(groupBean.getId()) != null && mGroupObjectList.get(groupBean.getId()) instanceof ITuyaBlueMeshDevice) {
                    mGroupObjectList.remove(groupBean.getId());
                }

                ITuyaGroup iTuyaGroup;
                if (mGroupObjectList.get(groupBean.getId()) == null) {
                    iTuyaGroup = mGroupPlugin.newGroupInstance(groupBean.getId());
                    mGroupObjectList.put(groupBean.getId(), iTuyaGroup);
                } else {
                    iTuyaGroup = (ITuyaGroup) mGroupObjectList.get(groupBean.getId());
                }

                if (iTuyaGroup == null) {
                    L.e(TAG, "iTuyaGroup == null");
                    SmartControlManager.this.onError("40000", "iTuyaGroup == null");
                    return;
                }
                // Internet mode with this manager as callback, so the group's fallback result is
                // counted like any other cloud result.
                iTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, SmartControlManager.this);
            }

            @Override
            public void onSuccess() {
                successCallbackNum.getAndIncrement();
                checkCallback();
            }
        });
    }

    /**
     * The local path is taken only when the group's mesh id is among the device ids with an open
     * local connection. The dp-code JSON goes to LocalControlManager unconverted, while the cloud
     * path converts it first.
     */
    @Override
    void zigbeeControl(final GroupBean groupBean, final String dpCode) {
        if (TuyaLightingLocalConnectManager.getInstance().getConntectedDeviceIds().contains(groupBean.getMeshId())) {
            LocalControlManager localControlManager;
            if (!(mGroupObjectList.get(groupBean.getId()) instanceof LocalControlManager)) {
                localControlManager = new LocalControlManager(groupBean.getMeshId(), groupBean.getId());
                mGroupObjectList.put(groupBean.getId(), localControlManager);
            } else {
                localControlManager = (LocalControlManager) mGroupObjectList.get(groupBean.getId());
            }
            // A local failure is not counted: the local manager is evicted and the group is
            // retried through the cloud, so the group still reports a single result.
            localControlManager.publish(dpCode, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (mGroupObjectList.get(groupBean.getId()) != null && mGroupObjectList.get(groupBean.getId()) instanceof LocalControlManager) {
                        mGroupObjectList.remove(groupBean.getId());
                    }
                    zigbeeCloudControl(groupBean, dpCode);
                }

                @Override
                public void onSuccess() {
                    successCallbackNum.getAndIncrement();
                    checkCallback();
                }
            });
        } else {
            zigbeeCloudControl(groupBean, dpCode);
        }

    }

    /**
     * Publishes the converted dps over the internet. It reuses the cached object unless the cache
     * holds a LocalControlManager, in which case a new group instance replaces that entry.
     */
    private void zigbeeCloudControl(GroupBean bean, String dpCode) {
        if (mDeviceService == null) {
            L.e(TAG, "mDeviceService == null");
            onError("40000", "zigbeeControl mDeviceService == null");
            return;
        }
        if (bean == null) {
            L.e(TAG, "zigbee groupbean is null");
            onError("40000", "zigbee groupbean is null");
            return;
        }
        String dps = dpCode2Dps(bean, dpCode);
        if (TextUtils.isEmpty(dps)) {
            L.e(TAG, "dps is empty");
            onError("40000", "zigbee dps is empty groupId:" + bean.getId());
            return;
        }

        if (mGroupObjectList.get(bean.getId()) != null && !(mGroupObjectList.get(bean.getId()) instanceof LocalControlManager)) {
            ((ITuyaGroup) mGroupObjectList.get(bean.getId())).publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, this);
        } else {
            ITuyaGroup iTuyaGroup = mGroupPlugin.newGroupInstance(bean.getId());
            if (iTuyaGroup == null) {
                L.e(TAG, "iTuyaGroup == null");
                onError("40000", "iTuyaGroup == null");
                return;
            }
            iTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, this);
            // The instance is cached only after it was created; a null instance reports one error
            // and leaves the cache unchanged.
            mGroupObjectList.put(bean.getId(), iTuyaGroup);
        }
    }

    /**
     * Looks the group up again in the shared group cache by id instead of using the area's bean,
     * and reports an error when the group is absent there.
     */
    private void wifiCloudControl(long groupId, String dpcode) {
        GroupBean groupBean = mGroupPlugin.getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean == null) {
            L.e(TAG, "groupbean is null");
            onError("40000", "wifi groupbean is null, groupId:" + groupId);
            return;
        }

        String dps = dpCode2Dps(groupBean, dpcode);
        if (TextUtils.isEmpty(dps)) {
            L.e(TAG, "dps is empty");
            onError("40000", "wifi dps is empty groupId:" + groupBean.getId());
            return;
        }

        if (mGroupObjectList.get(groupId) == null) {
            ITuyaGroup iTuyaGroup = mGroupPlugin.newGroupInstance(groupId);
            if (iTuyaGroup == null) {
                L.e(TAG, "iTuyaGroup = null");
                onError("40000", "iTuyaGroup == null");
                return;
            }
            // Publishes without an explicit mode, unlike the Zigbee and mesh cloud paths, which
            // pass internet mode.
            iTuyaGroup.publishDps(dps, this);
            mGroupObjectList.put(groupId, iTuyaGroup);
        } else {
            ((ITuyaGroup) mGroupObjectList.get(groupId)).publishDps(dps, this);
        }
    }

    /**
     * Parses the dp-code JSON into a map, resolves it against the schema of the group's product
     * with DataUtils.getDpCode, and converts the codes to dp ids for that product id. It returns
     * an empty string when the product is not in the product cache; each caller treats that as a
     * failed group.
     */
    private String dpCode2Dps(GroupBean groupBean, String dpCodeJson) {
        ProductBean productBean = mDeviceService.getTuyaProductCacheManger().getProductBean(groupBean.getProductId());
        if (productBean == null) {
            L.e(TAG, "product is null");
            return "";
        }

        HashMap<String, Object> map = JSON.parseObject(dpCodeJson,
                new TypeReference<HashMap<String, Object>>() {
                });
        HashMap<String, Object> dpCodeMap = DataUtils.getDpCode(productBean, map);
        String dps = DpConverterUtil.convertCodes2IdsByPid(groupBean.getProductId(), dpCodeMap);

        L.i(TAG, "dsp:" + dps);
        return dps;
    }

    /**
     * Destroys each cached control object according to its kind, then drops all pending commands
     * without notifying their callbacks.
     */
    @Override
    public void onDestroy() {
        for (int i = 0; i < mGroupObjectList.size(); i++) {
            Object groupObject = mGroupObjectList.valueAt(i);
            if (groupObject instanceof ITuyaGroup) {
                ((ITuyaGroup) groupObject).onDestroy();
            } else if (groupObject instanceof ITuyaBlueMeshGroup) {
                ((ITuyaBlueMeshDevice) groupObject).onDestroy();
            } else if (groupObject instanceof LocalControlManager) {
                ((LocalControlManager) groupObject).onDestroy();
            }
        }
        queue.clear();
        mGroupObjectList.clear();
        callback = null;
        cloudControlManager.onDestroy();
        // The counters are reset, so any group result that arrives after onDestroy finds no
        // command or callback to report to.
        errCallbackNum.set(0);
        successCallbackNum.set(0);
    }

    @Override
    public void onError(String code, String error) {

        L.d(TAG, "error:" + error + "  code:" + code);
        errCallbackNum.getAndIncrement();
        checkCallback();
    }

    @Override
    public void onSuccess() {
        successCallbackNum.getAndIncrement();
        checkCallback();
    }

    /**
     * Reports success as soon as any group succeeds, at most once per command through the head's
     * hasSuccessCallback flag. It reports an error only when no group succeeded and every group
     * failed. Example with 3 groups reporting error, success, error: the first result reports
     * nothing, the second calls onSuccess and sets the flag, the third sees the flag and stays
     * silent, and updateQueue then counts 3 results and advances. If all 3 fail, only the third
     * error calls onError.
     */
    private void checkCallback() {
        if (successCallbackNum.intValue() > 0) {
            if (queue.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess();
                }

            } else {
                ControlInfoBean bean = queue.element();
                if (callback != null && !bean.hasSuccessCallback) {
                    callback.onSuccess();
                    bean.setHasSuccessCallback(true);
                }
            }
        } else if (errCallbackNum.intValue() >= groupNum) {
            if (callback != null) {
                callback.onError("40000", "");
            }
        }
        updateQueue();
    }

    /**
     * Completes the head command once the success and error counts together reach groupNum. The
     * counters are zeroed before the next execute so its results start from 0. Example: with
     * groupNum 2, one success plus one error gives 2 >= 2, so the head is polled and the next
     * command, if any, is sent.
     */
    private void updateQueue() {
        if (successCallbackNum.intValue() + errCallbackNum.intValue() >= groupNum) {
            successCallbackNum.set(0);
            errCallbackNum.set(0);
            queue.poll();

            if (!queue.isEmpty()) {
                execute();
            }
        }

    }
}

/*
 * Each request carries the group id; when the cloud confirms, the loaded GroupBean is updated and
 * the listeners hear of it. Static methods do that write-back and are also called by other code,
 * such as TuyaGateway after a group publish, so any instance for the same group id is told.
 * Instances add themselves to a shared list when built and leave it in onDestroy; until then,
 * every group event searches them.
 */
package com.tuya.sdk.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Control of one group through the cloud. Values that the cloud confirms are written to the loaded
 * group and its devices and told to the listeners of the group and of each device.
 */
public class TuyaGroup extends Business implements ITuyaGroup {
    public static final String API_DP_PUBLISH = "tuya.m.device.group.dp.publish";
    public static final String API_RENAME = "tuya.m.device.group.update";
    public static final String API_DISMISS = "tuya.m.device.group.dismiss";

    /**
     * Copy-on-write so the listener scans can iterate while instances are built or destroyed on
     * other threads.
     */
    private static final List<TuyaGroup> sInstances = new CopyOnWriteArrayList<>();

    private final long mGroupId;
    /**
     * Null when no listener is registered; such instances are skipped by listeners().
     */
    private IGroupListener mListener;

    public TuyaGroup(long groupId) {
        mGroupId = groupId;
        // Every instance joins the shared list here and stays in it until onDestroy is called.
        sInstances.add(this);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        mListener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        mListener = null;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        ApiParams apiParams = params(API_DP_PUBLISH);
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, JSONObject.class, new Listener<JSONObject>(callback) {
            @Override
            protected void done(JSONObject changed) {
                // The same write-back that other callers use, so this instance's listener hears
                // the change with all others for the group.
                dpsChanged(mGroupId, changed);
            }
        });
    }

    /** Both modes go through the cloud: this program has no local network to the devices. */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    /** The codes are turned into data point ids by the schema of the group's product. */
    @Override
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        // Without the loaded group or its product there is no schema, and then any code fails the
        // lookup below.
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        ProductBean product = group == null ? null : TuyaHomeSdk.getDataInstance().getProductBean(group.getProductId());
        Map<String, SchemaBean> schemas = product == null ? null : product.getSchemaMap();
        Map<String, Object> dps = new HashMap<>();
        for (Map.Entry<String, Object> entry : dpCodes.entrySet()) {
            String dpId = null;
            // Each code is matched against every schema entry, the last match winning; for a map
            // holding "switch" set to true and a schema whose code is "switch" and id is "1", the
            // payload becomes {"1":true}.
            for (SchemaBean schema : schemas == null ? new ArrayList<SchemaBean>() : schemas.values()) {
                if (entry.getKey().equals(schema.getCode())) {
                    dpId = schema.getId();
                }
            }
            // One unknown code fails the whole call with DP_CODE_NOT_EXIST and nothing is
            // published; an empty map publishes "{}".
            if (dpId == null) {
                if (callback != null) {
                    callback.onError("DP_CODE_NOT_EXIST", "the group's product has no data point " + entry.getKey());
                }
                return;
            }
            dps.put(dpId, entry.getValue());
        }
        publishDps(JSON.toJSONString(dps), callback);
    }

    /** Goes through the cloud as well: there is no local Zigbee network here. */
    @Override
    public void publishZigBeeGroupDpsByLocal(String dps, IResultCallback callback) {
        publishDps(dps, callback);
    }

    @Override
    public void renameGroup(final String name, IResultCallback callback) {
        ApiParams apiParams = params(API_RENAME);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                // The name is written only after the cloud confirms it, and only if the group is
                // loaded.
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (group != null) {
                    group.setName(name);
                }
                for (TuyaGroup instance : listeners(mGroupId)) {
                    instance.mListener.onGroupInfoUpdate(mGroupId);
                }
            }
        });
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        asyncRequest(params(API_DISMISS), Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                // The local group is dropped only after the cloud confirms the dismiss.
                removed(mGroupId);
            }
        });
    }

    @Override
    public void onDestroy() {
        mListener = null;
        // Leaves the shared list, so no later group event reaches this instance.
        sInstances.remove(this);
        super.onDestroy();
    }

    /** Writes confirmed values to the loaded group and its devices, and tells their listeners. */
    public static void dpsChanged(long groupId, JSONObject changed) {
        // A null or empty result changes nothing and tells no one.
        if (changed == null || changed.isEmpty()) {
            return;
        }
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group != null) {
            // The group's own values take the change first, then the same change is passed to each
            // device of the group.
            group.getDps().putAll(changed);
            for (String devId : group.getDevIds()) {
                TuyaDevice.dpsChanged(devId, changed);
            }
        }
        for (TuyaGroup instance : listeners(groupId)) {
            instance.mListener.onDpUpdate(groupId, changed.toJSONString());
        }
    }

    /** Takes the devices out of the loaded group, or moves them in when add, as the cloud confirmed. */
    public static void devicesChanged(long groupId, boolean add, List<String> devIds) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group != null) {
            // Removing before adding keeps a device from being listed twice: with [a, c] and add
            // of [a, b], the list becomes [c, a, b] and the count 3.
            group.getDevIds().removeAll(devIds);
            if (add) {
                group.getDevIds().addAll(devIds);
            }
            group.setDeviceNum(group.getDevIds().size());
        }
    }

    /** Puts a group that the cloud made into the loaded data, in its home's list too. */
    public static void added(GroupBean group) {
        TuyaHomeDataManager data = (TuyaHomeDataManager) TuyaHomeSdk.getDataInstance();
        // The bean loaded under the same id, if any, so it can be taken out of the home's list
        // before the new one is added.
        GroupBean old = data.getGroupBean(group.getId());
        data.putGroup(group);
        HomeBean home = data.getHomeBean(group.getHomeId());
        if (home != null && home.getGroupList() != null) {
            home.getGroupList().remove(old);
            home.getGroupList().add(group);
        }
    }

    public static void removed(long groupId) {
        TuyaHomeDataManager data = (TuyaHomeDataManager) TuyaHomeSdk.getDataInstance();
        // Read before removeGroup, because the home id comes from the bean that is about to be
        // dropped.
        GroupBean group = data.getGroupBean(groupId);
        HomeBean home = group == null ? null : data.getHomeBean(group.getHomeId());
        if (home != null && home.getGroupList() != null) {
            home.getGroupList().remove(group);
        }
        data.removeGroup(groupId);
        for (TuyaGroup instance : listeners(groupId)) {
            instance.mListener.onGroupRemoved(groupId);
        }
    }

    /**
     * A snapshot of the instances for the group that have a listener, so the callers can loop over
     * it.
     */
    private static List<TuyaGroup> listeners(long groupId) {
        List<TuyaGroup> list = new ArrayList<>();
        for (TuyaGroup instance : sInstances) {
            if (instance.mGroupId == groupId && instance.mListener != null) {
                list.add(instance);
            }
        }
        return list;
    }

    private ApiParams params(String api) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", mGroupId);
        return apiParams;
    }
}

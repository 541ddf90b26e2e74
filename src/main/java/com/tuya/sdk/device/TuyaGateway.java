/*
 * Sub-device commands are sent as ordinary device or group dp publishes to the cloud; publish
 * builds the request and, on confirmation, writes the values back through TuyaDevice or TuyaGroup
 * and tells this instance's listener of a device's new values. Sub-devices and groups are looked
 * up in the loaded home data by node id or local id. A static map, keyed by gateway id, lets code
 * without an instance reach the listener of the gateway.
 */
package com.tuya.sdk.device;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.TuyaDevice;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A gateway and its sub-devices. Commands go through the cloud (this program has no local network to the
 * gateway); a broadcast goes to every loaded sub-device, a multicast to the group with that local id.
 * A sub-device's info change (a rename) reaches the listener registered for its gateway.
 */
public class TuyaGateway extends Business implements ITuyaGateway {
    /**
     * One listener per gateway id, shared by all instances; the last instance to register for a
     * gateway wins.
     */
    private static final Map<String, ISubDevListener> sSubDevListeners = new ConcurrentHashMap<>();

    private final String mDevId;
    /**
     * The listener of this instance alone; publish results reach it, while info changes reach
     * whichever listener the static map holds.
     */
    private ISubDevListener mSubDevListener;

    public TuyaGateway(String devId) {
        mDevId = devId;
    }

    @Override
    public void publishDps(String nodeId, String dps, IResultCallback callback) {
        // The node id is resolved to the sub-device's own id, since the cloud publish is addressed
        // by device id.
        DeviceBean sub = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
        if (sub == null) {
            if (callback != null) {
                callback.onError("DEVICE_NOT_EXIST", "the gateway has no sub-device " + nodeId);
            }
            return;
        }
        publish(TuyaDevice.API_DP_PUBLISH, "devId", sub.getDevId(), nodeId, dps, callback);
    }

    @Override
    public void publishDpsByMqtt(String nodeId, String dps, IResultCallback callback) {
        publishDps(nodeId, dps, callback);
    }

    @Override
    public void publishDpsByHttp(String nodeId, String dps, IResultCallback callback) {
        publishDps(nodeId, dps, callback);
    }

    /** Pushes reach the app through its cloud session. */
    @Override
    public boolean isMqttConnect() {
        return TuyaSmartNetWork.getSessionId() != null;
    }

    @Override
    public void broadcastDps(String dps, IResultCallback callback) {
        // The loaded sub-devices of this gateway; with none, the caller gets one error and nothing
        // is sent.
        List<DeviceBean> subs = TuyaHomeSdk.getDataInstance().getSubDeviceBean(mDevId);
        if (subs.isEmpty()) {
            if (callback != null) {
                callback.onError("DEVICE_NOT_EXIST", "the gateway has no sub-devices");
            }
            return;
        }
        // Joins the sub-device requests into one result: with three sub-devices the caller hears
        // success after the third success, or only the first error.
        IResultCallback all = all(subs.size(), callback);
        for (DeviceBean sub : subs) {
            publish(TuyaDevice.API_DP_PUBLISH, "devId", sub.getDevId(), sub.getNodeId(), dps, all);
        }
    }

    @Override
    public void multicastDps(String localId, String dps, IResultCallback callback) {
        DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Groups may be listed under the gateway's id or under its mesh id; both lists are
        // searched, the mesh one only when that id differs from the gateway's.
        List<GroupBean> groups = new ArrayList<>(TuyaHomeSdk.getDataInstance().getMeshGroupList(mDevId));
        if (gateway != null && gateway.getMeshId() != null && !mDevId.equals(gateway.getMeshId())) {
            groups.addAll(TuyaHomeSdk.getDataInstance().getMeshGroupList(gateway.getMeshId()));
        }
        for (GroupBean group : groups) {
            // The first group whose local id matches gets the publish; a null local id matches
            // none and ends in GROUP_NOT_EXIST.
            if (localId != null && localId.equals(group.getLocalId())) {
                publish(TuyaGroup.API_DP_PUBLISH, "groupId", group.getId(), null, dps, callback);
                return;
            }
        }
        if (callback != null) {
            callback.onError("GROUP_NOT_EXIST", "the gateway has no group " + localId);
        }
    }

    @Override
    public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
        ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).getSubDevList(mDevId, callback);
    }

    @Override
    public void registerSubDevListener(ISubDevListener listener) {
        // A null listener only clears this instance's field and leaves the map as it was.
        mSubDevListener = listener;
        if (listener != null) {
            sSubDevListeners.put(mDevId, listener);
        }
    }

    @Override
    public void unRegisterSubDevListener() {
        mSubDevListener = null;
        // Removes the gateway's entry whichever instance registered it.
        sSubDevListeners.remove(mDevId);
    }

    @Override
    public void onDestroy() {
        if (mSubDevListener != null) {
            // The two-argument remove drops the entry only while it still holds this instance's
            // listener, so a later registration by another instance for the same gateway survives.
            sSubDevListeners.remove(mDevId, mSubDevListener);
        }
        mSubDevListener = null;
        super.onDestroy();
    }

    /**
     * Key and id name the target: "devId" with a device id string, or "groupId" with a group id.
     */
    private void publish(String api, String key, final Object id, final String nodeId, String dps, IResultCallback callback) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData(key, id);
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, JSONObject.class, new Listener<JSONObject>(callback) {
            @Override
            protected void done(JSONObject changed) {
                // The id's type decides the write-back: a Long is taken as a group id, anything
                // else as a device id string.
                if (id instanceof Long) {
                    TuyaGroup.dpsChanged((Long) id, changed);
                } else {
                    TuyaDevice.dpsChanged((String) id, changed);
                    // Read when the response arrives, so a listener set after the request was sent
                    // still hears the result.
                    if (mSubDevListener != null && changed != null) {
                        mSubDevListener.onSubDevDpUpdate(nodeId, changed.toJSONString());
                    }
                }
            }
        });
    }

    /** Tells the listener of the sub-device's gateway that the sub-device's info changed. */
    public static void subDevInfoChanged(String gatewayId, String devId) {
        // A null gateway id, as for a device with no gateway, skips the lookup, since the
        // concurrent map does not take null keys.
        ISubDevListener listener = gatewayId == null ? null : sSubDevListeners.get(gatewayId);
        if (listener != null) {
            listener.onSubDevInfoUpdate(devId);
        }
    }

    /** One callback for several requests: success when all succeeded, else the first error. */
    private static IResultCallback all(int count, final IResultCallback callback) {
        // Counts the successes still awaited; -1 marks that an error was already reported.
        final AtomicInteger left = new AtomicInteger(count);
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Only the first error is passed on: getAndSet turns the count to -1, so later
                // errors read -1 and later successes go below zero and never reach 0. An error
                // after all succeeded reads 0 and is dropped.
                if (left.getAndSet(-1) > 0 && callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // Success is told only when the last awaited request succeeds; with a count of 2
                // the second success brings it from 1 to 0.
                if (left.decrementAndGet() == 0 && callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }
}

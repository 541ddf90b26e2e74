/*
 * Asks the cloud to add devices to, or remove them from, a gateway's Zigbee group named by mesh id
 * and local id, always tagging the request with the cloud group id fixed at construction. Both
 * public calls share one request path that differs only in the API name and the add flag. When the
 * cloud answers, the device ids listed in the result's success entry go to
 * TuyaGroup.devicesChanged for that group before the caller's callback runs; ids not listed are
 * not changed locally.
 */
package com.tuya.sdk.device;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

/**
 * The Zigbee groups of a gateway, asked through the cloud, which answers for the gateway which devices
 * joined or left. The devices that did are written to the loaded group of this instance.
 */
public class TuyaZigbeeGroup extends Business implements ITuyaZigbeeGroup {
    public static final String API_ZIGBEE_ADD = "tuya.m.device.group.zigbee.add";
    public static final String API_ZIGBEE_REMOVE = "tuya.m.device.group.zigbee.remove";

    /** The cloud group that the gateway's group stands for, -1 for none. */
    private final long mGroupId;

    public TuyaZigbeeGroup() {
        // -1 is sent as the groupId when no cloud group was given.
        this(-1L);
    }

    public TuyaZigbeeGroup(long groupId) {
        mGroupId = groupId;
    }

    @Override
    public void addDeviceToGroup(String meshId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        // add is true, so the confirmed ids are joined to the loaded group.
        request(API_ZIGBEE_ADD, true, meshId, devIds, localId, callback);
    }

    @Override
    public void delDeviceToGroup(String meshId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        // add is false, so the confirmed ids are taken out of the loaded group.
        request(API_ZIGBEE_REMOVE, false, meshId, devIds, localId, callback);
    }

    private void request(String api, final boolean add, String meshId, List<String> devIds, String localId,
                         ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devIds", devIds);
        apiParams.putPostData("localId", localId);
        // Always the constructor's id; the caller cannot pass one.
        apiParams.putPostData("groupId", mGroupId);
        asyncRequest(apiParams, ZigbeeGroupCreateResultBean.class, new CallbackListener<ZigbeeGroupCreateResultBean>(callback) {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ZigbeeGroupCreateResultBean result, String apiName) {
                // A null result or a missing success list skips the local update but still reaches
                // the callback.
                if (result != null && result.getSuccess() != null) {
                    // Only the ids the cloud lists change: asked for A, B and C with success
                    // listing A and C, B stays as it was.
                    TuyaGroup.devicesChanged(mGroupId, add, result.getSuccess());
                }
                super.onSuccess(bizResponse, result, apiName);
            }
        });
    }
}

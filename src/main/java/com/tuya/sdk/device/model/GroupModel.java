/*
 * Issues the home's group calls to the cloud: fetch a group, list candidate devices, create a
 * group, and add or remove a group's devices. Successful fetches and creations go to
 * TuyaGroup.added and successful edits to TuyaGroup.devicesChanged before the caller is told.
 * Callers receive either an ITuyaResultCallback, wrapped by CallbackListener, or a raw
 * ResultListener that also gets the response and API name. putGroupDeviceInCache works on a page
 * already fetched: it queries each device the home data instance lacks and answers once all have
 * loaded, or at the first error.
 */
package com.tuya.sdk.device.model;

import com.tuya.sdk.device.TuyaGroup;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud's groups of a home; what the cloud confirms is written to the loaded groups.
 */
public class GroupModel extends Business implements ITuyaGroupModel {
    /**
     * Public so that TuyaWifiGroup can reuse the get, add and list API names.
     */
    public static final String API_GROUP_GET = "tuya.m.device.group.get";
    public static final String API_GROUP_ADD = "tuya.m.device.group.add";
    public static final String API_GROUP_DEV_LIST = "tuya.m.device.group.dev.list";
    public static final String API_GROUP_DEV_EDIT = "tuya.m.device.group.dev.edit";

    @Override
    public void getGroupInfo(long homeId, long groupId, final ITuyaResultCallback<GroupBean> callback) {
        ApiParams apiParams = params(API_GROUP_GET, homeId);
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, GroupBean.class, new CallbackListener<GroupBean>(callback) {
            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupBean group, String apiName) {
                // A fetched group counts as added, so the bean reaches TuyaGroup.added before the
                // callback sees it.
                TuyaGroup.added(group);
                super.onSuccess(bizResponse, group, apiName);
            }
        });
    }

    /** The home's devices of devId's product, checked when they are in the group. */
    @Override
    public void getGroupDeviceList(long homeId, long groupId, String devId, String offsetKey,
                                   ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        ApiParams apiParams = params(API_GROUP_DEV_LIST, homeId);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("devId", devId);
        // offsetKey is passed through unchanged to page the cloud's list.
        apiParams.putPostData("offsetKey", offsetKey);
        asyncArrayList(apiParams, GroupDeviceBean.class, new CallbackListener<ArrayList<GroupDeviceBean>>(callback));
    }

    @Override
    public void createNewGroup(long homeId, long areaId, String productId, int groupType, String name, List<String> devIds,
                               final ResultListener<GroupBean> listener) {
        // Unlike createWifiGroup, this request also names an area and a group type.
        ApiParams apiParams = params(API_GROUP_ADD, homeId);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("groupType", groupType);
        apiParams.putPostData("name", name);
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams, GroupBean.class, new ResultListener<GroupBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupBean bizResult, String apiName) {
                // Failures are forwarded unchanged, with the full response.
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupBean group, String apiName) {
                // Written to the loaded groups before the listener runs.
                TuyaGroup.added(group);
                listener.onSuccess(bizResponse, group, apiName);
            }
        });
    }

    @Override
    public void editGroupDevices(final long groupId, final boolean add, final List<String> devIds,
                                 final ResultListener<Boolean> listener) {
        // This call carries no home id; the group id alone names the target.
        ApiParams apiParams = new ApiParams(API_GROUP_DEV_EDIT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("add", add);
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams, Boolean.class, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Uses the ids the caller sent, not anything from the answer, so every id sent
                // counts as changed once the cloud agrees.
                TuyaGroup.devicesChanged(groupId, add, devIds);
                listener.onSuccess(bizResponse, bizResult, apiName);
            }
        });
    }

    /** Loads the page's devices that are not loaded yet, then answers with the page's devices. */
    public void putGroupDeviceInCache(long homeId, GroupDeviceListRespBean page,
                                      final ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // A null page or a null device list is treated as empty, which answers success at once
        // with an empty list.
        final List<GroupDeviceBean> devices = page == null || page.devices == null ? new ArrayList<GroupDeviceBean>() : page.devices;
        final List<String> missing = new ArrayList<>();
        for (GroupDeviceBean device : devices) {
            // Devices without an id are skipped; only ids the home data instance does not hold are
            // queried.
            if (device.getDevId() != null && TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) == null) {
                missing.add(device.getDevId());
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccess(devices);
            return;
        }
        // Counts the queries still open; shared by their callbacks, which may run on other
        // threads.
        final AtomicInteger left = new AtomicInteger(missing.size());
        for (String devId : missing) {
            TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    // The query that brings the count to zero answers: with two missing ids, the
                    // first success leaves 1 and the second leaves 0 and reports.
                    if (left.decrementAndGet() == 0) {
                        // Answers with the page's devices, including ones already loaded, not with
                        // the queried beans.
                        callback.onSuccess(devices);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // getAndSet(-1) lets only the first error through: later errors read -1, and
                    // successes after it count down from -1 and never reach zero.
                    if (left.getAndSet(-1) > 0) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    private static ApiParams params(String api, long homeId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        return apiParams;
    }
}

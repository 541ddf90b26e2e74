/*
 * Builds the cloud API requests for group packs: create, rename, delete, list, read, change
 * membership, list candidate or member devices, filter mesh devices, publish data points, list
 * device categories and sort groups. Each method fills an ApiParams with an API name, a version
 * and post fields. It then hands the request to the inherited async helpers, which parse the reply
 * into the given bean class or list and report to the ResultListener.
 */
package com.tuya.smart.lighting.sdk.group.pack.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class GroupPackBusiness extends Business {

    public void createGroupPack(long projectId, String name, String topCategory, String ids, ResultListener<GroupPackBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.package.add", "2.0");
        // The project id is sent under the key areaId, and the id string goes under deviceId.
        params.putPostData("areaId",projectId);
        params.putPostData("name", name);
        params.putPostData("topCategory", topCategory);
        params.putPostData("deviceId", ids);
        asyncRequest(params, GroupPackBean.class, listener);
    }

    public void renameGroupPack(String groupPackId, String newName, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.package.update", "1.0");
        params.putPostData("groupPackageId",groupPackId);
        params.putPostData("name", newName);
        asyncRequest(params, Boolean.class, listener);
    }

    public void deleteGroupPack(String groupPackId, ResultListener<Boolean> listener) {
        // Only the pack id is needed, and the server answers with a Boolean outcome.
        ApiParams params = new ApiParams("tuya.m.cl.group.package.delete", "1.0");
        params.putPostData("groupPackageId",groupPackId);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getPackedGroupList(long areaId, int limit, String offsetKey, ResultListener<GroupPackListBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.package.list", "1.0");
        params.putPostData("areaId",areaId);
        params.putPostData("limit", limit);
        // Pages through packs: limit sets the page size, and offsetKey, taken from the previous
        // page, marks where the next page starts.
        params.putPostData("offsetKey", offsetKey);
        asyncRequest(params, GroupPackListBean.class, listener);
    }

    public void updateDevicesInGroupPack(String groupPackId, List<String> toAddDevs, List<String> toDeleteDevs, ResultListener<SaveDeviceToGroupResp> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.device.group.package.save", "1.0");
        // A null list is sent as an empty array, so callers may pass null when they only add or
        // only remove devices.
        params.putPostData("deleteDevIds", toDeleteDevs == null ? new ArrayList<>().toArray() : toDeleteDevs.toArray());
        params.putPostData("addDevIds", toAddDevs == null ? new ArrayList<>().toArray() :toAddDevs.toArray());
        params.putPostData("groupPackageId",groupPackId);
        asyncRequest(params, SaveDeviceToGroupResp.class, listener);
    }

    public void getGroupPackInfo(String groupPackId, ResultListener<GroupPackBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.package.get", "1.0");
        params.putPostData("groupPackageId",groupPackId);
        // Returns the full GroupPackBean, the same type that createGroupPack yields.
        asyncRequest(params, GroupPackBean.class, listener);
    }

    public void getAvailableDevices2JoinGroupPack(long originGroupId, long projectId, String originGroupPackId, String topCategory, String name, int limit, String offsetKey, ResultListener<GroupDeviceListRespBean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.device.group.package.join.or.no.list", "3.0");
        params.putPostData("areaId", projectId);
        // setGid attaches the origin group id to the request itself rather than as a post field;
        // the optional name filter is sent under deviceId.
        params.setGid(originGroupId);
        params.putPostData("groupPackageId", originGroupPackId);
        params.putPostData("topCategory", topCategory);
        params.putPostData("deviceId", name);
        params.putPostData("limit", limit);
        params.putPostData("offsetKey", offsetKey);
        asyncRequest(params, GroupDeviceListRespBean.class, listener);
    }

    public void getDevicesInGroupPack(long originGroupId, String groupPackId, int limit, String offsetKey, ResultListener<GroupDeviceListRespBean> listener) {
        // Lists the member devices of one pack, paged like getPackedGroupList, with the origin
        // group id attached via setGid.
        ApiParams params = new ApiParams("tuya.m.cl.group.package.device.list", "2.0");
        params.setGid(originGroupId);
        params.putPostData("groupPackageId", groupPackId);
        params.putPostData("limit", limit);
        params.putPostData("offsetKey", offsetKey);
        asyncRequest(params, GroupDeviceListRespBean.class, listener);
    }


    public void filterMeshDevicesInGroupPack(long gId, String groupPackId, List<String> devIds, int action, ResultListener<ArrayList<FilterGroup>> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.device.group.package.mesh.filter.list", "1.0");
        params.putPostData("groupPackageId", groupPackId);
        params.setGid(gId);
        // devIds must not be null, since toArray is called on it directly; the reply is parsed as
        // a list of FilterGroup.
        params.putPostData("devIds", devIds.toArray());
        params.putPostData("action", action);
        asyncArrayList(params, FilterGroup.class, listener);
    }


    public void controlGroupPack(long gId, String groupPackId, String command, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.package.dp.publish", "1.0");
        params.setGid(gId);
        params.putPostData("groupPackageId", groupPackId);
        // command is passed through as the dps field unchanged, so it must already be in its final
        // string form.
        params.putPostData("dps", command);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getDeviceType(long originGroupId, long projectId, ResultListener<ArrayList<GroupPackDevTypeBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.product.topcategory.list", "1.0");
        params.setGid(originGroupId);
        params.putPostData("areaId", projectId);
        // asyncArrayList is used because the reply is a list of categories, not a single bean.
        asyncArrayList(params, GroupPackDevTypeBean.class, listener);
    }

    public void groupSort(long originGroupId, long projectId, List<GroupSortBean> groupSortBeans, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.group.move.sort.list", "1.0");
        params.setGid(originGroupId);
        params.putPostData("areaId", projectId);
        // The sort list is serialized with fastjson into one JSON string before it is posted.
        params.putPostData("groupSortIndexList", JSONObject.toJSONString(groupSortBeans));
        asyncRequest(params, Boolean.class, listener);
    }
}

/*
 * Wraps the lighting network calls for areas, device placement, area control and mesh local ids.
 * Every method builds an ApiParams with an API name and version, fills in post data, and passes it
 * with a result class to the inherited asyncRequest or asyncArrayList, which report to the
 * listener. Several calls set gid twice, as post data and through setGid. Every device id list
 * except the one in saveDevices2Room is serialized to a JSON array string first. The class holds
 * no state beyond its constant API names.
 */
package com.tuya.smart.lighting.sdk.business;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.interior.bean.AreaResp;
import com.tuya.smart.lighting.sdk.interior.bean.SigMeshLocalIdBean;
import com.tuya.smart.lighting.sdk.interior.bean.StandardSchema;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class LightingBusiness extends Business {

    /**
     * API_PUT_AREA_RESULT holds the same API name that PollingBusiness.getPollingTaskResult sends.
     */
    private static final String API_REQUEST_AREA_LIST = "tuya.m.my.group.area.list";
    private static final String API_STANDARD_SCHEMA = "tuya.m.area.ref.info";
    private static final String API_PUT_AREA_RESULT = "tuya.m.cl.device.task.result.get";
    private static final String API_AREA_DP_CONTROL = "tuya.m.cl.area.dp.publish";
    private static final String API_SIG_MESH_LOCALID = "tuya.m.cl.group.local.id.get";
    private static final String API_CREATE_AREA = "tuya.m.bl.room.add";


    /**
     * API_PUT_DEVICES_IN_AREA is shared by putDeviceInArea and putDeviceInAreaExt.
     */
    private static final String API_PUT_DEVICES_IN_AREA = "tuya.m.cl.device.relations.save";
    private static final String API_PUT_DEVICES_IN_NONE_AREA = "tuya.m.cl.area.unassigned.relation.save";
    private static final String TUYA_M_CL_DEVICE_PROJECT_MESH_LIST = "tuya.m.cl.device.project.mesh.list";
    private static final String API_MESH_GROUP_LOCAL_ID_ALLOC = "tuya.m.device.ble.mesh.local.id.alloc";

    /**
     * Sends gid both as post data and through setGid, and parses the reply as a list of AreaResp.
     */
    public void requestAreaList(long gid, ResultListener<ArrayList<AreaResp>> listener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_AREA_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gid);
        asyncArrayList(apiParams, AreaResp.class, listener);
    }

    /**
     * 灯组标准功能点
     *
     * @param listener
     */
    public void requestStandardSchema(ResultListener<StandardSchema> listener) {
        // The only call here with neither a gid nor a setSessionRequire call; the params carry
        // nothing but the API name and version.
        asyncRequest(new ApiParams(API_STANDARD_SCHEMA, "1.0"), StandardSchema.class, listener);
    }

    /**
     * queryAreaResult,update areaInfo result
     *
     * @param taskId
     * @param listener
     */
    public void getDeviceTaskResult(final String taskId, ResultListener<DeviceTaskResultBean> listener) {
        // Looks up the task by taskId alone, without a gid scope, and parses the reply into a
        // DeviceTaskResultBean.
        ApiParams apiParams = new ApiParams(API_PUT_AREA_RESULT, "1.0");
        apiParams.putPostData("taskId", taskId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DeviceTaskResultBean.class, listener);
    }

    /**
     * 灯组区域控制
     *
     * @param listener
     */
    public void areaDpOperate(long gid, long areaId,
                              String dps,
                              final ResultListener<Boolean> listener) {
        // dps is forwarded as a ready-made String, so the caller must format it; the reply is
        // parsed as a Boolean.
        ApiParams apiParams = new ApiParams(API_AREA_DP_CONTROL, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("dps", dps);
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 将设备从区域移除
     *
     * @param gid
     * @param devIds
     * @param listener
     */
    public void putDevicesInNoneArea(long gid,
                                     List<String> devIds,
                                     final ResultListener<Boolean> listener) {
        // devIds becomes one JSON array string, for example ["a","b"], and an empty list becomes
        // [].
        ApiParams apiParams = new ApiParams(API_PUT_DEVICES_IN_NONE_AREA, "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);

    }

    /**
     * Same request as putDeviceInAreaExt, down to the API name and parameters; only the reply type
     * differs, RelationUpdateBean here and SaveDeviceToGroupResp there.
     */
    public void putDeviceInArea(long gid, long areaId, List<String> devIds, ResultListener<RelationUpdateBean> listener) {
        ApiParams apiParams = new ApiParams(API_PUT_DEVICES_IN_AREA, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, RelationUpdateBean.class, listener);
    }

    /**
     * Use this variant when the caller needs the reply parsed into SaveDeviceToGroupResp instead
     * of RelationUpdateBean.
     */
    public void putDeviceInAreaExt(long gid, long areaId, List<String> devIds, final ResultListener<SaveDeviceToGroupResp> listener) {
        ApiParams apiParams = new ApiParams(API_PUT_DEVICES_IN_AREA, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SaveDeviceToGroupResp.class, listener);
    }

    public void createRoom(long gid,
                           String name,
                           final ResultListener<AreaResp> listener) {
        // Sends the new name with gid in both places and parses the reply as an AreaResp, the same
        // type that requestAreaList returns in its list.
        ApiParams apiParams = new ApiParams(API_CREATE_AREA, "1.0");
        apiParams.putPostData("name", name);
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AreaResp.class, listener);
    }

    /**
     * 获取灯组局域网ID
     *
     * @param gid
     * @param areaId
     * @param listener
     */
    public void getSigMeshLocalIds(long gid, long areaId, final ResultListener<ArrayList<SigMeshLocalIdBean>> listener) {
        // Scoped by setGid only, with areaId as the sole post field; the reply is parsed as a list
        // of SigMeshLocalIdBean.
        ApiParams apiParams = new ApiParams(API_SIG_MESH_LOCALID, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, SigMeshLocalIdBean.class, listener);
    }

    /**
     * 获取当前家庭下的设备列表，包含meshid
     *
     * @param gid
     * @param listener
     */
    public void getSigMeshDeviceList(long gid, final ResultListener<ProjectSigMeshDeviceBean> listener) {
        // Sends no post data; gid set through setGid gives the scope, and the reply is one
        // ProjectSigMeshDeviceBean.
        ApiParams apiParams = new ApiParams(TUYA_M_CL_DEVICE_PROJECT_MESH_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ProjectSigMeshDeviceBean.class, listener);
    }

    public void getMeshGroupLocalId(String meshId, String type, final ResultListener<String> listener) {
        // The only call here at API version 2.0. It also has no gid, so meshId and type alone
        // describe the request, and the reply is parsed as a plain String.
        ApiParams apiParams = new ApiParams(API_MESH_GROUP_LOCAL_ID_ALLOC, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, listener);
    }

    public void saveDevices2Room(long gid, long areaId, List<String> devIds, ResultListener<Boolean> listener) {
        // Unlike the other device-list calls, devIds goes in as the List object itself rather than
        // a pre-serialized JSON string, so ApiParams decides its encoding.
        final String API_ROOM_ADD_DEVICES = "tuya.m.cl.device.room.save";
        ApiParams apiParams = new ApiParams(API_ROOM_ADD_DEVICES, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devIds", devIds);
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 根据devIds的locate来分组
     *
     * @param gid
     * @param areaId
     * @param devIds
     * @param listener
     */
    public void filterMeshDevices(long gid, long areaId, List<String> devIds, final ResultListener<ArrayList<FilterGroup>> listener) {
        // The API name lives in a local constant; devIds is serialized to a JSON array string, and
        // the reply is parsed as a list of FilterGroup entries.
        final String FILTER_MESH_GROUP = "tuya.m.cl.device.mesh.filter.list";
        ApiParams apiParams = new ApiParams(FILTER_MESH_GROUP, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, FilterGroup.class, listener);
    }
}

/*
 * Builds and sends the lighting area, device and scene requests to the cloud API. Each method
 * fills an ApiParams with an API name and version, usually sets the group id, adds post data, and
 * hands it to the inherited asyncRequest for a single object or asyncArrayList for a list. Results
 * and errors arrive through the ResultListener the caller passes in. The class keeps no state of
 * its own, so calls are independent and may run in any order.
 */
package com.tuya.smart.lighting.sdk.area.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class LightingAreaBusiness extends Business {

    /**
     * The add and update API names are shared by the version 3.0 and version 4.0 variants of
     * createArea and updateAreaInfo.
     */
    private static final String LIGHTING_AREA_ADD = "tuya.m.cl.area.add";
    private static final String LIGHTING_AREA_UPDATE = "tuya.m.cl.area.update";
    private static final String LIGHTING_AREA_SIG_MESH_GROUP_LIST = "tuya.m.cl.bld.space.group.list";

    private static final String LIGHTING_AREA_GET_MATCHED_DEVICES = "tuya.m.cl.biz.scence.device.list";
    private static final String LIGHTING_AREA_SAVE_MATCHED_DEVICES = "tuya.m.cl.device.save.relation";

    /**
     * 获取所有区域的信息
     *
     * @param gid
     * @param resultListener
     */
    public void getAreaList(long gid, ResultListener<AreaListInProjectResponse> resultListener) {
        // Only the group id is sent, so the response covers every area of that group, deserialized
        // into AreaListInProjectResponse.
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.all.list", "3.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, AreaListInProjectResponse.class, resultListener);
    }

    /**
     * 单个Area的信息 SimpleAreaBean
     *
     * @param gid
     * @param areaId
     * @param resultListener
     */
    public void getSimpleAreaBeanById(long gid, long areaId, ResultListener<SimpleAreaBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.single.list", "3.0");
        apiParams.setGid(gid);
        // The areaId is sent in the body while the group id goes through setGid, the same pattern
        // most methods here follow.
        apiParams.putPostData("areaId", areaId);
        asyncRequest(apiParams, SimpleAreaBean.class, resultListener);
    }


    /**
     * 创建area
     *
     * @param gid
     * @param areaId
     * @param name
     * @param resultListener
     */
    public void createArea(long gid, long areaId, String name, int areaType, ResultListener<SimpleAreaBean> resultListener) {
        // The version 3.0 create request: the parent area id travels as currentAreaId and the area
        // type as roomLevel.
        ApiParams apiParams =
                new ApiParams(LIGHTING_AREA_ADD, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("currentAreaId", areaId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("roomLevel", areaType);
        asyncRequest(apiParams, SimpleAreaBean.class, resultListener);
    }


    public void updateAreaInfo(long gid, long areaId, String name, ResultListener<Boolean> resultListener) {
        // Version 3.0 update carries only id and name; the overload with location uses version
        // 4.0.
        ApiParams apiParams = new ApiParams(LIGHTING_AREA_UPDATE, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }


    /**
     * The Boolean result reports the server's answer for deleting the area with the given id.
     */
    public void dismissArea(long gid, long areaId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.delete", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Pages through devices: limit sets the page size and offsetKey marks where the next page
     * starts; tag and devId are sent as given.
     */
    public void queryDeviceListInArea(long gid, long areaId, String tag, String devId, int limit, String offsetKey, ResultListener<LightingDeviceListBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.list", "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("tag", tag);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("offsetKey", offsetKey);
        asyncRequest(apiParams, LightingDeviceListBean.class, resultListener);
    }

    public void queryDeviceSummaryInArea(long gid, long areaId, ResultListener<ArrayList<AreaDeviceSummary>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.device.summary", "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        // asyncArrayList is used because the response is a list of AreaDeviceSummary entries.
        asyncArrayList(apiParams, AreaDeviceSummary.class, resultListener);
    }

    public void changeAreaSetting(long gid, AreaSetting areaSetting, ResultListener<AreaSetting> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.setting", "2.0");
        apiParams.setGid(gid);
        // areaId is always sent; the three optional fields below are checked one by one.
        apiParams.putPostData("areaId", areaSetting.getAreaId());
        //值为-1的属性不上传
        if (areaSetting.getCollectionStatus() != -1) {
            // Example: collectionStatus 1, quickSwitchStatus -1 and brightness 50 send areaId,
            // collectionStatus and currentBrightness only.
            apiParams.putPostData("collectionStatus", areaSetting.getCollectionStatus());
        }
        if (areaSetting.getQuickSwitchStatus() != -1) {
            apiParams.putPostData("quickSwitchStatus", areaSetting.getQuickSwitchStatus());
        }
        if (areaSetting.getCurrentBrightness() != -1) {
            apiParams.putPostData("currentBrightness", areaSetting.getCurrentBrightness());
        }
        asyncRequest(apiParams, AreaSetting.class, resultListener);
    }

    /**
     * Returns the child areas of the given area as a list of AreaBean.
     */
    public void querySubAreaBeansById(long gid, long areaId, ResultListener<ArrayList<AreaBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.list", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncArrayList(apiParams, AreaBean.class, resultListener);
    }

    public void saveDeviceToAreaGroup(long gid, List<String> devIdList, long areaId, ResultListener<SaveDeviceToGroupResp> resultListener) {
        ApiParams apiParams =
                new ApiParams("tuya.m.cl.device.group.save", "1.0");
        // This request requires a logged-in session.
        apiParams.setSessionRequire(true);
        // The id list is serialized to a JSON array string, so ids a and b go out as ["a","b"].
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIdList));
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, SaveDeviceToGroupResp.class, resultListener);
    }

    public void putDevicesInNoneArea(long gid, List<String> devIdList, ResultListener<Boolean> resultListener) {
        ApiParams apiParams =
                new ApiParams("tuya.m.cl.area.unassigned.relation.save", "1.0");
        apiParams.setGid(gid);
        // The group id is sent twice: as the request gid and again as a gid field in the body.
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIdList));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);

    }

    /**
     * Scenes are listed per area inside the group and come back as a SceneBean list.
     */
    public void getSceneList(long gid, long areaId, ResultListener<ArrayList<SceneBean>> resultList) {
        ApiParams apiParams =
                new ApiParams("tuya.m.cl.scene.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        asyncArrayList(apiParams, SceneBean.class, resultList);
    }

    /**
     * No group id is set here; the scene is identified by its id alone.
     */
    public void getSceneDetail(String sceneId, ResultListener<SceneBean> resultList) {
        ApiParams apiParams =
                new ApiParams("tuya.m.cl.scene.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("id", sceneId);
        asyncRequest(apiParams, SceneBean.class, resultList);
    }

    public void sceneCreate(long gid, SceneBean sceneBean, ResultListener<SceneBean> resultList) {
        ApiParams apiParams =
                new ApiParams("tuya.m.cl.scene.create", "1.0");
        // The whole SceneBean is serialized to JSON and sent as the single ruleExpr field.
        apiParams.putPostData("ruleExpr", JSONObject.toJSONString(sceneBean));
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SceneBean.class, resultList);
    }

    /**
     * Same body as sceneCreate, sent to the update API; the server identifies the scene from the
     * serialized bean.
     */
    public void sceneUpdate(long gid, SceneBean sceneBean, ResultListener<SceneBean> resultList) {

        ApiParams apiParams =
                new ApiParams("tuya.m.cl.scene.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("ruleExpr", JSONObject.toJSONString(sceneBean));
        asyncRequest(apiParams, SceneBean.class, resultList);
    }

    /**
     * 创建area，地址不为空时带上经纬度和地址
     *
     * @param gid
     * @param areaId
     * @param name
     * @param resultListener
     */
    public void createArea(long gid, long areaId, String name, int areaType, double lon, double lat, String address, ResultListener<SimpleAreaBean> resultListener) {
        // Version 4.0 create request; the area fields match the 3.0 overload.
        ApiParams apiParams =
                new ApiParams(LIGHTING_AREA_ADD, "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("name", name);
        apiParams.putPostData("roomLevel", areaType);
        apiParams.putPostData("currentAreaId", areaId);
        // Coordinates are sent only with a non-empty address, so an empty or null address drops
        // lon and lat even when they are set.
        if (null != address && !address.isEmpty()){
            apiParams.putPostData("longitude", lon);
            apiParams.putPostData("latitude", lat);
            apiParams.putPostData("address", address);
        }
        asyncRequest(apiParams, SimpleAreaBean.class, resultListener);
    }


    /**
     * 更新area，地址不为空时带上经纬度和地址
     *
     * @param gid
     * @param areaId
     * @param name
     * @param resultListener
     */
    public void updateAreaInfo(long gid, long areaId, String name, double lon, double lat, String address, ResultListener<Boolean> resultListener) {
        // Version 4.0 update; name and areaId are always sent, location is optional as below.
        ApiParams apiParams = new ApiParams(LIGHTING_AREA_UPDATE, "4.0");
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);

        // Example: address "" sends only areaId and name, while a non-empty address also sends
        // longitude, latitude and address.
        if (null != address && !address.isEmpty()){
            apiParams.putPostData("longitude", lon);
            apiParams.putPostData("latitude", lat);
            apiParams.putPostData("address", address);
        }
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * No group id is set; parameters are renamed on the wire: sceneType to bizScene, mediumId to
     * devId, zigbeeId to localId, pageSize to limit and extendId to queryExtendParams.
     */
    public void getSceneMatchedDeviceList(int sceneType, String mediumId, String zigbeeId, int pageSize, String offsetKey,
                                          long areaId, String extendId, ResultListener<SceneMatchedDeviceBean> resultList){
        ApiParams apiParams = new ApiParams(LIGHTING_AREA_GET_MATCHED_DEVICES, "1.0");
        apiParams.putPostData("bizScene", sceneType);
        apiParams.putPostData("devId", mediumId);
        apiParams.putPostData("localId", zigbeeId);
        apiParams.putPostData("limit", pageSize);
        apiParams.putPostData("offsetKey", offsetKey);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("queryExtendParams", extendId);
        asyncRequest(apiParams, SceneMatchedDeviceBean.class, resultList);
    }

    public void saveRemoteControlDeviceList(String mediumDevId, String deviceExtendId, String addDevIds, String delDevIds,
                                            ResultListener<Boolean> resultList){
        // The add and delete id strings are posted exactly as passed in; unlike
        // saveDeviceToAreaGroup, no JSON serialization happens here.
        ApiParams apiParams = new ApiParams(LIGHTING_AREA_SAVE_MATCHED_DEVICES, "1.0");
        apiParams.putPostData("devId", mediumDevId);
        apiParams.putPostData("deviceExtend", deviceExtendId);
        apiParams.putPostData("addDevIds", addDevIds);
        apiParams.putPostData("delDevIds", delDevIds);
        asyncRequest(apiParams, Boolean.class, resultList);
    }

    public void getAreaSigMeshGroupsInfo(long gid, long areaId,
                                         ResultListener<AreaSigMeshGroupBean> resultList){
        // Fetches the SIG mesh group data for one area of the group as an AreaSigMeshGroupBean.
        ApiParams apiParams = new ApiParams(LIGHTING_AREA_SIG_MESH_GROUP_LIST, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        asyncRequest(apiParams, AreaSigMeshGroupBean.class, resultList);
    }
}

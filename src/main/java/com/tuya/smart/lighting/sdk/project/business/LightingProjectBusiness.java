/*
 * Wraps the lighting-project cloud API calls. Each method names an endpoint and version in
 * ApiParams, attaches the project id as gid where one is given, and hands the request to the
 * inherited Business helpers. Those helpers report the parsed result to the caller's
 * ResultListener asynchronously. Single-object results go through asyncRequest, and list results
 * go through asyncArrayList.
 */
package com.tuya.smart.lighting.sdk.project.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.lighting.sdk.bean.ProjectConfigRespBean;

import java.util.ArrayList;

public class LightingProjectBusiness extends Business {

    public void getProjectConfig(long gid, ResultListener<ProjectConfigRespBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.config.get", "1.0");
        apiParams.setGid(gid);
        asyncRequest(apiParams, ProjectConfigRespBean.class, resultListener);
    }

    /**
     * Takes the same project id as the single-config call, but the reply is parsed element by
     * element into LightingProjectConfigsBean and delivered as a list.
     */
    public void getProjectConfigs(long gid, ResultListener<ArrayList<LightingProjectConfigsBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.configs.get", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, LightingProjectConfigsBean.class, resultListener);
    }

    public void getProjectInfo(long gid, ResultListener<HomeBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.project.get", "1.0");
        // Marks the call as needing a logged-in session, unlike the config and area-collection
        // calls.
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncRequest(apiParams, HomeBean.class, resultListener);
    }

    public void getAllCollectionList(long gid, ResultListener<ArrayList<AreaBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.collection.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AreaBean.class, resultListener);
    }

    /**
     * Takes no project id: the rule list is requested with the session alone.
     */
    public void querySchemaTransferInfo(ResultListener<DpTransferBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.dp.rule.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DpTransferBean.class, resultListener);
    }

    public void getAreaLevels(long gid, boolean addPublicArea, boolean addUnassignedArea, ResultListener<AreaListInProjectResponse> resultListener) {
        // Uses version 3.0 of this endpoint; the two flags go into the POST body under their own
        // names, so the caller's choices reach the server as given.
        ApiParams apiParams = new ApiParams("tuya.m.cl.area.condition.all.list", "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("addPublicArea", addPublicArea);
        apiParams.putPostData("addUnassignedArea", addUnassignedArea);
        asyncRequest(apiParams, AreaListInProjectResponse.class, resultListener);
    }
}

/*
 * Builds every cloud request the same way: params() names the API, then each public method adds
 * the home or project as gid where it has one, plus its own post fields, before the inherited
 * asyncRequest or asyncArrayList sends it with the result class to read and the caller's callback.
 * Schedule and linkage methods are thin wrappers over four private helpers, ruleList, rulePage,
 * ruleDetail and saveRule, differing only in the ruleGenre they pass. Enabling, disabling,
 * removing and running a rule share ruleRequest, which posts just the rule id. Entity, function,
 * condition and folder lookups build their requests inline.
 */
package com.tuya.sdk.scene.model;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The lighting scenes of a project through the cloud: linkages (ruleGenre 2) and schedules
 * (ruleGenre 3) with their lists, pages, details and saves; the entities, functions and
 * conditions they can use; the folders; switching, running and removing one.
 */
public class SceneModel extends Business {
    /**
     * API names sent with version 1.0 by params(); the rule endpoints serve both linkages and
     * schedules, told apart only by the ruleGenre field where one is posted.
     */
    public static final String API_RULE_LIST = "tuya.m.linkage.rule.query";
    public static final String API_RULE_PAGE = "tuya.m.linkage.rule.query.paging";
    public static final String API_RULE_GET = "tuya.m.linkage.rule.get";
    public static final String API_RULE_ADD = "tuya.m.linkage.rule.add";
    public static final String API_RULE_UPDATE = "tuya.m.linkage.rule.update";
    public static final String API_RULE_REMOVE = "tuya.m.linkage.rule.remove";
    public static final String API_RULE_ENABLE = "tuya.m.linkage.rule.enable";
    public static final String API_RULE_DISABLE = "tuya.m.linkage.rule.disable";
    public static final String API_RULE_TRIGGER = "tuya.m.linkage.rule.trigger";
    public static final String API_ENTITY_LIST = "tuya.m.linkage.entity.list";
    public static final String API_DEV_ACTION_LIST = "tuya.m.linkage.dev.action.list";
    public static final String API_GROUP_ACTION_LIST = "tuya.m.linkage.group.action.list";
    public static final String API_AREA_ACTION_LIST = "tuya.m.linkage.area.action.list";
    public static final String API_DEV_CONDITION_LIST = "tuya.m.linkage.dev.condition.list";
    public static final String API_FOLDER_LIST = "tuya.m.linkage.folder.list";

    /**
     * ruleGenre values posted by the list, page and save helpers; the folder lookup instead takes
     * its genre from the caller, who may also pass 1.
     */
    private static final int GENRE_LINKAGE = 2;
    private static final int GENRE_SCHEDULE = 3;

    /**
     * Schedules of the home, whole; the same request as getSmartListLighting but with ruleGenre 3.
     */
    public void getScheduleListLighting(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        ruleList(homeId, GENRE_SCHEDULE, callback);
    }

    /**
     * One page of schedules; condition, sortName, paging values and the two flags are posted
     * unchanged by rulePage, with no checks on pageNo or pageSize here.
     */
    public void getScheduleListLightingOnPaging(long homeId, String condition, String sortName, int pageNo, int pageSize,
                                                boolean enabled, boolean needFaultTolerance,
                                                ITuyaResultCallback<ScenePagingListBean> callback) {
        rulePage(homeId, GENRE_SCHEDULE, condition, sortName, pageNo, pageSize, enabled, needFaultTolerance, callback);
    }

    /**
     * Posts only the rule id, so this is the same request as getSmartDetailLighting; nothing here
     * checks that the id names a schedule.
     */
    public void getScheduleDetailLighting(String sceneId, ITuyaResultCallback<SceneBean> callback) {
        ruleDetail(sceneId, callback);
    }

    /**
     * Creates a schedule outside any folder by passing a null folderId to saveRule.
     */
    public void scheduleCreateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_ADD, homeId, sceneBean, GENRE_SCHEDULE, null, callback);
    }

    /**
     * Same add request, placing the new schedule in folderId.
     */
    public void scheduleCreateLighting(long homeId, SceneBean sceneBean, String folderId, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_ADD, homeId, sceneBean, GENRE_SCHEDULE, folderId, callback);
    }

    /**
     * Uses the update API with a null folderId; no rule id is posted separately, so the rule to
     * change is only what sceneBean carries.
     */
    public void scheduleUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_UPDATE, homeId, sceneBean, GENRE_SCHEDULE, null, callback);
    }

    public void getSmartListLighting(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        ruleList(homeId, GENRE_LINKAGE, callback);
    }

    public void getSmartListLightingOnPaging(long homeId, String condition, String sortName, int pageNo, int pageSize,
                                             boolean enabled, boolean needFaultTolerance,
                                             ITuyaResultCallback<ScenePagingListBean> callback) {
        rulePage(homeId, GENRE_LINKAGE, condition, sortName, pageNo, pageSize, enabled, needFaultTolerance, callback);
    }

    public void getSmartDetailLighting(String sceneId, ITuyaResultCallback<SceneBean> callback) {
        ruleDetail(sceneId, callback);
    }

    /**
     * Linkage creation without a folder; as with the schedule overloads, only the genre passed to
     * saveRule differs.
     */
    public void smartCreateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_ADD, homeId, sceneBean, GENRE_LINKAGE, null, callback);
    }

    public void smartCreateLighting(long homeId, SceneBean sceneBean, String folderId, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_ADD, homeId, sceneBean, GENRE_LINKAGE, folderId, callback);
    }

    public void smartUpdateLighting(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        saveRule(API_RULE_UPDATE, homeId, sceneBean, GENRE_LINKAGE, null, callback);
    }

    /** The entities (devices of the home) that actions of the given kind can run on, one page. */
    public void getExecutorList(String homeId, int businessType, String timeZoneId, int modelType,
                                ITuyaResultCallback<SceneEntityBean> callback) {
        ApiParams params = params(API_ENTITY_LIST);
        // homeId arrives as a string, and Long.parseLong throws NumberFormatException for null or
        // non-numeric text before any request is made, so callback is never called then.
        params.setGid(Long.parseLong(homeId));
        // use marks the purpose of the entity list: action here, condition in getTriggerList,
        // against the same endpoint.
        params.putPostData("use", "action");
        params.putPostData("businessType", businessType);
        params.putPostData("timeZoneId", timeZoneId);
        params.putPostData("modelType", modelType);
        // The whole SceneEntityBean goes to the callback through the inherited listener adapter,
        // unlike getTriggerList, which unwraps its list.
        asyncRequest(params, SceneEntityBean.class, listener(callback));
    }

    /** The entities of a project's area (or the area a device is in) that an action can control, a page at a time. */
    public void getAreaExecutorList(long homeId, String areaId, int businessType, String offsetKey, int modelType,
                                    ITuyaResultCallback<SceneEntityBean> callback) {
        ApiParams params = params(API_ENTITY_LIST);
        params.setGid(homeId);
        params.putPostData("use", "action");
        params.putPostData("areaId", areaId);
        params.putPostData("businessType", businessType);
        // offsetKey is posted as given; TuyaHomeSceneManager.getExecutorList passes null for it.
        params.putPostData("offsetKey", offsetKey);
        params.putPostData("modelType", modelType);
        asyncRequest(params, SceneEntityBean.class, listener(callback));
    }

    /** The entities (devices of the home) that can trigger a linkage. */
    public void getTriggerList(String homeId, final ITuyaResultCallback<ArrayList<EntityBean>> callback) {
        ApiParams params = params(API_ENTITY_LIST);
        // Same parse as getExecutorList: a bad homeId throws here instead of reaching
        // callback.onError.
        params.setGid(Long.parseLong(homeId));
        params.putPostData("use", "condition");
        // A hand-written listener instead of listener(callback), so the result can be reduced to
        // its entity list.
        asyncRequest(params, SceneEntityBean.class, new ResultListener<SceneEntityBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneEntityBean bizResult, String apiName) {
                // A null callback makes both outcomes no-ops instead of throwing.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneEntityBean bizResult, String apiName) {
                if (callback != null) {
                    // Delivers a fresh ArrayList: empty when the response has no list, otherwise a
                    // copy of it, so the caller's changes do not touch the response object.
                    callback.onSuccess(bizResult.getList() == null ? new ArrayList<EntityBean>()
                            : new ArrayList<>(bizResult.getList()));
                }
            }
        });
    }

    /**
     * Action functions of one device; the area and group variants below differ only in API name,
     * gid and the key they post.
     */
    public void getFunctionList(String devId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        ApiParams params = params(API_DEV_ACTION_LIST);
        params.putPostData("devId", devId);
        asyncArrayList(params, FunctionListBean.class, listener(callback));
    }

    public void getFunctionListByArea(long projectId, List<String> devIds, ITuyaResultCallback<List<FunctionListBean>> callback) {
        ApiParams params = params(API_AREA_ACTION_LIST);
        // The area variant scopes by project id as gid and posts all device ids in one request.
        params.setGid(projectId);
        params.putPostData("devIds", devIds);
        asyncArrayList(params, FunctionListBean.class, listener(callback));
    }

    public void getFunctionListByGroup(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback) {
        ApiParams params = params(API_GROUP_ACTION_LIST);
        params.putPostData("groupId", groupId);
        asyncArrayList(params, FunctionListBean.class, listener(callback));
    }

    public void getDevOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
        ApiParams params = params(API_DEV_CONDITION_LIST);
        params.putPostData("devId", devId);
        asyncArrayList(params, TaskListBean.class, listener(callback));
    }

    /** The folders of the home's rules of one kind (1 tap-to-run, 2 linkage, 3 schedule) with their counts. */
    public void getLinkAgeFolderList(long homeId, int ruleGenre, ITuyaResultCallback<SceneFolderListBean> callback) {
        ApiParams params = params(API_FOLDER_LIST);
        params.setGid(homeId);
        // ruleGenre is passed through unchecked, so any value the caller gives is sent.
        params.putPostData("ruleGenre", ruleGenre);
        asyncRequest(params, SceneFolderListBean.class, listener(callback));
    }

    public void switchScene(boolean enable, String ruleId, IResultCallback callback) {
        // true selects enable, false disable; both post only the rule id through ruleRequest.
        ruleRequest(enable ? API_RULE_ENABLE : API_RULE_DISABLE, ruleId, callback);
    }

    /**
     * Remove and trigger also go through ruleRequest; only the API name changes.
     */
    public void deleteScene(String ruleId, IResultCallback callback) {
        ruleRequest(API_RULE_REMOVE, ruleId, callback);
    }

    public void executeScene(String ruleId, IResultCallback callback) {
        ruleRequest(API_RULE_TRIGGER, ruleId, callback);
    }

    private void ruleList(long homeId, int ruleGenre, final ITuyaResultCallback<ArrayList<SceneBean>> callback) {
        ApiParams params = params(API_RULE_LIST);
        params.setGid(homeId);
        params.putPostData("ruleGenre", ruleGenre);
        // Read as an array of SceneBean; the genre posted decides whether linkages or schedules
        // are asked for.
        asyncArrayList(params, SceneBean.class, listener(callback));
    }

    private void rulePage(long homeId, int ruleGenre, String condition, String sortName, int pageNo, int pageSize,
                          boolean enabled, boolean needFaultTolerance, ITuyaResultCallback<ScenePagingListBean> callback) {
        ApiParams params = params(API_RULE_PAGE);
        params.setGid(homeId);
        params.putPostData("ruleGenre", ruleGenre);
        params.putPostData("condition", condition);
        params.putPostData("sortName", sortName);
        params.putPostData("pageNo", pageNo);
        params.putPostData("pageSize", pageSize);
        params.putPostData("enabled", enabled);
        params.putPostData("needFaultTolerance", needFaultTolerance);
        // A page comes back as one ScenePagingListBean rather than a list, so asyncRequest is used
        // here.
        asyncRequest(params, ScenePagingListBean.class, listener(callback));
    }

    /**
     * Shared by both detail methods; no home or genre is sent, only the rule id.
     */
    private void ruleDetail(String ruleId, ITuyaResultCallback<SceneBean> callback) {
        ApiParams params = params(API_RULE_GET);
        params.putPostData("ruleId", ruleId);
        asyncRequest(params, SceneBean.class, listener(callback));
    }

    private void saveRule(String api, long homeId, SceneBean sceneBean, int ruleGenre, String folderId,
                          ITuyaResultCallback<SceneBean> callback) {
        ApiParams params = params(api);
        params.setGid(homeId);
        // The whole SceneBean is posted as the scene field beside genre and folder; adds and
        // updates build identical bodies and differ only in api.
        params.putPostData("scene", sceneBean);
        params.putPostData("ruleGenre", ruleGenre);
        // folderId is null for every update and for the create overloads that take no folder.
        params.putPostData("folderId", folderId);
        asyncRequest(params, SceneBean.class, listener(callback));
    }

    private void ruleRequest(String api, String ruleId, final IResultCallback callback) {
        ApiParams params = params(api);
        params.putPostData("ruleId", ruleId);
        // These calls read a Boolean result and report through done(callback), which adapts to the
        // plain IResultCallback the caller passed.
        asyncRequest(params, Boolean.class, done(callback));
    }

    private static ApiParams params(String api) {
        // Every request in this class is built here, so all use version 1.0 and require a session.
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }
}

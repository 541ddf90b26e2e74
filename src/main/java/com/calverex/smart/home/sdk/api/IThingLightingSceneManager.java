package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.scene.EntityBean;
import com.calverex.smart.home.sdk.bean.scene.FunctionListBean;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneBusinessInfo;
import com.calverex.smart.home.sdk.bean.scene.SceneBusinessRule;
import com.calverex.smart.home.sdk.bean.scene.SceneEntityBean;
import com.calverex.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.calverex.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTempCheck;
import com.calverex.smart.home.sdk.bean.scene.SceneTemplate;
import com.calverex.smart.home.sdk.bean.scene.SceneTemplatePage;
import com.calverex.smart.home.sdk.bean.scene.SceneTemplateSave;
import com.calverex.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * All calls are asynchronous and report their results only through the callback. Linkage and
 * schedule operations come in matching sets: create, create with a folder, update, detail, list
 * and paged list. Most queries are scoped by a home ID of type long, while scene and template IDs
 * are passed as strings, except in generateSceneTemplate and generateBatchSceneTemplate, which
 * take them as long values.
 */
public interface IThingLightingSceneManager {
    /**
     * Get the list of triggers (supports local scheduled triggers, sunrise/sunset triggers, device action triggers, group triggers, and device condition triggers)
     */
    void getTriggerList(final long homeId, final IThingResultCallback<ArrayList<EntityBean>> callback);

    /**
     * Get device condition trigger properties
     * @param devId Used by devices under linked gateways
     */
    void getConditionProperties(String devId, String deviceId, final IThingResultCallback<List<TaskListBean>> callback);

    /**
     * Obtain device action executor properties
     * @param devId Used by devices under linked gateways
     */
    void getDeviceActionProperties(String devId, String deviceId, final IThingResultCallback<List<FunctionListBean>> callback);

    /**
     * Obtain group action executor properties
     * @param groupId Group ID
     */
    void getGroupActionProperties(String groupId, final IThingResultCallback<List<FunctionListBean>> callback);

    /**
     * Execute a scene
     * @param sceneBean SceneBean object to be executed
     */
    void executeScene(SceneBean sceneBean, IResultCallback callback);


    /**
     * Query scene templates based on keywords
     * @param homeId Home ID
     * @param keyWord Search text
     * @param pageNo Page number
     * @param pageSize Page size
     */
    void getSceneTemplateQuery(long homeId, String keyWord, int pageNo, int pageSize, final IThingResultCallback<SceneTemplatePage> callback);

    /**
     * Copy template
     * @param homeId Home ID
     * @param templateId Template ID
     */
    void copySceneTemplate(long homeId, String templateId, final IThingResultCallback<SceneTemplate> callback);

    /**
     *  Get template details
     * @param homeId Home ID
     * @param templateId Template ID
     */
    void getSceneTemplateDetail(long homeId, String templateId, final IThingResultCallback<SceneTemplate> callback);

    /**
     * Delete template
     * @param homeId Home ID
     * @param templateId Template ID
     */
    void deleteSceneTemplate(long homeId, String templateId, final IThingResultCallback<Boolean> callback);

    /**
     * Save template
     * @param homeId Home ID
     * @param sceneTemplateSave SceneTemplateSave object
     */
    void saveSceneTemplate(long homeId, SceneTemplateSave sceneTemplateSave, final IThingResultCallback<Boolean> callback);

    /**
     * check template
     * @param homeId Home ID
     * @param templateId Template ID
     */
    void checkSceneTemplate(long homeId, String templateId, final IThingResultCallback<List<SceneTempCheck>> callback);

    /**
     * Get dynamic attributes corresponding to group category scene templates
     * @param homeId Home ID
     * @param groupId Group ID
     */
    void getSceneTemplateActionProperties(long homeId, String groupId, final IThingResultCallback<List<FunctionListBean>> callback);

    /**
     * Obtain linked scene folder list
     * @param homeId Home ID
     * @param sceneId Specified ID in scene cloud control
     */
    void getLinkAgeFolderList(long homeId, int sceneId, final IThingResultCallback<SceneFolderListBean> callback);

    /**
     * Create a linkage task
     *
     * @param homeId    Home ID
     * @param sceneBean Create scene parameters
     * @param callback  Response result
     */
    void createLinkage(long homeId, SceneBean sceneBean, IThingResultCallback<SceneBean> callback);

    /**
     * Create a linkage task (including folder information)
     * @param homeId Home id
     * @param sceneBean Create scene parameters
     * @param folderId Grouped folder ID, assigned to the default folder if not provided
     * @param callback Response result
     */
    void createLinkage(long homeId, SceneBean sceneBean, String folderId, IThingResultCallback<SceneBean> callback);

    /**
     * Update linked task
     *
     * @param homeId    Home ID
     * @param sceneBean Create scene parameters
     * @param callback  Response result
     */
    void updateLinkage(long homeId, SceneBean sceneBean, IThingResultCallback<SceneBean> callback);

    /**
     * Get linkage details
     *
     * @param callback Response result
     */
    void getLinkageDetail(String sceneId, IThingResultCallback<SceneBean> callback);

    /**
     * Obtain the list of linkages
     *
     * @param homeId   Home ID
     * @param callback Response result
     */
    void getLinkageList(long homeId, IThingResultCallback<ArrayList<SceneBean>> callback);

    /**
     * Scene Linkage Page Query
     *
     * @param homeId                 Home ID
     * @param keyWord                Search words match by name description
     * @param folderId               Linkage group ID
     * @param pageNo                 Page number
     * @param pageSize               Page size
     * @param containsOnlyValidRules Whether to filter out scenes bound to invalid rules
     * @param ifQueryChildFolder     Whether to include scenes from child folders
     * @param callback               Response result
     */
    void getLinkageListOnPaging(long homeId, String keyWord, String folderId, int pageNo, int pageSize, boolean containsOnlyValidRules, boolean ifQueryChildFolder, IThingResultCallback<ScenePagingListBean> callback);

    /**
     * Create a scheduled task
     *
     * @param homeId    Home ID
     * @param sceneBean Create scene parameters
     * @param callback  Response result
     */
    void createSchedule(long homeId, SceneBean sceneBean, IThingResultCallback<SceneBean> callback);

    /**
     * Create a scheduled task
     * @param homeId Home id
     * @param sceneBean Create scene parameters
     * @param folderId Grouped folder ID, assigned to the default folder if not provided
     * @param callback Response result
     */
    void createSchedule(long homeId, SceneBean sceneBean, String folderId, IThingResultCallback<SceneBean> callback);

    /**
     * Update scheduled task
     *
     * @param homeId    Home ID
     * @param sceneBean Create scene parameters
     * @param callback  Response result
     */
    void updateSchedule(long homeId, SceneBean sceneBean, IThingResultCallback<SceneBean> callback);

    /**
     * Get scheduling details
     *
     * @param callback Response result
     */
    void getScheduleDetail(String sceneId, IThingResultCallback<SceneBean> callback);

    /**
     * Obtain a scheduled task list
     *
     * @param homeId   Home ID
     * @param callback Response result
     */
    void getScheduleList(long homeId, IThingResultCallback<ArrayList<SceneBean>> callback);

    /**
     * Schedule scene page query
     *
     * @param homeId                 Home ID
     * @param keyWord                Search words match by name description
     * @param folderId               Linkage group ID
     * @param pageNo                 Page number
     * @param pageSize               Page size
     * @param containsOnlyValidRules Whether to filter out scenes bound to invalid rules
     * @param ifQueryChildFolder     Whether to include scenes from child folders
     * @param callback               Response result
     */
    void getScheduleListOnPaging(long homeId, String keyWord, String folderId, int pageNo, int pageSize, boolean containsOnlyValidRules, boolean ifQueryChildFolder, IThingResultCallback<ScenePagingListBean> callback);

    /**
     * Query multiple schemes at once
     * @param homeId Home ID
     * @param ids Scene Id
     * @param callback Response result
     */
    void getSceneByRuleId(long homeId, String ids, IThingResultCallback<SceneBean> callback);

    /**
     * Obtain scene business information
     * @param homeId Home id
     * @param pluginId Plugin ID
     * @param callback Response result
     */
    void getBusinessInfoList(long homeId, String pluginId, IThingResultCallback<List<SceneBusinessInfo>> callback);

    /**
     * Get business rules
     * @param homeId Home id
     * @param callback Response result
     */
    void getBusinessRuleList(long homeId, IThingResultCallback<List<SceneBusinessRule>> callback);

    /**
     * @param homeId 相关联的家庭
     * @param conditionType 条件类型
     * @param queryStr 设备名称、分组名称关键词搜索,可选，为空时则返回全部设备和分组
     * @param count 分页查询计数，每页能容纳的最多记录数
     */
    void getExecutorList(long homeId, int conditionType, String queryStr, int count, IThingResultCallback<SceneEntityBean> callback);

    /**
     * 单个模板生成
     * @param homeId 家庭 ID
     * @param folderId 模板归属分组
     * @param sceneId 需要生成模板的自动化 ID
     */
    void generateSceneTemplate(long homeId, String folderId, long sceneId, IThingResultCallback<Boolean> callback);

    /**
     * 批量模板生成
     * @param homeId 家庭 ID
     * @param folderId 模板归属分组
     * @param sceneIds 需要生成模板的自动化 ID 列表
     */
    void generateBatchSceneTemplate(long homeId, String folderId, List<Long> sceneIds, IThingResultCallback<Integer> callback);
}

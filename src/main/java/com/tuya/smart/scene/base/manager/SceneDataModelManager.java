/*
 * Single entry point for scene editing and scene data. Each method forwards its arguments to one
 * singleton: SceneConditionManager, SceneTaskManager, ScenePreConditionManager or
 * SceneCacheDataManager. The class itself has no fields. The condition manager reads the bean
 * being edited back through getCurEditSmartSceneBean, so setCurEditSmartSceneBean must first be
 * given a bean whose id equals the ruleId, or condition edits are silently dropped. Plain getters
 * read cache lists and maps, while getAll and list methods pass a callback to the cache manager.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SceneDataModelManager {

    /**
     * Lazy holder: INSTANCE is built once, on the first getInstance call.
     */
    private static class SingleInstance {
        private static final SceneDataModelManager INSTANCE = new SceneDataModelManager();
    }

    public static SceneDataModelManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * 条件更新
     *
     * @param ruleId       场景id
     * @param sceneCondition 条件
     * @param index        指定更新位置，传入-1时为新建
     */
    public void sceneConditionUpdate(String ruleId, SceneCondition sceneCondition, int index) {
        // An index of 0 or more replaces the condition at that position, while -1 or any other
        // negative index creates one instead. Example: index 2 replaces the third condition, and
        // -1 appends, or replaces a door-recognition condition that has the same entity id.
        if (index > -1) {
            SceneConditionManager.getInstance().sceneConditionUpdate(ruleId, sceneCondition, index);
            return;
        }
        SceneConditionManager.getInstance().sceneConditionCreate(ruleId, sceneCondition);

    }

    /**
     * 条件删除
     *
     * @param ruleId 场景id
     * @param index  指定删除位置
     */
    public void sceneCondtionDelete(String ruleId, int index) {
        // An index at or past the list size is ignored downstream.
        SceneConditionManager.getInstance().sceneConditionDelete(ruleId, index);
    }

    /**
     * 在同类型的多条件下，多项条件的更新
     *
     * @param ruleId        场景id
     * @param sceneCondition 条件
     * @param type          当前类型
     */
    public void multiConditionUpdate(String ruleId, List<SceneCondition> sceneCondition, int type) {
        // With type ENTITY_TYPE_FACE_DETECT, face conditions sharing the first new condition's
        // entity id are swapped for the new list; with other types the new list is only appended.
        SceneConditionManager.getInstance().multiConditionUpdate(ruleId, sceneCondition, type);
    }

    /**
     * 在同类型的多条件下，多项条件的删除
     *
     * @param ruleId 场景id
     * @param entityId 设备id
     */
    public void multiConditionDelete(String ruleId, String entityId) {
        // Removes every face-detect condition whose entity id equals entityId.
        SceneConditionManager.getInstance().sceneMultiConditionDelete(ruleId, entityId);
    }

    /**
     * 更新执行器
     *
     * @param sceneId 场景id
     * @param list    执行器数据
     * @param index   更新的节点
     */
    public void sceneTaskUpdate(String sceneId, SceneTask list, int index) {
        // The three single-task methods forward their arguments unchanged, and the parameter named
        // list holds one SceneTask.
        SceneTaskManager.getInstance().sceneTaskUpdate(sceneId, list, index);
    }

    /**
     * 新建执行器
     *
     * @param sceneId 场景id
     * @param list    执行器数据
     */
    public void sceneTaskCreate(String sceneId, SceneTask list) {
        SceneTaskManager.getInstance().sceneTaskCreate(sceneId, list);
    }

    /**
     * 删除执行器
     *
     * @param sceneId 场景id
     * @param index   删除的节点
     */
    public void sceneTaskDelete(String sceneId, int index) {
        SceneTaskManager.getInstance().sceneTaskDelete(sceneId, index);
    }

    /**
     * 更新或者新建
     *
     * @param ruleId        场景id
     * @param sceneTask    更新的执行器列表
     * @param type         执行器类型
     */
    public void multiTaskUpdate(String ruleId, List<SceneTask> sceneTask, int type, List<SceneTask> isFromDelete) {
        // isFromDelete is passed through as a second task list, and this method adds no logic of
        // its own.
        SceneTaskManager.getInstance().multiTaskUpdate(ruleId, sceneTask, type, isFromDelete);
    }


    /**
     * 更新前置条件
     *
     * @param ruleId 场景id
     * @param list   前置条件
     */
    public void scenePreConditionUpdate(String ruleId, PreCondition list) {
        // Pre-condition calls forward to ScenePreConditionManager, and scenePreCondtionCreate
        // returns whatever list that manager builds.
        ScenePreConditionManager.getInstance().scenePreConditionUpdate(ruleId, list);
    }

    /**
     * 新建前置条件
     *
     * @param ruleId 场景id
     */
    public List<PreCondition> scenePreCondtionCreate(String ruleId) {
        return ScenePreConditionManager.getInstance().scenePreCondtionCreate(ruleId);
    }

    /**
     * 新建特殊日期前置条件
     *
     * @param ruleId   场景id
     * @param dateTriggers 特殊日期数据
     */
    public void scenePreConditionSpeciaDayCreate(String ruleId, DateTrigger dateTriggers) {
        ScenePreConditionManager.getInstance().scenePreConditionSpeciaDayCreate(ruleId, dateTriggers);
    }

    /**
     * 更新特殊日期前置条件
     *
     * @param ruleId   场景id
     * @param index    指定更新位置
     * @param dateTriggers 特殊日期数据
     */
    public void scenePreConditionSpeciaDayUpdate(String ruleId, int index, DateTrigger dateTriggers) {
        // Arguments keep the order ruleId, index, dateTriggers when forwarded.
        ScenePreConditionManager.getInstance().scenePreConditionSpeciaDayUpdate(ruleId, index, dateTriggers);
    }

    /**
     * 获取定时场景数据
     */
    public List<SmartSceneBean> getTimerSceneBeans() {
        // Reads SceneCacheDataManager.getTimerSceneBeans, whereas getAllTimerSceneBeans hands
        // pageSize and a callback to requestAllTimerSceneBeans.
        return SceneCacheDataManager.getInstance().getTimerSceneBeans();
    }

    /**
     * 请求全部定时场景数据
     */
    public void getAllTimerSceneBeans(int pageSize, Function2<List<SmartSceneBean>, Boolean, Unit> listener) {
        // The Kotlin Function2 callback receives a scene list and a Boolean and returns Unit.
        SceneCacheDataManager.getInstance().requestAllTimerSceneBeans(pageSize, listener);
    }

    /**
     * 获取搜索结果数据
     *
     * @return 新的数据
     */
    public List<SmartSceneBean> getSearchSceneBeans() {
        return SceneCacheDataManager.getInstance().getSearchSceneBeans();
    }

    /**
     * 获取手动场景数据
     */
    public List<SmartSceneBean> getManualSceneBeans() {
        return SceneCacheDataManager.getInstance().getManualSceneBeans();
    }

    /**
     * 获取智能场景数据
     */
    public List<SmartSceneBean> getSmartSceneBeans() {
        return SceneCacheDataManager.getInstance().getSmartSceneBeans();
    }

    /**
     * 请求全部智能场景数据
     */
    public void getAllSmartSceneBeans(int pageSize, Function2<List<SmartSceneBean>, Boolean, Unit> listener) {
        SceneCacheDataManager.getInstance().requestAllSmartSceneBeans(pageSize, listener);
    }

    /**
     * 通过SceneId 获取SmartSceneBean
     */
    public Map<String, SmartSceneBean> getSceneBeanMap() {
        // There are two separate maps: this one is read by scene id in getSmartSceneBeanBySceneId,
        // and getSceneBeanCodeMap is read by rule id in getSmartSceneBeanByRuleId.
        return SceneCacheDataManager.getInstance().getSceneBeanMap();
    }

    /**
     * 通过ruleId 获取SmartSceneBean
     */
    public Map<String, SmartSceneBean> getSceneBeanCodeMap() {
        return SceneCacheDataManager.getInstance().getSceneBeanCodeMap();
    }

    /**
     * 通过SceneId 获取SmartSceneBean
     */
    public SmartSceneBean getSmartSceneBeanBySceneId(String sceneId) {
        // Map.get gives null when no bean is cached under sceneId.
        return SceneCacheDataManager.getInstance().getSceneBeanMap().get(sceneId);
    }

    /**
     * 通过RuleId 获取SmartSceneBean
     */
    public SmartSceneBean getSmartSceneBeanByRuleId(String ruleId) {
        // Same null-on-miss lookup, against the rule-id map.
        return SceneCacheDataManager.getInstance().getSceneBeanCodeMap().get(ruleId);
    }

    /**
     * 更新SceneBeanMap
     */
    public void updateSceneBeanMap(SmartSceneBean smartSceneBean) {
        // Stores under the scene id, which is the key getSmartSceneBeanBySceneId reads this map by.
        SceneCacheDataManager.getInstance().getSceneBeanMap().put(smartSceneBean.getId(), smartSceneBean);
    }

    /**
     * 获取当前编辑中的Scene
     */
    public SmartSceneBean getCurEditSmartSceneBean() {
        // Shared state read by every condition edit above, so while it is null those edits do
        // nothing.
        return SceneCacheDataManager.getInstance().getCurEditSmartSceneBean();
    }

    /**
     * 设置当前编辑中的Scene
     */
    public void setCurEditSmartSceneBean(SmartSceneBean smartSceneBean) {
        // Set this before any condition edit, and its id must equal the ruleId passed to that
        // edit.
        SceneCacheDataManager.getInstance().setCurEditSmartSceneBean(smartSceneBean);
    }

    /**
     * 更新数据
     */
    public void updateSceneList(List<SceneBean> sceneBeans) {
        SceneCacheDataManager.getInstance().updateSceneList(sceneBeans);
    }


    public void getSceneList(final SceneCacheDataManager.SceneDataRequestListener listener) {
        SceneCacheDataManager.getInstance().getSceneList(listener);
    }


    public void getScheduleList(final String spaceId, final String choosePosition, final int chooseType, final boolean searchHasOpenManual, final boolean searchHasOpenLinkage, final boolean searchHasTimer, final SceneCacheDataManager.SceneDataRequestListener listener) {
        // The listener moves from last to first position when forwarded, so keep both parameter
        // lists aligned when changing either one.
        SceneCacheDataManager.getInstance().getScheduleList(listener, spaceId, choosePosition, chooseType, searchHasOpenManual, searchHasOpenLinkage, searchHasTimer);
    }

    public void getLinkageList(final String spaceId, final String choosePosition, final int chooseType, final boolean searchHasOpenManual, final boolean searchHasOpenLinkage, final boolean searchHasTimer ,final SceneCacheDataManager.SceneDataRequestListener listener) {
        // Same reordering as in getScheduleList.
        SceneCacheDataManager.getInstance().getLinkageList(listener, spaceId, choosePosition, chooseType, searchHasOpenManual, searchHasOpenLinkage, searchHasTimer);
    }

    /**
     * Stores a uuid string under devId in the cache, and getSceneDevUiid reads it back by the same
     * key.
     */
    public void saveSceneDevUiid(String devId, String sceneDevUuid) {
        SceneCacheDataManager.getInstance().saveSceneDevUiid(devId, sceneDevUuid);
    }

    public String getSceneDevUiid(String devId) {
        return SceneCacheDataManager.getInstance().getSceneDevUiid(devId);
    }

    public void setLightingScene(SceneBean bean) {
        // Forwards to updateLightingSceneCache, so the bean goes into the cache manager and no
        // field here changes.
        SceneCacheDataManager.getInstance().updateLightingSceneCache(bean);
    }


    /**
     * Teardown only forwards to SceneCacheDataManager, since this class has nothing of its own to
     * release.
     */
    public void onDestroy() {
        SceneCacheDataManager.getInstance().onDestroy();
    }

    public void onSearchPageDestroy() {
        // Separate teardown for search data, also forwarded.
        SceneCacheDataManager.getInstance().onSearchPageDestroy();
    }
}

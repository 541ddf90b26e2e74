/*
 * Edits the condition list of the scene currently being edited, which it fetches from
 * SceneDataModelManager. Each public method returns silently unless that bean exists and its id
 * equals the given rule id. It then changes the list that getConditions returns in place, or sets
 * a new list when that is null. On create, door-recognition conditions stay unique per entity id.
 * Face-detect conditions are replaced or removed as a group per entity id.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件数据管理
 */
public class SceneConditionManager {

    public static final int ENTITY_TYPE_DEVICE = 1;
    public static final int ENTITY_TYPE_MAUNAL = -1;
    public static final int ENTITY_TYPE_WEATHER = 3;
    public static final int ENTITY_TYPE_TIMER = 6;
    public static final int ENTITY_TYPE_PIR = 7;
    public static final int ENTITY_TYPE_FACE_DETECT = 9;
    public static final int ENTITY_TYPE_GEO_FENCING = 10;
    public static final int ENTITY_TYPE_DOOR_RECOGNITION = 11;
    /**
     * ENTITY_TYPE_DEVICE_VIRTUAL and ENTITY_TYPE_WITH_TIME share the value 13, so a check against
     * either matches conditions of both.
     */
    public static final int ENTITY_TYPE_DEVICE_VIRTUAL = 13;
    public static final int ENTITY_TYPE_WITH_TIME = 13;


    //天气类型：aqi pm25 sunsetrise temp condition humidity
    public static final String WEATHER_TYPE_AQI = "aqi";
    public static final String WEATHER_TYPE_PM25 = "pm25";
    public static final String WEATHER_TYPE_SUNSETRISE = "sunsetrise";
    public static final String WEATHER_TYPE_TEMP = "temp";
    public static final String WEATHER_TYPE_humidity = "humidity";
    public static final String WEATHER_TYPE_CONDITION = "condition";


    /**
     * Holder class: the JVM builds INSTANCE once, on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class SingleInstance {
        private static final SceneConditionManager INSTANCE = new SceneConditionManager();
    }

    public static SceneConditionManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * 1. 条件新建
     */
    public void sceneConditionCreate(String ruleId, SceneCondition sceneCondition) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        // TextUtils.equals treats two nulls as equal, so a null ruleId matches a bean whose id is
        // also null.
        if (smartSceneBean == null || !TextUtils.equals(ruleId, smartSceneBean.getId())) {
            return;
        }

        List<SceneCondition> conditionList = smartSceneBean.getConditions();

        if (conditionList != null) {

            // A door-recognition condition replaces an earlier one with the same entity id instead
            // of duplicating it, but moves to the end: [D(e1), T] plus D'(e1) gives [T, D'].
            if (sceneCondition.getEntityType() == SceneConditionManager.ENTITY_TYPE_DOOR_RECOGNITION) {
                SceneCondition temp = null;
                for (SceneCondition condition : conditionList) {
                    if (condition.getEntityType() == SceneConditionManager.ENTITY_TYPE_DOOR_RECOGNITION && condition.getEntityId().equals(sceneCondition.getEntityId())) {
                        temp = condition;
                        break;
                    }
                }
                if (temp != null) {
                    conditionList.remove(temp);
                }
            }

            // Other types are appended with no duplicate check.
            conditionList.add(sceneCondition);
        } else {
            // No list yet, so a new one holding only this condition is set, and the door check is
            // not needed.
            List<SceneCondition> conditionList1 = new ArrayList<>();
            conditionList1.add(sceneCondition);
            smartSceneBean.setConditions(conditionList1);
        }
    }

    /**
     * 2. 条件更新
     * 条件编辑时，在指定位置更新sceneCondition
     *
     * @param ruleId       场景id
     * @param sceneCondition 条件
     * @param index        指定更新位置
     */
    public void sceneConditionUpdate(String ruleId, SceneCondition sceneCondition, int index) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null || !TextUtils.equals(smartSceneBean.getId(), ruleId)) {
            return;
        }
        List<SceneCondition> sceneConditionList = smartSceneBean.getConditions();
        if (sceneConditionList != null) {
            // Out-of-range indexes are ignored. Callers must pass an index of 0 or more;
            // SceneDataModelManager forwards only index > -1 here.
            if (sceneConditionList.size() > index) {
                // Removing and then inserting at the same position replaces the element and keeps
                // order: with size 3 and index 1 the middle element is swapped and size stays 3.
                smartSceneBean.getConditions().remove(index);
                smartSceneBean.getConditions().add(index, sceneCondition);
            }
        }

    }

    /**
     * 3. 条件删除
     *
     * @param ruleId 场景id
     * @param index  指定删除位置
     */
    public void sceneConditionDelete(String ruleId, int index) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null || !TextUtils.equals(ruleId, smartSceneBean.getId())) {
            return;
        }
        List<SceneCondition> curTasks = smartSceneBean.getConditions();
        if (curTasks != null) {
            // remove(int) removes by position; an index at or past size leaves the list unchanged.
            if (index < curTasks.size()) {
                curTasks.remove(index);
            }
        }
    }

    /**
     * 4. 多条件人脸更新
     *
     * @param ruleId        场景id
     * @param sceneCondition 条件
     * @param type          条件类型
     */
    public void multiConditionUpdate(String ruleId, List<SceneCondition> sceneCondition, int type) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null || !TextUtils.equals(ruleId, smartSceneBean.getId())) {
            return;
        }
        // Matching face conditions are collected first and removed after the loop, because
        // removing during the indexed scan would shift later elements.
        List<SceneCondition> tasks = new ArrayList<>();
        List<SceneCondition> sceneConditions = smartSceneBean.getConditions();
        if (sceneConditions != null) {
            int size = sceneConditions.size();
            for (int i = 0; i < size; i++) {
                SceneCondition sceneConditions1 = sceneConditions.get(i);
                if (!sceneCondition.isEmpty()) {
                    // Only the first new condition's entity id is used, so all new conditions are
                    // expected to share it.
                    SceneCondition sceneConditions2 = sceneCondition.get(0);
                    // Example: existing [F(e1), F(e1), T] with new [F'(e1)] and type 9 gives [T,
                    // F']. With another type nothing is removed and the new list is only appended,
                    // and an empty new list changes nothing.
                    if (type == SceneConditionManager.ENTITY_TYPE_FACE_DETECT
                            && sceneConditions1.getEntityType() == SceneConditionManager.ENTITY_TYPE_FACE_DETECT
                            && sceneConditions1.getEntityId().equals(sceneConditions2.getEntityId())) {
                        tasks.add(sceneConditions1);
                    }
                }
            }
            sceneConditions.removeAll(tasks);
            sceneConditions.addAll(sceneCondition);
        } else {
            // With no existing list, the new conditions are copied into a fresh ArrayList without
            // checking their type.
            smartSceneBean.setConditions(new ArrayList<>(sceneCondition));
        }

    }

    /**
     * 5. 多条件人脸删除
     *
     * @param ruleId 场景id
     * @param entityId 设备id
     */
    public void sceneMultiConditionDelete(String ruleId, String entityId) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null || !TextUtils.equals(ruleId, smartSceneBean.getId())) {
            return;
        }
        List<SceneCondition> sceneConditions = smartSceneBean.getConditions();
        List<SceneCondition> tasks = new ArrayList<>();
        // Collecting first and then calling removeAll avoids a ConcurrentModificationException
        // from removing inside the for-each loop. A null entityId matches face conditions whose id
        // is null.
        if (sceneConditions != null && !sceneConditions.isEmpty()) {
            for (SceneCondition sceneCondition : sceneConditions) {
                if (sceneCondition.getEntityType() == SceneConditionManager.ENTITY_TYPE_FACE_DETECT
                        && TextUtils.equals(sceneCondition.getEntityId(), entityId)) {
                    tasks.add(sceneCondition);
                }
            }
            sceneConditions.removeAll(tasks);
        }

    }


}

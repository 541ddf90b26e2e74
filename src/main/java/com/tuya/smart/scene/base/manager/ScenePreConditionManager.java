/*
 * Keeps the precondition list of the scene bean that SceneDataModelManager reports as being
 * edited, and treats its first PreCondition as a time-check whose expression holds a time window
 * and a list of special-day DateTriggers. Each mutator first fetches that shared bean, and it
 * returns without change if the bean is null or its id differs from sceneId. Replacing the window
 * keeps the existing date triggers. The two special-day methods edit or append triggers, and when
 * the bean has no preconditions they call scenePreCondtionCreate to install a default all-day
 * time-check. sceneEmptyPreConditionCreate builds the same default without touching any bean.
 */
package com.tuya.smart.scene.base.manager;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ScenePreConditionManager {


    /**
     * Holder class: the JVM initialises INSTANCE on the first getInstance call, which gives one
     * lazily built shared instance without explicit locking.
     */
    private static class SingleInstance {
        private static final ScenePreConditionManager INSTANCE = new ScenePreConditionManager();
    }

    public static ScenePreConditionManager getInstance() {
        return ScenePreConditionManager.SingleInstance.INSTANCE;
    }


    /**
     * 更新执行条件
     *
     * @param sceneId
     * @param preCondition
     */
    public void scenePreConditionUpdate(String sceneId, PreCondition preCondition) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(smartSceneBean.getId(), sceneId)) return;
        List<PreCondition> preConditionList = smartSceneBean.getPreConditions();
        if (preConditionList != null && !preConditionList.isEmpty()) {
            PreConditionExpr preConditionExpr = preConditionList.get(0).getExpr();
            if (preConditionExpr != null) {
                if (preConditionExpr.getDateTriggers() != null) {
                    // The previous first entry's date triggers replace whatever the incoming
                    // preCondition carried, so special days survive an edit of the time window;
                    // preCondition must have an expr because it is dereferenced here.
                    preCondition.getExpr().setDateTriggers(preConditionExpr.getDateTriggers());
                }
            }
        }

        // The bean ends up with exactly one precondition, the given one, and any entries after the
        // old first one are dropped.
        List<PreCondition> preConditions = new ArrayList<>();
        preConditions.add(preCondition);
        smartSceneBean.setPreConditions(preConditions);
    }


    /**
     * 更新指定日期
     *
     * @param sceneId
     * @param index       位置
     * @param dateTrigger 数据
     */
    public void scenePreConditionSpeciaDayUpdate(String sceneId, int index, DateTrigger dateTrigger) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(smartSceneBean.getId(), sceneId)) return;
        List<PreCondition> preConditionList = smartSceneBean.getPreConditions();
        if (preConditionList != null && !preConditionList.isEmpty()) {
            PreConditionExpr preConditionExpr = preConditionList.get(0).getExpr();
            if (preConditionExpr != null) {
                List<DateTrigger> dateTriggers = preConditionExpr.getDateTriggers();
                // An index at or past the end leaves the list untouched. Remove followed by add at
                // the same index swaps the trigger in place, e.g. index 1 in [a, b, c] gives [a,
                // new, c].
                if (dateTriggers != null && dateTriggers.size() > index) {
                    dateTriggers.remove(index);
                    dateTriggers.add(index, dateTrigger);
                }
            }
        } else {

            // Nothing is stored yet, so the default time-check is built and scenePreCondtionCreate
            // also installs it on the bean. It returns a list here because the same bean and id
            // checks it repeats have just passed.
            List<PreCondition> preConditions = scenePreCondtionCreate(sceneId);

            PreCondition timeCheck = preConditions.get(0);
            List<DateTrigger> dateTriggers = new ArrayList<>();
            dateTriggers.add(dateTrigger);
            timeCheck.getExpr().setDateTriggers(dateTriggers);

            smartSceneBean.setPreConditions(preConditions);
        }
    }

    /**
     * 创建指定日期
     *
     * @param sceneId
     * @param dateTrigger 数据
     */
    public void scenePreConditionSpeciaDayCreate(String sceneId, DateTrigger dateTrigger) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return;
        if (!TextUtils.equals(smartSceneBean.getId(), sceneId)) return;
        List<PreCondition> preConditionList = smartSceneBean.getPreConditions();
        if (preConditionList != null && !preConditionList.isEmpty()) {
            PreCondition timeCheck = preConditionList.get(0);
            PreConditionExpr preConditionExpr = timeCheck.getExpr();
            // A missing expr gets a new one that holds only the new trigger, without the window
            // fields that the default time-check sets.
            if (preConditionExpr == null) {
                preConditionExpr = new PreConditionExpr();
                List<DateTrigger> dateTriggers = new ArrayList<>();
                dateTriggers.add(dateTrigger);
                preConditionExpr.setDateTriggers(dateTriggers);
            } else {
                List<DateTrigger> dateTriggers = preConditionExpr.getDateTriggers();
                if (dateTriggers == null) {
                    dateTriggers = new ArrayList<>();
                }
                dateTriggers.add(dateTrigger);
                preConditionExpr.setDateTriggers(dateTriggers);
            }
            // Written back so that a newly built expr is attached to the first precondition.
            timeCheck.setExpr(preConditionExpr);
        } else {
            List<PreCondition> preConditions = scenePreCondtionCreate(sceneId);

            PreCondition timeCheck = preConditions.get(0);
            List<DateTrigger> dateTriggers = new ArrayList<>();
            dateTriggers.add(dateTrigger);
            timeCheck.getExpr().setDateTriggers(dateTriggers);

            smartSceneBean.setPreConditions(preConditions);
        }
    }


    /**
     * 创建执行条件
     *
     * @param sceneId
     */
    public List<PreCondition> scenePreCondtionCreate(String sceneId) {
        SmartSceneBean smartSceneBean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (smartSceneBean == null) return null;
        if (!TextUtils.equals(smartSceneBean.getId(), sceneId)) return null;
        // Default time-check: the whole day from 00:00 to 23:59 with the allDay interval, empty
        // city fields, and the device's default time zone ID as it is at creation time.
        PreCondition timeCheck = new PreCondition();
        PreConditionExpr conditionExpr = new PreConditionExpr();
        conditionExpr.setCityName("");
        conditionExpr.setCityId("");
        conditionExpr.setStart("00:00");
        conditionExpr.setEnd("23:59");
        conditionExpr.setLoops("1111111");
        conditionExpr.setTimeInterval("allDay");
        timeCheck.setCondType("timeCheck");
        conditionExpr.setTimeZoneId(TimeZone.getDefault().getID());
        timeCheck.setExpr(conditionExpr);
        List<PreCondition> preConditions = new ArrayList<>();
        preConditions.add(timeCheck);
        // The list is installed on the bean before it is returned, so callers that edit the
        // returned list edit the bean's own list.
        smartSceneBean.setPreConditions(preConditions);
        return preConditions;
    }

    /**
     * 创建一个默认空执行条件
     *
     * @return
     */
    public List<PreCondition> sceneEmptyPreConditionCreate() {
        // Uses the same defaults as scenePreCondtionCreate but is bound to no bean and needs no
        // scene id, so it never returns null.
        PreCondition timeCheck = new PreCondition();
        PreConditionExpr conditionExpr = new PreConditionExpr();
        conditionExpr.setCityName("");
        conditionExpr.setCityId("");
        conditionExpr.setStart("00:00");
        conditionExpr.setEnd("23:59");
        conditionExpr.setLoops("1111111");
        conditionExpr.setTimeInterval("allDay");
        timeCheck.setCondType("timeCheck");
        conditionExpr.setTimeZoneId(TimeZone.getDefault().getID());
        timeCheck.setExpr(conditionExpr);
        List<PreCondition> preConditions = new ArrayList<>();
        preConditions.add(timeCheck);
        return preConditions;
    }


}

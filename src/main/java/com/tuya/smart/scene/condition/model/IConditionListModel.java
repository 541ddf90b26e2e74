package com.tuya.smart.scene.condition.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.List;

/**
 * The conditions a condition screen offers (a device's data points, or the weather and time
 * conditions), wrapped for the list and the chosen values.
 */
public interface IConditionListModel {
    void getConditionActionList(String devId, String entityId, String entityName, String iconUrl);

    void getConditionActionList(String devId, SceneCondition sceneCondition);

    ConditionBeanWrapper getConditionActionBean(long id);

    List<ConditionBeanWrapper> getConditionBeanList();

    boolean updateConditionActionWrapper(ConditionBeanWrapper bean);

    void onDestroy();
}

package com.tuya.smart.scene.action.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * The functions of one device or group with the values a task has chosen, and the values a
 * condition offers (OperateListModel).
 */
public interface IOperateListModel {
    void requestActionListWithChooseData(String entityId, SceneTask data);

    void requestActionListWithChooseDataByGroup(String entityId, SceneTask data);

    void getConditionList(SceneCondition condition);

    void getConditionList(SceneCondition condition, String entityId, String deviceId);

    void onDestroy();
}

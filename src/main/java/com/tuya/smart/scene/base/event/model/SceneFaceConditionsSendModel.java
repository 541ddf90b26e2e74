/*
 * Holds a list of SceneCondition, stored by reference as given and replaceable through
 * setConditions. No copy or null check is made, so later changes to the caller's list show
 * through.
 */
package com.tuya.smart.scene.base.event.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

public class SceneFaceConditionsSendModel {


    private List<SceneCondition> mConditions;

    public SceneFaceConditionsSendModel(List<SceneCondition> conditions) {
        mConditions = conditions;
    }

    public List<SceneCondition> getConditions() {
        return mConditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        mConditions = conditions;
    }
}

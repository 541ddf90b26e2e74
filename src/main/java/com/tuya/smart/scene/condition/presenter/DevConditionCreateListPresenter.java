/*
 * Create-mode variant of DevConditionListPresenter. initList asks the inherited model for a
 * device's condition list, and onTaskClick turns the selected entry into a new device
 * SceneCondition and stores it.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

public class DevConditionCreateListPresenter extends DevConditionListPresenter {
    public DevConditionCreateListPresenter(Activity context, IFuncListView view) {
        super(context, view);
    }

    @Override
    public void initList() {
        mModel.getConditionActionList(mProductId, entityId, entityName, iconUrl);
    }

    @Override
    protected void onTaskClick() {
        // A null result means there is no usable selection, so nothing is saved.
        DevConditionListPresenter.SceneConditionTemp conditionTemp = getConditionData();
        if (conditionTemp == null) return;
        // The rule is built with an empty value. The condition's expr is then set directly from
        // the selected entry.
        EnumRule enumRule = EnumRule.newInstance(conditionTemp.getEntitySubIds(), "");
        SceneCondition condition = SceneCondition.createDevCondition(entityId, entityName, conditionTemp.getEntitySubIds(), enumRule);
        condition.setIconUrl(iconUrl);
        condition.setExpr(conditionTemp.getExpr());
        condition.setEntityType(conditionTemp.getEntityType());
        condition.setAreaId(areaId);
        condition.setProductId(mProductId);
        // Missing extra info or condition type leaves whatever createDevCondition produced.
        if (conditionTemp.getExtraInfo() != null) {
            condition.setExtraInfo(conditionTemp.getExtraInfo());
        }
        if (conditionTemp.getCondType() != null) {
            condition.setCondType(conditionTemp.getCondType());
        }
        condition.setExprDisplay(conditionTemp.getSubTitleForTaskList());
        // Temp id -1, as in create mode elsewhere. Unlike ConditionValueOperatorPresenter, no
        // Activity is finished here.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, condition, -1);
        SceneEventSender.updateSceneCondition(-1);
    }


}

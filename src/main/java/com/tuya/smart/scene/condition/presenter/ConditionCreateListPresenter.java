/*
 * Turns the selected entry of the condition list into a weather condition and stores it as a new
 * scene condition. The entity id is read as a city id, and the entity name as the city, to build
 * the place passed to SceneCondition.createWeatherCondition. The expression, icon, extra info,
 * display text, product id and area id from the list data then replace or extend what that factory
 * set.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.model.ConditionListModel;
import com.tuya.smart.scene.condition.view.IConditionListView;

import java.util.List;

public class ConditionCreateListPresenter extends ConditionListPresenter {

    public ConditionCreateListPresenter(Activity activity, IConditionListView iConditionListView) {
        super(activity, iConditionListView);
    }

    /**
     * The cast relies on getModel in ConditionListPresenter having stored a ConditionListModel in
     * mModel.
     */
    @Override
    public void initList() {
        ((ConditionListModel) mModel).getConditionList();
    }

    @Override
    protected void onTaskClick() {
        DevConditionListPresenter.SceneConditionTemp temp = getConditionData();
        // Nothing is saved when no list entry has a chosen value.
        if (null == temp) {
            return;
        }
        PlaceFacadeBean placeFacadeBean = new PlaceFacadeBean();
        // The entity id must be a decimal long, or parseLong throws NumberFormatException.
        placeFacadeBean.setCityId(Long.parseLong(temp.getEntityId()));
        placeFacadeBean.setCity(temp.getEntityName());
        // The enum rule value is the third item of the first expression entry, so the expression's
        // first element must be a list of at least three items.
        SceneCondition condition = SceneCondition.createWeatherCondition(placeFacadeBean, temp.getEntitySubIds(), EnumRule.newInstance(temp.getEntitySubIds(), String.valueOf(((List) temp.getExpr().get(0)).get(2))));
        condition.setExpr(temp.getExpr());
        condition.setIconUrl(temp.getIconUrl());
        ConditionExtraInfoBean infoBean = temp.getExtraInfo();
        infoBean.setAreaId(areaId);
        condition.setExtraInfo(infoBean);
        condition.setExprDisplay(temp.getSubTitleForTaskList());
        condition.setProductId(mProductId);
        condition.setAreaId(areaId);
        // Temp id -1 is passed, as for a newly created condition.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, condition, -1);
        SceneEventSender.updateSceneCondition(-1);

    }
}

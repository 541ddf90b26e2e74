/*
 * Gives the device condition list presenters a ConditionListModel as their model and turns its
 * condition wrappers into one SceneConditionTemp for saving. Subclasses supply initList and
 * onTaskClick, and onDestroy releases the model.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.scene.condition.model.ConditionListModel;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.scene.condition.view.IConditionListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionListPresenter extends DevConditionListPresenter {


    public ConditionListPresenter(Activity activity, IConditionListView conditionListView) {
        super(activity, conditionListView);
    }

    /**
     * The model is stored in mModel as well as returned, which lets subclasses cast mModel back to
     * ConditionListModel.
     */
    @Override
    protected IConditionListModel getModel() {
        mModel = new ConditionListModel(mContext, mHandler);
        return mModel;
    }

    /**
     * Wrappers with a null chosen key are skipped, and each chosen one overwrites the fields, so
     * with two chosen entries only the last is used. Returns null when none is chosen. The result
     * is built from the data point id, entity id, extra info, display text, expression, entity
     * name and icon of that last chosen wrapper.
     */
    @Override
    protected DevConditionListPresenter.SceneConditionTemp getConditionData() {
        List<ConditionBeanWrapper> list = mModel.getConditionBeanList();
        String reExprDoc = "";
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        String entityId = "";
        String dpId = null;
        String entityName = null;
        String iconUrl = "";
        boolean chooseFlag = true;
        List exprList = new ArrayList<>();
        for (ConditionBeanWrapper bean : list) {
            Object object = bean.getChooseKey();
            if (object == null) {
                continue;
            } else {
                chooseFlag = false;
            }
            // The percent flags are looked up by the wrapper id as text and may be null when the
            // maps hold no entry.
            Boolean mIsPercent = mIsPercentMap.get(String.valueOf(bean.getId()));
            Boolean mIsPercent1 = mIsPercent1Map.get(String.valueOf(bean.getId()));

            dpId = bean.getEntitySubId();
            entityId = bean.getEntityId();
            conditionExtraInfoBean = OperatorGenerateDataManager.generateExtraInfoBean(bean, mIsPercent, mIsPercent1, object, dpId);

            reExprDoc = bean.getName() + ":" + OperatorGenerateDataManager.getChooseValue(bean, mIsPercent, mIsPercent1);
            // The "$" prefix is passed to the expression builder along with the data point id.
            exprList = OperatorGenerateDataManager.generateDeviceConditionExpr(bean, object, "$", dpId);

            entityName = bean.getEntityName();
            iconUrl = bean.getIconUrl();

        }

        if (chooseFlag) {
            return null;
        }

        SceneConditionTemp sceneConditionTemp = new SceneConditionTemp();
        sceneConditionTemp.setEntityType(3);
        sceneConditionTemp.setEntitySubIds(dpId);
        sceneConditionTemp.setEntityId(entityId);
        sceneConditionTemp.setExtraInfo(conditionExtraInfoBean);
        sceneConditionTemp.setSubTitleForTaskList(reExprDoc);
        sceneConditionTemp.setExpr(exprList);
        sceneConditionTemp.setEntityName(entityName);
        sceneConditionTemp.setIconUrl(iconUrl);
        return sceneConditionTemp;
    }

    /**
     * The superclass is destroyed first, then the model, and the model reference is then cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConditionListModel) mModel).onDestroy();
        this.mModel = null;
    }

}

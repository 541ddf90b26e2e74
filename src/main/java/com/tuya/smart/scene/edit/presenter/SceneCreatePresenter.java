/*
 * Creates a new scene from the conditions and actions collected in the model. `saveScene` runs the
 * base check, then requires conditions on the smart-add screen, non-empty actions and valid
 * delays. Each failure is posted as `MSG_SCENE_MODIFY_FAIL` with codes 100001 to 100003. It then
 * builds a `SmartSceneBean` and either creates it by scene type through `realCreate`, or, when
 * `isRnZigbee` is set, caches the bean and starts zigbee validation. The validation outcome
 * arrives in `onEvent`, which shares `mCacheScene` with `saveScene`.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.manager.ScenePreConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.ScheduleAddActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.model.SceneCreateModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneCreatePresenter extends BaseScenePresenter implements ZigbeeValidateEvent {
    /**
     * This holds the bean between `saveScene` and the zigbee validation event; its actions are
     * replaced by the validated tasks before creation.
     */
    private SmartSceneBean mCacheScene;

    public SceneCreatePresenter(Activity context, ISceneEditView view) {
        super(context, view);
    }

    @Override
    protected IBaseSceneModel getDataModel() {
        // The model gets `mHandler`, so its results and failures return as handler messages.
        return new SceneCreateModel(mContext, mHandler);
    }

    @Override
    public boolean isMaunalCondition() {
        return isMaunalCondition;
    }

    @Override
    public void initView(){
        super.initView();
        // A new scene starts with an empty task list in the view.
        mView.updateTaskList(new ArrayList<SceneTask>());
    }




    @Override
    public void saveScene() {

        if (!checkSceneIsOk())
            return;

        SmartSceneBean smartSceneBean = new SmartSceneBean();
        List<SceneCondition> conditionBeenList = mModel.getAllSceneConditionList();
        List<SceneTask> actionBeens = mModel.getAllSceneTaskList();
        //create scene condition can not be empty
        if (mContext instanceof SmartAddActivity && (conditionBeenList == null || conditionBeenList.size() == 0)) {
            // Failures go through the handler as messages, not straight to the view.
            Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
            msg.obj = new Result("100001", mContext.getString(R.string.conditions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }
        //create actions condition can not be empty
        if (actionBeens == null || actionBeens.size() == 0) {
            Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
            msg.obj = new Result("100002", mContext.getString(R.string.actions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }

        // reject the actions when their delay settings are invalid
        String errorMessage = SceneUtil.delayLogic(actionBeens);
        if (!TextUtils.isEmpty(errorMessage)) {
            Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
            msg.obj = new Result("100003", errorMessage);
            mHandler.sendMessage(msg);
            return;
        }

        // The model's pre-conditions are used when present; otherwise an empty pre-condition set
        // is created, so the bean never goes out without one.
        if (mModel.getSceneBean().getPreConditions() != null && !mModel.getSceneBean().getPreConditions().isEmpty()) {
            smartSceneBean.setPreConditions(mModel.getSceneBean().getPreConditions());
        } else {
            smartSceneBean.setPreConditions(ScenePreConditionManager.getInstance().sceneEmptyPreConditionCreate());
        }

        smartSceneBean.setName(mView.getSceneName());
        smartSceneBean.setConditions(conditionBeenList);
        smartSceneBean.setActions(actionBeens);
        smartSceneBean.setBackground(mView.getBgUrl());
        // The stored type is one above `sceneType`; for example, schedule 0 becomes 1 and smart 2
        // becomes 3.
        smartSceneBean.setType(sceneType+1);

        if (mContext instanceof SmartAddActivity){
            // Smart scenes created from `SmartAddActivity` are never pinned to the top.
            smartSceneBean.setTop(false);
        }else {
            smartSceneBean.setTop(mView.getSwitchTop());
        }

        // A condition type of 0 is treated as unset and replaced by 1.
        smartSceneBean.setMatchType(mModel.getConditionType() != 0 ? mModel.getConditionType() : 1);

        if (isRnZigbee) {
            mCacheScene = smartSceneBean;
            mView.showZigbeeValidateView();
            // Validation runs on the actions with an empty second task list; creation waits for
            // the result event.
            mModel.zigbeeValidate(actionBeens, new ArrayList<SceneTask>());

        } else {
            realCreate(smartSceneBean);
        }

    }

    private void realCreate(SmartSceneBean smartSceneBean) {
        // Type 1 creates nothing unless `areaId` is not -1. Types 2 and 0 take a folder id only
        // from their matching add screen; any other host passes null.
        switch (sceneType) {
            case 1:
                if (areaId != -1)//create scene lighting
                {
                    eventCreateSceneLog(smartSceneBean, 1);
                    mModel.createSceneLighting(areaId, smartSceneBean);
                }
                break;
            case 2://create smart lighting
                eventCreateSceneLog(smartSceneBean, 2);
                String folderId = null;
                if (mContext instanceof SmartAddActivity) {
                    folderId = ((SmartAddActivity) mContext).getFolderId();
                }
                mModel.createSmartLighting(smartSceneBean,folderId);
                break;
            case 0://create schedule lighting
                eventCreateSceneLog(smartSceneBean, 0);
                String folderId2 = null;
                if (mContext instanceof ScheduleAddActivity) {
                    folderId2 = ((ScheduleAddActivity) mContext).getFolderId();

                }
                mModel.createScheduleLighting(smartSceneBean,folderId2);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is logged when the bean is null or no stat service is registered. Otherwise the rule
     * id, type, a "createScene" status and the bean as JSON are sent.
     */
    private void eventCreateSceneLog(SmartSceneBean smartSceneBean, int type) {
        if (smartSceneBean == null) {
            return;
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("ruleId", smartSceneBean.getRuleId());
            params.put("type", String.valueOf(type));
            params.put("status", "createScene");
            params.put("data", JSONObject.toJSONString(smartSceneBean));
            statService.event("ty_841ZkbCail5OO2SnBUDb4YDljRYQ9Fez", params);
        }

    }

    @Override
    public void onEvent(EventSceneZigbeeModel model) {
        final int type = model.getType();
        if (type == EventSceneZigbeeModel.TYPE_CREAT) {
            // An empty task list means nothing is left to create. The screen closes after 100 ms,
            // and for `isRnZigbee` a zigbee timer is created.
            if (model.getSceneTask() == null || model.getSceneTask().isEmpty()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.finishActivity();
                        if (isRnZigbee) {
                            //create zigbee timer
                            new SceneActionBusiness().createZigbee(mContext, false);
                        }

                    }
                }, 100);
            } else {
                if (mCacheScene != null) {
                    mCacheScene.setActions(model.getSceneTask());
                    // This path calls `createScene` rather than `realCreate`, so the per-type
                    // branches and the stat event are not used here.
                    mModel.createScene(mCacheScene);
                }
            }

        } else if (type == EventSceneZigbeeModel.TYPE_RETRY) {
            // A retry shows the validating view again and re-runs validation with the event's
            // type.
            mView.showZigbeeValidateView();
            mModel.zigbeeRetry(model.getType());
        }
    }

}

/*
 * Drives the scene edit screen. initView fills the view from the model. saveScene checks the
 * edited scene and builds a new SmartSceneBean from the model and the view. That bean is saved at
 * once through realSave or, when tasks on Zigbee sub-devices changed, only after a Zigbee
 * validation run. The bean waiting on that validation sits in mCacheScene with the added and
 * deleted task lists, and onEvent later trims it by the result and saves it, retries, deletes or
 * closes the screen. Failures are posted to mHandler as MSG_SCENE_MODIFY_FAIL messages carrying a
 * Result with a code and a text.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.ScenePreConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.model.SceneEditModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ZigbeeValidateEvent so that the outcome of the validation started in saveScene comes
 * back through onEvent.
 */
public class SceneEditPresenter extends BaseScenePresenter implements ZigbeeValidateEvent {

    /**
     * Bean built by the last saveScene that reached the Zigbee branch; onEvent saves it after
     * validation, and while it is null onEvent only closes the screen.
     */
    private SmartSceneBean mCacheScene;
    /**
     * Current tasks sent for validation; onEvent uses this list to drop actions whose entity the
     * validation did not return.
     */
    private List<SceneTask> mAddTask = new ArrayList<>();
    /**
     * Original tasks on online Zigbee sub-devices that no current task keeps; passed to
     * zigbeeValidate with mAddTask.
     */
    private List<SceneTask> mDeleteTask = new ArrayList<>();


    public SceneEditPresenter(Activity activity, ISceneEditView v) {
        super(activity, v);
        // Scene type 2 is the same value realSave routes to updateSmartLighting.
        isMaunalCondition = sceneType == 2;

    }

    @Override
    protected IBaseSceneModel getDataModel() {
        // The model gets the presenter's handler, so its results come back as messages on
        // mHandler.
        return new SceneEditModel(mContext, mHandler);
    }

    @Override
    public boolean isMaunalCondition() {
        return isMaunalCondition;
    }

    @Override
    public void setMaunalCondition(boolean maunalCondition) {
        isMaunalCondition = maunalCondition;
    }

    @Override
    public void initView() {
        super.initView();
        mView.showSceneName(mModel.getSceneName());
        mView.isTop(mModel.getStickTop());
        mView.updateTaskList(mModel.getTaskMenuList());
        if (mModel.getPreConditions() != null && !mModel.getPreConditions().isEmpty()) {
            // Only the first precondition's date triggers are shown as special days.
            PreCondition preCondition = mModel.getPreConditions().get(0);
            if (preCondition.getExpr() != null && preCondition.getExpr().getDateTriggers() != null) {
                mView.updateSpecialDay(preCondition.getExpr().getDateTriggers());
            }
        }
        List<SceneCondition> conditionList = mModel.getConditionMenuList();
        // An empty list gets one placeholder condition with entity type -1, and the same list is
        // set on the scene being edited in SceneDataModelManager, so the view and the shared bean
        // hold the same entries.
        if (conditionList.isEmpty()) {
            SceneCondition sceneCondition = new SceneCondition();
            sceneCondition.setEntityType(-1);
            conditionList.add(sceneCondition);
            SceneDataModelManager.getInstance().getCurEditSmartSceneBean().conditions = conditionList;
        }
        mView.updateConditionList(conditionList);
        mView.updateConditionType(mModel.getConditionType());
        mView.needShowUpdateTips(mModel.isNeedShowUpdate());
        mView.updateEffectivePeriod();

    }

    @Override
    public void saveScene() {
        if (checkSceneIsOk()) {
            SmartSceneBean smartSceneBean = new SmartSceneBean();
            smartSceneBean.setName(mView.getSceneName());
            List<SceneCondition> sceneConditionList = mModel.getAllSceneConditionList();
            // Only under SmartEditActivity is an empty condition list rejected, with code 100001;
            // the handler receives the failure and saveScene stops.
            if (mContext instanceof SmartEditActivity && (sceneConditionList == null || sceneConditionList.isEmpty())) {
                Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
                msg.obj = new Result("100001", mContext.getString(R.string.conditions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            List<SceneTask> sceneTaskList = mModel.getAllSceneTaskList();
            List<SceneTask> oriSceneTaskList = mModel.getOldSceneTaskList();
            if (sceneTaskList != null && !sceneTaskList.isEmpty()) {
                // A non-empty text from delayLogic is reported as failure 100003 and ends the
                // save.
                String callback = SceneUtil.delayLogic(sceneTaskList);
                if (!TextUtils.isEmpty(callback)) {
                    Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
                    msg.obj = new Result("100003", callback);
                    mHandler.sendMessage(msg);
                    return;
                }
                // A cloud scene without conditions that has a local task on a Zigbee sub-device, now or before
                boolean hasSubDevTask = false;
                if (!mModel.getSceneBean().isLocalLinkage() && (mModel.getSceneBean().getConditions() == null
                        || mModel.getSceneBean().getConditions().isEmpty())) {
                    // Current tasks are scanned first, and the original tasks only if none
                    // matched; for scenes that are local or have conditions the flag stays false
                    // and the save goes straight to realSave.
                    for (SceneTask task : sceneTaskList) {
                        DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                        if (subDev != null && subDev.isZigBeeSubDev() && SceneUtil.isLocalSceneTask(task)) {
                            hasSubDevTask = true;
                            break;
                        }
                    }
                    if (!hasSubDevTask) {
                        for (SceneTask task : oriSceneTaskList) {
                            DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                            if (subDev != null && subDev.isZigBeeSubDev() && SceneUtil.isLocalSceneTask(task)) {
                                hasSubDevTask = true;
                                break;
                            }
                        }
                    }
                }
                // Existing preconditions are reused, and a scene without any gets the empty set
                // made by ScenePreConditionManager.
                if (mModel.getSceneBean().getPreConditions() != null && !mModel.getSceneBean().getPreConditions().isEmpty()) {
                    smartSceneBean.setPreConditions(mModel.getSceneBean().getPreConditions());
                } else {
                    smartSceneBean.setPreConditions(ScenePreConditionManager.getInstance().sceneEmptyPreConditionCreate());
                }
                smartSceneBean.setBoundForPanel(mModel.getSceneBean().isBoundForPanel());
                smartSceneBean.setType(mModel.getSceneBean().getType());
                smartSceneBean.setConditions(sceneConditionList);
                smartSceneBean.setActions(sceneTaskList);
                smartSceneBean.setBackground(mView.getBgUrl());
                smartSceneBean.setTop(mModel.getStickTop());
                smartSceneBean.setId(mModel.getSceneBean().getId());
                smartSceneBean.setRuleId(mModel.getSceneBean().getRuleId());
                // Condition type 0 is saved as match type 1, and any other value passes unchanged,
                // for example 2 stays 2.
                smartSceneBean.setMatchType(mModel.getConditionType() == 0 ? 1 : mModel.getConditionType());
                smartSceneBean.setEnabled(mModel.getSceneBean().enabled);

                // The add/delete diff below runs only when a sub-device task was found and the
                // model reports that the actions were updated.
                if (hasSubDevTask && mModel.isUpdateAction()) {
                    List<String> deleteDevIdList = new ArrayList<>();
                    List<String> addDevIdList = new ArrayList<>();
                    // Both lists are cleared so that tasks from an earlier save attempt are not
                    // validated again.
                    mDeleteTask.clear();
                    mAddTask.clear();
                    // Deletion pass: each original task on an online Zigbee sub-device is queued
                    // for deletion unless a current task on the same entity is judged to keep its
                    // executor properties; its entity id is recorded in deleteDevIdList.
                    for (SceneTask task : oriSceneTaskList) {
                        DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                        if (subDev != null && subDev.getIsOnline() && subDev.isZigBeeSubDev()) {
                            boolean isDelete = true;
                            for (SceneTask task1 : sceneTaskList) {
                                if (TextUtils.equals(task1.getEntityId(), task.getEntityId())) {
                                    Map<String, Object> oriMap = task.getExecutorProperty();
                                    Map<String, Object> nowMap = task1.getExecutorProperty();
                                    // A current task whose property count differs is skipped,
                                    // leaving isDelete as it was.
                                    if (oriMap.size() != nowMap.size()) {
                                        continue;
                                    }
                                    boolean isExist = false;
                                    for (Map.Entry<String, Object> entry : oriMap.entrySet()) {
                                        Object key = entry.getKey();
                                        if (nowMap.containsKey(key) && entry.getValue().equals(nowMap.get(key))) {
                                            isExist = true;
                                        }
                                    }
                                    if (isExist) {
                                        isDelete = false;
                                    }
                                }
                            }
                            if (isDelete) {
                                mDeleteTask.add(task);
                                deleteDevIdList.add(task.getEntityId());
                            }
                        }
                    }

                    // Addition pass over current tasks on online Zigbee sub-devices. Example:
                    // original {switch: true} and current {switch: false} have equal sizes but no
                    // matching value, so the original is deleted, its entity lands in
                    // deleteDevIdList, and the current task is added without comparison.
                    for (SceneTask task : sceneTaskList) {
                        DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                        if (subDev != null && subDev.getIsOnline() && subDev.isZigBeeSubDev()) {
                            boolean isAdd = true;
                            if (!deleteDevIdList.contains(task.getEntityId())) {
                                // For an entity not being deleted, a current task is skipped only
                                // when an original task on that entity has every one of its
                                // properties present with an equal value.
                                for (SceneTask oriTask : oriSceneTaskList) {
                                    if (oriTask.getEntityId().equals(task.getEntityId())) {
                                        boolean isSame = true;
                                        for (Map.Entry<String, Object> entry : oriTask.getExecutorProperty().entrySet()) {
                                            Object value = task.getExecutorProperty().get(entry.getKey());
                                            if (value == null || !value.equals(entry.getValue())) {
                                                isSame = false;
                                            }
                                        }

                                        if (isSame) {
                                            isAdd = false;
                                        }
                                    }
                                }
                            }

                            if (isAdd) {
                                mAddTask.add(task);
                                addDevIdList.add(task.getEntityId());
                            }
                        }
                    }

                    // Any other current task on an entity already in addDevIdList is added as
                    // well, so all of that device's tasks go to validation together.
                    for (SceneTask task : sceneTaskList) {
                        if (addDevIdList.contains(task.getEntityId()) && !mAddTask.contains(task)) {
                            mAddTask.add(task);
                        }
                    }
                    // Cached before the branch so onEvent can finish the save once validation
                    // reports back.
                    mCacheScene = smartSceneBean;
                    // Without Zigbee changes the scene is saved at once; otherwise the validation
                    // view is shown and the result arrives later through onEvent.
                    if (mAddTask.isEmpty() && mDeleteTask.isEmpty()) {
                        realSave(smartSceneBean);
                    } else {
                        mView.showZigbeeValidateView();
                        mModel.zigbeeValidate(mAddTask, mDeleteTask);
                    }
                } else {
                    realSave(smartSceneBean);
                }
            } else {
                // A scene with no actions is rejected with code 100002.
                Message msg = mHandler.obtainMessage(MSG_SCENE_MODIFY_FAIL);
                msg.obj = new Result("100002", mContext.getString(R.string.actions_not_empty));
                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Routes the save by sceneType: 0 updates schedule lighting, 1 updates scene lighting for
     * areaId, 2 updates smart lighting. Type 1 with areaId -1, and any other type, neither saves
     * nor posts a message.
     */
    private void realSave(SmartSceneBean smartSceneBean) {
        switch (sceneType) {
            case 0:
                eventEditSceneLog(smartSceneBean,0);
                mModel.updateScheduleLighting(smartSceneBean);
                break;
            case 1:
                if (areaId != -1) {
                    eventEditSceneLog(smartSceneBean,1);
                    mModel.updateSceneLighting(areaId, smartSceneBean);
                }
                break;
            case 2:
                eventEditSceneLog(smartSceneBean,2);
                mModel.updateSmartLighting(smartSceneBean);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the edit only when the stat service is registered; the whole scene is serialized to
     * JSON with fastjson and sent with its rule id and the type that realSave passed in.
     */
    private void eventEditSceneLog(SmartSceneBean smartSceneBean,int type) {
        if (smartSceneBean == null) return;
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(
                StatService.class.getName());
        if (statService != null) {
            Map<String, String> objectHashMap = new HashMap<>();
            objectHashMap.put("ruleId", smartSceneBean.getRuleId());
            objectHashMap.put("type", String.valueOf(type));
            objectHashMap.put("status", "editScene");
            objectHashMap.put("data", JSONObject.toJSONString(smartSceneBean));
            statService.event("ty_841ZkbCail5OO2SnBUDb4YDljRYQ9Fez", objectHashMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the result of a Zigbee validation, retry or delete flow started from this screen.
     */
    @Override
    public void onEvent(EventSceneZigbeeModel eventModel) {
        if (eventModel.getType() == EventSceneZigbeeModel.TYPE_EDIT) {
            // With no cached scene there is nothing to save, so the screen closes after a 100 ms
            // delay.
            if (mCacheScene == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.finishActivity();
                    }
                }, 100);

                return;
            }
            // An added task is kept only if its entity appears in the event's task list; for
            // example, with mAddTask holding tasks on A and B and an event listing only A, the
            // task on B is removed from the cached actions.
            if (eventModel.getSceneTask() != null && !eventModel.getSceneTask().isEmpty()) {
                if (!mAddTask.isEmpty()) {
                    List<SceneTask> sceneTaskList = new ArrayList<>();
                    for (SceneTask addTask : mAddTask) {
                        boolean isAdd = true;
                        for (SceneTask sceneTask : eventModel.getSceneTask()) {
                            if (addTask.getEntityId().equals(sceneTask.getEntityId())) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            sceneTaskList.add(addTask);
                        }
                    }

                    mCacheScene.getActions().removeAll(sceneTaskList);
                }

                // If trimming leaves no actions, the screen closes instead of saving an empty
                // scene.
                if (mCacheScene.getActions().isEmpty()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.finishActivity();
                        }
                    }, 100);

                    return;
                }

                mModel.updateScene(mCacheScene);
            } else {
                // With no tasks in the event, every added task is removed before saving.
                List<SceneTask> actions = mCacheScene.getActions();
                actions.removeAll(mAddTask);
                if (actions.isEmpty()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.finishActivity();
                        }
                    }, 100);

                    return;
                }
                mCacheScene.setActions(actions);
                mModel.updateScene(mCacheScene);
            }
        } else if (eventModel.getType() == EventSceneZigbeeModel.TYPE_RETRY ||
                eventModel.getType() == EventSceneZigbeeModel.TYPE_DELETE_RETRY) {
            // Both retry types show the validation view again and pass the event type on to the
            // model's retry.
            mView.showZigbeeValidateView();
            mModel.zigbeeRetry(eventModel.getType());
        } else if (eventModel.getType() == EventSceneZigbeeModel.TYPE_DELETE) {
            // The delete request carries sceneType so the model can act on the matching kind of
            // scene.
            mModel.deleteScene(sceneType);
        }
    }
}

/*
 * Backs a scene editor: it holds the scene being edited, sends create, update and delete requests
 * for ordinary and lighting scenes to the home SDK, and reports each outcome through resultSuccess
 * or resultError with a numeric code. Task and condition lists are read from, and edited in place
 * on, the current edit bean held by SceneDataModelManager. mCurSceneData carries the scene's own
 * settings and is replaced after each successful update. The Zigbee methods share mSucTasks and
 * mFailTasks: zigbeeValidate or zigbeeAllDelete initialises SceneZigbeeManager and fills them, and
 * zigbeeRetry resends whatever is left in mFailTasks. Subclasses supply the initial scene bean and
 * scene map.
 */
package com.tuya.smart.scene.edit.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ConditionMutileWrapperBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneBusiness;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.SceneZigbeeManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.bean.ConditionReqBean;
import com.tuyasmart.stencil.bean.SceneTaskReqBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for scene editing models; a subclass only has to provide createSceneBean and
 * createSceneMap, and every interface method is implemented here.
 */
public abstract class BaseSceneModel extends BaseModel implements IBaseSceneModel {
    /**
     * Set by deleteTask, deleteCondition, sceneHasEdit and every update call, and read through
     * hasEdit. The update calls set it before the server answers, so it stays true even when an
     * update request fails.
     */
    private boolean mHasEdit = false;
    /**
     * 本次编辑动作是否有更新
     */
    protected boolean hasUpdateAction = false;


    /**
     * Outcome lists of the last Zigbee local configuration. zigbeeValidate and zigbeeAllDelete
     * clear and refill them, and zigbeeRetry amends them. The result maps hand out these same list
     * objects, so a later call changes lists that a listener may still hold.
     */
    private List<SceneTask> mSucTasks = new ArrayList<>();
    private List<SceneTask> mFailTasks = new ArrayList<>();

    /**
     * 防止用户不保存，需要缓存数据
     */
    protected List<SceneTask> mOldTasks = new ArrayList<>();


    /**
     * Assigned by addPreConditions, but getPreConditions reads from mCurSceneData instead, so the
     * two can differ.
     */
    protected List<PreCondition> preConditions = new ArrayList<>();

    /**
     * Both initialisers call abstract methods while the base constructor runs. That happens before
     * any subclass field initialiser, so the implementations must not depend on subclass instance
     * state.
     */
    protected SmartSceneBean mCurSceneData = createSceneBean();
    protected Map<String, SmartSceneBean> mSceneMap = createSceneMap();

    /**
     * Helper that is released in onDestroy.
     */
    protected SceneBusiness mBusiness = new SceneBusiness();

    /**
     * Keys of the map passed to resultSuccess by the Zigbee methods. The values are the success
     * list, the failure list and the map of error codes keyed by string.
     */
    public static final String KEY_TASK_SUC = "sucTasks";
    public static final String KEY_TASK_FAIL = "failTasks";
    public static final String KEY_TASK_ERROR = "errorCode";
    /**
     * Looked up once per instance from the service manager. It may be null when no StatService is
     * registered, which is why every event call checks it first.
     */
    private StatService statService = (StatService) MicroContext.getServiceManager()
            .findServiceByInterface(StatService.class.getName());


    public BaseSceneModel(Context context, SafeHandler sf) {
        super(context, sf);
    }


    @Override
    public void addPreConditions(List<PreCondition> preConditions) {
        // Keeps the caller's list by reference; it is not copied.
        this.preConditions = preConditions;
    }

    @Override
    public void updateAction() {
        hasUpdateAction = true;
    }

    @Override
    public boolean isUpdateAction() {
        return hasUpdateAction;
    }

    @Override
    public List<SceneTask> getTaskMenuList() {
        // Returns the live action list of the manager's current edit bean, so a caller that
        // modifies it changes the scene being edited. Only a null list is replaced, and the new
        // empty list is not attached to the bean.
        List<SceneTask> actions = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getActions();
        if (actions != null) {
            return actions;
        }
        return new ArrayList<>();
    }

    @Override
    public void deleteTask(SceneTask task, int position) {
        // Sets both edit flags, then asks the manager to drop the task at position for the scene
        // with mCurSceneData's id. The task argument itself is not used to find it.
        updateAction();
        mHasEdit = true;
        SceneDataModelManager.getInstance().sceneTaskDelete(mCurSceneData.getId(), position);
    }


    @Override
    public String getSceneImage() {
        return mCurSceneData.getBackground();
    }

    @Override
    public void deleteScene(int tag) {
        // The scene is addressed by its rule id. Success reports code 1104 with the current scene
        // bean; failure reports code 1105 with the SDK's error code and message.
        TuyaHomeSdk.newSceneInstance(mCurSceneData.getRuleId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1105, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(1104, mCurSceneData);
            }
        });
    }


    @Override
    public String getSceneName() {
        return mCurSceneData.getName() == null ? "" : mCurSceneData.getName();
    }

    @Override
    public void createScene(final SmartSceneBean bean) {
        // A condition list that holds exactly one entry of entity type -1 is sent as null. The
        // caller's bean is changed in place before the request, so it stays changed even if
        // creation fails.
        if (bean.getConditions() != null && bean.getConditions().size() == 1 && bean.getConditions().get(0).getEntityType() == -1) {
            bean.conditions = null;
        }
        // On success the manager's scene map is updated with the local bean, not the server's
        // result, while the server's SceneBean goes out with code 1102. Failures report 1103.
        TuyaHomeSdk.getSceneManagerInstance().createScene(SceneUtil.getHomeId(), bean.getType() , bean.getName(), bean.isTop(), bean.getBackground(),
                bean.getConditions(), bean.getActions(), bean.getPreConditions(), bean.getMatchType(), new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                        SceneDataModelManager.getInstance().updateSceneBeanMap(bean);
                        resultSuccess(1102, result);
                        if (statService != null) {
                            // Fires a fixed analytics event only after a successful creation, and
                            // only when the stat service exists.
                            statService.event("3dc882b1117ac292453db90538944c24");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(1103, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void updateScene(SmartSceneBean smartSceneBean) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Builds a fresh SDK bean field by field from the edited scene, so any SmartSceneBean
        // field not copied here is not sent to the server.
        SceneBean bean = new SceneBean();
        bean.setType(smartSceneBean.getType());
        bean.setActions(smartSceneBean.getActions());
        bean.setRuleId(smartSceneBean.getRuleId());
        bean.setBackground(smartSceneBean.getBackground());
        bean.setCode(smartSceneBean.getCode());
        bean.setConditions(smartSceneBean.getConditions());
        bean.setEnabled(smartSceneBean.isEnabled());
        bean.setStickyOnTop(smartSceneBean.isTop());
        bean.setId(smartSceneBean.getId());
        bean.setName(smartSceneBean.getName());
        bean.setMatchType(smartSceneBean.getMatchType());
        bean.setBoundForPanel(smartSceneBean.isBoundForPanel());
        bean.setPreConditions(smartSceneBean.getPreConditions());
        bean.setNewLocalScene(smartSceneBean.isNewLocalScene());
        bean.setLocalLinkage(smartSceneBean.isLocalLinkage());
        bean.setStickyOnTop(smartSceneBean.isTop());
        // Marked as edited before the request, whatever its outcome.
        mHasEdit = true;

        TuyaHomeSdk.newSceneInstance(bean.getId()).modifyScene(SceneUtil.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {

            @Override
            public void onSuccess(SceneBean result) {
                // Wraps the server's answer in a new SmartSceneBean, stores it in the manager's
                // map and reports it with code 1106. Only then does it become the current scene,
                // so mCurSceneData changes after resultSuccess has been called.
                SmartSceneBean smartSceneBean = new SmartSceneBean(result);
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1106, smartSceneBean);
                mCurSceneData = smartSceneBean;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }


    @Override
    public List<SceneTask> getAllSceneTaskList() {
        return getTaskMenuList();
    }


    @Override
    public void deleteCondition(SceneCondition condition, int position) {
        mHasEdit = true;
        // Removes by index from the manager's live condition list. A null list or an index at or
        // beyond its size is ignored without notice, but a negative position would make remove
        // throw.
        List<SceneCondition> list = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getConditions();
        if (list != null && list.size() > position) {
            list.remove(position);
        }
    }

    @Override
    public void sceneHasEdit() {
        mHasEdit = true;
    }

    @Override
    public List<PreCondition> getPreConditions() {
        // Reads from the current scene bean, not from the preConditions field set by
        // addPreConditions.
        return mCurSceneData.getPreConditions();
    }

    @Override
    public ArrayList<String> getDevIdByConditionReqBeans(List<ConditionReqBean> conditionReqBeans) {
        // A null list gives null rather than an empty list. A non-null list gives the entity ids
        // of device conditions only, in input order, with duplicates kept.
        if (null == conditionReqBeans) {
            return null;
        }

        ArrayList<String> devIds = new ArrayList<>();
        for (ConditionReqBean reqBean : conditionReqBeans) {
            // entity type 1: device condition
            if (reqBean.getEntityType() == 1) {
                devIds.add(reqBean.getEntityId());
            }
        }
        return devIds;
    }

    @Override
    public ArrayList<String> getDevIdByTaskReqBeans(List<SceneTaskReqBean> taskReqBeans) {
        // Same null rule as the condition variant, but every task adds its entity id whatever its
        // entity type.
        if (null == taskReqBeans) {
            return null;
        }

        ArrayList<String> devIds = new ArrayList<>();
        for (SceneTaskReqBean reqBean : taskReqBeans) {
            devIds.add(reqBean.getEntityId());
        }
        return devIds;
    }

    @Override
    public List<SceneCondition> getAllSceneConditionList() {
        return getConditionMenuList();
    }

    @Override
    public List<SceneCondition> getAllFaceConditions(String entityId) {
        // Collects, in order, the conditions of entity type 9 whose entity id equals entityId. A
        // null condition list gives an empty result.
        List<SceneCondition> list = new ArrayList<>();
        List<SceneCondition> conditions = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getConditions();
        if (conditions != null ) {
            for (SceneCondition condition : conditions) {
                if (condition.getEntityType() == 9 && condition.getEntityId().equals(entityId)) {
                    list.add(condition);
                }
            }
        }
        return list;
    }

    @Override
    public SmartSceneBean getSceneBean() {
        return mCurSceneData;
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return mSceneMap;
    }

    @Override
    public List<SceneCondition> getConditionMenuList() {
        // Same live-list rule as getTaskMenuList: callers edit the manager's bean directly, and
        // only a null list is replaced by an unattached empty one.
        List<SceneCondition> conditions = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getConditions();
        if (conditions != null) {
            return conditions;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean hasEdit() {
        return mHasEdit;
    }

    @Override
    public void onDestroy() {
        // Releases the business helper and calls the static SceneZigbeeManager cleanup, the
        // counterpart of the init calls in the Zigbee methods.
        mBusiness.onDestroy();
        SceneZigbeeManager.onDestroy();
    }

    @Override
    public boolean getStickTop() {
        return mCurSceneData.isTop();
    }

    @Override
    public void setStickTop(boolean stickTop) {
        mCurSceneData.setTop(stickTop);
    }

    @Override
    public boolean isNeedShowUpdate() {
        // This base version always answers false.
        return false;
    }

    @Override
    public int getConditionType() {
        // The match type lives on the current scene bean and is read and written there by this
        // getter and the setter below.
        return mCurSceneData.getMatchType();
    }

    @Override
    public void setConditionType(int type) {
        mCurSceneData.setMatchType(type);
    }

    @Override
    public List<SceneTask> getOldSceneTaskList() {
        return mOldTasks;
    }


    @Override
    public void zigbeeValidate(List<SceneTask> addTasks, List<SceneTask> deleteTasks) {
        //zigbee local validate
        final List<SceneTask> CLTasks = new ArrayList<>();
        // The manager receives copies, so the removals the callback later makes from addTasks do
        // not change the lists it was given.
        CLTasks.addAll(addTasks);

        final List<SceneTask> DLTasks = new ArrayList<>();
        DLTasks.addAll(deleteTasks);

        SceneZigbeeManager.init(CLTasks, DLTasks);
        SceneZigbeeManager.getTuyaZigBeeLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> successTaskList, Map<String, Integer> errorCodes) {

                Map<String, Object> list = new HashMap<>();

                // Example: addTasks [A, B, C], deleteTasks [D] and successTaskList [A, D] leave
                // addTasks as [B, C] and successTaskList as [A]. A then counts as succeeded and B
                // and C as failed, while a confirmed deletion counts as neither. Both the caller's
                // addTasks and the SDK's list are modified here.
                addTasks.removeAll(successTaskList);
                successTaskList.removeAll(deleteTasks);
                mSucTasks.clear();
                mFailTasks.clear();
                mSucTasks.addAll(successTaskList);
                mFailTasks.addAll(addTasks);

                /**
                 * zb 子设备必须属于网关
                 */
                for (SceneTask task : successTaskList) {
                    // A task reported as successful still counts as failed unless its scene id
                    // bean has non-empty gateway, group and scene ids and a gateway id other than
                    // the text null. The loop walks successTaskList while removing from mSucTasks,
                    // a different list, so the iteration is not disturbed.
                    if (task.getSceneIdBean() == null
                            || TextUtils.isEmpty(task.getSceneIdBean().getGwId())
                            || TextUtils.isEmpty(task.getSceneIdBean().getGid())
                            || TextUtils.isEmpty(task.getSceneIdBean().getSid())
                            || TextUtils.equals(task.getSceneIdBean().getGwId(), "null")) {

                        mSucTasks.remove(task);
                        mFailTasks.add(task);
                    }
                }
                list.put(KEY_TASK_SUC, mSucTasks);
                list.put(KEY_TASK_FAIL, mFailTasks);
                list.put(KEY_TASK_ERROR, errorCodes);


                // Code 1112 is reported only when there is nothing to show: no successes, no
                // failures and no error codes. Every other case reports 1108.
                if (mSucTasks.isEmpty() && mFailTasks.isEmpty() && errorCodes.isEmpty()) {
                    resultSuccess(1112, list);
                } else {
                    resultSuccess(1108, list);
                }
            }
        });
    }


    @Override
    public void zigbeeAllDelete(List<SceneTask> deleteTasks) {
        //zigbee  not needSend validate
        final List<SceneTask> CLTasks = new ArrayList<>();

        // Only deletions are sent; the add list stays empty.
        final List<SceneTask> DLTasks = new ArrayList<>();
        DLTasks.addAll(deleteTasks);

        SceneZigbeeManager.init(CLTasks, DLTasks);
        SceneZigbeeManager.getTuyaZigBeeLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> successTaskList, Map<String, Integer> errorCodes) {

                Map<String, Object> list = new HashMap<>();


                // Deletions the SDK did not confirm become failures. Example: deleteTasks [D, E]
                // with successes [D] gives successes [D] and failures [E]. The caller's
                // deleteTasks list loses its confirmed entries, and this map gets no error-code
                // entry.
                deleteTasks.removeAll(successTaskList);
                mSucTasks.clear();
                mFailTasks.clear();
                mSucTasks.addAll(successTaskList);
                mFailTasks.addAll(deleteTasks);


                list.put(KEY_TASK_SUC, mSucTasks);
                list.put(KEY_TASK_FAIL, mFailTasks);

                // This path always reports code 1110, whatever the split between successes and
                // failures.
                resultSuccess(1110, list);

            }
        });
    }


    @Override
    public void zigbeeRetry(final int retryType) {
        // Resends a copy of the current failures, so an earlier zigbeeValidate or zigbeeAllDelete
        // must have filled mFailTasks and set up SceneZigbeeManager. With no failures left, an
        // empty list is sent.
        List<SceneTask> retryTask = new ArrayList<>();
        retryTask.addAll(mFailTasks);
        SceneZigbeeManager.getTuyaZigBeeLocalScene().retrySendCommandTask(retryTask, new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> retrySuccessTaskList, Map<String, Integer> errorCodes) {
                // Successes are appended without duplicates and then removed from the failures.
                // Example: successes [A], failures [B, C] and a retry that confirms [B] give
                // successes [A, B] and failures [C].
                for (SceneTask task : retrySuccessTaskList) {
                    if (!mSucTasks.contains(task)) {
                        mSucTasks.add(task);
                    }
                }
                mFailTasks.removeAll(retrySuccessTaskList);

                Map<String, Object> list = new HashMap<>();
                list.put(KEY_TASK_SUC, mSucTasks);
                list.put(KEY_TASK_FAIL, mFailTasks);
                list.put(KEY_TASK_ERROR, errorCodes);


                // retryType 60 selects code 1111; every other value reports 1109.
                if (retryType == 60) {
                    resultSuccess(1111, list);
                } else {
                    resultSuccess(1109, list);
                }
            }
        });
    }

    @Override
    public void getConditionBeanWrapper(final SceneCondition sceneCondition, final String devId, final String productId, final int position) {
        // Fetches the product's condition operations, builds the wrapper for the condition's dp
        // and reports it as code 1113 together with the product id, the condition and the list
        // position. A fetch error reports 1114. The wrapper inside may be null when no dp matches.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(productId, new ITuyaResultCallback<List<TaskListBean>>() {

            @Override
            public void onSuccess(List<TaskListBean> result) {
                ConditionBeanWrapper mBeanKeyEntity = taskTransConditionBeanWrapper(result, sceneCondition, devId);
                ConditionMutileWrapperBean wrapperBean = new ConditionMutileWrapperBean();
                wrapperBean.setConditionBeanWrapper(mBeanKeyEntity);
                wrapperBean.setProductId(productId);
                wrapperBean.setSceneCondition(sceneCondition);
                wrapperBean.setPosition(position);
                resultSuccess(1113, wrapperBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1114, errorCode, errorMessage);
            }
        });
    }

    /**
     * Finds the dp entry that the condition's expression refers to and turns it into a
     * ConditionBeanWrapper. The wrapper holds the chosen operator and value plus the dp's
     * selectable keys and values. Returns null when no dp entry matches any expression.
     */
    private ConditionBeanWrapper taskTransConditionBeanWrapper(List<TaskListBean> dpInfos, SceneCondition condition, String devId) {
        String selectKey = null;
        ConditionBeanWrapper mBeanWrapper = null;
        for (TaskListBean bean : dpInfos) {
            // For every dp entry each expression is checked, and expressions that are not lists
            // are skipped.
            for (Object expr : condition.getExpr()) {
                if (expr instanceof List) {
                    List<Object> list = (List<Object>) expr;
                    List<Object> conditionList1 = null;
                    // For entity type 13 the triple sits one level deeper: the expression's first
                    // element is a list whose own first element is the key, operator and value
                    // list. Otherwise the expression is that list itself. Example: ["$dp1", "==",
                    // true] gives selectKey "1".
                    if (condition.getEntityType() == 13) {
                        conditionList1 = (List<Object>) ((List<Object>) list.get(0)).get(0);
                        selectKey = String.valueOf(conditionList1.get(0)).replace("$dp", "");
                    } else {
                        selectKey = String.valueOf(list.get(0)).replace("$dp", "");
                    }

                    // The key is compared as text with the dp id, so dp id 1 matches the key "1".
                    if (TextUtils.equals(String.valueOf(bean.getDpId()), selectKey)) {
                        mBeanWrapper = new ConditionBeanWrapper();
                        // A raw dp only allows equality and takes its dp id as the chosen key, not
                        // the value stored in the expression.
                        if (TextUtils.equals(bean.getType(), "raw")) {
                            mBeanWrapper.setChoosedOperator("==");
                            mBeanWrapper.setChooseKey(String.valueOf(bean.getDpId()));
                            List<String> strs = new ArrayList<>();
                            strs.add("==");
                            mBeanWrapper.setOperators(strs);
                        } else {
                            if (condition.getEntityType() == 13) {
                                mBeanWrapper.setChoosedOperator(String.valueOf(conditionList1.get(1)));
                                mBeanWrapper.setChooseKey(conditionList1.get(2));
                                mBeanWrapper.setOperators(bean.getOperators());
                            } else {
                                mBeanWrapper.setChoosedOperator(String.valueOf(list.get(1)));
                                mBeanWrapper.setChooseKey(list.get(2));
                                mBeanWrapper.setOperators(bean.getOperators());
                            }
                        }
                        if (bean.getCondCalExtraInfo() != null) {
                            ConditionExtraInfoBean conditionExtraInfoBean = bean.getCondCalExtraInfo();
                            // For entity type 13 the dp's extra info object is given the
                            // condition's time window, or 0 when the condition has none. This
                            // changes the object held by the TaskListBean itself.
                            if (condition.getEntityType() == 13) {
                                conditionExtraInfoBean.setTimeWindow(condition.getExtraInfo() != null ? condition.getExtraInfo().getTimeWindow() : 0);
                            }
                            mBeanWrapper.setExtraInfo(conditionExtraInfoBean);
                        }
                        mBeanWrapper.setDpId(bean.getDpId());
                        mBeanWrapper.setEntitySubId("dp" + bean.getDpId());
                        mBeanWrapper.setEntityId(devId);
                        mBeanWrapper.setEntityName(bean.getName());
                        mBeanWrapper.setName(bean.getName());
                        mBeanWrapper.setEntityType(bean.getEntityType());

                        // The range keys and values are built by dp type. For bool the map's own
                        // iteration order is kept.
                        HashMap taskHasMap = bean.getTasks();
                        List<Object> keys = new ArrayList<>();
                        List<Object> values = new ArrayList<>();
                        String type = bean.getType();


                        if (TextUtils.equals(type, "bool")) {
                            Iterator iter1 = taskHasMap.entrySet().iterator();
                            while (iter1.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter1.next();
                                keys.add(entry.getKey());
                                values.add(entry.getValue());
                            }
                        } else if (TextUtils.equals(type, "enum")) {
                            // entity type 7: keys are sorted numerically when they are integers
                            if (bean.getEntityType() == 7) {
                                try {
                                    // If any key is not an Integer, the cast throws before
                                    // anything is added to keys or values, so the fallback below
                                    // starts from empty lists and uses map order. Example: keys 3,
                                    // 1, 2 become 1, 2, 3, with their values in the same order.
                                    List<Integer> sortList = new ArrayList<>();
                                    for (Object key : bean.getTasks().keySet()) {
                                        sortList.add((Integer) key);
                                    }
                                    Collections.sort(sortList);

                                    keys.addAll(sortList);
                                    for (Integer sortedKey : sortList) {
                                        values.add(bean.getTasks().get(sortedKey));
                                    }
                                } catch (Exception e) {
                                    Iterator iter = bean.getTasks().entrySet().iterator();
                                    while (iter.hasNext()) {
                                        Map.Entry entry = (Map.Entry) iter.next();
                                        keys.add(entry.getKey());
                                        values.add(entry.getValue());
                                    }
                                    e.printStackTrace();
                                }

                            } else {
                                Iterator iter = bean.getTasks().entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iter.next();
                                    keys.add(entry.getKey());
                                    values.add(entry.getValue());
                                }

                            }
                        } else if (TextUtils.equals(type, "raw")) {
                            // A raw dp offers a single choice: its id as the key and its name as
                            // the value.
                            keys.add(String.valueOf(bean.getDpId()));
                            values.add(String.valueOf(bean.getName()));
                        } else {
                            // Any other type gets empty range lists, and its value schema is
                            // serialised to JSON as the action detail.
                            mBeanWrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));
                        }
                        mBeanWrapper.setType(type);
                        mBeanWrapper.setId(bean.getId());
                        mBeanWrapper.setRangeKeys(keys);
                        mBeanWrapper.setRangeValues(values);
                        mBeanWrapper.setIconUrl(condition.getIconUrl());

                        // Leaves only the expression loop. The outer loop keeps going, so when
                        // several dp entries match, the wrapper from the last one is returned.
                        break;
                    }
                }
            }

        }
        return mBeanWrapper;
    }

    @Override
    public void createSceneLighting(long areaId, final SmartSceneBean smartSceneBean) {

        // Same single-condition rule as createScene, applied in place to the caller's bean.
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // The request bean is built through SceneBean.createSceneBean and carries the area id as
        // text. Success reports 1102 without the analytics event, and the local bean, not the
        // server result, goes into the manager's map.
        SceneBean bean = SceneBean.createSceneBean(smartSceneBean.getName() , null, smartSceneBean.isTop(), smartSceneBean.getBackground(),
                smartSceneBean.getConditions(), smartSceneBean.getActions(), smartSceneBean.getPreConditions(), smartSceneBean.getMatchType());
        bean.setType(smartSceneBean.getType());
        bean.setAreaId(String.valueOf(areaId));
        TuyaHomeSdk.getSceneManagerInstance().createSceneLighting(SceneUtil.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1102, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1103, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void createSmartLighting(final SmartSceneBean smartSceneBean, String entityId) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Same flow as createScene but through smartCreateLighting, with entityId passed alongside
        // the bean. The local bean updates the manager map, and the analytics event fires on
        // success.
        SceneBean bean = SceneBean.createSceneBean(smartSceneBean.getName(), null, smartSceneBean.isTop(), smartSceneBean.getBackground(),
                smartSceneBean.getConditions(), smartSceneBean.getActions(), smartSceneBean.getPreConditions(), smartSceneBean.getMatchType());
        bean.setType(smartSceneBean.getType());
        TuyaHomeSdk.getSceneManagerInstance().smartCreateLighting(SceneUtil.getHomeId(), bean, entityId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1102, result);
                if (statService != null) {
                    statService.event("3dc882b1117ac292453db90538944c24");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1103, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void createScheduleLighting(final SmartSceneBean smartSceneBean, String entityId) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Same flow as createSmartLighting but through scheduleCreateLighting, with the same codes
        // 1102 and 1103 and the same analytics event.
        SceneBean bean = SceneBean.createSceneBean(smartSceneBean.getName(), null, smartSceneBean.isTop(), smartSceneBean.getBackground(),
                smartSceneBean.getConditions(), smartSceneBean.getActions(), smartSceneBean.getPreConditions(), smartSceneBean.getMatchType());
        bean.setType(smartSceneBean.getType());
        TuyaHomeSdk.getSceneManagerInstance().scheduleCreateLighting(SceneUtil.getHomeId(), bean, entityId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1102, result);
                if (statService != null) {
                    statService.event("3dc882b1117ac292453db90538944c24");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1103, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateSceneLighting(long areaId, SmartSceneBean smartSceneBean) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Same field-by-field copy as updateScene, plus the area id as text.
        SceneBean bean = new SceneBean();
        bean.setType(smartSceneBean.getType());
        bean.setActions(smartSceneBean.getActions());
        bean.setRuleId(smartSceneBean.getRuleId());
        bean.setBackground(smartSceneBean.getBackground());
        bean.setCode(smartSceneBean.getCode());
        bean.setConditions(smartSceneBean.getConditions());
        bean.setEnabled(smartSceneBean.isEnabled());
        bean.setStickyOnTop(smartSceneBean.isTop());
        bean.setId(smartSceneBean.getId());
        bean.setName(smartSceneBean.getName());
        bean.setMatchType(smartSceneBean.getMatchType());
        bean.setBoundForPanel(smartSceneBean.isBoundForPanel());
        bean.setPreConditions(smartSceneBean.getPreConditions());
        bean.setNewLocalScene(smartSceneBean.isNewLocalScene());
        bean.setLocalLinkage(smartSceneBean.isLocalLinkage());
        bean.setStickyOnTop(smartSceneBean.isTop());
        bean.setAreaId(String.valueOf(areaId));
        mHasEdit = true;

        TuyaHomeSdk.getSceneManagerInstance().updateSceneLighting(SceneUtil.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {

            @Override
            public void onSuccess(SceneBean result) {
                // Success handling matches updateScene: the map is updated, code 1106 is reported,
                // and then mCurSceneData is replaced.
                SmartSceneBean smartSceneBean = new SmartSceneBean(result);
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1106, smartSceneBean);
                mCurSceneData = smartSceneBean;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateScheduleLighting(SmartSceneBean smartSceneBean) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Same copy as updateScene without an area id. The request goes through
        // scheduleUpdateLighting, and success updates the map, reports 1106 and then replaces
        // mCurSceneData.
        SceneBean bean = new SceneBean();
        bean.setType(smartSceneBean.getType());
        bean.setActions(smartSceneBean.getActions());
        bean.setRuleId(smartSceneBean.getRuleId());
        bean.setBackground(smartSceneBean.getBackground());
        bean.setCode(smartSceneBean.getCode());
        bean.setConditions(smartSceneBean.getConditions());
        bean.setEnabled(smartSceneBean.isEnabled());
        bean.setStickyOnTop(smartSceneBean.isTop());
        bean.setId(smartSceneBean.getId());
        bean.setName(smartSceneBean.getName());
        bean.setMatchType(smartSceneBean.getMatchType());
        bean.setBoundForPanel(smartSceneBean.isBoundForPanel());
        bean.setPreConditions(smartSceneBean.getPreConditions());
        bean.setNewLocalScene(smartSceneBean.isNewLocalScene());
        bean.setLocalLinkage(smartSceneBean.isLocalLinkage());
        bean.setStickyOnTop(smartSceneBean.isTop());
        mHasEdit = true;

        TuyaHomeSdk.getSceneManagerInstance().scheduleUpdateLighting(SceneUtil.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {

            @Override
            public void onSuccess(SceneBean result) {
                SmartSceneBean smartSceneBean = new SmartSceneBean(result);
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1106, smartSceneBean);
                mCurSceneData = smartSceneBean;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateSmartLighting(final SmartSceneBean smartSceneBean) {
        if (smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == -1) {
            smartSceneBean.conditions = null;
        }
        // Same copy again, sent through smartUpdateLighting. Its success path also replaces
        // mCurSceneData only after reporting 1106.
        SceneBean bean = new SceneBean();
        bean.setType(smartSceneBean.getType());
        bean.setActions(smartSceneBean.getActions());
        bean.setRuleId(smartSceneBean.getRuleId());
        bean.setBackground(smartSceneBean.getBackground());
        bean.setCode(smartSceneBean.getCode());
        bean.setConditions(smartSceneBean.getConditions());
        bean.setEnabled(smartSceneBean.isEnabled());
        bean.setStickyOnTop(smartSceneBean.isTop());
        bean.setId(smartSceneBean.getId());
        bean.setName(smartSceneBean.getName());
        bean.setMatchType(smartSceneBean.getMatchType());
        bean.setBoundForPanel(smartSceneBean.isBoundForPanel());
        bean.setPreConditions(smartSceneBean.getPreConditions());
        bean.setNewLocalScene(smartSceneBean.isNewLocalScene());
        bean.setLocalLinkage(smartSceneBean.isLocalLinkage());
        bean.setStickyOnTop(smartSceneBean.isTop());
        mHasEdit = true;
        TuyaHomeSdk.getSceneManagerInstance().smartUpdateLighting(SceneUtil.getHomeId(), bean, new ITuyaResultCallback<SceneBean>() {

            @Override
            public void onSuccess(SceneBean result) {
                SmartSceneBean smartSceneBean = new SmartSceneBean(result);
                SceneDataModelManager.getInstance().updateSceneBeanMap(smartSceneBean);
                resultSuccess(1106, smartSceneBean);
                mCurSceneData = smartSceneBean;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }

    /**
     * Supplies the initial mCurSceneData. It is called from a field initialiser while the base
     * class is being constructed.
     */
    protected abstract SmartSceneBean createSceneBean();

    /**
     * Supplies the map that getSceneMap returns as it is. It is also called during base
     * construction.
     */
    protected abstract Map<String, SmartSceneBean> createSceneMap();
}

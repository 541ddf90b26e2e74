/*
 * Loads scene action and condition option lists from the home SDK scene manager and turns them
 * into wrapper beans for the scene editor, with the operator and value already chosen in an
 * existing task or condition filled in. Each public request is asynchronous: the SDK callback
 * converts the result and posts it through BaseModel's resultSuccess, with code 30001 for action
 * lists or 40001 for conditions, or through resultError with 1202 or 40002. Condition matching
 * works on the condition's expression list, whose entries are usually lists of the form [key,
 * operator, value]. The two converters pick the fetched option whose type or dp id equals that
 * key.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OperateListModel extends BaseModel implements IOperateListModel {


    public OperateListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void requestActionListWithChooseData(String entityId, final SceneTask data) {
        // The chosen task is captured so that, on success, changeFunctionBeanByTask can combine
        // the freshly fetched function list with the task already chosen.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionList(entityId,
                new ITuyaResultCallback<List<FunctionListBean>>() {
                    @Override
                    public void onSuccess(List<FunctionListBean> result) {
                        List<FunctionListBeanWrapper> sceneTask=OperatorGenerateDataManager.changeFunctionBeanByTask(result,data);
                        resultSuccess(30001,sceneTask);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(1202,errorCode,errorMessage);
                    }
                });
    }

    @Override
    public void requestActionListWithChooseDataByGroup(String entityId, final SceneTask data) {
        // Same conversion and result codes as the single-device request, but the function list is
        // fetched for a group id, so the codes alone don't tell a caller which of the two requests
        // answered.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionListByGoup(entityId,
                new ITuyaResultCallback<List<FunctionListBean>>() {
                    @Override
                    public void onSuccess(List<FunctionListBean> result) {
                        List<FunctionListBeanWrapper> sceneTask=OperatorGenerateDataManager.changeFunctionBeanByTask(result,data);
                        resultSuccess(30001,sceneTask);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(1202,errorCode,errorMessage);
                    }
                });
    }

    @Override
    public void getConditionList(SceneCondition mTaskDataCache) {
        // Celsius is the default. When the condition has no extra info or no unit, Celsius is
        // written back into the passed condition. getConditionListWrapList relies on this, because
        // it reads task.getExtraInfo() without a null check.
        String temUnit = TemperatureUtils.TEMPER_CELSIUS;
        ConditionExtraInfoBean conditionExtraInfoBean = mTaskDataCache.getExtraInfo();
        if (conditionExtraInfoBean != null && conditionExtraInfoBean.getTempUnit() != null) {
            temUnit = conditionExtraInfoBean.getTempUnit();
        } else {
            if (conditionExtraInfoBean == null) {
                conditionExtraInfoBean = new ConditionExtraInfoBean();
            }
            conditionExtraInfoBean.setTempUnit(temUnit);
            mTaskDataCache.setExtraInfo(conditionExtraInfoBean);
        }
        // Fahrenheit lists are requested only when the unit equals TEMPER_FAHRENHEIT; any other
        // stored string is treated as Celsius here.
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(
                TextUtils.equals(TemperatureUtils.TEMPER_FAHRENHEIT, temUnit),
                new ITuyaResultCallback<List<ConditionListBean>>() {
                    @Override
                    public void onSuccess(List<ConditionListBean> result) {
                        resultSuccess(40001,getConditionListWrapList(result,mTaskDataCache));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(40002,errorCode,errorMessage);
                    }
                });
    }

    /**
     * Returns null when the list is null or empty, or when no option's type matches any expression
     * key. Options are scanned in order, the first option with a matching expression wins, and
     * both loops stop there. Each expression entry must be a List with at least three elements,
     * [key, operator, value], or the cast or get throws.
     */
    protected static ConditionBeanWrapper getConditionListWrapList(List<ConditionListBean> conditionList, SceneCondition task) {
        ConditionBeanWrapper conditionListWrap = null;
        if (null != conditionList) {
            for (ConditionListBean conditionListBean : conditionList) {

                for (Object o : task.getExpr()) {
                    List list = (List) o;
                    String exprType = String.valueOf(list.get(0));
                    // Keys carry a '$' prefix that option types lack, so '$temp' is compared as
                    // 'temp'; every '$' in the key is removed, not just the first.
                    if (!TextUtils.equals(String.valueOf(conditionListBean.getType()), exprType.replace("$", ""))) {
                        continue;
                    }
                    conditionListWrap = new ConditionBeanWrapper();
                    conditionListWrap.setEntityId(task.getEntityId());
                    conditionListWrap.setEntityName(task.getEntityName());
                    conditionListWrap.setChoosedOperator(String.valueOf(list.get(1)));
                    conditionListWrap.setChooseKey(list.get(2));
                    // A fresh wrapper may lack extra info, so one is created if missing. Only the
                    // city name and temperature unit are copied from the condition.
                    ConditionExtraInfoBean extraInfoBean = conditionListWrap.getExtraInfo();
                    if (null == extraInfoBean) {
                        extraInfoBean = new ConditionExtraInfoBean();
                    }
                    extraInfoBean.setCityName(task.getExtraInfo().getCityName());
                    extraInfoBean.setTempUnit(task.getExtraInfo().getTempUnit());
                    conditionListWrap.setExtraInfo(extraInfoBean);
                    String type = "";
                    IProperty property = conditionListBean.getProperty();
                    String actDetail = "";
                    List<Object> dataKeys = new ArrayList<>();
                    List<Object> dataValues = new ArrayList<>();
                    SchemaBean schemaBean = new SchemaBean();
                    // Value properties get no range lists; the whole property is serialised to
                    // JSON and used both as actDetail and as the schema property. Any other
                    // property type leaves type and actDetail empty and sets no schema.
                    if (property instanceof ValueProperty) {
                        type = "value";
                        ValueProperty valueProperty = (ValueProperty) property;
                        actDetail = JSON.toJSONString(valueProperty);
                        schemaBean.setProperty(actDetail);
                        schemaBean.setCode(conditionListBean.getType());
                        schemaBean.setName(conditionListBean.getName());
                        conditionListWrap.setSchema(schemaBean);
                    } else if (property instanceof EnumProperty) {
                        type = "enum";
                        EnumProperty enumProperty = (EnumProperty) property;
                        actDetail = JSON.toJSONString(property);
                        schemaBean.setProperty(actDetail);
                        schemaBean.setCode(conditionListBean.getType());
                        schemaBean.setName(conditionListBean.getName());
                        conditionListWrap.setSchema(schemaBean);
                        // Enum keys and display values go into two parallel lists in the map's own
                        // iteration order, so index i of rangeKeys belongs to index i of
                        // rangeValues.
                        Map<String, String> enumMap = enumProperty.getEnums();
                        for (Map.Entry<String, String> entry : enumMap.entrySet()) {
                            dataKeys.add(entry.getKey());
                            dataValues.add(entry.getValue());
                        }
                    }
                    conditionListWrap.setEntitySubId(conditionListBean.getType());
                    conditionListWrap.setEntityType(conditionListBean.getEntityType());
                    conditionListWrap.setName(conditionListBean.getEntityName());
                    conditionListWrap.setType(type);
                    conditionListWrap.setActDetail(actDetail);
                    conditionListWrap.setRangeKeys(dataKeys);
                    conditionListWrap.setRangeValues(dataValues);
                    conditionListWrap.setIconUrl(task.getIconUrl());
                    conditionListWrap.setId(conditionListBean.getId());
                    conditionListWrap.setOperators(conditionListBean.getOperators());
                    // Stops at the first matching expression for this option; the null check below
                    // then ends the outer loop too.
                    break;
                }
                if(conditionListWrap != null){
                    break;
                }
            }
        }
        return conditionListWrap;
    }

    @Override
    public void getConditionList(SceneCondition task, String entityId, String deviceId) {
        // The operation list is fetched by deviceId, while entityId is only passed through and
        // stored on the resulting wrapper.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(deviceId,
                new ITuyaResultCallback<List<TaskListBean>>() {

                    @Override
                    public void onSuccess(List<TaskListBean> result) {
                        ConditionBeanWrapper conditionBeanWrapper=
                                taskTransConditionBeanWrapper(result, task, entityId);
                        resultSuccess(40001,conditionBeanWrapper);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(40002,errorCode,errorMessage);
                    }
                });
    }

    /**
     * Nothing to release: this model holds no resources, and pending SDK requests are not
     * cancelled here.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Builds the wrapper for the condition's data point by matching each expression's dp key
     * against the fetched dp ids. The inner break only leaves the expression loop, so the scan
     * over result continues, and a later bean with the same dp id replaces the wrapper. The last
     * match is returned, or null if there is none.
     */
    private ConditionBeanWrapper taskTransConditionBeanWrapper(List<TaskListBean> result,
                                                               SceneCondition task, String entityId) {
        ConditionBeanWrapper conditionBeanWrapper = null;
        for(TaskListBean taskListBean : result){
            for (Object o : task.getExpr()) {
                List exprList = null;

                String dpId = "";
                List subList = null;
                // Expression entries that aren't lists are skipped.
                if (o instanceof List) {
                    exprList = (List) o;
                    // entity type 13 nests the dp expression one list deeper
                    if (task.getEntityType() == 13) {
                        subList = (List) ((List) exprList.get(0)).get(0);
                        // The '$dp' prefix is stripped, so '$dp1' compares as '1' against the
                        // bean's dp id turned into a string.
                        dpId = String.valueOf(subList.get(0)).replace("$dp", "");
                    } else {
                        dpId = String.valueOf(exprList.get(0)).replace("$dp", "");
                    }
                    if (TextUtils.equals(String.valueOf(taskListBean.getDpId()), dpId)) {
                        conditionBeanWrapper = new ConditionBeanWrapper();
                        // Raw data points get a fixed equality operator and use the dp id itself
                        // as the chosen value, ignoring the expression's operator and value.
                        if(TextUtils.equals(taskListBean.getType(), "raw")){
                            conditionBeanWrapper.setChoosedOperator("==");
                            conditionBeanWrapper.setChooseKey(String.valueOf(taskListBean.getDpId()));
                            List<String> operators = new ArrayList<String>();
                            operators.add("==");
                            conditionBeanWrapper.setOperators(operators);
                        } else {
                            // Other types copy the operator and value from the expression. subList
                            // is non-null here because it was set under the same entity-type check
                            // above.
                            if (task.getEntityType() == 13) {
                                conditionBeanWrapper.setChoosedOperator(String.valueOf(subList.get(1)));
                                conditionBeanWrapper.setChooseKey(subList.get(2));
                                conditionBeanWrapper.setOperators(taskListBean.getOperators());
                            } else {
                                conditionBeanWrapper.setChoosedOperator(String.valueOf(exprList.get(1)));
                                conditionBeanWrapper.setChooseKey(exprList.get(2));
                                conditionBeanWrapper.setOperators(taskListBean.getOperators());
                            }
                        }

                        // The bean's own extra info object is reused, not copied, so setting the
                        // time window here also changes the fetched bean. A condition with no
                        // extra info gives a time window of 0.
                        if(taskListBean.getCondCalExtraInfo() != null){
                            ConditionExtraInfoBean extraInfoBean = taskListBean.getCondCalExtraInfo();
                            if (task.getEntityType() == 13) {
                                extraInfoBean.setTimeWindow(task.getExtraInfo() != null ? task.getExtraInfo().getTimeWindow() : 0L);
                            }
                            conditionBeanWrapper.setExtraInfo(extraInfoBean);
                        }

                        conditionBeanWrapper.setDpId(taskListBean.getDpId());
                        // The sub id is the dp id with a 'dp' prefix; for example, dp id 1 gives
                        // 'dp1'.
                        conditionBeanWrapper.setEntitySubId("dp" + taskListBean.getDpId());
                        conditionBeanWrapper.setEntityId(entityId);
                        conditionBeanWrapper.setEntityName(taskListBean.getName());
                        conditionBeanWrapper.setName(taskListBean.getName());
                        conditionBeanWrapper.setEntityType(taskListBean.getEntityType());
                        HashMap<Object, String> tasks = taskListBean.getTasks();
                        List<Object> rangeKyes = new ArrayList<>();
                        List<Object> rangeValues = new ArrayList<>();
                        String type =  taskListBean.getType();
                        // Bool options come from the tasks map in its iteration order, with keys
                        // and labels kept index-aligned.
                        if (TextUtils.equals(type, "bool")) {
                            Set<Map.Entry<Object, String>> entrySet = tasks.entrySet();
                            for (Map.Entry<Object, String> booleansEntry : entrySet) {
                                rangeKyes.add(booleansEntry.getKey());
                                rangeValues.add(booleansEntry.getValue());
                            }
                        }  else if (TextUtils.equals(type, "enum")) {
                            // entity type 7 gets its enum keys sorted numerically
                            if (taskListBean.getEntityType() == 7) {
                                // Keys are sorted ascending as integers, so keys 10, 2, 1 become
                                // 1, 2, 10. Each label is then looked up by its key, which keeps
                                // the two lists aligned.
                                try {
                                    List<Integer> enumKeys = new ArrayList<>();
                                    for (Object key:taskListBean.getTasks().keySet()
                                            ) {
                                        enumKeys.add((Integer) key);
                                    }
                                    Collections.sort(enumKeys);
                                    rangeKyes.addAll(enumKeys);
                                    for (Integer key:enumKeys
                                            ) {
                                        rangeValues.add(taskListBean.getTasks().get(key));
                                    }
                                } catch (Exception e) {
                                    // A non-Integer key throws ClassCastException while keys are
                                    // still being collected, before anything is added to the range
                                    // lists. This fallback therefore fills them from scratch in
                                    // map order.
                                    Set<Map.Entry<Object, String>> enumSet = taskListBean.getTasks().entrySet();
                                    for (Map.Entry<Object, String> booleansEntry : enumSet) {
                                        rangeKyes.add(booleansEntry.getKey());
                                        rangeValues.add(booleansEntry.getValue());
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                Set<Map.Entry<Object, String>> enumSet = taskListBean.getTasks().entrySet();
                                for (Map.Entry<Object, String> booleansEntry : enumSet) {
                                    rangeKyes.add(booleansEntry.getKey());
                                    rangeValues.add(booleansEntry.getValue());
                                }
                            }
                        } else if (TextUtils.equals(type, "raw")) {
                            // A raw dp offers a single option: its dp id as the key and its name
                            // as the label.
                            rangeKyes.add(String.valueOf(taskListBean.getDpId()));
                            rangeValues.add(String.valueOf(taskListBean.getName()));
                        } else {
                            // Any remaining type gets no range lists; its value schema is
                            // serialised to JSON as actDetail instead.
                            conditionBeanWrapper.setActDetail(
                                    JSON.toJSONString(taskListBean.getValueSchemaBean()));
                        }
                        conditionBeanWrapper.setType(type);
                        conditionBeanWrapper.setId(taskListBean.getId());
                        conditionBeanWrapper.setRangeKeys(rangeKyes);
                        conditionBeanWrapper.setRangeValues(rangeValues);
                        break;
                    }

                }
            }
        }


        return conditionBeanWrapper;
    }

}

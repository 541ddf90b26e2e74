/*
 * Loads the operations a single device offers as scene conditions, turns each one into a
 * ConditionBeanWrapper kept in the shared mDataList, and reports the outcome through BaseModel's
 * resultSuccess and resultError with the two WHAT_ codes. Callers fetch with one of the
 * getConditionActionList overloads and wait for the success message. They then read items with
 * getConditionBeanList or getConditionActionBean and record a pick with
 * updateConditionActionWrapper, which keeps a single selection across the list. The static
 * getActionContionWrappList does the same wrapping for home-level ConditionListBean results and is
 * reused by ConditionListModel.
 */
package com.tuya.smart.scene.condition.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.bean.ConditionActionRespBean;
import com.tuyasmart.stencil.bean.ConditionReqBean;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*设备条件下一步列表  的model*/
public class DevConditionListModel extends BaseModel implements IConditionListModel {


    private static final String TAG = "DevConditionListModel ggg";
    /**
     * Message codes handed to resultError and resultSuccess by every loader here and in
     * ConditionListModel.
     */
    public static final int WHAT_GET_CONDITION_ACTION_LIST_FAILURE = 1;
    public static final int WHAT_GET_CONDITION_ACTION_LIST_SUCCESS = 2;
    /**
     * Holds the wrappers of the latest load. Subclasses write to it directly, and
     * getConditionBeanList returns this same list object rather than a copy.
     */
    protected List<ConditionBeanWrapper> mDataList = new ArrayList<>();
    public DevConditionListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getConditionActionList(String devId, final String entityId, final String entityName, final String iconUrl) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                List<ConditionBeanWrapper> list = taskTransConditionBeanWrapper(result, entityId, entityName, iconUrl);
                mDataList.clear();
                mDataList.addAll(list);
                resultSuccess(WHAT_GET_CONDITION_ACTION_LIST_SUCCESS, null);
                sceneLogConditionDp(entityId, result, "success");
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_GET_CONDITION_ACTION_LIST_FAILURE, errorCode, error);
                sceneLogConditionDp(entityId, new ArrayList<TaskListBean>(), errorCode);
            }
        });
    }

    private void sceneLogConditionDp(String entityId, List<TaskListBean> taskListBeanList,String errorMsg) {
        // The statistics service is looked up by interface name; when it is not registered,
        // nothing is logged and no error is raised.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> contentMap = new HashMap<>();
            contentMap.put("entityId", entityId);
            contentMap.put("data", JSONObject.toJSONString(taskListBeanList));
            contentMap.put("statusMsg", errorMsg);
            contentMap.put("type", "condition");
            // The first argument is this log's fixed event identifier. The map holds entityId, the
            // task list as JSON, the status text and the constant type "condition".
            statService.event("ty_qASEHCICIsh8t62txJz2QhJWmut8yACb", contentMap);
        }
    }

    @Override
    public ConditionBeanWrapper getConditionActionBean(long id) {
        if (mDataList != null) {
            for (ConditionBeanWrapper bean : mDataList) {
                if (id == bean.getId()) {
                    return bean;
                }
            }
        }
        return null;
    }


    @Override
    public List<ConditionBeanWrapper> getConditionBeanList() {
        return mDataList;
    }


    @Override
    public boolean updateConditionActionWrapper(ConditionBeanWrapper bean) {
        boolean result = false;
        int size = mDataList.size();

        for (int i = 0; i < size; i++) {
            ConditionBeanWrapper wrapper = mDataList.get(i);
            //只保留最后点击到的选中状态
            if (bean.getId() == wrapper.getId()) {
                mDataList.set(i, bean);
                result = true;
            } else {
                wrapper.setChooseKey(null);
                wrapper.setChoosedOperator(null);
            }
        }
        return result;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void getConditionActionList(String devId, final SceneCondition sceneCondition) {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }

        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                List<ConditionBeanWrapper> list = taskTransConditionBeanWrapper(result, sceneCondition, devId);
                mDataList.clear();
                mDataList.addAll(list);
                resultSuccess(WHAT_GET_CONDITION_ACTION_LIST_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_GET_CONDITION_ACTION_LIST_FAILURE, errorCode, error);
            }
        });
    }

    /**
     * Builds one wrapper per task. Each carries the caller's entity id, name and icon, plus the
     * task's dp id, id, name, operators, group names, extra info and entity type; the range lists
     * depend on the task type.
     */
    private List<ConditionBeanWrapper> taskTransConditionBeanWrapper(List<TaskListBean> beanList, String entityId, String entityName, String iconUrl) {

        List<ConditionBeanWrapper> wrapperList = new ArrayList<>();

        for (TaskListBean bean : beanList) {
            ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper();
            conditionBeanWrapper.setEntityId(entityId);
            conditionBeanWrapper.setOperators(bean.getOperators());
            conditionBeanWrapper.setEntityName(entityName);
            conditionBeanWrapper.setDpId(bean.getDpId());
            conditionBeanWrapper.setId(bean.getId());
            conditionBeanWrapper.setIconUrl(iconUrl);
            conditionBeanWrapper.setName(bean.getName());
            conditionBeanWrapper.setMcGroupNames(bean.getMcGroupNames());
            ConditionExtraInfoBean calExtraInfo = bean.getCondCalExtraInfo();
            conditionBeanWrapper.setExtraInfo(calExtraInfo);
            conditionBeanWrapper.setEntityType(bean.getEntityType());

            HashMap<Object, Object> datas = bean.getTasks();
            List<Object> rangeKeys = new ArrayList<>();
            List<Object> rangeValues = new ArrayList<>();
            String type = bean.getType();
            // For bool, the task map's keys and values go into the range lists in map iteration
            // order.
            if (TextUtils.equals(type, "bool")) {
                Set<Map.Entry<Object, Object>> entrySet = datas.entrySet();
                for (Map.Entry<Object, Object> entry : entrySet) {
                    rangeKeys.add(entry.getKey());
                    rangeValues.add(entry.getValue());
                }

            } else if (TextUtils.equals(type, "enum")) {
                // Entity type 7 needs its enum keys in ascending numeric order: they are cast to
                // Integer, sorted, and their values are fetched by key, so keys {30, 5, 15} become
                // [5, 15, 30]. A non-Integer key throws inside the cast loop before anything is
                // added to the range lists. The catch branch therefore starts from empty lists and
                // falls back to map order.
                if (bean.getEntityType() == 7) {

                    try {
                        //时间特殊处理
                        List<Integer> keys = new ArrayList<>();
                        for (Object key : bean.getTasks().keySet()) {
                            keys.add((Integer) key);
                        }

                        Collections.sort(keys);
                        rangeKeys.addAll(keys);
                        for (Integer key : keys) {
                            rangeValues.add(bean.getTasks().get(key));
                        }
                    } catch (Exception e) {
                        Set<Map.Entry<Object, Object>> entrySet = bean.getTasks().entrySet();

                        for (Map.Entry<Object, Object> entry : entrySet) {
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                        e.printStackTrace();
                    }

                } else {

                    Set<Map.Entry<Object, Object>> entrySet = bean.getTasks().entrySet();

                    for (Map.Entry<Object, Object> entry : entrySet) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                }
            } else if (TextUtils.equals(type, "raw")) {
                // A raw task gets a single option: its dp id as the key and its name as the value,
                // both as strings.
                rangeKeys.add(String.valueOf(bean.getDpId()));
                rangeValues.add(String.valueOf(bean.getName()));
            } else {
                // Any other type keeps empty range lists and carries the task's value schema as
                // JSON in actDetail.
                conditionBeanWrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));

            }

            conditionBeanWrapper.setType(type);
            conditionBeanWrapper.setRangeKeys(rangeKeys);
            conditionBeanWrapper.setRangeValues(rangeValues);
            wrapperList.add(conditionBeanWrapper);
        }
        return wrapperList;
    }

    /**
     * Variant used for editing an existing condition: the entity id comes from devId, and no icon,
     * entity name, group names or extra info is set. There is no raw branch, so a raw task gets
     * its value schema in actDetail instead of a single option.
     */
    private List<ConditionBeanWrapper> taskTransConditionBeanWrapper(List<TaskListBean> beanList, SceneCondition sceneCondition, String devId) {
        List<ConditionBeanWrapper> wrapperList = new ArrayList<>();

        for (TaskListBean bean : beanList) {
            ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper();
            conditionBeanWrapper.setOperators(bean.getOperators());
            conditionBeanWrapper.setDpId(bean.getDpId());
            conditionBeanWrapper.setEntityId(devId);
            conditionBeanWrapper.setName(bean.getName());
            conditionBeanWrapper.setEntityType(bean.getEntityType());

            HashMap<Object, Object> datas = bean.getTasks();
            List<Object> rangeKeys = new ArrayList<>();
            List<Object> rangeValues = new ArrayList<>();
            String type = bean.getType();
            if (TextUtils.equals(type, "bool")) {
                Set<Map.Entry<Object, Object>> entrySet = datas.entrySet();
                for (Map.Entry<Object, Object> entry : entrySet) {
                    rangeKeys.add(entry.getKey());
                    rangeValues.add(entry.getValue());
                }
            } else if (TextUtils.equals(type, "enum")) {
                if (bean.getEntityType() == 7) {
                    try {
                        //时间特殊处理
                        List<Integer> keys = new ArrayList<>();

                        for (Object key : bean.getTasks().keySet()) {
                            keys.add((Integer) key);
                        }

                        Collections.sort(keys);
                        rangeKeys.addAll(keys);
                        for (Integer key : keys) {
                            rangeValues.add(bean.getTasks().get(key));
                        }
                    } catch (Exception e) {
                        Set<Map.Entry<Object, Object>> entrySet = bean.getTasks().entrySet();
                        for (Map.Entry<Object, Object> entry : entrySet) {
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                        e.printStackTrace();
                    }
                } else {
                    Set<Map.Entry<Object, Object>> entrySet = bean.getTasks().entrySet();
                    for (Map.Entry<Object, Object> entry : entrySet) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                }
            } else {
                conditionBeanWrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));

            }

            // Marks the option already chosen. Non-list entries are skipped, and "$dp" is removed
            // from the first element before comparing it with the dp id. Example: ["$dp1", "==",
            // true] matches dp id 1 and sets the operator "==" and the key true; only the first
            // match counts.
            for (Object o : sceneCondition.getExpr()) {
                if (!(o instanceof List)) {
                    continue;
                }
                List l = (List) o;
                String key = String.valueOf(l.get(0));
                key = key.replace("$dp", "");
                if (!TextUtils.equals(String.valueOf(bean.getDpId()), key)) {
                    continue;
                } else {
                    conditionBeanWrapper.setChoosedOperator(String.valueOf(l.get(1)));
                    conditionBeanWrapper.setChooseKey(l.get(2));
                    break;
                }
            }

            conditionBeanWrapper.setType(type);
            conditionBeanWrapper.setId(bean.getId());
            conditionBeanWrapper.setRangeKeys(rangeKeys);
            conditionBeanWrapper.setRangeValues(rangeValues);
            wrapperList.add(conditionBeanWrapper);
        }
        return wrapperList;
    }

    /**
     * 条件 列表 get
     */


    protected static List<ConditionBeanWrapper> getActionContionWrappList(ArrayList<ConditionListBean> resultList) {

        // Turns home-level condition definitions into wrappers. Value properties get type "value"
        // with their JSON in actDetail, enum properties get type "enum" with their enum map as
        // range lists, and anything else gets an empty type and actDetail with no schema. A null
        // input gives an empty list.
        List<ConditionBeanWrapper> list = new ArrayList<>();

        if (resultList != null) {
            for (ConditionListBean conditionListBeanBean : resultList) {
                ConditionActionRespBean conditionActionRespBean = new ConditionActionRespBean();
                IProperty property = conditionListBeanBean.getProperty();
                SchemaBean schemaBean = new SchemaBean();


                String type = "";
                String actDetail = "";

                List<Object> rangeKeys = new ArrayList<>();
                List<Object> rangeValues = new ArrayList<>();

                if (property instanceof ValueProperty) {

                    type = "value";

                    actDetail = JSON.toJSONString((ValueProperty) property);

                    schemaBean.setProperty(actDetail);
                    schemaBean.setCode(conditionListBeanBean.getType());
                    schemaBean.setName(conditionListBeanBean.getName());
                    conditionActionRespBean.setProperty(schemaBean);

                } else if (property instanceof EnumProperty) {

                    type = "enum";
                    EnumProperty enumProperty = (EnumProperty) property;


                    actDetail = JSON.toJSONString(enumProperty);

                    schemaBean.setProperty(actDetail);
                    schemaBean.setCode(conditionListBeanBean.getType());
                    schemaBean.setName(conditionListBeanBean.getName());

                    conditionActionRespBean.setProperty(schemaBean);


                    for (Map.Entry entry : enumProperty.getEnums().entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                }


                conditionActionRespBean.setEntitySubId(conditionListBeanBean.getType());
                conditionActionRespBean.setEntityType(conditionListBeanBean.getEntityType());
                conditionActionRespBean.setEntityName(conditionListBeanBean.getEntityName());

                ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(conditionActionRespBean);

                conditionBeanWrapper.setType(type);
                conditionBeanWrapper.setRangeKeys(rangeKeys);
                conditionBeanWrapper.setRangeValues(rangeValues);
                conditionBeanWrapper.setActDetail(actDetail);


                ConditionExtraInfoBean condCalExtraInfo = new ConditionExtraInfoBean();

                // The fresh extra-info bean gets the TemperatureUtils.getTempUnit() unit when the
                // wrapper has no extra info, Celsius when it has extra info without a unit, and no
                // unit otherwise. It then replaces the wrapper's extra info.
                if (conditionBeanWrapper.getExtraInfo() == null) {
                    condCalExtraInfo.setTempUnit(TemperatureUtils.getTempUnit());
                } else if (conditionBeanWrapper.getExtraInfo().getTempUnit() == null) {
                    condCalExtraInfo.setTempUnit(TemperatureUtils.TEMPER_CELSIUS);
                }

                conditionBeanWrapper.setId(conditionListBeanBean.getId());

                conditionBeanWrapper.setExtraInfo(condCalExtraInfo);

                conditionBeanWrapper.setOperators(conditionListBeanBean.getOperators());
                // The icon comes from the definition's getNewIcon, whereas on the device path the
                // caller supplies it.
                conditionBeanWrapper.setIconUrl(conditionListBeanBean.getNewIcon());

                list.add(conditionBeanWrapper);
            }

        }
        return list;
    }


    /**
     * Wraps response beans, taking the operator and chosen key from the first request expression
     * whose key, with "$dp" removed, equals the bean id as a string. Unmatched beans are kept
     * without a selection.
     */
    private static List<ConditionBeanWrapper> getActionWrappList(ArrayList<ConditionActionRespBean> resultList, ConditionReqBean conditionReqBean) {
        List<ConditionBeanWrapper> list = new ArrayList<>();

        if (resultList != null) {
            for (ConditionActionRespBean conditionActionRespBean : resultList) {
                ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(conditionActionRespBean);
                for (List<Object> l : conditionReqBean.getExpr()) {
                    String key = String.valueOf(l.get(0));
                    key = key.replace("$dp", "");
                    if (!TextUtils.equals(String.valueOf(conditionActionRespBean.getId()), key)) {
                        continue;
                    } else {
                        conditionBeanWrapper.setChoosedOperator(String.valueOf(l.get(1)));
                        conditionBeanWrapper.setChooseKey(l.get(2));
                        break;
                    }
                }
                list.add(conditionBeanWrapper);
            }

        }
        return list;
    }
}

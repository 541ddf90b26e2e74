/*
 * Builds the scene condition list used for choosing a condition. It fetches condition definitions
 * through the scene manager, turns them into ConditionBeanWrapper items in the inherited
 * mDataList, and signals the outcome with the parent's success and failure codes. The no-argument
 * getConditionList loads every condition for the current home and reuses the parent's
 * getActionContionWrappList. The SceneCondition overload first fixes the condition's temperature
 * unit and fetches in that unit. It then marks the entry already chosen in the condition's
 * expressions. Callers read the loaded items through the parent's accessors after the success
 * message.
 */
package com.tuya.smart.scene.condition.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuyasmart.stencil.bean.ConditionActionRespBean;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionListModel extends DevConditionListModel implements IConditionListModel {

    public ConditionListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Uses the home id from SceneUtil and the app's current Fahrenheit setting. On success the
     * wrappers are appended to mDataList without clearing it first, unlike the SceneCondition
     * overload, so a second call keeps the items from the first.
     */
    public void getConditionList() {
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(SceneUtil.getHomeId(), TemperatureUtils.isFahrenheit(), new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                // The cast requires the SDK to return an ArrayList; any other List type throws
                // ClassCastException here.
                List<ConditionBeanWrapper> dataList = getActionContionWrappList((ArrayList<ConditionListBean>) result);
                mDataList.addAll(dataList);
                resultSuccess(WHAT_GET_CONDITION_ACTION_LIST_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_GET_CONDITION_ACTION_LIST_FAILURE, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Mutates the passed condition. When it has no extra info, or extra info without a temperature
     * unit, an extra-info bean with the Celsius unit is written back onto it, so the fetch and the
     * matching step both see a unit. Example: with null extra info a fresh bean holding Celsius is
     * attached, and Celsius values are requested.
     */
    public void getConditionList(final SceneCondition sceneCondition) {
        String tempUnit = null;
        ConditionExtraInfoBean info = sceneCondition.getExtraInfo();
        if (info != null && info.getTempUnit() != null) {
            tempUnit = info.getTempUnit();
        } else {
            tempUnit = TemperatureUtils.TEMPER_CELSIUS;

            if (info == null) {
                info = new ConditionExtraInfoBean();
            }
            info.setTempUnit(tempUnit);
            sceneCondition.setExtraInfo(info);
        }
        // The Fahrenheit flag is true only when the stored unit equals TEMPER_FAHRENHEIT; any
        // other unit string fetches Celsius values.
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(TextUtils.equals(TemperatureUtils.TEMPER_FAHRENHEIT, tempUnit), new ITuyaResultCallback<List<ConditionListBean>>() {

            @Override
            public void onSuccess(List<ConditionListBean> result) {
                List<ConditionBeanWrapper> list = getConditionListWrapList(result, sceneCondition);
                // Clearing first makes this load replace the list from any earlier call.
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
     * Wraps already-converted response beans. For the first expression entry whose key, with every
     * '$' removed, equals the bean's entity sub id, it copies the entity id, name and extra info
     * from the condition, with the operator taken from element 1 and the chosen value from element
     * 2. Unmatched beans are still added, without a selection, and a null resultList gives an
     * empty list.
     */
    private static List<ConditionBeanWrapper> getConditionWrapList(ArrayList<ConditionActionRespBean> resultList, SceneCondition sceneCondition) {
        List<ConditionBeanWrapper> list = new ArrayList<>();
        if (resultList != null) {
            for (ConditionActionRespBean conditionActionRespBean : resultList) {
                ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(conditionActionRespBean);
                List<List> exprList = (List<List>) (List) sceneCondition.getExpr();
                for (List l : exprList) {
                    String key = String.valueOf(l.get(0));
                    key = key.replace("$", "");
                    if (!TextUtils.equals(String.valueOf(conditionActionRespBean.getEntitySubId()), key)) {
                        continue;
                    } else {
                        conditionBeanWrapper.setEntityId(sceneCondition.getEntityId());
                        conditionBeanWrapper.setEntityName(sceneCondition.getEntityName());
                        conditionBeanWrapper.setChoosedOperator(String.valueOf(l.get(1)));
                        conditionBeanWrapper.setChooseKey(l.get(2));
                        conditionBeanWrapper.setExtraInfo(sceneCondition.getExtraInfo());
                        break;
                    }
                }
                list.add(conditionBeanWrapper);
            }
        }
        return list;
    }

    /**
     * Same conversion as the parent's getActionContionWrappList, plus marking the condition
     * already chosen in sceneCondition. Each expression entry must hold at least three elements,
     * read as key, operator and value.
     */
    protected static List<ConditionBeanWrapper> getConditionListWrapList(List<ConditionListBean> result, SceneCondition sceneCondition) {

        List<ConditionBeanWrapper> wrapperList = new ArrayList<>();

        if (result != null) {
            for (ConditionListBean bean : result) {

                ConditionActionRespBean respBean = new ConditionActionRespBean();
                IProperty property = bean.getProperty();
                SchemaBean schemaBean = new SchemaBean();
                List<Object> rangeKeys = new ArrayList<>();
                List rangeValues = new ArrayList<>();

                String type = "";
                String actDetail = "";
                // Value properties keep empty range lists and work from actDetail. Enum properties
                // copy their enum map into parallel key and value lists in the map's iteration
                // order. Any other property type leaves type and actDetail empty and sets no
                // schema.
                if (property instanceof ValueProperty) {
                    type = "value";
                    actDetail = JSON.toJSONString((ValueProperty) property);
                    schemaBean.setProperty(actDetail);
                    schemaBean.setCode(bean.getType());
                    schemaBean.setName(bean.getName());
                    respBean.setProperty(schemaBean);
                } else if (property instanceof EnumProperty) {
                    type = "enum";
                    EnumProperty enumProperty = (EnumProperty) property;
                    actDetail = JSON.toJSONString(enumProperty);

                    schemaBean.setProperty(actDetail);
                    schemaBean.setCode(bean.getType());
                    schemaBean.setName(bean.getName());
                    respBean.setProperty(schemaBean);


                    for (Map.Entry entry : enumProperty.getEnums().entrySet()) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                }

                respBean.setEntitySubId(bean.getType());
                respBean.setEntityType(bean.getEntityType());
                respBean.setEntityName(bean.getEntityName());

                ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(respBean);
                conditionBeanWrapper.setType(type);
                conditionBeanWrapper.setActDetail(actDetail);
                conditionBeanWrapper.setRangeKeys(rangeKeys);
                conditionBeanWrapper.setRangeValues(rangeValues);

                ConditionExtraInfoBean condCalExtraInfo = new ConditionExtraInfoBean();
                // The fresh bean gets the TemperatureUtils.getTempUnit() unit when the wrapper has
                // no extra info, or Celsius when it has extra info without a unit. It gets no unit
                // when the wrapper already has one. In every case it replaces the wrapper's extra
                // info below.
                if (conditionBeanWrapper.getExtraInfo() == null) {
                    condCalExtraInfo.setTempUnit(TemperatureUtils.getTempUnit());
                } else if (conditionBeanWrapper.getExtraInfo().getTempUnit() == null) {
                    condCalExtraInfo.setTempUnit(TemperatureUtils.TEMPER_CELSIUS);
                }
                conditionBeanWrapper.setId(bean.getId());
                conditionBeanWrapper.setExtraInfo(condCalExtraInfo);
                conditionBeanWrapper.setOperators(bean.getOperators());

                // The key has every '$' removed and is compared with the bean type as a string.
                // Example: an entry whose first element is "$abc" matches a bean of type "abc".
                // That entry's operator and value become the selection, and the condition's own
                // extra info overwrites the fresh bean; only the first match counts.
                List<List> exprList = (List<List>) (List) sceneCondition.getExpr();
                for (List l : exprList) {
                    String key = String.valueOf(l.get(0));
                    key = key.replace("$", "");
                    if (!TextUtils.equals(String.valueOf(bean.getType()), key)) {
                        continue;
                    } else {
                        conditionBeanWrapper.setEntityId(sceneCondition.getEntityId());
                        conditionBeanWrapper.setEntityName(sceneCondition.getEntityName());
                        conditionBeanWrapper.setChoosedOperator(String.valueOf(l.get(1)));
                        conditionBeanWrapper.setChooseKey(l.get(2));
                        conditionBeanWrapper.setExtraInfo(sceneCondition.getExtraInfo());
                        break;
                    }
                }
                wrapperList.add(conditionBeanWrapper);
            }

        }
        return wrapperList;
    }

}

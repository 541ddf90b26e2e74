/*
 * Converts device function descriptions and saved scene tasks into the wrapper beans the scene
 * editor works with, and turns the user's choices back into condition expressions, action value
 * maps, extra-info beans and display strings. The changeFunctionBean variants and
 * changeFunctionBeanByTask flatten every data point of every function into a
 * FunctionListBeanWrapper and may prefill its chosen value from a task. They use
 * taskIsMatchFunction to decide which task belongs to a function. The other methods each read a
 * wrapper that already holds a chosen value, plus flags such as percent or countdown, and build
 * one output shape from it. Every method is static and no state is shared between calls.
 */
package com.tuya.smart.scene.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 操作对象bean对象到业务（设备联动，每日、每周）之间的转换
 */
public class OperatorGenerateDataManager {

    /**
     * 全功能点bean化
     * @param functionListBeans
     * @return
     */
    public static List<FunctionListBeanWrapper> changeFunctionBean(List<FunctionListBean> functionListBeans) {
        //bean化之后的功能点，基本结构为功能点+分组id+功能类型
        int groupId = 0;
        // Each data point of each function becomes one wrapper. groupId counts only functions that
        // have data points, so all wrappers from one function share an id. For example, functions
        // A (two points), B (no points) and C (one point) give ids 0, 0 and 1.
        List<FunctionListBeanWrapper> functionListBeanList = new ArrayList<>();
        for (int i = 0; i < functionListBeans.size(); i++) {
            FunctionListBean bean = functionListBeans.get(i);
            //在bean中获取功能数据
            if (bean.getDataPoints() != null && bean.getDataPoints().size() > 0) {
                for (FunctionDataPoint dp : bean.getDataPoints()) {
                    FunctionListBeanWrapper functionListBean = new FunctionListBeanWrapper();
                    functionListBean.setId(groupId);
                    functionListBean.setName(bean.getFunctionName());
                    functionListBean.setProductBaseInfo(bean.getProductBaseInfo());
                    functionListBean.setProductExtInfo(bean.getProductExtInfo());
                    functionListBean.setFunctionType(bean.getFunctionType());
                    functionListBean.setDpId(dp.getDpId());

                    // For bool and enum points, the tasks map is copied entry by entry into two
                    // parallel lists, so rangeKeys[i] pairs with rangeValues[i]. The order is the
                    // HashMap's iteration order, not a sorted one. tasks must be non-null for
                    // these two types, because entrySet is called on it directly.
                    HashMap tasks = dp.getTasks();
                    List rangeKeys = new ArrayList();
                    List rangeValues = new ArrayList();
                    String keyType = dp.getType();
                    String valueType = dp.getValueType();
                    if (TextUtils.equals(keyType, "bool")) {
                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else if (TextUtils.equals(keyType, "enum")) {
                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else {
                        String valueSceheamData = JSON.toJSONString(dp.getValueSceheamData());
                    }
                    // For types other than bool and enum, both range lists stay empty, and the
                    // range is carried only by the value schema bean set just below.
                    functionListBean.setType(keyType);
                    functionListBean.setValueType(valueType);
                    functionListBean.setRangeKeys(rangeKeys);
                    functionListBean.setRangeValues(rangeValues);
                    functionListBean.setValueSchemaBean(dp.getValueSceheamData());
                    functionListBean.setDpCode(dp.getDpCode());
                    functionListBean.setEditable(dp.isEditable());
                    functionListBean.setDefaultValue(dp.getDefaultValue());
                    functionListBeanList.add(functionListBean);
                }
                // Advanced once per function, after all of that function's points are wrapped, not
                // once per point.
                groupId++;
            }
        }
        return functionListBeanList;
    }

    /**
     * 全功能。，结合联动信息
     * @param functionListBeans
     * @param sceneTaskList
     * @return
     */
    public static List<FunctionListBeanWrapper> changeFunctionBean(List<FunctionListBean> functionListBeans, List<SceneTask> sceneTaskList) {
        // Flattens the functions exactly as the one-argument variant does, and also prefills each
        // wrapper's chooseKey and extra property from the first task in sceneTaskList that matches
        // the whole function. sceneTaskList must not be null. When no task matches, chooseKey and
        // the extra property are left unset.
        int groupId = 0;
        List<FunctionListBeanWrapper> functionListBeanList = new ArrayList<>();
        for (int i = 0; i < functionListBeans.size(); i++) {
            FunctionListBean bean = functionListBeans.get(i);
            if (bean.getDataPoints() != null && bean.getDataPoints().size() > 0) {

                for (FunctionDataPoint dp : bean.getDataPoints()) {
                    FunctionListBeanWrapper functionListBeanWrapper = new FunctionListBeanWrapper();
                    functionListBeanWrapper.setId(groupId);
                    functionListBeanWrapper.setProductBaseInfo(bean.getProductBaseInfo());
                    functionListBeanWrapper.setProductExtInfo(bean.getProductExtInfo());

                    functionListBeanWrapper.setName(bean.getFunctionName());
                    functionListBeanWrapper.setFunctionType(bean.getFunctionType());
                    functionListBeanWrapper.setDpId(dp.getDpId());
                    HashMap tasks = dp.getTasks();
                    List rangeKeys = new ArrayList();
                    List rangeValues = new ArrayList();
                    String keyType = dp.getType();
                    if (TextUtils.equals(keyType, "bool")) {
                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else if (TextUtils.equals(keyType, "enum")) {

                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else {
                        String valueSceheamData = JSON.toJSONString(dp.getValueSceheamData());
                    }
                    functionListBeanWrapper.setType(keyType);
                    functionListBeanWrapper.setValueType(dp.getValueType());
                    functionListBeanWrapper.setRangeKeys(rangeKeys);
                    functionListBeanWrapper.setRangeValues(rangeValues);
                    functionListBeanWrapper.setValueSchemaBean(dp.getValueSceheamData());
                    functionListBeanWrapper.setDpCode(dp.getDpCode());
                    functionListBeanWrapper.setEditable(dp.isEditable());
                    functionListBeanWrapper.setDefaultValue(dp.getDefaultValue());
                    // Matching is done per function, not per data point, so every point of a
                    // matched function reads its value from the same task.
                    for (SceneTask sceneTasks : sceneTaskList) {
                        if (!taskIsMatchFunction(sceneTasks, bean)) {
                            continue;
                        }
                        Map<String, Object> sceneTasksExtraProperty = sceneTasks.getExtraProperty();
                        // Only the four named keys are copied, each cast to String, so a
                        // non-String value there throws ClassCastException. The bean is set only
                        // when the map is non-empty, even if none of the four keys is present.
                        if (sceneTasksExtraProperty != null && !sceneTasksExtraProperty.isEmpty()) {
                            ExtraPropertyBean extraPropertyBean = new ExtraPropertyBean();
                            Object rgba = sceneTasksExtraProperty.get("rgba");
                            Object functionCode = sceneTasksExtraProperty.get("functionCode");
                            Object roomDetailInfo = sceneTasksExtraProperty.get("roomDetailInfo");
                            Object roomName = sceneTasksExtraProperty.get("roomName");
                            if (roomDetailInfo != null) {
                                extraPropertyBean.setRoomDetailInfo((String) roomDetailInfo);
                            }
                            if (roomName != null) {
                                extraPropertyBean.setRoomName((String) roomName);
                            }
                            if (rgba != null) {
                                extraPropertyBean.setRgba((String) rgba);
                            }
                            if (functionCode != null) {
                                extraPropertyBean.setFunctionCode((String) functionCode);
                            }
                            functionListBeanWrapper.setExtraProperty(extraPropertyBean);
                        }
                        // Tasks with a room or commerce-light executor go to the else branch. The
                        // two branches differ only in how the value keyed by dpId is used.
                        if (!TextUtils.equals(sceneTasks.getActionExecutor(), "roomDpIssue")
                                && !TextUtils.equals(sceneTasks.getActionExecutor(), "commerceLightDpIssue")) {
                            String dpCode = functionListBeanWrapper.getDpCode();
                            // The code "led_switch" is looked up under the alias "switch_led"
                            // first and under its raw form second. getDpCode must be non-null
                            // here, or equals throws.
                            if (dpCode.equals("led_switch")) {
                                dpCode = "switch_led";
                            }
                            Object valueByDpCode = sceneTasks.getExecutorProperty().get(dpCode + "");
                            Object valueByRawDpCode = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpCode() + "");
                            Object value;
                            // Precedence: first the aliased code's value if it is non-null and not
                            // an empty string, then the raw code's value under the same test, and
                            // otherwise "".
                            if (valueByDpCode != null && !valueByDpCode.toString().isEmpty()) {
                                value = valueByDpCode;
                            } else {
                                if (valueByRawDpCode != null && !valueByRawDpCode.toString().isEmpty()) {
                                    value = valueByRawDpCode;
                                } else {
                                    value = "";
                                }
                            }
                            // In this branch a value stored under the dpId key replaces the
                            // code-based value whenever it is present, even if it is empty. For
                            // example, with dpId 1, dpCode "led_switch" and executorProperty
                            // {"switch_led": false, "1": true}, the alias lookup finds false, and
                            // the dpId key then gives true.
                            Object valueByDpId = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpId() + "");
                            if (valueByDpId != null) {
                                value = valueByDpId;
                            }
                            functionListBeanWrapper.setChooseKey(value);
                        } else {
                            String dpCode = functionListBeanWrapper.getDpCode();
                            if (dpCode.equals("led_switch")) {
                                dpCode = "switch_led";
                            }
                            Object valueByDpCode = sceneTasks.getExecutorProperty().get(dpCode + "");
                            Object valueByRawDpCode = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpCode() + "");
                            Object value;
                            if (valueByDpCode != null && !valueByDpCode.toString().isEmpty()) {
                                value = valueByDpCode;
                            } else {
                                if (valueByRawDpCode != null && !valueByRawDpCode.toString().isEmpty()) {
                                    value = valueByRawDpCode;
                                } else {
                                    value = "";
                                }
                            }
                            Object valueByDpId = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpId() + "");
                            // value is at least "" by this point, so in this branch the code-based
                            // value is kept and the dpId lookup does not replace it.
                            if (value == null) {
                                value = valueByDpId;
                            }
                            functionListBeanWrapper.setChooseKey(value);
                        }
                        // Only the first matching task is used for this wrapper.
                        break;
                    }
                    functionListBeanList.add(functionListBeanWrapper);
                }
                groupId++;
            }
        }
        return functionListBeanList;
    }

    /**
     * Decides whether a task's executorProperty keys belong to this function. The result is true
     * if any data point's id or raw code appears as a key. It is also true if the key list's
     * string form equals the sorted list of point ids or the sorted list of point codes, with
     * "led_switch" aliased to "switch_led". Both executor branches run the same loop.
     * bean.getDataPoints() must be non-null.
     */
    public static boolean taskIsMatchFunction(SceneTask task, FunctionListBean bean) {
        boolean flag = false;
        List<FunctionDataPoint> dataPoints = bean.getDataPoints();

        List<String> dps = new ArrayList<>();
        List<String> dpCodes = new ArrayList<>();
        List dpKeys = new ArrayList();
        // A null executorProperty gives an empty key list. That empty list can still match a
        // function with an empty point list, because both print as "[]".
        if (task.getExecutorProperty() != null) {
            dpKeys.addAll(task.getExecutorProperty().keySet());
        }
        if (!TextUtils.equals(task.getActionExecutor(), "roomDpIssue")
                && !TextUtils.equals(task.getActionExecutor(), "commerceLightDpIssue")) {
            //根据dp id或dp code来匹配
            for (FunctionDataPoint d : dataPoints) {
                dps.add(d.getDpId() + "");
                if (d.getDpCode().equals("led_switch")) {
                    dpCodes.add("switch_led");
                } else {
                    dpCodes.add(d.getDpCode() + "");
                }
                // Keys are compared as Strings, so the map's keys must be String ids such as "1"
                // to match. The raw code is used here, so a key "switch_led" alone does not set
                // flag for a point coded "led_switch".
                if (dpKeys.contains(String.valueOf(d.getDpId()))
                        || dpKeys.contains(String.valueOf(d.getDpCode()))) {
                    flag = true;
                }
            }
        } else {
            //根据dp id或dp code来匹配
            for (FunctionDataPoint d : dataPoints) {
                dps.add(d.getDpId() + "");
                if (d.getDpCode().equals("led_switch")) {
                    dpCodes.add("switch_led");
                } else {
                    dpCodes.add(d.getDpCode() + "");
                }
                if (dpKeys.contains(String.valueOf(d.getDpId()))
                        || dpKeys.contains(String.valueOf(d.getDpCode()))) {
                    flag = true;
                }
            }

        }
        String replace = dpKeys.toString();
        // The led_switch alias is applied to the keys only when it is the single key. This lets
        // the whole-list comparison below match a point coded "led_switch" that the flag check
        // misses.
        if (replace.equals("[led_switch]")) {
            replace = "[switch_led]";
        }
        Collections.sort(dpCodes);
        Collections.sort(dps);
        Collections.sort(dpKeys);
        // Compares the printed lists. For example, points with ids 1 and 2 and keys {"1","2"} can
        // print "[1, 2]" on both sides. In that case flag is already true as well.
        if (TextUtils.equals(dps.toString(), replace) || TextUtils.equals(dpCodes.toString(), replace)) {
            return true;
        }
        if (flag) {
            return true;
        }
        return false;
    }

    /**
     * Flattens the functions like changeFunctionBean, but for a single task, and without product
     * info. For executor type 2 or 3, every wrapper is kept and chooseKey is read by dp code. For
     * any other type, only wrappers of functions matching the task are kept, and chooseKey is read
     * by dpId. groupId still advances for functions filtered out, so the kept ids can have gaps.
     * executorProperty must be non-null.
     */
    public static List<FunctionListBeanWrapper> changeFunctionBeanByTask(
            List<FunctionListBean> functionListBeans, SceneTask sceneTasks) {
        int groupId = 0;
        List<FunctionListBeanWrapper> functionListBeanList = new ArrayList<>();
        for (int i = 0; i < functionListBeans.size(); i++) {
            FunctionListBean bean = functionListBeans.get(i);
            if (bean.getDataPoints() != null && bean.getDataPoints().size() > 0) {
                for (FunctionDataPoint dp : bean.getDataPoints()) {
                    FunctionListBeanWrapper functionListBeanWrapper = new FunctionListBeanWrapper();
                    functionListBeanWrapper.setId(groupId);
                    functionListBeanWrapper.setName(bean.getFunctionName());
                    functionListBeanWrapper.setFunctionType(bean.getFunctionType());
                    functionListBeanWrapper.setDpId(dp.getDpId());
                    HashMap tasks = dp.getTasks();
                    List rangeKeys = new ArrayList();
                    List rangeValues = new ArrayList();
                    String keyType = dp.getType();
                    if (TextUtils.equals(keyType, "bool")) {
                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else if (TextUtils.equals(keyType, "enum")) {

                        for (Object o : tasks.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                    } else {
                        String valueSceheamData = JSON.toJSONString(dp.getValueSceheamData());
                    }
                    functionListBeanWrapper.setType(keyType);
                    functionListBeanWrapper.setValueType(dp.getValueType());
                    functionListBeanWrapper.setRangeKeys(rangeKeys);
                    functionListBeanWrapper.setRangeValues(rangeValues);
                    functionListBeanWrapper.setValueSchemaBean(dp.getValueSceheamData());
                    functionListBeanWrapper.setDpCode(dp.getDpCode());
                    functionListBeanWrapper.setEditable(dp.isEditable());
                    functionListBeanWrapper.setDefaultValue(dp.getDefaultValue());

                    if (sceneTasks.getExecutorType() == 2 || sceneTasks.getExecutorType() == 3) {
                        Object valueByDpCode = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpCode() + "");
                        functionListBeanWrapper.setChooseKey(valueByDpCode);
                        functionListBeanList.add(functionListBeanWrapper);
                    } else {
                        if (taskIsMatchFunction(sceneTasks, bean)) {
                            Object valueByDpId = sceneTasks.getExecutorProperty().get(functionListBeanWrapper.getDpId() + "");
                            functionListBeanWrapper.setChooseKey(valueByDpId);
                            functionListBeanList.add(functionListBeanWrapper);
                        }
                    }
                }
                groupId++;
            }
        }
        return functionListBeanList;
    }

    /**每日|每周 expr
     * @param loops
     * @param time
     * @return
     */
    public static List<Object> generateTimerConditionExpr(String loops, String time) {
        // Returns a one-element list holding a map with loops, time (HH:mm), the device's default
        // time zone id, and a yyyyMMdd date.
        List<Object> operatorData = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("loops", loops);
        //时间 HH:mm
        map.put("time", time);
        //时区id
        map.put("timeZoneId", TimeZone.getDefault().getID());

        String today = CommonUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        // When loops is "0000000", date becomes the next occurrence of time. That is today if time
        // is still ahead, and tomorrow otherwise. For example, at 15:00 a time of "09:30" gives
        // tomorrow's date, and "18:00" gives today's. Any other loops value always uses today.
        if (TextUtils.equals(loops, "0000000")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
            try {
                // Parsed in the default time zone. If time does not parse, the stack trace is
                // printed and the map has no "date" key.
                Date date = sdf.parse(today + " " + time);
                long currentTimeStamp = System.currentTimeMillis();
                // A time equal to the current minute counts as already passed, so it moves to the
                // next day.
                if (date.getTime() <= System.currentTimeMillis()) {
                    currentTimeStamp = date.getTime() + 24 * 60 * 60 * 1000;
                }
                String dateStr = new SimpleDateFormat("yyyyMMdd").format(currentTimeStamp);
                map.put("date", dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            map.put("date", today);
        }
        operatorData.add(map);

        return operatorData;
    }

    /**
     * The temp unit starts from TemperatureUtils and is replaced by a non-empty unit on the
     * wrapper's existing extra info. The city name is copied only from that existing extra info.
     * Entity type 7 stores delayTimeStr as the delay text. For "value" conditions, the percent
     * flags store PercentUtils results keyed by dpId. delayTimeStr must be an Integer whenever a
     * percent flag is set, or the cast throws.
     */
    public static ConditionExtraInfoBean generateExtraInfoBean(ConditionBeanWrapper conditionBeanWrapper, Boolean isPercent,
                                                               Boolean isPercent1, Object delayTimeStr, String cityName) {
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        String symbol = TemperatureUtils.getTempUnit();
        extraInfoBean.setTempUnit(symbol);
        ConditionExtraInfoBean conditionExtraInfoBean = conditionBeanWrapper.getExtraInfo();
        if (conditionExtraInfoBean != null) {
            if (!TextUtils.isEmpty(conditionExtraInfoBean.getTempUnit())) {
                extraInfoBean.setTempUnit(conditionExtraInfoBean.getTempUnit());
            }
            if (!TextUtils.isEmpty(conditionExtraInfoBean.getCityName())){
                extraInfoBean.setCityName(conditionExtraInfoBean.getCityName());
            }
        }

        int entityType = conditionBeanWrapper.getEntityType();
        if (entityType == 7) {
            extraInfoBean.setDelayTime(String.valueOf(delayTimeStr));
        }
        // getType must be non-null, because equals is called on it.
        if (conditionBeanWrapper.getType().equals("value")) {
            ValueSchemaBean scaleData = conditionBeanWrapper.getValueSceheamData();
            int compare;
            // The two flags are checked independently, so when both are true, both percent and
            // percent1 are set from the same number.
            if (isPercent != null && isPercent) {
                Map percent = new HashMap<>();
                compare = (Integer) delayTimeStr;
                percent.put(conditionBeanWrapper.getDpId() + "", PercentUtils.getPercent(compare,scaleData.min, scaleData.max));
                extraInfoBean.setPercent(percent);
            }

            if (isPercent1 != null && isPercent1) {
                Map percent1 = new HashMap<>();
                compare = (Integer) delayTimeStr;
                percent1.put(conditionBeanWrapper.getDpId() + "", PercentUtils.getPercentFromOne(compare, scaleData.min, scaleData.max));
                extraInfoBean.setPercent1(percent1);
            }
        }

        return extraInfoBean;
    }

    /**设备
     * generate 设备联动条件。
     * @param item
     * @param value
     * @param prefix
     * @param suffix
     * @return
     */
    public static List<Object> generateDeviceConditionExpr(ConditionBeanWrapper item, Object value,
                                                           String prefix, String suffix) {
        // Builds a list holding one expression [prefix+suffix, operator, typed value]. For
        // example, type "value", operator "==", value "25", prefix "p" and suffix "1" give [["p1",
        // "==", 25]]. A "raw" type gives only [["p1"]], with no operator and no value.
        List<Object> exprs = new ArrayList<>();
        List<Object> expr = new ArrayList<>();
        String type = item.getType();
        expr.add(prefix + suffix);

        if (!TextUtils.equals(type, "raw")) {
            expr.add(item.getChoosedOperator());
        }
        // An empty or null type keeps the operator and stores the value as a string.
        if (TextUtils.isEmpty(type)) {
            expr.add(String.valueOf(value));
        } else {
            switch (type) {
                case "bool":
                    // Boolean.valueOf yields true only for "true" in any letter case; any other
                    // text, including "null", becomes false.
                    expr.add(Boolean.valueOf(String.valueOf(value)));
                    break;
                case "value":
                    // Must be an integer string. A value such as "25.5" or null throws
                    // NumberFormatException.
                    expr.add(Integer.valueOf(String.valueOf(value)));
                    break;
                case "raw":
                    break;
                default:
                    expr.add(String.valueOf(value));
                    break;
            }
        }
        exprs.add(expr);
        return exprs;
    }

    /**
     *
     * @param actionBeanWrapper
     * @param isPercent
     * @param isPercent1
     * @param countDown
     * @param countDown1
     * @param map
     * @return
     */
    public static Map<String, Object> generateDeviceInputTypeExtraProperty(ActionBeanWrapper actionBeanWrapper, Boolean isPercent,
                                                             Boolean isPercent1, Boolean countDown, Boolean countDown1, Map map) {
        // Adds this action's entry into the caller's map and returns that same map, so repeated
        // calls for several actions collect their dpIds under shared nested maps. The else-if
        // chain applies at most one of countdown, countdown1 or percent per call, in that
        // priority. Nested entries already in the map must be Maps, or the cast throws.
        if (countDown != null && countDown) {
            Object countDown2 = map.get("countdown");
            Map<String, Object> countDown3 = countDown2 == null ? new HashMap<>() : (Map<String, Object>) countDown2;
            countDown3.put(actionBeanWrapper.getDpId() + "", actionBeanWrapper.getChooseRangeValue());
            map.put("countdown", countDown3);
        } else if (countDown1 != null && countDown1) {
            Object countDown4 = map.get("countdown1");
            Map<String, Object> countDown5 = countDown4 == null ? new HashMap<>() : (Map<String, Object>) countDown4;
            countDown5.put(actionBeanWrapper.getDpId() + "", actionBeanWrapper.getChooseRangeValue());
            map.put("countdown1", countDown5);
        } else if (actionBeanWrapper.getType().equals("value")) {
            ValueSchemaBean scaleData = actionBeanWrapper.getValueSceheamData();
            // For a percent flag, the chosen range value must parse as an int. For example, dp 3
            // with value "50" produces {"percent": {"3": PercentUtils.getPercent(50, min, max)}}.
            if (isPercent != null&&isPercent) {
                Object o = map.get("percent");
                Map<String, Object> percentMap = o == null ? new HashMap<>() : (Map<String, Object>) o;
                percentMap.put(
                        actionBeanWrapper.getDpId() + "",
                        PercentUtils.getPercent(
                                Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                                scaleData.min,
                                scaleData.max
                        )
                );
                map.put("percent", percentMap);
            } else if (isPercent1 != null && isPercent1) {
                Object o = map.get("percent1");
                Map<String, Object> percent1Map = o == null ? new HashMap<>() : (Map<String, Object>) o;
                percent1Map.put(
                        actionBeanWrapper.getDpId() + "",
                        PercentUtils.getPercentFromOne(
                                Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                                scaleData.min,
                                scaleData.max
                        )
                );
                map.put("percent1", percent1Map);
            }
        }
        //每一个扩展属性都是一个新的对象，所以extra特殊处理
        if (actionBeanWrapper instanceof FunctionListBeanWrapper) {
            ExtraPropertyBean extraPropertyBean = ((FunctionListBeanWrapper) actionBeanWrapper).getExtraProperty();
            if (extraPropertyBean != null) {
                String roomDetailInfo = extraPropertyBean.getRoomDetailInfo();
                String roomName = extraPropertyBean.getRoomName();
                if (roomDetailInfo != null) {
                    map.put("roomDetailInfo", roomDetailInfo);
                }
                if (roomName != null) {
                    map.put("roomName", roomName);
                }
            }
        }
        return map;
    }


    /** generateDeviceActionValue
     * @param context
     * @param actionBeanWrapper
     * @param isPercent
     * @param isPercent1
     * @param countDown
     * @param countDown1
     * @return
     */
    public static Map<String, List<String>> deviceActionMap(Context context, ActionBeanWrapper actionBeanWrapper, Boolean isPercent,
                                                       Boolean isPercent1, Boolean countDown, Boolean countDown1) {
        // Same as the full overload, with no temperature display and the result keyed by dpId.
        return deviceActionMap(context, actionBeanWrapper, isPercent, isPercent1,
                countDown, countDown1, false, "", false);
    }


    public static  Map<String, List<String>> deviceActionMap(Context context, ActionBeanWrapper actionBeanWrapper, Boolean isPercent,
                                                        Boolean isPercent1, Boolean countDown, Boolean countDown1, boolean isTemp,
                                                        String temSignStr,boolean isDelightingLamp) {
        // Returns a single-entry map from a key to [name, display text]. The key is the dp code
        // when isDelightingLamp is set and the wrapper is a FunctionListBeanWrapper, and the dpId
        // string otherwise. A countdown shows the chosen seconds as text. Value types show a
        // percent or a scaled number. Other types show the raw choice followed by the unit.
        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(actionBeanWrapper.getName());
        if ((countDown != null && countDown) || (countDown1 != null && countDown1)) {
            list.add(TimeTransferUtils.secondToShowText(context, Integer.parseInt(actionBeanWrapper.getChooseRangeValue())));
        } else if (actionBeanWrapper.getType().equals("value")) {
            ValueSchemaBean scaleData = actionBeanWrapper.getValueSceheamData();
            if (isPercent != null&& isPercent) {
                list.add(PercentUtils.getPercent(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                        scaleData.min, scaleData.max));
            } else if (isPercent1 != null&& isPercent1){
                list.add(PercentUtils.getPercentFromOne(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                        scaleData.min, scaleData.max));
            } else {
                //选择之后的展示
                //用 value bean 的scale来处理小数点
                double pow = Math.pow(10, actionBeanWrapper.getValueSceheamData().getScale());
                if (pow == 1) {
                    // When isTemp is set, temSignStr plus the temperature unit sign is shown in
                    // place of the chosen value, whatever the scale.
                    if (isTemp) {
                        list.add(temSignStr+ TemperatureUtils.getTempUnitSign());
                    } else {
                        list.add(actionBeanWrapper.getChooseRangeValue() + actionBeanWrapper.getValueUnit());
                    }
                } else {
                    if (isTemp) {
                        list.add(temSignStr+ TemperatureUtils.getTempUnitSign());
                    } else {
                        String format = "%." + actionBeanWrapper.getValueSceheamData().scale + "f";
                        double temp = Integer.parseInt(actionBeanWrapper.getChooseRangeValue());
                        list.add(String.format(format, temp / pow) + actionBeanWrapper.getValueUnit());
                    }
                }

            }
        } else {
            list.add(actionBeanWrapper.getChooseRangeValue() + actionBeanWrapper.getValueUnit());
        }

        if (actionBeanWrapper instanceof FunctionListBeanWrapper && isDelightingLamp) {
            map.put(((FunctionListBeanWrapper)actionBeanWrapper).getDpCode(), list);
        } else {
            map.put(actionBeanWrapper.getDpId() + "", list);
        }


        return map;
    }

    /**
     *
     * @param context
     * @param actionBeanWrapper
     * @param isPercent
     * @param isPercent1
     * @param isCountDown
     * @return
     */
    public static String deviceShowValue(Context context, ActionBeanWrapper actionBeanWrapper, Boolean isPercent,
                                         Boolean isPercent1, Boolean isCountDown) {
        // Builds exactly one segment ending in " / " and then cuts those three characters off.
        // Countdown and percent results read "name:value". The other cases have no name, only
        // value plus unit. Countdown needs the chosen value to be an int number of seconds.
        StringBuilder sb = new StringBuilder();
        if (isCountDown != null && isCountDown) {
            String duration = TimeTransferUtils.secondToShowText(context, Integer.parseInt(actionBeanWrapper.getChooseRangeValue()));
            sb.append(actionBeanWrapper.getName()).append(":").append(duration).append(" / ");
        } else if (actionBeanWrapper.getType().equals("value")) {
            ValueSchemaBean scaleData = actionBeanWrapper.getValueSceheamData();
            if (isPercent != null && isPercent) {
                sb.append(actionBeanWrapper.getName()).append(":").append(PercentUtils.getPercent(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                        scaleData.min, scaleData.max)).append(" / ");
            } else if (isPercent1 != null && isPercent1) {
                sb.append(actionBeanWrapper.getName()).append(":").append(PercentUtils.getPercentFromOne(Integer.parseInt(actionBeanWrapper.getChooseRangeValue()),
                        scaleData.min, scaleData.max)).append(" / ");
            } else {
                sb.append(actionBeanWrapper.getChooseRangeValue()).append(actionBeanWrapper.getValueUnit()).append(" / ");
            }
        } else {
            sb.append(actionBeanWrapper.getChooseRangeValue()).append(actionBeanWrapper.getValueUnit()).append(" / ");
        }
        return sb.substring(0, sb.length() - 3);
    }

    /**
     * 设备联动条件，action
     * @return
     */
    public static Map deviceMap(ActionBeanWrapper actionBeanWrapper, Object value) {
        return deviceMap(actionBeanWrapper, value, false);
    }

    public static Map deviceMap(ActionBeanWrapper actionBeanWrapper, Object value, boolean isDelightingLamp) {
        // Returns a single-entry map from the dpId string, or from the dp code when
        // isDelightingLamp is set, to the typed value. isDelightingLamp needs a
        // FunctionListBeanWrapper, or the cast throws.
        Map<String, Object> result = new HashMap<>();

        String actionBeanWrapperType = actionBeanWrapper.getType();
        String key;
        if (isDelightingLamp) {
            key = String.valueOf(((FunctionListBeanWrapper)actionBeanWrapper).getDpCode());
        } else {
            key = String.valueOf(actionBeanWrapper.getDpId());
        }

        if (TextUtils.isEmpty(actionBeanWrapperType)) {
            result.put(key, String.valueOf(value));
        } else {
            switch (actionBeanWrapperType) {
                case "bool":
                    // A String value is stored unchanged, for example "true" stays a String. Any
                    // other object is converted to a Boolean through its text, so Boolean.TRUE
                    // stays true.
                    if (value instanceof String) {
                        result.put(key, String.valueOf(value));
                    } else {
                        result.put(key, Boolean.valueOf(String.valueOf(value)));
                    }
                    break;
                case "value":
                    // The value's text must be an integer. A null value becomes "null" and throws
                    // NumberFormatException.
                    result.put(key, Integer.valueOf(String.valueOf(value)));
                    break;
                default:
                    // Also used for an empty type; a null value is stored as the text "null".
                    result.put(key, String.valueOf(value));
                    break;
            }
        }
        return result;
    }

    public static String getChooseValue(ConditionBeanWrapper item, Boolean isPercent, Boolean isPercent1) {
        // Same as the full overload with seconds formatting turned off.
        return getChooseValue(item, isPercent, isPercent1, false);
    }

    //选择之后的展示
    public static String getChooseValue(ConditionBeanWrapper item, Boolean isPercent, Boolean isPercent1,
                                        Boolean unSimpleSecond) {
        // For "value" conditions, the text begins with the operator symbol from SceneUtil. The
        // percent, percent1 and seconds branches return early without the unit when a choice
        // exists. Otherwise the choice is scaled by the schema's scale. For example, with scale 2,
        // "1234" becomes "12.34" before the unit is added. getType must be non-null.
        StringBuilder sb = new StringBuilder();
        String chooseKey = item.getChooseRangeValue();
        String type = item.getType();

        //区间的话需要有一个大小关系的描述>，<，=..
        if (type.equals("value")) {
            String operator = item.getChoosedOperator();
            if (!TextUtils.isEmpty(operator))
                sb.append(SceneUtil.getChoosedOperator(operator));
            ValueSchemaBean scaleData = item.getValueSceheamData();
            // With a percent flag set and an empty choice, this falls through. Only the operator,
            // if any, is then left in the text.
            if (isPercent != null && isPercent) {
                if (!TextUtils.isEmpty(chooseKey)) {
                    return sb
                            .append(PercentUtils.getPercent(Integer.parseInt(chooseKey), scaleData.min, scaleData.max))
                            .toString();
                }
            } else if (isPercent1 != null && isPercent1) {
                if (!TextUtils.isEmpty(chooseKey)) {
                    return sb
                            .append(PercentUtils.getPercentFromOne(Integer.parseInt(chooseKey), scaleData.min,
                                    scaleData.max))
                            .toString();
                }
            } else if (unSimpleSecond) {
                if (!TextUtils.isEmpty(chooseKey)) {
                    return sb.append(TimeTransferUtils.secondToShowText(MicroContext.getApplication(),
                            Integer.valueOf(chooseKey).intValue())).toString();
                }
            }
        }
        // Non-value types append the chosen text unchanged.
        if (!TextUtils.isEmpty(chooseKey)) {
            //处理result
            if (item.getType().equals("value")) {
                double pow = Math.pow(10, item.getValueSceheamData().getScale());
                if (pow == 1) {
                    sb.append(chooseKey);
                } else {
                    String format = "%." + item.getValueSceheamData().scale + "f";
                    double temp = Integer.parseInt(chooseKey);
                    sb.append(String.format(format, temp / pow));
                }
            } else {
                sb.append(chooseKey);
            }
        }
        // The unit is added only when some text was built. This includes an operator with no
        // choice, and it leaves an empty choice with no operator as "".
        if (!TextUtils.isEmpty(sb)) {
            sb.append(item.getValueUnit());
        }
        return sb.toString();
    }

}

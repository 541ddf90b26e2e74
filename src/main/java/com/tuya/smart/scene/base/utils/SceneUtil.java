/*
 * Collects helpers for the scene editor screens: localized labels for comparison operators and
 * repeat masks, lookups of the current home and area, screen and navigation-bar measurement,
 * parsing a lighting schema extension JSON into a map keyed by data-point id plus predicates over
 * that map, validation of delay actions, the next run date of a one-time timer, number extraction
 * from text, and building the icon strip for a scene card. The methods are independent, except
 * that hasNavigationBar fills static screen sizes which checkDeviceHasNavigationBar later reads,
 * so it has to run first.
 */
package com.tuya.smart.scene.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.bean.SceneIcon;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.LightingSchemaExt;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.CommonUtil;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class SceneUtil {
    /**
     * Screen sizes cached by hasNavigationBar; mScreenRealHeight is the one
     * checkDeviceHasNavigationBar reads, and it stays 0 until hasNavigationBar has run.
     */
    private static int mScreenRealHeight;
    private static int mScreenRealWidth;
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static float mDensity;
    /**
     * Schema input-type values matched by isSecndsToHour and isSecndsToHour1.
     */
    public static final String INPUT_TYPE_COUNTDOWN = "countdown";
    public static final String INPUT_TYPE_COUNTDOWN_1 = "countdown1";
    /**
     * Schema input-style values matched by isBright and isTemp.
     */
    public final static String INPUT_STYLE_BIRHGT="bright";
    public final static String INPUT_STYLE_TEMP="temp";

    /**
     * Only the three comparison symbols get localized labels; any other operator string is
     * returned as is, so unknown operators still display.
     */
    public static String getChoosedOperator(String operator) {
        String displayString = operator;
        switch (operator) {
            case ">":
                displayString = TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_morethan);
                break;
            case "<":
                displayString = TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_lessthan);
                break;
            case "==":
                displayString = TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_equal);
                break;
            default:
                break;
        }

        return displayString;
    }

    /**
     * Both list variants keep the input order and size, so index i of the result labels the
     * operator at index i of the input.
     */
    public static String[] getChooseOperatorList(List<String> list) {
        String[] chooseList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            chooseList[i] = getChoosedOperator(list.get(i));
        }
        return chooseList;
    }

    public static List<String> getDisplayChooseOperatorList(List<String> list) {
        List<String> chooseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            chooseList.add(getChoosedOperator(list.get(i)));
        }
        return chooseList;
    }

    /**
     * Reads a string from the application's manifest meta-data; any exception, including one from
     * a missing meta-data bundle, yields an empty string, while a key absent from the bundle
     * yields null.
     */
    public static String getMetaString(String var, Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(var);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 when no family service is registered, so 0 stands for no current home.
     */
    public static long getHomeId() {
        AbsFamilyService homeService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (homeService != null) {
            return homeService.getCurrentHomeId();
        }
        return 0;
    }

    /**
     * loops is a seven-character day mask; the four fixed masks map to preset labels and any other
     * mask is formatted by CommonUtil, e.g. "1111111" gives the every-day label and "0000000" the
     * one-time label.
     */
    public static String loopsToShowRepeat(String loops) {
        String repeat;
        Context context = TuyaSdk.getApplication().getApplicationContext();
        if (TextUtils.equals(loops, "0111110")) {
            repeat = context.getString(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            repeat = context.getString(R.string.weekend);
        } else if (TextUtils.equals(loops, "1111111")) {
            repeat = context.getString(R.string.everyday);
        } else if (TextUtils.equals(loops, "0000000")) {
            repeat = context.getString(R.string.clock_timer_once);
        } else {
            repeat = CommonUtil.getRepeatString(context, loops);
        }
        return repeat;
    }

    /**
     * Besides answering, fills the static screen fields: usable width, height and density from
     * getMetrics, and the full physical size from getRealMetrics.
     */
    public static boolean hasNavigationBar(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 实际区域
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(outMetrics);
        } else {
            // Below API 17 the same method is called by reflection; if that fails the metrics are
            // reset with setToDefaults, and the cached real sizes come from that reset.
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(defaultDisplay, outMetrics);
            } catch (Exception e) {
                outMetrics.setToDefaults();
                e.printStackTrace();
            }
        }
        mScreenRealHeight = outMetrics.heightPixels;
        mScreenRealWidth = outMetrics.widthPixels;
        boolean result = false;

        Resources rs = activity.getResources();
        // The framework's config_showNavigationBar flag is the fallback answer; an id of 0 means
        // the resource is absent and leaves the flag false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean configResult = false;
        if (id > 0) {
            configResult = rs.getBoolean(id);
        }
        // the system property overrides the resource config; if it can't be read, false is returned
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of "1" forces no bar, "0" forces a bar, and anything else keeps the resource
            // flag.
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            } else {
                result = configResult;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Compares the cached real height from hasNavigationBar with the current usable height; any
     * positive gap, such as 2400 real against 2280 usable, counts as a bar. If hasNavigationBar
     * has not run, the cached height is 0 and the result is false.
     */
    public static boolean checkDeviceHasNavigationBar(WindowManager windowManager, Activity activity) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;


        return mScreenRealHeight - heightPixels > 0 ? true : false;
    }

    /**
     * 是不是本地场景
     */
    public static boolean isLocalSceneTask(SceneTask task) {
        // A task counts as local only when its extra properties carry non-empty gid, gwId and sid
        // and gid is not the literal text "null"; a null task or property map gives false.
        if (task != null && task.getExtraProperty() != null) {
            String gid = (String) task.getExtraProperty().get("gid");
            String gwId = (String) task.getExtraProperty().get("gwId");
            String sid = (String) task.getExtraProperty().get("sid");
            return !TextUtils.isEmpty(gid)
                    && !TextUtils.isEmpty(gwId)
                    && !TextUtils.isEmpty(sid)
                    && !TextUtils.equals("null", gid);
        }
        return false;
    }

    /**
     * Parses a JSON array of schema extensions into a map keyed by the decimal string of each
     * dpId, so lookups use codes like "20"; a later entry with the same dpId replaces the earlier
     * one. A parse failure returns null, while input that parses to no list returns an empty map,
     * so callers meet both outcomes.
     */
    public static Map<String, LightingSchemaExt> getSchemaMap(String schema) {
        Map<String, LightingSchemaExt> lightingSchemaExtMap = new HashMap<>();
        try {
            List<LightingSchemaExt> lightingSchemaExts = JSONArray.parseArray(schema, LightingSchemaExt.class);
            if (lightingSchemaExts != null) {
                for (LightingSchemaExt lightingSchemaExt : lightingSchemaExts) {
                    lightingSchemaExtMap.put(String.valueOf(lightingSchemaExt.getDpId()), lightingSchemaExt);
                }
            }
            return lightingSchemaExtMap;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same parsing applied to the device's schemaExt; a null device or an empty schemaExt also
     * returns null.
     */
    public static Map<String, LightingSchemaExt> getSchemaMap(DeviceBean deviceBean) {
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getSchemaExt())) {
            Map<String, LightingSchemaExt> lightingSchemaExtMap = new HashMap<>();
            try {
                List<LightingSchemaExt> lightingSchemaExts = JSONArray.parseArray(deviceBean.getSchemaExt(), LightingSchemaExt.class);
                if (lightingSchemaExts != null) {
                    for (LightingSchemaExt lightingSchemaExt : lightingSchemaExts) {
                        lightingSchemaExtMap.put(String.valueOf(lightingSchemaExt.getDpId()), lightingSchemaExt);
                    }
                }
                return lightingSchemaExtMap;

            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same parsing applied to the product's schema extension; the getter chain runs before the
     * try, so an exception thrown there is not turned into null.
     */
    public static Map<String, LightingSchemaExt> getSchemaMap(FunctionListBeanWrapper functionListBeanWrapper) {
        if (functionListBeanWrapper != null) {
            String lightingSchemaExts = functionListBeanWrapper.getProductExtInfo().schemaInfo.getSchemaExt();
            Map<String, LightingSchemaExt> lightingSchemaExtMap = new HashMap<>();
            try {
                List<LightingSchemaExt> list = JSONArray.parseArray(lightingSchemaExts, LightingSchemaExt.class);
                if (list != null) {
                    for (LightingSchemaExt lightingSchemaExt : list) {
                        lightingSchemaExtMap.put(String.valueOf(lightingSchemaExt.getDpId()), lightingSchemaExt);
                    }
                }
                return lightingSchemaExtMap;

            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the message of the first rule broken, or an empty string when the list passes,
     * including an empty list. Rule c only runs when the last action is not a delay.
     */
    public static String delayLogic(List<SceneTask> actions) {
        String tips = "";
        //a.如果只有一个条件，且为延时，则不能保存。
        if (actions.size() == 1) {
            if (TextUtils.equals(actions.get(0).getActionExecutor(), "delay")) {
                tips = MicroContext.getApplication().getString(R.string.scene_action_delay_only);
            }
            //b.如果多于一个条件，且最后一个条件一直是延时，则不能保存。
        } else if (actions.size() > 1) {
            if (TextUtils.equals(actions.get(actions.size() - 1).getActionExecutor(), "delay")) {
                tips = MicroContext.getApplication().getString(R.string.scene_action_delay_lastone);
            } else {
                //c.如果检查到多于一个连续的延时则不能保存。
                boolean has = false;
                // has records that the previous action was a delay and any non-delay resets it, so
                // [device, delay, delay, device] trips rule c at the second delay while [delay,
                // device, delay, device] passes.
                for (SceneTask task : actions) {
                    if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                        if (!has) {
                            has = true;
                        } else {

                            tips = MicroContext.getApplication().getString(R.string.scene_action_delay_neighbour);
                            break;
                        }
                    } else {
                        has = false;
                    }
                }
            }
        }
        return tips;
    }

    /**
     * These four predicates return false for a null map or an unknown code; the countdown pair
     * compares the input type, the bright and temp pair compares the input style.
     */
    public static boolean isSecndsToHour(Map<String, LightingSchemaExt> schemaExtMap, String code) {
        if (schemaExtMap != null) {
            LightingSchemaExt schemaMode = schemaExtMap.get(code);
           return schemaMode != null && INPUT_TYPE_COUNTDOWN.equals(schemaMode.getInputType());
        }
        return false;
    }

    public static boolean isSecndsToHour1(Map<String, LightingSchemaExt> schemaExtMap, String code) {
        if (schemaExtMap != null) {
            LightingSchemaExt schemaMode = schemaExtMap.get(code);
            return schemaMode != null && INPUT_TYPE_COUNTDOWN_1.equals(schemaMode.getInputType());
        }
        return false;
    }

    public static boolean isBright(Map<String, LightingSchemaExt> schemaExtMap, String code) {
        if (schemaExtMap != null) {
            LightingSchemaExt schemaMode = schemaExtMap.get(code);
            return schemaMode != null && INPUT_STYLE_BIRHGT.equals(schemaMode.getInputStyle());
        }
        return false;
    }

    public static boolean isTemp(Map<String, LightingSchemaExt> schemaExtMap, String code) {
        if (schemaExtMap != null) {
            LightingSchemaExt schemaMode = schemaExtMap.get(code);
            return schemaMode != null && INPUT_STYLE_TEMP.equals(schemaMode.getInputStyle());
        }
        return false;
    }

    /**
     * Entity type 10 is the condition kind getSmartSceneIcons marks as geographic location;
     * returns true at the first match and false for null or empty lists.
     */
    public static boolean isContainGeoFencing(List<SceneCondition> conditions) {
        if (conditions != null && !conditions.isEmpty()) {
            for (SceneCondition condition : conditions) {
                if (condition.getEntityType() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For the one-time mask "0000000" returns, as yyyyMMdd, the day on which formatTime (HH:mm)
     * next occurs: today if the time is still ahead, tomorrow if it has passed or is now, e.g.
     * 09:30 asked at 14:00 gives tomorrow. Any other mask returns today's date, and an unparsable
     * time returns an empty string.
     */
    public static String getData(String loops, String formatTime) {
        String day = CommonUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        if (TextUtils.equals(loops, "0000000")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
            Date date;
            try {
                date = simpleDateFormat.parse(day + " " + formatTime);
                if (date.getTime() <= System.currentTimeMillis()) {
                    date.setTime(date.getTime() + 24 * 60 * 60 * 1000);
                } else {
                    // Setting the date to now keeps today's day, since only the yyyyMMdd part is
                    // formatted.
                    date.setTime(System.currentTimeMillis());
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                day = formatter.format(date);
                return day;

            } catch (ParseException e) {
                e.printStackTrace();
            }
            day = "";
            return day;

        } else {
            return day;
        }
    }

    /**
     *遍历出所有是数字的字符
     */
    public static String getNumberStr(String input){
        // Keeps only the first run of characters that pass the membership test: characters before
        // the run are skipped, and the first failing character after it ends the scan and returns
        // the run.
        StringBuilder builder = new StringBuilder();
        boolean isFirstNum = true;
        for(int i = 0; i < input.length(); i++){
            String char_str = input.substring(i, i + 1);
            if("".contains(char_str)){
                builder.append(char_str);
                if(isFirstNum){
                    isFirstNum = false;
                }
            } else {
                if(!isFirstNum){
                    return builder.toString();
                }
            }
        }
        return builder.toString();
    }

    /**
     * 中文数字转为int
     */
    public static long chineseNumber2Int(String chineseNumber){
        // Builds the value with a stack of partial sums: digits are pushed, and each unit
        // character pops every entry smaller than its multiplier, sums them and pushes the sum
        // times the unit, or the unit alone when nothing smaller was on top. The entries left at
        // the end are added together.
        long result = 0;
        int multiple = 1;
        // Multipliers picked by the unit index num below: 10, 100, 1000, 10000 and 100000000.
        int[] multArr = {10, 100, 1000, 10000, 10000 * 10000};
//汉语最大数字1亿
        char[] charArr = chineseNumber.toCharArray();
        int cLen = charArr.length;
        Stack<Integer> nums = new Stack<>();//判断汉字结构
        for (int i = 0; i< cLen; i++){

            if(charArr[i] == '零'){//假如当前这一个为零，直接跳过。
                continue;
            }
            //把当前的字转为数字
            int num = ("".indexOf(charArr[i]));
            if (num == -1){
                nums.push("".indexOf(charArr[i]));
            } else {
                //转为真实数位
                multiple = multArr[num];
                if (nums.isEmpty()){
                    nums.push(multiple);//第一次处理，例如“十五”，第一个“十”的数据。
                } else {
                    int tempResult = 0;
                    //从栈依次取值，计算
                    while (!nums.isEmpty() && nums.peek()< multiple){
                        tempResult += nums.pop();
                    }
                    if (tempResult == 0){
                        nums.push(multiple);
                    } else {
                        nums.push(tempResult * multiple);
                    }
                }
            }
        }

        while (!nums.isEmpty()){
            result += nums.pop();
        }
        return result;
    }

    /**
     * Looks up the area with this id under the current project id and returns the SDK's cached
     * bean for it.
     */
    public static AreaBean getAreaBean(long groupId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), groupId)
                .getCurrentAreaBeanCache();
    }

    /**
     * 获取场景图标
     */
    public static List<SceneIcon> getSmartSceneIcons(SmartSceneBean smartSceneBean) {

        // The strip lists conditions first, then one arrow at the index equal to the condition
        // count, then actions, cut to four slots; e.g. 2 conditions and 3 actions give condition
        // 0, condition 1, arrow, action 0.
        List<SceneCondition> mSceneCondition = smartSceneBean.getConditions();
        List<SceneTask> mActionTasks = smartSceneBean.getActions();

        // 获取条件、任务设备或组的数量之和
        int n = 0;
        if (mSceneCondition != null) {
            n += mSceneCondition.size();
        }
        if (mActionTasks != null) {
            n += mActionTasks.size();
        }
        n += 1; // 箭头
        // 最多取前四个
        if (n > 4) {
            n = 4;
        }

        List<SceneIcon> icons = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int resId = 0;
            String url = "";

            // 来自条件
            if (mSceneCondition != null && !mSceneCondition.isEmpty() && i < mSceneCondition.size()) {
                SceneCondition condition = mSceneCondition.get(i);
                // A null condition ends the strip early, returning only the icons built so far.
                if (condition == null) {
                    return icons;
                }
                SceneIcon sceneIcon = new SceneIcon();
                // Entity types 1, 11, 9, 13 and 7 use the device drawable and type 6 the timer
                // drawable; other types take the condition's icon URL or product picture with the
                // device drawable, except type 10, which keeps an empty URL and resource id 0.
                if (condition.getEntityType() == 1
                        || condition.getEntityType() == 11
                        || condition.getEntityType() == 9
                        || condition.getEntityType() == 13
                        || condition.getEntityType() == 7) {
                    TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    resId = R.drawable.scene_control_device;

                } else if (condition.getEntityType() == 6
                        ) {
                    resId = R.drawable.scene_timer;
                } else {
                    //地理位置
                    if (10 == condition.getEntityType()) {
                    } else {
                        if (!TextUtils.isEmpty(condition.getIconUrl())) {
                            url = condition.getIconUrl();
                        } else if (!TextUtils.isEmpty(condition.getProductPic())) {
                            url = condition.getProductPic();
                        } else {
                            url = condition.getIconUrl();
                        }
                        resId = R.drawable.scene_control_device;
                    }


                }
                // Each condition icon carries the device drawable name as default and the removal
                // icon name, with the removed flag taken from the condition's delete mark.
                sceneIcon.setType("condition");
                sceneIcon.setUrl(url);
                sceneIcon.setLocalResId(resId);
                sceneIcon.setDefaultIconName("scene_control_device");
                sceneIcon.setIsRemoved(condition.isDevDelMark());
                sceneIcon.setRemoveIconName("scene_device_remove_status_icon");
                icons.add(sceneIcon);
            } else {//来自任务
                // True for every non-condition slot except the arrow slot: with conditions it
                // excludes i equal to the condition count, without conditions it excludes i equal
                // to 0. With no conditions and 2 actions, slot 0 is the arrow and slots 1 and 2
                // map to actions 0 and 1.
                if ((mSceneCondition != null && !mSceneCondition.isEmpty() || i != 0)
                        && (mSceneCondition == null || mSceneCondition.isEmpty() || i != mSceneCondition.size())) {
                    if (mActionTasks != null && !mActionTasks.isEmpty()) {
                        // Subtracts the condition count and the arrow slot to get the action
                        // index, e.g. slot 3 with 2 conditions gives action 0.
                        SceneTask task = mActionTasks.get(i - (mSceneCondition != null && !mSceneCondition.isEmpty() ? mSceneCondition.size() : 0) - 1);
                        SceneIcon sceneIcon = new SceneIcon();
                        // Device, group, step and infrared executors use the device drawable;
                        // executors starting with rule, appPushTrigger, mobileVoiceSend and
                        // smsSend leave resource id 0; delay uses the delay drawable and anything
                        // else the device drawable. url stays empty for every action.
                        if (TextUtils.equals("dpIssue", task.getActionExecutor())
                                || TextUtils.equals("toggle", task.getActionExecutor())
                                || TextUtils.equals("dpStep", task.getActionExecutor())
                                || TextUtils.equals("irIssue", task.getActionExecutor())
                                || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())
                                || TextUtils.equals("irIssueVii", task.getActionExecutor())
                                ) {
                                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                                    // Group actions hold the group id as text in entityId;
                                    // Long.parseLong throws NumberFormatException when it is not
                                    // numeric.
                                    TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                                } else {
                                    TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                                }
                                resId = R.drawable.scene_control_device;

                        } else if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")
                                || TextUtils.equals("appPushTrigger", task.getActionExecutor())
                                ) {

                        } else if (TextUtils.equals("mobileVoiceSend", task.getActionExecutor())
                                || TextUtils.equals("smsSend", task.getActionExecutor())) {

                        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
                            resId = R.drawable.scene_delay;
                        } else {
                            resId = R.drawable.scene_control_device;
                        }
                        sceneIcon.setType("action");
                        sceneIcon.setUrl(url);
                        sceneIcon.setLocalResId(resId);
                        sceneIcon.setDefaultIconName("scene_control_device");
                        sceneIcon.setIsRemoved(task.isDevDelMark());
                        sceneIcon.setRemoveIconName("scene_device_remove_status_icon");
                        icons.add(sceneIcon);
                    }
                } else {
                    // The arrow slot is a SceneIcon built with type "arrow" and empty or zero
                    // values for the remaining arguments.
                    icons.add(new SceneIcon("arrow", "", false, "", "", 0));
                }
            }
        }


        return icons;
    }


}

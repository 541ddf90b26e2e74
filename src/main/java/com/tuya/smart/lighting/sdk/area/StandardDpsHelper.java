/*
 * Builds and reads the standard dps JSON strings used for area control. Builders put one value, or
 * two for the mode variant, under the dp name of a DpFuncName and serialize the object. Readers
 * parse a dps string, take the value under one dp name, and then cast or convert it.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;

public final class StandardDpsHelper {

    private StandardDpsHelper() {
    }

    /**
     * Returns NONE when the area or its dps string is missing or empty; otherwise the scene value
     * from the dps is translated into a LightDefaultSceneType.
     */
    @Deprecated
    public static LightDefaultSceneType getSceneType(AreaBean areaBean) {
        if (areaBean == null || TextUtils.isEmpty(areaBean.getDps()))
            return LightDefaultSceneType.NONE;
        return LightDefaultSceneType.translate(getSceneValue(areaBean.getDps()));
    }

    /**
     * Uses the same mapping as the AreaBean variant but takes the dps string directly.
     */
    public static LightDefaultSceneType getSceneType(String areaBeanDps) {
        if (TextUtils.isEmpty(areaBeanDps))
            return LightDefaultSceneType.NONE;
        return LightDefaultSceneType.translate(getSceneValue(areaBeanDps));
    }

    private static String getStandardDps(DpFuncName name, Object value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(name.getDpName(), value);
        return jsonObject.toJSONString();
    }

    /**
     * Puts a function value and a work mode into one object; for example, a brightness value and a
     * mode produce a two-key JSON string.
     */
    public static String getStandardDps(DpFuncName name, Object value, String mode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(name.getDpName(), value);
        jsonObject.put(DpFuncName.WOEK_MODE.getDpName(), mode);

        return jsonObject.toJSONString();
    }

    public static String getModeDps(AreaDpMode mode) {
        return getStandardDps(DpFuncName.WOEK_MODE, mode.getDesc());
    }
    /**
     * Parses the whole dps string on each call and returns null when the key is absent; the string
     * must be a JSON object.
     */
    private static Object getStandardDpValue(String target, DpFuncName name) {
        JSONObject jsonObject = JSONObject.parseObject(target);
        return jsonObject.get(name.getDpName());
    }

    public static String getAreaSwitchDps(boolean value) {
        return getStandardDps(DpFuncName.SWITCH, value);
    }

    public static String getAreaBrightDps(int value) {
        return getStandardDps(DpFuncName.BRIGHT, value);
    }

    public static String getAreaTempratureDps(int value) {
        return getStandardDps(DpFuncName.TEMPERATURE, value);
    }

    public static String getAreaWorkModeDps(String value) {
        return getStandardDps(DpFuncName.WOEK_MODE, value);
    }

    /**
     * Throws ClassCastException when the mode value is present but is not a string.
     */
    public static String getAreaModeValue(String standardDps) {
        return (String) getStandardDpValue(standardDps, DpFuncName.WOEK_MODE);
    }

    public static String getAreaPowerValue(String standardDps) {
        return (String) getStandardDpValue(standardDps, DpFuncName.POWER);
    }

    /**
     * A missing or non-Boolean switch value reads as false.
     */
    public static boolean getAreaSwitchStatus(String standardDps) {
        Object object = getStandardDpValue(standardDps, DpFuncName.SWITCH);
        return object instanceof Boolean ? (Boolean) object : false;
    }

    /**
     * Returns 0 when brightness is absent and -1 when it cannot be parsed. For example, 50 or "50"
     * give 50, while 12.5 makes parseInt throw, so the result is -1.
     */
    public static int getAreaBrightValue(String standardDps) {
        try {
            Object object = getStandardDpValue(standardDps, DpFuncName.BRIGHT);
            return object == null ? 0 :  Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * Follows the same rules as getAreaBrightValue: 0 when the value is absent, -1 when the value
     * or the JSON cannot be parsed.
     */
    public static int getAreaTempValue(String standardDps) {
        try {
            Object object = getStandardDpValue(standardDps, DpFuncName.TEMPERATURE);
            return object == null ? 0 :  Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static String getAreaColorValue(String standardDps) {
        return (String) getStandardDpValue(standardDps, DpFuncName.COLOUR);
    }

    public static String getSceneValue(String dps) {
        return (String) getStandardDpValue(dps, DpFuncName.SCENE);
    }

    /**
     * Puts the scene type's data under the scene dp name, which is the form that getSceneValue
     * reads back.
     */
    public static String getSceneDps(LightDefaultSceneType type) {
        return getStandardDps(DpFuncName.SCENE, type.getData());
    }

    public static String getAreaColorDps(String colorValue) {
        return getStandardDps(DpFuncName.COLOUR, colorValue);
    }
}

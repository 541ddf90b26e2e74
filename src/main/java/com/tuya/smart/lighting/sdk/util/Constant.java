/*
 * Holds SDK error codes and a fixed light schema for areas, parsed once from embedded JSON into
 * SchemaBean entries at class load. Lookups scan that list by code and parse the matching entry's
 * property JSON into a fresh value or enum bean on every call, so callers can change a returned
 * object without touching the table. The public getters expose the brightness and
 * colour-temperature ranges and pick work modes by position in the enum range.
 */
package com.tuya.smart.lighting.sdk.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.lighting.sdk.interior.bean.EnumSchemaExBean;

import java.util.List;

public final class Constant {

    /**
     * 指令发送错误
     */
    public static final int ERR_SEND_COMMAND_FAILED = 40000;
    /**
     * 数据不合法
     */
    public static final int ERR_DATA_ILLEGAL = 40001;

    /**
     * 指令执行失败
     */
    public static final int ERR_CONTROL_FAILURE = 40002;


    /**
     * 区域功能点信息
     */
    private static final String SCHEMA_DATA = "[\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"switch_led\",\n" +
            "        \"name\":\"Switch\",\n" +
            "        \"property\":{\n" +
            "            \"type\":\"bool\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_power2\",\n" +
            "        \"id\":1,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"work_mode\",\n" +
            "        \"name\":\"Mode\",\n" +
            "        \"property\":{\n" +
            "            \"range\":[\n" +
            "                \"white\",\n" +
            "                \"colour\",\n" +
            "                \"scene\",\n" +
            "                \"music\"\n" +
            "            ],\n" +
            "            \"type\":\"enum\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_list\",\n" +
            "        \"id\":2,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"bright_value\",\n" +
            "        \"name\":\"Bright\",\n" +
            "        \"property\":{\n" +
            "            \"unit\":\"\",\n" +
            "            \"min\":0,\n" +
            "            \"max\":1000,\n" +
            "            \"scale\":0,\n" +
            "            \"step\":1,\n" +
            "            \"type\":\"value\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_sun\",\n" +
            "        \"id\":3,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"temp_value\",\n" +
            "        \"name\":\"Temeprature\",\n" +
            "        \"property\":{\n" +
            "            \"min\":0,\n" +
            "            \"max\":1000,\n" +
            "            \"scale\":0,\n" +
            "            \"step\":1,\n" +
            "            \"type\":\"value\"\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_half\",\n" +
            "        \"id\":4,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"mode\":\"rw\",\n" +
            "        \"code\":\"colour_data\",\n" +
            "        \"name\":\"Color\",\n" +
            "        \"property\":{\n" +
            "            \"type\":\"string\",\n" +
            "            \"maxlen\":255\n" +
            "        },\n" +
            "        \"iconname\":\"icon-dp_light\",\n" +
            "        \"id\":5,\n" +
            "        \"type\":\"obj\",\n" +
            "        \"desc\":\"\"\n" +
            "    }\n" +
            "]";

    /**
     * Five entries with ids 1 to 5 and a distinct code each, so a code lookup matches at most one
     * entry.
     */
    private final static List<SchemaBean> S_AREA_SCHEMA_LIST = JSONArray.parseArray(SCHEMA_DATA, SchemaBean.class);

    /**
     * 按照功能eg:switch_led，work_mode查询schema
     * @param code
     * @return
     */
    private static SchemaBean foundSchemaBeanByCode(String code){
        // Linear scan that returns the first entry whose code equals the argument, or null when
        // none does.
        for(SchemaBean schemaBean : S_AREA_SCHEMA_LIST){
            if(schemaBean.getCode().equals(code)){
                return schemaBean;
            }
        }
        return null;
    }

    /**
     * 查询区域灯属性
     * @param code
     * @return
     */
    private static ValueSchemaBean getValueSchemaBeanByCode(String code){
        SchemaBean schemaBean = foundSchemaBeanByCode(code);
        // An unknown code yields a new empty bean rather than null, here and in the enum lookup
        // below.
        if(schemaBean != null){
            return JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        }
        return new ValueSchemaBean();
    }

    private static EnumSchemaExBean getEnumSchemaExBeanByCode(String code){
        SchemaBean schemaBean = foundSchemaBeanByCode(code);
        if(schemaBean != null){
            return JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        }
        return new EnumSchemaExBean();
    }

    /**
     * 获取亮度值参数
     *
     * @return
     */
    public static ValueSchemaBean getBrightSchemaProperty() {
        // If the DpFuncName name is bright_value, the parsed bean carries min 0, max 1000, step 1
        // and scale 0.
        return getValueSchemaBeanByCode(DpFuncName.BRIGHT.getDpName());
    }


    /**
     * 获取色温值
     *
     * @return
     */
    public static ValueSchemaBean getTempratureSchemaProperty() {
        // Likewise for temp_value: a range of 0 to 1000 with step 1 and scale 0.
        return getValueSchemaBeanByCode(DpFuncName.TEMPERATURE.getDpName());
    }


    /**
     * 获取输入模式的范围
     *
     * @return
     */
    private static EnumSchemaExBean getModeSchemaProperty() {
        return getEnumSchemaExBeanByCode(DpFuncName.WOEK_MODE.getDpName());
    }

    /***
     *  获取白光模式
     *  @return
     */
    public static String getModeWhite() {
        // When the lookup finds the work_mode entry its range is white, colour, scene, music in
        // that order, so index 0 gives white; the range is re-parsed on each call.
        return getModeSchemaProperty().getRange().get(0);
    }

    /**
     * 获取彩光模式
     *
     * @return
     */
    public static String getModeColor() {
        // Index 1 of that range, colour.
        return getModeSchemaProperty().getRange().get(1);
    }

    /**
     * 获取场景模式
     *
     * @return
     */
    public static String getModeScene() {
        // Index 2, scene; music at index 3 has no getter.
        return getModeSchemaProperty().getRange().get(2);
    }
}

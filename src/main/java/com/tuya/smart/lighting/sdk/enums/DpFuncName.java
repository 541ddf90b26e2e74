/*
 * Names the data points a light exposes, pairing each point's key with the kind of value it
 * carries.
 */
package com.tuya.smart.lighting.sdk.enums;

public enum DpFuncName {

    /**
     * 开关
     */
    SWITCH("switch_led", "bool"),
    /**
     * 亮度
     */
    BRIGHT("bright_value", "value"),
    /**
     * 色温
     */
    TEMPERATURE("temp_value", "value"),
    /**
     * 工作模式 white || colour|| scene
     */
    WOEK_MODE("work_mode", "enum"),
    /**
     * 彩色数据{"h": 120, "s": 212, "v:" 273}
     */
    COLOUR("colour_data", "string"),
    /**
     * 场景数据
     */
    SCENE("scene_data", "enum"),
    /**
     * 电量数据
     */
    POWER("power", "string");

    private final String dpName;
    /**
     * Holds the constructor's dataType argument, one of "bool", "value", "enum" or "string", and
     * is read through getType.
     */
    private final String type;

    DpFuncName(String dpName, String dataType) {
        this.dpName = dpName;
        this.type = dataType;
    }

    public String getDpName() {
        return dpName;
    }

    public String getType() {
        return type;
    }
}

/*
 * Parsed form of a lighting schema extension object like the JSON shown below, holding the input
 * type, the data-point id as an int and an input style.
 */
package com.tuya.smart.scene.base.bean;

/**
 * {
 * "inputType": "plain",
 * "dpId": 52
 * }
 */
public class LightingSchemaExt {
    private String inputType;
    private int dpId;
    private String inputStyle;

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(String inputStyle) {
        this.inputStyle = inputStyle;
    }

    /**
     * Known inputType values. getInputType returns the raw string, so compare it against these
     * with equals.
     */
    public static final String INPUT_TYPE_PLAIN = "plain";
    public static final String INPUT_TYPE_PERCENT = "percent";
}

package com.calverex.smart.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.sdk.bean.UiInfo}.
 */
public class UiInfo extends com.tuya.smart.sdk.bean.UiInfo {
}

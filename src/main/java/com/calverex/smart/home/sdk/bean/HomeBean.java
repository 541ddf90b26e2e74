package com.calverex.smart.home.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.HomeBean}.
 */
public class HomeBean extends com.tuya.smart.home.sdk.bean.HomeBean {
}

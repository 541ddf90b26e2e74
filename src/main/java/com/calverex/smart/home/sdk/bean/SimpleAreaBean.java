package com.calverex.smart.home.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.SimpleAreaBean}.
 */
public class SimpleAreaBean extends com.tuya.smart.home.sdk.bean.SimpleAreaBean {
}

package com.calverex.smart.sdk.bean;

/**
 * The second version's name of {@link com.tuya.smart.sdk.bean.GroupBean}.
 */
public class GroupBean extends com.tuya.smart.sdk.bean.GroupBean {
}

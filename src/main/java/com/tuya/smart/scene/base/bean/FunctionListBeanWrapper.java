package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;

/**
 * A device's or group's data-point functions as the action screens use them.
 */
public class FunctionListBeanWrapper extends FunctionListBean {
}

/*
 * Wraps one FunctionListBeanWrapper in a final field, which is set once at construction and
 * returned unchanged by getBean.
 */
package com.tuya.smart.scene.base.event.model;

import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;

public class SceneModifyFunctionEventModel {
    private final FunctionListBeanWrapper bean;

    public SceneModifyFunctionEventModel(FunctionListBeanWrapper bean) {
        this.bean = bean;
    }

    public FunctionListBeanWrapper getBean() {
        return bean;
    }
}

package com.calverex.smart.home.sdk.bean.scene.dev;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean}.
 */
public class TaskListBean extends com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean {
}

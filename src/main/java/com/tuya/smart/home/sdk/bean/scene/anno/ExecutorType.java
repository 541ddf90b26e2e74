/*
 * Groups the integer codes 1 to 7 for action executor types. Because of SOURCE retention the
 * annotation is dropped at compile time, while its constants stay usable directly.
 */
package com.tuya.smart.home.sdk.bean.scene.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动作执行器类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ExecutorType {
    int EXECUTOR_TYPE_DEVICE = 1; // 针对设备
    int EXECUTOR_TYPE_CATEGORY = 2; // 针对品类
    int EXECUTOR_TYPE_GROUP = 3; // 针对组
    int EXECUTOR_TYPE_MANUAL = 4;
    int EXECUTOR_TYPE_DELAY = 5; // 延时
    int EXECUTOR_TYPE_SMART = 6; // 智能
    int EXECUTOR_TYPE_TIMING = 7; // 定时器
}

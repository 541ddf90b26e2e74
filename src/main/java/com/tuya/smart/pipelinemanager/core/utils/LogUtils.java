/*
 * Sends messages to the platform logger under one fixed tag, adding a prefix to each. throwE
 * raises an unchecked RuntimeException with the same error prefix instead.
 */
package com.tuya.smart.pipelinemanager.core.utils;

import com.tuya.smart.api.logger.LogUtil;

/**
 * log utils
 */
public class LogUtils {
    private static final String TAG = "PipelineManager";

    public static void e(String msg){
        LogUtil.e(TAG, String.format("PipelineManager ERROR :>>> %s", msg));
    }

    public static void d(String msg){
        LogUtil.d(TAG, String.format("PipelineManager :>>> %s", msg));
    }

    public static void throwE(String msg){
        throw new RuntimeException(String.format("PipelineManager ERROR :>>> %s", msg));
    }
}

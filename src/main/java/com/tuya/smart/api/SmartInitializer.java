/*
 * Starts the framework in steps the caller triggers. init installs the logger into LogUtil and
 * then loads the module config for the application. startPipeLine runs the application pipeline
 * separately, and init does not call it. isDebug is a public static flag that setDebug simply
 * overwrites.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.logger.ILogger;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.pipeline.PipeLineManagerImpl;

import java.util.concurrent.Executor;

/**
 * Sets the framework going: the logger, the module config, and the application start pipeline.
 */
public class SmartInitializer {

    public static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void init(Application application, ILogger logger, Executor executor) {
        LogUtil.setLogger(logger);
        ModuleConfigLoader.getInstance().load(application);
    }

    public static void startPipeLine() {
        PipeLineManagerImpl.startApplicationPipeLine();
    }
}

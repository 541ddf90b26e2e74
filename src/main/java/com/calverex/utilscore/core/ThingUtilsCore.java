/*
 * Holds process-wide static state, namely the Application and an optional API config, and fills it
 * through a chain of init methods. initWithApiConfig calls initCoreComponents, which calls
 * setupApplication and then installs the logger and toast, so each wider method does the narrower
 * setup first. getEnvConfig reads the stored config and falls back to ONLINE when none was given.
 */
package com.calverex.utilscore.core;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ai.ct.Tracer;
import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.ui.IToast;
import com.calverex.utilscore.ui.ThingToastUtil;

/**
 * 对外使用入口
 */
public class ThingUtilsCore {

    /**
     * Null until setupApplication runs, so getApplication returns null before any init call.
     */
    private static Application application;
    /**
     * Set only by initWithApiConfig. With the other init methods it stays null, so getEnvConfig
     * reports ONLINE.
     */
    private static ThingApiConfig apiConfig;
    /**
     * 获取 Application 实例
     *
     * @return Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 获取当前环境配置枚举值
     *
     * @return EnvConfig
     */
    public static ThingApiConfig.EnvConfig getEnvConfig() {
        Tracer.mark();
        Tracer.record(0);
        Tracer.record(0);
        Tracer.mark();
        Tracer.record(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.record(0);
        Tracer.mark();
        Tracer.record(0);
        Tracer.record(0);
        Tracer.mark();
        Tracer.record(0);
        Tracer.mark();
        Tracer.mark();
        // For example, after initCoreComponents alone, apiConfig is null and the result is ONLINE.
        if (apiConfig != null) {
            return apiConfig.getEnvConfig();
        }
        return ThingApiConfig.EnvConfig.ONLINE;
    }

    /**
     * 设置application和环境
     */
    public static void setupApplication(@NonNull Application application, String brandUrl, boolean isDebug) {
        // Stored before ThingAppConfig.init, so the field already holds the new instance even if
        // that call fails.
        ThingUtilsCore.application = application;

        ThingAppConfig.init(application, brandUrl, isDebug);
    }

    /**
     * 预留ILogger和IToast的init，使用者可以自定义
     *
     * @param application 基础参数
     * @param brandUrl    基础参数
     * @param isDebug     基础参数
     */
    public static void initCoreComponents(Application application, String brandUrl, boolean isDebug,
                                          ILogger logger, IToast toast) {
        setupApplication(application, brandUrl, isDebug);
        ThingLogUtil.setLogger(logger);
        ThingToastUtil.setToast(toast);
    }

    // 带上ThingApiConfig的 initCoreComponents
    public static void initWithApiConfig(Application application, String brandUrl, boolean isDebug,
                                         ILogger logger, IToast toast, ThingApiConfig apiConfig) {
        initCoreComponents(application, brandUrl, isDebug, logger, toast);
        // Assigned last, so while initCoreComponents runs, getEnvConfig still sees the previous
        // config, which is null on first init.
        ThingUtilsCore.apiConfig = apiConfig;
    }
}

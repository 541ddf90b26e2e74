/*
 * Decides whether one-tap phone-number login may be offered. A manifest meta-data "region" of
 * "international" rules it out. Otherwise the support flag, the enable flag, a non-empty app key
 * and a non-empty secret are all required, each read from PackConfig with this module's resources
 * as the default.
 */
package com.tuya.smart.splash.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.splash.R;
import com.tuya.smart.tuyapackconfig.PackConfig;

/**
 * describe: 移动登录相关配置
 */
public class CmccUtils {

    /**
     * 是否支持一键登录（仅国内版）
     */
    public static boolean isSupportCmccLogin(Context context) {
        String region;
        try {
            PackageManager packageManager = MicroContext.getApplication().getPackageManager();
            // GET_META_DATA is needed for applicationInfo.metaData to be filled.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MicroContext.getApplication().getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = applicationInfo.metaData;
            // If the app has no meta-data at all, metaData is null and no region is read.
            region = metaData == null ? null : metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup is treated like the international build, so the method returns
            // false.
            region = "international";
        }

        // A null region does not count as international, so the checks below still run.
        if ("international".equals(region)) {//只支持国内版本
            return false;
        }
        //登录化时调用有门槛，需要执行1和2
        //1、是否支持一键登录
        boolean loginSupport = PackConfig.getBoolean("is_phone_number_one_click_login_support",
                context.getResources().getBoolean(R.bool.is_phone_number_one_click_login_support));
        //2、是否开启一键登录
        boolean cmccLoginActivate = PackConfig.getBoolean("is_phone_number_one_click_login_enable",
                context.getResources().getBoolean(R.bool.is_phone_number_one_click_login_enable));
        String simAppKey = MicroContext.getApplication().getString(R.string.simAppKey);
        String simAppSecret = MicroContext.getApplication().getString(R.string.simAppSecret);
        // All four conditions must hold. For example, support and enable both true but an empty
        // secret from PackConfig gives false.
        return (loginSupport && cmccLoginActivate && !TextUtils.isEmpty(PackConfig.getString("simAppKey", simAppKey)) && !TextUtils.isEmpty(PackConfig.getString("simAppSecret", simAppSecret)));
    }

}

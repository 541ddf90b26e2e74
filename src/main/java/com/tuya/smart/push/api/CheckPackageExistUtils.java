/*
 * Reports whether each push provider's integration class is on the classpath and whether its app
 * id or key is configured. Keys are read either from the manifest metadata or from string
 * resources, and every check logs its result.
 */
package com.tuya.smart.push.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;

public class CheckPackageExistUtils {

    /**
     * Fully qualified class names probed by existClass; if a class is present, that provider's
     * module counts as present.
     */
    private static final String VIVO_APP = "com.tuya.smart.push.vivo.VivoApp";
    private static final String XG_APP = "com.tuya.push.xg.XGApp";
    private static final String UMENG_APP = "com.tuya.smart.push.UmengApp";
    private static final String FCM_APP = "com.tuya.smart.fcmpush.FcmApp";
    private static final String TUYA_PUSH_APP = "com.tuya.smart.push.tuya_push.TuyaPushAggregationApp";
    private static final String OPPO_APP = "com.tuya.smart.push.oppo.OppoApp";

    public static boolean vivoPackageExist() {
        return existClass(VIVO_APP);
    }

    public static boolean umengPackageExist() {
        return existClass(UMENG_APP);
    }

    public static boolean xgPackageExist() {
        return existClass(XG_APP);
    }

    public static boolean fcmPackageExist() {
        return existClass(FCM_APP);
    }

    public static boolean tuyaPushPackageExist() {
        return existClass(TUYA_PUSH_APP);
    }

    public static boolean oppoPackageExist() {
        return existClass(OPPO_APP);
    }

    /**
     * Class.forName either returns a class or throws, so exist is true whenever no exception
     * occurs. Only ClassNotFoundException is caught, and it leaves exist false. Loading the class
     * also runs its static initializer.
     */
    private static boolean existClass(String className) {
        boolean exist = false;
        try {
            Class<?> clazz = Class.forName(className);
            exist = (clazz != null);
            L.i("CheckPackageExistUtils", className + " exist：" + exist);
        } catch (ClassNotFoundException e) {
            L.w("CheckPackageExistUtils", className + " not exist：" + exist);
        }

        return exist;
    }

    /**
     * SENDER_ID and UMENG_APPKEY come from manifest metadata through getMetaString. A missing key
     * yields null and a failed lookup yields an empty string, and both count as empty.
     */
    public static boolean senderIdEmpty() {
        boolean b = TextUtils.isEmpty(getMetaString("SENDER_ID", MicroContext.getApplication()));
        L.i("CheckPackageExistUtils", "senderIdEmpty : " + b);
        return b;
    }

    public static boolean umengKeyEmpty() {
        boolean b = TextUtils.isEmpty(getMetaString("UMENG_APPKEY", MicroContext.getApplication()));
        L.i("CheckPackageExistUtils", "umengKeyEmpty : " + b);
        return b;
    }

    public static boolean xgKeyEmpty() {
        // The remaining ids are string resources, so their values come from the build's resources,
        // not from the manifest.
        boolean b = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.xg_access_id));
        L.i("CheckPackageExistUtils", "xgKeyEmpty : " + b);
        return b;
    }

    public static boolean vivoKeyEmpty() {
        boolean b = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.vivo_app_id));
        L.i("CheckPackageExistUtils", "vivoKeyEmpty : " + b);
        return b;
    }

    public static boolean oppoKeyEmpty() {
        boolean b = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.oppo_app_id));
        L.i("CheckPackageExistUtils", "oppoKeyEmpty : " + b);
        return b;
    }

    //华为推送id
    public static boolean huaweiAppIdEmpty() {
        boolean b = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.huawei_app_id));
        L.i("CheckPackageExistUtils", "huaweiAppIdEmpty : " + b);
        return b;
    }

    //小米推送id
    public static boolean miAppIdEmpty() {
        boolean b = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.mi_app_id));
        L.i("CheckPackageExistUtils", "miAppIdEmpty : " + b);
        return b;
    }

    /**
     * 得到  metadata 里面的字符串
     */
    public static String getMetaString(String name, Context context) {
        // Holds the looked-up value and stays empty if any step throws.
        String appVersion = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appVersion = appInfo.metaData.getString(name);

        } catch (Exception e) {
            L.w("CheckPackageExistUtils", e.getMessage());
        }
        return appVersion;
    }
}

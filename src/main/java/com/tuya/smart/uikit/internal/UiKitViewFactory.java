/*
 * Turns a view name into a new BaseView instance: it looks up the class path in UiKitConfig, loads
 * that class through the class loader from AppUtils and calls its no-argument constructor.
 */
package com.tuya.smart.uikit.internal;

import android.text.TextUtils;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.framework.util.AppUtils;
import com.tuya.smart.uikit.BaseView;

public class UiKitViewFactory {
    private final static String TAG = "UiKitViewFactory";

    /**
     * 通过接口名称获取对应已注册的View
     *
     * @param name View接口名称
     */
    public static <T extends BaseView> T getViewByName(String name) {
        String viewClassPath = UiKitConfig.getInstance().getViewClassByName(name);
        if (TextUtils.isEmpty(viewClassPath)) {
            LogUtil.d(TAG, "getViewByInterface name not found: " + name);
            return null;
        }
        try {
            Class clazz = AppUtils.getClassLoader().loadClass(viewClassPath);
            // The cast is unchecked. Any load or construction error, such as a class without a
            // public no-argument constructor, is logged below and yields null.
            return (T) clazz.newInstance();
        } catch (Throwable e) {
            LogUtil.e(TAG, "getViewByInterface error", e);
        }
        return null;
    }

    public static void switchTheme(String themName){

    }
}

/*
 * Static facade that forwards error-tip calls to an AbsNetworkErrorHandlerService. When no service
 * was found, each method logs a warning and returns false or an empty string instead of throwing.
 */
package com.tuya.smart.network.error.api;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.api.service.MicroServiceManager;

public class NetworkErrorHandler {

    private static AbsNetworkErrorHandlerService networkErrorHandlerService;

    public static final String TAG = "NetworkErrorHandler";

    static {
        // The lookup runs once, when this class is first loaded. A service registered after that
        // is never picked up, and a null result stays null.
        networkErrorHandlerService = (AbsNetworkErrorHandlerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsNetworkErrorHandlerService.class.getName());
    }

    /**
     * @return 是否能够显示该异常信息
     */
    public static boolean showErrorTip(Context activity, String errorCode) {
        if (networkErrorHandlerService == null) {
            Log.w(TAG, "---- can not find AbsNetworkErrorHandlerService!");
            return false;
        }
        return networkErrorHandlerService.showErrorTip(activity, errorCode);
    }

    /**
     * Same as the two-argument form, but also passes errorMsg on to the service.
     */
    public static boolean showErrorTip(Context activity, String errorCode, String errorMsg) {
        if (networkErrorHandlerService == null) {
            Log.w(TAG, "---- can not find AbsNetworkErrorHandlerService!");
            return false;
        }
        return networkErrorHandlerService.showErrorTip(activity, errorCode, errorMsg);
    }

    public static String getErrorMessageByCode(Context activity, String errorCode) {
        if (networkErrorHandlerService == null) {
            Log.w(TAG, "---- can not find AbsNetworkErrorHandlerService!");
            // The fallback is an empty string rather than null, so callers can use the result
            // directly.
            return "";
        }
        return networkErrorHandlerService.getErrorMessageByCode(activity, errorCode);
    }
}

/*
 * Each call is passed to the shared NetworkErrorTipManager instance, and its result comes back
 * unchanged. The tip display and message lookup therefore stay in that manager.
 */
package com.tuya.smart.network.error.handler;

import android.content.Context;

import com.tuya.smart.network.error.api.AbsNetworkErrorHandlerService;

/**
 * The registered AbsNetworkErrorHandlerService: hands every call to NetworkErrorTipManager.
 */
public class NetworkErrorHandlerService extends AbsNetworkErrorHandlerService {

    @Override
    public boolean showErrorTip(Context context, String errorCode) {
        return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode);
    }

    @Override
    public boolean showErrorTip(Context context, String errorCode, String errorMsg) {
        return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode, errorMsg);
    }

    @Override
    public String getErrorMessageByCode(Context context, String errorCode) {
        // The interface's getErrorMessageByCode maps to the manager's differently named
        // getErrorMessage, with the arguments in the same order.
        return NetworkErrorTipManager.getInstance().getErrorMessage(context, errorCode);
    }
}

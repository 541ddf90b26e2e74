package com.tuya.smart.network.error.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * Service that shows the tip for a network or cloud error code; NetworkErrorHandler finds it
 * through the module config.
 */
public abstract class AbsNetworkErrorHandlerService extends MicroService {

    public abstract boolean showErrorTip(Context context, String errorCode);

    public abstract boolean showErrorTip(Context context, String errorCode, String errorMsg);

    public abstract String getErrorMessageByCode(Context context, String errorCode);
}

/*
 * Adapts the SDK home callback: onSuccessEx passes the bean and its cache flag to the abstract
 * two-argument onSuccess, then calls the one-argument onSuccess, which is empty here.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public abstract class ITuyaHomeResultCallbackEx implements ITuyaHomeResultCallback {

    public abstract void onSuccess(HomeBean bean, boolean isCache);

    public void onSuccessEx(HomeBean bean, boolean isCache) {
        onSuccess(bean, isCache);
        onSuccess(bean);
    }

    @Deprecated
    @Override
    public void onSuccess(HomeBean bean) {
    }
}

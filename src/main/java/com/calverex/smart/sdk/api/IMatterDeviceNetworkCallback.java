package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThreadNetworkInfoBean;

import java.util.List;

/**
 * Answer to a Matter device's scan for Thread networks.
 */
public interface IMatterDeviceNetworkCallback {
    void onSuccess(List<ThreadNetworkInfoBean> networks);

    void onError(String code, String error);
}

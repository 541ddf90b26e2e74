/*
 * Deprecated callback that returns AreaBean results, or a string error code and message.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

@Deprecated
public interface IAreaRequestListener {
    void onSuccess(List<AreaBean> result);
    void onError(String errorCode, String errorMessage);
}

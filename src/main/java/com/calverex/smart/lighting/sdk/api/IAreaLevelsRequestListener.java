/*
 * Deprecated callback that returns SimpleAreaBean results on success, or a string error code and
 * message on failure.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

@Deprecated
public interface IAreaLevelsRequestListener {
    void onSuccess(List<SimpleAreaBean> result);
    void onError(String errorCode, String errorMessage);
}

/*
 * Deprecated callback that receives either an error code with its message or a list of
 * SimpleAreaBean.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * 分区相关接口的回调
 */
@Deprecated
public interface IAreaLevelsRequestListener {

    void onError(String code, String error);

    void onSuccess(List<SimpleAreaBean> areas);
}

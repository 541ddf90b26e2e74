/*
 * Deprecated callback for area list requests; onError gets a code and message, and onSuccess gets
 * the AreaBean list.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * 分区列表请求的回调
 */
@Deprecated
public interface IAreaRequestListener {

    void onError(String code, String error);

    void onSuccess(List<AreaBean> areaBeans);
}

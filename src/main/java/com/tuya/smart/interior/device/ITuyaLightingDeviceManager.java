package com.tuya.smart.interior.device;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 灯具设备model层的接口请求
 */
public interface ITuyaLightingDeviceManager {
    //获取基础信息
    void getProductBean(long homeId, HashSet<String> productIds, ITuyaResultCallback<List<ProductBean>> resultCallback);

    //获取扩展信息
    void getSchema(List<String> arrayList, Business.ResultListener<ArrayList<ProductBean>> listener);
}

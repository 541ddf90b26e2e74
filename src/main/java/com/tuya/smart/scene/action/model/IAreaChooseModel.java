/*
 * Declares the area lookups a scene chooser needs: area hierarchy reads, paged device lists per
 * area, and device category lists queried either by area id or by request info and type, with
 * results delivered through listeners or callbacks.
 */
package com.tuya.smart.scene.action.model;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

import java.util.List;

public interface IAreaChooseModel {
    void requestSubAreaBeanById(long areaId, IAreaRequestListener listener);

    /**
     * 获取所有区域列表
     */
    public List<AreaBean> getAreas();

    public SimpleAreaBean getAreaBeanById(long areaId);

    public List<SimpleAreaBean> getAreaLevels(long areaId);
    void getDeviceList(long areaId,String state,String offset, Business.ResultListener<LightingDeviceListBean> callBack);
    /**
     * Two overloads: this one is keyed by area id with a level and target level, the next by a
     * request info string and request type.
     */
    void getDeviceCategoryList(long areaId, int level, int targetLevel, ITuyaResultCallback<List<EntityBean>> callback);

    void getDeviceCategoryList(String requestInfo, int requestType, int level, ITuyaResultCallback<List<EntityBean>> callback);

    /**
     * offset and pageSize select one page, which the callback receives as a SceneEntityBean.
     */
    void getDeviceCategoryListWithPage(String requestInfo, int requestType, String offset, int pageSize, ITuyaResultCallback<SceneEntityBean> callback);
}

/*
 * Lookups keyed by home, device, group, product, mesh or parent-device id. All but two methods
 * return their result directly; queryDev and getSubDevList return nothing and hand their result to
 * a callback.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app has loaded of its homes: devices, groups, rooms and products, read without a call
 * to the cloud (queryDev and getSubDevList load from the cloud).
 */
public interface ITuyaHomeDataManager {
    HomeBean getHomeBean(long homeId);

    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    ProductBean getProductBean(String productId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<RoomBean> getHomeRoomList(long homeId);

    RoomBean getDeviceRoomBean(String devId);

    RoomBean getGroupRoomBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    List<GroupBean> getMeshGroupList(String meshId);

    List<DeviceBean> getSubDeviceBean(String parentId);

    /**
     * Narrows the parent-id lookup of getSubDeviceBean down to the one child with this node id.
     */
    DeviceBean getSubDeviceBeanByNodeId(String parentId, String nodeId);

    Map<String, SchemaBean> getSchema(String devId);

    /**
     * Data-point values keyed by string id, with values typed as Object, so callers cast each one
     * themselves.
     */
    Map<String, Object> getDps(String devId);

    /**
     * Returns a single data-point value as a plain Object, so the caller must cast it.
     */
    Object getDp(String devId, String dpId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    void getSubDevList(String parentId, ITuyaDataCallback<List<DeviceBean>> callback);

    /**
     * Looks up one response bean by device id, while getDevRespBeanList returns all of them.
     */
    DeviceRespBean getDevRespBean(String devId);

    List<DeviceRespBean> getDevRespBeanList();

    /**
     * Declared as HashMap rather than Map, so an implementation must return that concrete type.
     */
    HashMap<String, ProductRefBean> getProductRefList();
}

/*
 * Cache contract for the SIG mesh devices of one project. Device response records are added singly
 * or in lists, or replaced by list, and product beans are registered separately. Devices are then
 * read back by id, by id or MAC together with a product key, by parent device or by area.
 * onDestroy ends the cache's lifecycle.
 */
package com.tuya.smart.interior.device;

import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceInfo;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * Project 下的sigMesh设备缓存列表
 * 为了方便sigMesh设备的各类dev缓存处理
 */
public interface ITuyaSigMeshDevListCacheManager {

    List<DeviceRespBean> getDevRespBeanList();

    void addDev(DeviceRespBean devRespBean);

    void addDevList(List<DeviceRespBean> devRespBeanList);

    void updateDevList(List<DeviceRespBean> devRespBeanList);

    void addProductList(List<ProductBean> productBeanList);

    ProductBean getProductBean(String productId);

    DeviceBean getDev(String devId);

    /**
     * Narrows the id lookup with a product key as well.
     */
    DeviceBean getDev(String devId, String productKey);

    DeviceBean getDevByMac(String mac, String productKey);

    List<DeviceBean> getSubDevList(String devId);

    List<DeviceBean> getSubDevListByAreaId(long areaId);

    /**
     * Reads the per-area project info that updateProjectSigMeshDeviceBean writes.
     */
    List<ProjectSigMeshDeviceInfo> getSigMeshDeviceBeanByAreaId(long id);

    void updateProjectSigMeshDeviceBean(List<ProjectSigMeshDeviceInfo> projectSigMeshDeviceInfoList);

    void onDestroy();

}

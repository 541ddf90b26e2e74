/*
 * Home-level area operations: listing areas, creating them under a parent with a category, moving
 * devices to no area, and reading SigMesh group information. getSigMeshGroupsInfo and
 * getUnSubAreaBean return their result directly. The other lookups and the create and move calls
 * answer through a callback or listener. clearSigMeshGroupCache empties the SigMesh group cache.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.anno.AreaCategory;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ILightingAreaManager {
    /**
     * 清除Mesh组的缓存
     */
    void clearSigMeshGroupCache();

    List<GroupBean> getSigMeshGroupsInfo(long homeId);

    AreaBean getUnSubAreaBean();

    /**
     * Per-area, asynchronous counterpart of getSigMeshGroupsInfo; it returns one area's groups as
     * an AreaSigMeshGroupBean.
     */
    void getAreaSigMeshGroupsInfo(long homeId, long areaId, ITuyaResultCallback<AreaSigMeshGroupBean> callback);

    void getAreaList(long homeId, ITuyaResultCallback<List<SimpleAreaBean>> iResultCallback);

    /**
     * 1.创建区域的时候，需要填入区域名。如已经存在相同名字区域，
     * 应该提示报错（判断重复是需要在本地缓存，然后在进行请求，提前预判返回结果）
     * 2.可以选择经纬度。实际使用需要根据业务。
     *
     * <p>注：创建Area的时候，不需要创建对应的Mesh分组的信息，由底层逻辑处理</p>
     *
     * @param iResultCallback 返回创建结果
     */
    void createArea(long homeId, long parentId, String areaName, @AreaCategory int category,double latitude, double longitude, String address, ITuyaResultCallback<SimpleAreaBean> iResultCallback);

    /**
     * Overload without latitude, longitude and address; category must still be one of the
     * AreaCategory values 1 to 3.
     */
    void createArea(long homeId, long parentId, String areaName, @AreaCategory int category, ITuyaResultCallback<SimpleAreaBean> iResultCallback);
    /**
     * 把当前的AreaMesh设备放置在这个分区下面,同步分区下的设备数，如果和后台数据目前对不起，走同步后台逻辑。
     *
     * @param fromAreaIds 原地址分区组id(是要删除 deviceLists 设备的组id)
     * @param deviceLists 操作的设备列表
     * @param callback    状态回调
     */
    void putDevicesInNoneArea(long fromAreaIds, List deviceLists, Business.ResultListener callback);
}

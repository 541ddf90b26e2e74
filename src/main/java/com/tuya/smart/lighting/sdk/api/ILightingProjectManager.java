package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * 灯光项目相关操作类接口定义
 */
public interface ILightingProjectManager {

    /**
     * 创建工程
     */
    void createProject(String name, String address, String province, String geoName, ITuyaHomeResultCallback callback);

    /**
     * 创建工程
     *
     * @param createType   创建方式 1表示根据城市创建 2表示根据经纬度创建
     * @param name         工程名称
     * @param districtCode 城市码 取去区域接口返回的三级区域的areaId
     * @param geoName      经纬度 格式：longitude,latitude（精确到小数点后六位，英文逗号间隔）如：121.536594,31.221514
     * @param address      详细地址
     * @param province     省市格式（省市名，英文逗号间隔） 如：浙江省,杭州市
     * @param callback
     */
    void createProject(int createType, String name, String districtCode, String geoName, String address, String province, ITuyaHomeResultCallback callback);

    /**
     * 获取项目列表
     *
     * @param callback
     */
    void getProjectList(ITuyaGetHomeListCallback callback);

    /**
     * 根据ID获取项目
     *
     * @return
     */
    HomeBean getProjectById(long projectId);

    /**
     * 获取园区配置
     */
    void getProjectConfig(long projectId, ITuyaResultCallback<List<AreaConfig>> callback);

    /**
     * 获取某个家庭下的园区配置列表
     * @param callback
     */
    void getProjectConfigList(ITuyaResultCallback<List<LightingProjectConfigsBean>> callback);

    /**
     * 删除工程
     *
     * @param projectId
     * @param callback
     */
    @Deprecated
    void delete(long projectId, String password, IResultCallback callback);

    /**
     * Same arguments as the deprecated delete above, which it replaces. Here projectId picks the
     * project, while ILightingProject's version acts on its own bound project and takes only the
     * password. The outcome arrives through the callback.
     */
    void deleteProjectWithPassword(long projectId, String password, IResultCallback callback);
}

/*
 * Interface for one lighting project: deleting it with a password, reading its areas, area configs
 * and validation configs, fetching and updating project info, and listing collected areas. Most
 * methods report results asynchronously through callbacks, while getAreaBeanList,
 * getProjectTotalAreaCache and getAreaListInProjectResponse return values directly.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.ValidationConfig;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;

public interface ILightingProject {

    /**
     * Deprecated; deleteProjectWithPassword takes the same password and callback arguments.
     */
    @Deprecated
    void delete(String password, IResultCallback callback);

    void deleteProjectWithPassword(String password, IResultCallback callback);

    /**
     * Returns the area list synchronously, unlike getAreaList, which delivers it through a
     * callback.
     */
    List<AreaBean> getAreaBeanList();

    /**
     * Returns SimpleAreaBean items from a cache, with no callback involved.
     */
    List<SimpleAreaBean> getProjectTotalAreaCache();

    /**
     * Delivers validation configs in a map keyed by String; findValidationConfigByTag fetches a
     * single entry by its tag.
     */
    void getValidationConfig(ITuyaResultCallback<HashMap<String, ValidationConfig>> listener);

    void getAreaConfig(ITuyaResultCallback<List<AreaConfig>> callback);

    void getAreaList(ITuyaResultCallback<List<AreaBean>> callback);

    /**
     * 获取项目基本信息
     *
     * @param callback
     */
    void getProjectInfo(ITuyaHomeResultCallback callback);

    /**
     * 获取项目信息，包括互联网信息及基本信息
     *
     * @param callback
     */
    void getProjectDetail(ITuyaHomeResultCallback callback);

    /**
     * 获取项目的区域列表
     * @param filterAreaConfig 是否过滤区域相关配置信息
     * @param localized 是否本地化
     * @param callback 多层级树形结构，最外层为项目本身
     */
    void getAreaLevels(boolean filterAreaConfig, boolean localized, ITuyaResultCallback<AreaListInProjectResponse> callback);

    /**
     * 获取当前项目区域配置
     * @return
     */
    AreaListInProjectResponse getAreaListInProjectResponse();

    /**
     * Asynchronous lookup of one ValidationConfig by tag; ILightingProjectConfig offers a
     * synchronous variant that also takes an area ID.
     */
    void findValidationConfigByTag(String tag, ITuyaResultCallback<ValidationConfig> callback);

    /**
     * 更新项目基本信息
     *
     * @param name
     * @param province
     * @param address
     * @param geoName
     * @param callback
     */
    void updateProjectInfo(String name, String province, String address, String geoName, IResultCallback callback);

    /**
     * 更新项目基本信息
     *
     * @param name
     * @param province
     * @param address
     * @param district
     * @param geoName
     * @param callback
     */
    void updateProjectInfo(String name, String province, String district, String address, String geoName, IResultCallback callback);

    /**
     * 获取收藏列表（按收藏排列）
     *
     * @param loading 是否显示dialog
     */
    void getCollectionAreaList(boolean loading, ITuyaResultCallback<List<AreaBean>> listener);
}

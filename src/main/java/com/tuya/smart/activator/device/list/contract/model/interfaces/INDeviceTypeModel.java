/*
 * Declares the category page's model. Request methods fetch three levels of categories. The
 * getCache and getMemoryCache pairs read stored level-two lists, product details and the cable and
 * Wi-Fi gateway beans.
 */
package com.tuya.smart.activator.device.list.contract.model.interfaces;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;

import java.util.List;

/**
 * The category page's model: requests answer through the presenter's handler, caches answer at
 * once.
 */
public interface INDeviceTypeModel {
    void requestCategoryLevel1Data();

    /**
     * level1Code and type together key the level-two data; the same pair reads it back from either
     * cache.
     */
    void requestCategoryLevel2Data(String level1Code, int type);

    void requestCategoryLevel3DataDetail(CategoryLevelThirdBean levelThirdBean, int bizType, String bizValue);

    CategoryLevelThirdBean getCacheCableGatewayBean();

    CategoryLevelThirdBean getMemoryCacheCableGatewayBean();

    CategoryLevelThirdBean getCacheWifiGatewayBean();

    CategoryLevelThirdBean getMemoryCacheWifiGatewayBean();

    void cleanMemoryCache();

    List<CategoryLevelTwoBean> getCacheCategoryLevel2Data(String level1Code, int type);

    List<CategoryLevelTwoBean> getMemoryCacheCategoryLevel2Data(String level1Code, int type);

    /**
     * Product details are keyed by bizType and bizValue, the same pair the level-three request
     * takes.
     */
    CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue);

    CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue);

    void judgeConfigGuideSecond();

    void onDestroy();
}

/*
 * Declares the guide API as abstract methods on a MicroService base, so callers hold this type and
 * TyGuideDeviceServiceImpl supplies every body. Loading methods return void and answer through an
 * IResultResponse; cache getters return their value directly, and two setters store the gateway
 * entries.
 */
package com.tuya.smart.activator.guide.api;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.api.service.MicroService;

import java.util.List;

/**
 * The pairing guide data as a micro service, found by this class's name: the three category
 * levels (from the cloud, memory or the file cache), the gateways that sub-devices need and the
 * lead tips.
 */
public abstract class TyGuideDeviceService extends MicroService {

    public abstract void getDeviceLevelFirstData(IResultResponse<List<CategoryLevelOneBean>> callback);

    /**
     * levelCode and type are taken from a CategoryLevelOneBean's level1Code and type.
     */
    public abstract void getDeviceLevelSecondData(String levelCode, int type, IResultResponse<List<CategoryLevelTwoBean>> callback);

    /**
     * The same bizType and bizValue pair keys this load and the two third-level cache getters
     * below.
     */
    public abstract void getDeviceLevelThirdDetailData(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);

    /**
     * Returns its value synchronously, so it needs no callback; the implementation declares the
     * result nullable.
     */
    public abstract List<CategoryLevelTwoBean> getCacheSecondData(String levelCode, int type);

    public abstract List<CategoryLevelTwoBean> getMemoryCacheSecondData(String levelCode, int type);

    public abstract CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue);

    public abstract CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue);

    public abstract CategoryLevelThirdBean getCacheCableGatewayData();

    public abstract CategoryLevelThirdBean getMemoryCacheCableGatewayData();

    public abstract CategoryLevelThirdBean getCacheWifiGatewayData();

    public abstract CategoryLevelThirdBean getMemoryCacheWifiGatewayData();

    public abstract void setCacheCableGatewayData(CategoryLevelThirdBean bean);

    public abstract void setCacheWifiGatewayData(CategoryLevelThirdBean bean);

    public abstract void cleanMemoryCache();

    public abstract void getGuideInfo(int type, IResultResponse<TyGuideInfoBean> callback);
}

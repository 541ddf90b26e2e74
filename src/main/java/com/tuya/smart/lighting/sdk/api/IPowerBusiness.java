package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备用电接口管理
 */
public interface IPowerBusiness {

    /**
     * 请求设备用电详情数据(获取区域树及区域表统一调用接口)<br/>
     * @param homeId    		家庭ID
     * @param params            参数体
     * @param callback
     */
    void requestPowerDissipationData(long homeId, EnergyConsumptionParams params, Business.ResultListener<ArrayList<BLAreaEnergy>> callback);

    /**
     * 请求设备用电详情数据(获取区域树及区域表统一调用接口)<br/>
     * @param homeId    		家庭ID
     * @param type    		    请求子灯组ID为传 0，（不区分组内和子组，都为传 0）
     * @param areaId            区域id
     * @param callback
     */
    @Deprecated
    void requestPowerDissipationData(long homeId, EnergyConsumptionType type, long areaId, Business.ResultListener<ArrayList<BLAreaEnergy>> callback);

    /**
     * 请求设置设备用电(设备用电保存、恢复出厂时保存)<br/>
     * @param homeId    		家庭ID
     * @param meshIds    		所需修改的设备meshId
     * @param power  		    新的用电值（满功率使用“0”恢复初始）
     */
    void requestSetDevicePower(long homeId, List<String> meshIds, String power, Business.ResultListener<Boolean> callback);


    /**
     * 查询项目下设备用电级别
     * @param devId
     * @param callback
     */
    void queryDpPowerList(String devId, Business.ResultListener<ArrayList<DpInfo>> callback);

    /**
     * 保存设备的用电级别
     * @param homeId
     * @param devDpInfoList
     * @param callback
     */
    void devDpPowerSave(long homeId, List<DevDpInfo> devDpInfoList, Business.ResultListener<Boolean> callback);

   /**
    * Network-layer twin of ILightingPower. Results come through Business.ResultListener instead of
    * the SDK callbacks, and requestSetDevicePower is not deprecated here. A power value of "0"
    * restores the initial level. onDestroy ends use of this business object.
    */
   void onDestroy();
}

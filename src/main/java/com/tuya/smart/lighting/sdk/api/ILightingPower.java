package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备用电接口管理
 */
public interface ILightingPower {

    /**
     * 请求设备用电详情数据(获取区域树及区域表统一调用接口)<br/>
     *
     * @param homeId    家庭ID
     * @param params    参数体
     * @param callback
     */
    void requestPowerDissipationData(long homeId, EnergyConsumptionParams params, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback);

    /**
     * Older overload passing type and areaId separately; prefer the EnergyConsumptionParams form.
     */
    @Deprecated
    void requestPowerDissipationData(long homeId, EnergyConsumptionType energyConsumptionType, long areaId, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback);

    /**
     * 请求设置设备用电(设备用电保存、恢复出厂时保存)<br/>
     *
     * @param homeId   家庭ID
     * @param meshList 设备mac地址列表
     * @param power    新的用电值 “0”恢复初始
     */
    @Deprecated
    void requestSetDevicePower(long homeId, List<String> meshList, String power, IResultCallback callback);

    /**
     * 查询设备的用电级别
     * @param devId
     * @param callBack
     */
    void queryDpPowerList(String devId, ITuyaResultCallback<ArrayList<DpInfo>> callBack);

    /**
     * 保存设备用电级别
     * @param projectId
     * @param list
     * @param callBack
     */
    void devDpPowerSave(long projectId, List<DevDpInfo> list, IResultCallback callBack);

    /**
     * Ends use of this manager; call once no more power requests are made.
     */
    void onDestroy();
}

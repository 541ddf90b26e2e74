/*
 * Sends lighting power requests to the cloud through the inherited Business async helpers: saving
 * one power value for a set of devices, fetching energy consumption per area, and listing or
 * saving per-dp power values for a device. Each method builds an ApiParams for one endpoint at
 * version 1.0 and hands the listener to asyncRequest or asyncArrayList. Setting device power also
 * uses the device plugin's local device cache after the server answers, either refreshing one
 * device or writing the new power into cached beans.
 */
package com.tuya.smart.lighting.sdk.business;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.IPowerBusiness;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class PowerBusiness extends Business implements IPowerBusiness {

    private final static String API_POWER_SAVE = "tuya.m.cl.device.power.save";
    private final static String API_ENERGY_CONSUMPTION = "tuya.m.cl.power.list";
    private final static String API_DEV_POWER_LIST = "tuya.m.cl.device.dp.power.list";
    private static final String API_DEV_POWER_SAVE = "tuya.m.cl.device.dp.power.save";
    /**
     * Resolved from the PluginManager when the instance is created, and read only after a
     * successful power save to look up, refresh or update device beans.
     */
    private final ITuyaDevicePlugin mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

    public PowerBusiness() {
    }

    public PowerBusiness(Handler mainHandler) {
        super(mainHandler);
    }

    /**
     * Builds a failure response that carries the endpoint name, error code and message, so local
     * or follow-up errors reach listeners in the same shape as server errors.
     */
    private static BusinessResponse createBusinessResponse(String api, String errorCode, String errorMsg) {
        BusinessResponse response = new BusinessResponse();
        response.setApi(api);
        response.setErrorCode(errorCode);
        response.setErrorMsg(errorMsg);
        return response;
    }

    /**
     * The outcome depends on how many ids are given: none fails locally, one waits for a device
     * check or refresh, and several update cached beans. devIds must not be null, since isEmpty is
     * called on it.
     */
    @Override
    public void requestSetDevicePower(long gid, final List<String> devIds, final String power, final ResultListener<Boolean> listener) {

        ApiParams apiParams = new ApiParams(API_POWER_SAVE, "1.0");
        apiParams.putPostData("devIds", JSONArray.toJSONString(devIds));
        apiParams.putPostData("power", power);
        apiParams.putPostData("gid", gid);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        // An empty list never reaches the server; the listener gets code 1001 with result false.
        if (devIds.isEmpty()) {
            if (listener != null) {

                listener.onFailure(createBusinessResponse(API_POWER_SAVE, "1001", "none device choose."), false, "none device choose.");
            }

        } else if (devIds.size() == 1) {
            // With exactly one device, success is reported only after the local follow-up below,
            // not straight from the server reply.
            asyncRequest(apiParams, Boolean.class, new ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {

                    if (listener != null) {
                        listener.onFailure(bizResponse, result, apiName);
                    }

                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                    final String devId = devIds.get(0);
                    DeviceBean mgwBean = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getDev(devId);
                    // Zigbee sub-devices and Sig Mesh devices are reported as successful without a
                    // query; a device missing from the cache falls into the query branch.
                    if (mgwBean != null && (mgwBean.isZigBeeSubDev() || mgwBean.isSigMesh())) {
                        // 如果是子设备，直接成功
                        if (listener != null) {
                            // A new empty BusinessResponse and an empty api name are passed here
                            // instead of the server's response.
                            listener.onSuccess(new BusinessResponse(), true, "");
                        }
                    } else {
                        // Other devices are re-queried so the cache picks up the saved power; a
                        // query error becomes a failure tagged with the save endpoint, even though
                        // the save itself succeeded.
                        mITuyaDevicePlugin.getTuyaSmartDeviceInstance().queryDev(devIds.get(0), new ITuyaDataCallback<DeviceBean>() {
                            @Override
                            public void onSuccess(DeviceBean deviceBean) {
                                if (listener != null) {
                                    listener.onSuccess(new BusinessResponse(), true, "");
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                if (listener != null) {
                                    listener.onFailure(createBusinessResponse(API_POWER_SAVE, errorCode, errorMessage), false, "");
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // With two or more devices, the server's response, result and api name are forwarded
            // unchanged.
            asyncRequest(apiParams, Boolean.class, new ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {


                    if (listener != null) {
                        listener.onFailure(bizResponse, result, apiName);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {

                    if (listener != null) {
                        listener.onSuccess(bizResponse, result, apiName);
                    }

                    // The listener is notified first; the cached beans get the new power value
                    // afterwards, and ids not in the cache are skipped.
                    for (String id : devIds) {
                        DeviceBean dev = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getDev(id);
                        if (dev != null) {
                            dev.setPower(power);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for energy consumption of the given target type at the given time, across the whole
     * gid; the reply is parsed as a list of BLAreaEnergy.
     */
    @Override
    public void requestPowerDissipationData(long gid, EnergyConsumptionType type, long time, ResultListener<ArrayList<BLAreaEnergy>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_CONSUMPTION, "1.0");
        apiParams.putPostData("targetType", type.getType());
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, BLAreaEnergy.class, listener);
    }

    @Override
    public void requestPowerDissipationData(long gid, EnergyConsumptionParams params, ResultListener<ArrayList<BLAreaEnergy>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_CONSUMPTION, "1.0");
        apiParams.putPostData("targetType", params.getTargetType().getType());
        apiParams.putPostData("time", params.getTime());
        // Area ids are joined with commas: ids 3 and 7 give "3,7," which becomes "3,7" below,
        // while no ids give an empty string.
        StringBuilder builder = new StringBuilder();

        for (long areaId : params.getAreaId()) {
            builder.append(areaId + ",");
        }
        String str = builder.toString();
        // drop the trailing comma, if any
        apiParams.putPostData("areaIds", str.isEmpty() ? str : str.substring(0,str.length()-1));
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, BLAreaEnergy.class, listener);
    }

    /**
     * Lists per-dp power entries for one device; unlike the other requests here, no gid is set.
     */
    @Override
    public void queryDpPowerList(String devId, ResultListener<ArrayList<DpInfo>> listener) {
        ApiParams apiParams = new ApiParams(API_DEV_POWER_LIST, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DpInfo.class, listener);
    }

    /**
     * The whole list is serialized into one JSON string sent under the data field.
     */
    @Override
    public void devDpPowerSave(long gid, List<DevDpInfo> list, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_DEV_POWER_SAVE, "1.0");
        apiParams.putPostData("data", JSON.toJSONString(list));
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }


}

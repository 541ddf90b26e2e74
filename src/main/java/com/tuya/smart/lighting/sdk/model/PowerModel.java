/*
 * Deprecated layer for setting power and reading power consumption; it wraps PowerBusiness
 * requests and turns each reply into an IResultCallback or ITuyaResultCallback. Most methods only
 * forward their arguments and map failures to onError with the code and message from
 * BusinessResponse. devDpPowerSave also writes the saved per-dp power values into the device list
 * cache held by the device plugin before it tells the caller. onDestroy releases the
 * PowerBusiness, which is created once per instance.
 */
package com.tuya.smart.lighting.sdk.model;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType;
import com.tuya.smart.lighting.sdk.business.PowerBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PowerModel implements ILightingPower {

    private final PowerBusiness mPowerBusiness;

    public PowerModel() {
        mPowerBusiness = new PowerBusiness();
    }

    /**
     * The Boolean the server returns is ignored: any success response triggers onSuccess, even one
     * carrying false.
     */
    @Override
    public void requestSetDevicePower(final long areaId, final List<String> devIds, final String dps, final IResultCallback callback) {
        mPowerBusiness.requestSetDevicePower(areaId, devIds, dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * This overload selects the period by an EnergyConsumptionType and a timestamp, while the next
     * one takes an EnergyConsumptionParams; both deliver the BLAreaEnergy list unchanged.
     */
    @Override
    public void requestPowerDissipationData(long areaId, EnergyConsumptionType energyType, long timestamp, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback) {
        mPowerBusiness.requestPowerDissipationData(areaId, energyType, timestamp, new Business.ResultListener<ArrayList<BLAreaEnergy>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Uses the same callback mapping as the timestamp overload; only the request parameters
     * differ.
     */
    @Override
    public void requestPowerDissipationData(long areaId, EnergyConsumptionParams params, ITuyaResultCallback<ArrayList<BLAreaEnergy>> callback) {
        mPowerBusiness.requestPowerDissipationData(areaId, params, new Business.ResultListener<ArrayList<BLAreaEnergy>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BLAreaEnergy> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }

            }
        });
    }

    /**
     * Queries the per-dp power list for one device; unlike the area methods, it needs no area id.
     */
    @Override
    public void queryDpPowerList(String devId, final ITuyaResultCallback<ArrayList<DpInfo>> callback) {
        mPowerBusiness.queryDpPowerList(devId, new Business.ResultListener<ArrayList<DpInfo>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DpInfo> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DpInfo> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void devDpPowerSave(long areaId, final List<DevDpInfo> dpInfos, final IResultCallback callback) {
        mPowerBusiness.devDpPowerSave(areaId, dpInfos, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            // The cache is updated before onSuccess, so a caller reading the device cache inside
            // its callback already sees the saved powers; on failure the cache is left untouched.
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                //refresh cache
                updateCache(dpInfos);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Passes teardown on to PowerBusiness; the null check never fails, because the final field is
     * set in the constructor.
     */
    @Override
    public void onDestroy() {
        if (mPowerBusiness != null) {
            mPowerBusiness.onDestroy();
        }
    }

    /**
     * Copies saved powers into the cached DeviceRespBean: for each dpInfo, every cached DpPower
     * whose dpCode matches one of that dpInfo's entries takes its power string. Only the device of
     * the first list entry is looked up, so every entry is applied to that one cached device.
     * Example: the cache holds codes a=5 and b=7 and dpInfos hold a=9; afterwards the cache holds
     * a=9 and b=7.
     */
    private void updateCache(List<DevDpInfo> dpInfos) {
        // Null or empty input returns before the plugin service is reached.
        if (dpInfos == null || dpInfos.size() == 0) {
            return;
        }

        DecimalFormat df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.HALF_UP);

        // A device missing from the cache yields null, and every entry is then skipped.
        DeviceRespBean devRespBean = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager()
                .getDevRespBean(dpInfos.get(0).getDevId());

        for (DevDpInfo dpInfo : dpInfos) {
            if (devRespBean == null) {
                continue;
            }
            List<DpPower> dpPowers = devRespBean.getDpPowers();
            if (dpPowers == null || dpPowers.isEmpty()) {
                continue;
            }
            for (DpPower dpPower : dpPowers) {
                List<DpPower> dpInfoPowers = dpInfo.getDpPowers();
                if (dpInfoPowers == null || dpInfoPowers.isEmpty()) {
                    continue;
                }
                // When several entries share a dpCode, the last one wins, because each match
                // overwrites the power.
                for (DpPower dyPower : dpInfoPowers) {
                    if (dpPower.getDpCode().equals(dyPower.getDpCode())) {
                        dpPower.setPower(dyPower.getPower());
                    }
                }
                Float.parseFloat(dpPower.getPower());
            }

        }
    }
}

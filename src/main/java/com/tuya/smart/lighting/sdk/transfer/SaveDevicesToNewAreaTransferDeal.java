/*
 * Moves the devices of each filter group into area areaId on the cloud through
 * LightingBusiness.saveDevices2Room, then updates local area data. Within one group, one request
 * per entry of its remove-success map is started at once. A shared counter tracks them, and the
 * callback that brings it to zero drops the group and recurses to the next. On success, devIds are
 * recorded on the group, the area observer is notified, and cached DeviceBeans get the new area id
 * and name. After the last group, the event fires and the original list goes to the next deal.
 */
package com.tuya.smart.lighting.sdk.transfer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SaveDevicesToNewAreaTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public SaveDevicesToNewAreaTransferDeal(long gid, long areaId, List<String> params, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, params, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> input) {
        LightingLoggerHelper.input(params, input);
        filterGroups = input;
        if (filterGroups != null && filterGroups.size() > 0) {
            ArrayList<FilterGroup> tempGroups = new ArrayList<>(filterGroups);
            // Exceptions thrown while starting the requests are printed and swallowed, and the
            // method still returns DEAL_WAITING_FOR.
            try {
                saveDevicesToNewArea(tempGroups);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return DEAL_WAITING_FOR;
        }

        event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
        getNextDeal().onDeal(filterGroups);
        return DEAL_WAITING_NEXT;
    }


    private void saveDevicesToNewArea(ArrayList<FilterGroup> tempGroups) {
        if (tempGroups.size() > 0) {
            FilterGroup filterGroup = tempGroups.get(0);
            // Groups with no remove-success entries produce no requests and are dropped at once.
            if (null == filterGroup || null == filterGroup.getRemoveSuccessDeviceBeans() || 0 >= filterGroup.getRemoveSuccessDeviceBeans().size()) {
                tempGroups.remove(filterGroup);
                saveDevicesToNewArea(tempGroups);
                return;
            }

            Iterator<Map.Entry<Long, List<ComplexDeviceBean>>> iterator = filterGroup.getRemoveSuccessDeviceBeans().entrySet().iterator();
            // A one-element array is used because the anonymous callbacks can only capture
            // effectively final locals, yet must share a count. With three map entries, three
            // requests start, and the third callback to finish takes the count to 0 and advances
            // the walk.
            final int[] taskCount = {filterGroup.getRemoveSuccessDeviceBeans().size()};

            for (; iterator.hasNext(); ) {
                // The map key is not used: every request targets the same gid and areaId, and only
                // the device list differs.
                List<ComplexDeviceBean> devices = iterator.next().getValue();
                final List<String> devIds = getDevIds(devices);

                LightingBusiness business = new LightingBusiness();
                business.saveDevices2Room(gid, areaId, devIds, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse result, Boolean aBoolean, String s) {
                        errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + result.getErrorMsg());
                        // A failure carrying both an error code and a message is reported through
                        // onError. It then returns without tagging the devices or counting down,
                        // so this callback does not advance the walk.
                        if (!TextUtils.isEmpty(result.getErrorCode()) && !TextUtils.isEmpty(result.getErrorMsg())) {
                            transferListener.onError(result.getErrorMsg(), result.getErrorCode());
                            return;
                        }
                        // Otherwise the devices are tagged 30 and the failure is reported per
                        // batch before counting down, so the other batches and groups still run.
                        for (ComplexDeviceBean deviceBean : devices) {
                            if (deviceBean == null) continue;
                            deviceBean.setErrorType(30);
                        }
                        transferListener.saveDevicesToNewAreaError(areaId, devIds, result.getErrorMsg(), result.getErrorMsg());

                        taskCount[0]--;
                        if (taskCount[0] <= 0) {
                            tempGroups.remove(filterGroup);
                            saveDevicesToNewArea(tempGroups);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse result, Boolean aBoolean, String s) {
                        // Records which device ids actually reached the new area, per filter
                        // group.
                        filterGroup.addTransfer2NewAreaDevIds(devIds);

                        ILightingAreaPlugin areaPlugin = PluginManager.service(ILightingAreaPlugin.class);
                        ILightingPlugin lightingPlugin = PluginManager.service(ILightingPlugin.class);
                        if (areaPlugin != null) {
                            SimpleAreaBean areaBean = null;
                            // The observer is still notified with an empty name when the lighting
                            // plugin or the area info is unavailable.
                            String areaName = "";
                            if (lightingPlugin != null) {
                                areaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                                if (areaBean != null)
                                    areaName = areaBean.getName();
                            }
                            areaPlugin.getAreaObserverManager().getDeviceAreaTrigger().onDeviceAreaChanged(devIds, areaName, areaId);
                        }
                        // 同步更新缓存里设备的区域信息
                        ITuyaDevicePlugin itTuyaDevidePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                        if (itTuyaDevidePlugin != null) {
                            SimpleAreaBean areaBean = null;
                            for (String devId : devIds) {
                                DeviceBean devBean = itTuyaDevidePlugin.getDevListCacheManager().getDev(devId);
                                if (devBean != null) {
                                    // The cached bean is updated in place so readers of the device
                                    // cache see the new area without a reload.
                                    devBean.setAreaId(areaId);
                                    if (lightingPlugin != null) {
                                        areaBean = lightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                                        if (areaBean != null)
                                            devBean.setAreaName(areaBean.getName());
                                    }
                                }
                            }
                        }
                        // Success and the counted failure path both count down, so the group
                        // advances only after every one of its batches has answered.
                        taskCount[0]--;
                        if (taskCount[0] <= 0) {
                            tempGroups.remove(filterGroup);
                            saveDevicesToNewArea(tempGroups);
                        }
                    }
                });
            }
        } else {
            // Reached when the copy is empty; the full original list, not the copy, is passed on.
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
        }
    }

    @Override
    public void onCancel() {

    }
}

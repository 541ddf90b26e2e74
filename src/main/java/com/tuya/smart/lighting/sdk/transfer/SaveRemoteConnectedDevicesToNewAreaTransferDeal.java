/*
 * Moves the devices that no filter group already holds into the target area through the cloud,
 * then passes a TransferResultSummary to the next deal. onDeal keeps the incoming filter groups on
 * the instance, removes every device those groups already contain, and sends the remaining ids in
 * one cloud area request. On success it notifies area observers and updates the cached device
 * beans before the chain moves on. On failure, all ids are either marked failed and the chain
 * continues, or the error goes to the transfer listener and the chain stops there.
 */
package com.tuya.smart.lighting.sdk.transfer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SaveRemoteConnectedDevicesToNewAreaTransferDeal extends BaseTransferDeal<List<FilterGroup>> {

    public SaveRemoteConnectedDevicesToNewAreaTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
    }

    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        // Stored on the instance because saveRemoteConnectedDevicesByCloud fills the summary from
        // this field, not from a parameter.
        this.filterGroups = filterGroups;
        List<String> remainDevs = filterRemoteConnectedDevices(filterGroups);
        saveRemoteConnectedDevicesByCloud(remainDevs);
        // DEAL_WAITING_FOR is returned because the next deal is started from inside
        // saveRemoteConnectedDevicesByCloud or its callback, not by the caller.
        return DEAL_WAITING_FOR;
    }

    /**
     * 调用单个设置分区接口
     * 注意：设置分区时不改变分组信息，也不改变mesh信息，就保存一下数据就可以了
     */
    private void saveRemoteConnectedDevicesByCloud(List<String> devIds) {

        final TransferResultSummary transferResultSummary = new TransferResultSummary();
        transferResultSummary.setFilterGroups(filterGroups);

        // With nothing left to save, no cloud call is made and the next deal gets a summary that
        // holds only the filter groups and no cloud result.
        if (devIds == null || devIds.isEmpty()) {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(transferResultSummary);
            return;
        }

        ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        // Without the area plugin the transfer ends through the listener's onError and the next
        // deal is never called.
        if (lightingAreaPlugin == null) {
            transferListener.onError("internal error,lightingAreaPlugin cannot be null", "");
            return;
        }

        // The request is scoped to this gid and areaId and sends only the ids left after
        // filtering.
        lightingAreaPlugin.newAreaInstance(gid, areaId).requestPutDeviceInArea(devIds, new ITuyaResultCallback<DeviceTaskResultBean>() {
            @Override
            public void onSuccess(DeviceTaskResultBean result) {
                transferResultSummary.setUpdateDevicesByCloudResult(result);
                // Observers are notified before the cache is updated, so during the trigger the
                // cached beans may still hold the old area.
                onDevicesAreaChanged(result);
                // Only ids the cloud lists as successful are written to the cache.
                List<String> successIds = new ArrayList<>();
                // A null result or null success list leaves successIds empty, so no cached bean is
                // changed.
                if (result != null && result.getSuccess() != null) {
                    for (DeviceTaskResultBean.TaskResultBean bean : result.getSuccess()) {
                        successIds.add(bean.getDevId());
                    }
                }
                updateDeviceRespBeanInCache(successIds);

                event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                getNextDeal().onDeal(transferResultSummary);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The chain continues only when the code or the message is empty; for example,
                // code "E1" with an empty message marks every id failed and goes on, while a
                // non-empty code and message both present stop the transfer.
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMessage)) {
                    //记录错误，所有设备按失败处理，继续执行下一步
                    errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + errorMessage + "  errorCode:" + errorCode);

                    // A stand-alone result with every requested id in the failed list, so the
                    // summary shows the whole batch failed.
                    DeviceTaskResultBean devFailedBean = new DeviceTaskResultBean();
                    devFailedBean.setFailed(devIds);
                    transferResultSummary.setUpdateDevicesByCloudResult(devFailedBean);
                    event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
                    getNextDeal().onDeal(transferResultSummary);
                } else {
                    //此处当绑定失败时，直接返回错误
                    transferListener.onError(errorMessage, errorCode);
                }
            }
        });
    }

    /**
     * 保存远程connect状态的设备的缓存
     */
    private void updateDeviceRespBeanInCache(List<String> devIds) {
        // If the device plugin is missing, the cache is left as it is and no error is raised.
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            return;
        }

        for (String devId : devIds) {
            DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(devId);
            // Ids that are not in the device list cache are skipped.
            if (deviceBean != null) {
                deviceBean.setAreaId(areaId);
                // The area name is set only when the lighting plugin and the area info are both
                // available; otherwise only the area id changes.
                ILightingPlugin instance = PluginManager.service(ILightingPlugin.class);
                if (instance != null) {
                    SimpleAreaBean simpleAreaBean = instance.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                    if (simpleAreaBean != null) {
                        deviceBean.setAreaName(simpleAreaBean.getName());
                    }
                }
            }
        }
    }

    /**
     * 通知设备已经被加入了分区
     */
    private void onDevicesAreaChanged(DeviceTaskResultBean result) {
        // With no success list there is nothing to report, so no observer is triggered.
        if (result == null || result.getSuccess() == null) {
            return;
        }
        ArrayList<String> successIds = new ArrayList<>();
        for (DeviceTaskResultBean.TaskResultBean bean : result.getSuccess()) {
            successIds.add(bean.getDevId());
        }

        ILightingAreaPlugin lightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
        ILightingPlugin iLightingPlugin = PluginManager.service(ILightingPlugin.class);

        // If the area plugin is missing, no notification is sent at all; if only the lighting
        // plugin is missing, the trigger still fires with an empty area name.
        if (lightingAreaPlugin != null) {
            String areaName = "";
            if (iLightingPlugin != null) {
                SimpleAreaBean simpleAreaBean = iLightingPlugin.getAreaDisposeInstance().getCurrentAreaInfo(areaId);
                if (simpleAreaBean != null) {
                    areaName = simpleAreaBean.getName();
                }
            }

            lightingAreaPlugin.getAreaObserverManager()
                    .getDeviceAreaTrigger().onDeviceAreaChanged(successIds, areaName, areaId);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * The ids are copied first so the shared devIds list is not changed. Example: devIds [a, b, c]
     * and one group holding b gives [a, c]. remove drops a single occurrence, so an id listed
     * twice in devIds keeps one copy for each match beyond the first.
     */
    private List<String> filterRemoteConnectedDevices(List<FilterGroup> filterGroups) {
        //剔除已经正确的加了组的设备
        ArrayList<String> remainDevIds = new ArrayList<>(devIds);
        // A null or empty group list means no device is excluded and every id is sent to the
        // cloud.
        if (filterGroups == null || filterGroups.size() <= 0) {
            return remainDevIds;
        }

        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup == null) {
                continue;
            }
            if (filterGroup.getDevices() == null || filterGroup.getDevices().size() <= 0) {
                continue;
            }

            for (ComplexDeviceBean complexDeviceBean : filterGroup.getDevices()) {
                if (remainDevIds.contains(complexDeviceBean.getDevId())) {
                    remainDevIds.remove(complexDeviceBean.getDevId());
                }
            }
        }

        return remainDevIds;
    }
}

/*
 * Transfer step that makes sure device details are in the local cache before the chain continues.
 * It drops ids whose cached device already has product info and asks the cache manager to fetch
 * the rest. On both success and error, it calls the next step with the devIds given at
 * construction, not with its input. If the plugin or cache manager is missing, or the input is
 * empty, it returns DEAL_WAITING_NEXT so that deal() moves on synchronously.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

class CacheDeviceListByIdsTransferDeal extends BaseTransferDeal<List<String>> {

    private final ITuyaDevicePlugin iTuyaDevicePlugin;

    public CacheDeviceListByIdsTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener listener) {
        super(gid, areaId, devIds, listener);
        iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    @Override
    public int onDeal(List<String> input) {
        // Progress 10 is reported before any check, so it is sent even when the input is empty.
        transferListener.onTransferStateChanged(10);
        if (input != null && input.size() > 0) {
            if (iTuyaDevicePlugin == null) {
                return DEAL_WAITING_NEXT;
            }
            ITuyaDeviceDataCacheManager mTuyaDeviceCacheManager = iTuyaDevicePlugin.newTuyaDeviceDataCacheManager();
            if (mTuyaDeviceCacheManager == null) {
                return DEAL_WAITING_NEXT;
            }
            // 只拉取缓存中缺少产品信息的设备
            ArrayList<String> tempIds = new ArrayList<>(input);
            // Example: for input [a, b, c] where only b is cached with a product bean, just [a, c]
            // are requested. If all three are cached, the request gets an empty list.
            for (String devId : input) {
                DeviceBean deviceBean = mTuyaDeviceCacheManager.getDev(devId);
                if (deviceBean != null && deviceBean.getProductBean() != null) {
                    tempIds.remove(devId);
                }
            }
            mTuyaDeviceCacheManager.getDeviceListByDevIds(tempIds, new ITuyaDataCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> result) {
                    // A failed fetch does not stop the chain: both callbacks continue with the
                    // next step in the same way.
                    getNextDeal().onDeal(devIds);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    getNextDeal().onDeal(devIds);
                }
            });
            // DEAL_WAITING_FOR stops deal() here; the fetch callback resumes the chain.
            return DEAL_WAITING_FOR;
        } else {
            return DEAL_WAITING_NEXT;
        }

    }

    @Override
    public void onCancel() {

    }
}

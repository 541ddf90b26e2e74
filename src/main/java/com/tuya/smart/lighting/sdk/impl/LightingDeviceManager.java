/*
 * Single, eagerly created entry point for device, product and data-point lookups plus two server
 * calls. The private constructor fetches the device plugin and the home plugin once from
 * PluginManager. Device and response beans come from the device plugin's list cache, product beans
 * from its product cache, and data points and schemas from the home plugin's data instance.
 * getDeviceCategoryInfo and sortDeviceList each run a request through a business object and turn
 * its success or failure listener into the caller's result callback, passing along the response's
 * error code and message on failure.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.ILightingDeviceManager;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;
import com.tuya.smart.lighting.sdk.bean.DeviceDragItem;
import com.tuya.smart.lighting.sdk.business.LightingDeviceBusiness;
import com.tuya.smart.lighting.sdk.business.MonitorBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

public final class LightingDeviceManager implements ILightingDeviceManager {
    /**
     * Created during class initialisation, so the plugins are looked up the first time the class
     * is used.
     */
    private static LightingDeviceManager mInstance = new LightingDeviceManager();

    private final ITuyaDevicePlugin mTuyaDevicePlugin;
    private final ITuyaHomePlugin mHomePlugin;

    /**
     * Private so that getInstance is the only way to reach the manager.
     */
    private LightingDeviceManager() {
        mTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        mHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
    }

    /**
     * @return 模块实例以单例模式进行使用
     */
    public static LightingDeviceManager getInstance() {
        return mInstance;
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        // Returns null when the device plugin is absent, which callers cannot tell apart from an
        // uncached device.
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        // Reads the product cache only; a product not yet cached comes back as whatever that cache
        // returns for an unknown ID.
        return mTuyaDevicePlugin.getTuyaProductCacheManger().getProductBean(productId);
    }

    @Override
    public Object getDp(String devId, String dpCode) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mHomePlugin.getDataInstance().getDp(devId, dpCode);
    }

    @Override
    public Map<String, Object> getDps(String devId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mHomePlugin.getDataInstance().getDps(devId);
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mHomePlugin.getDataInstance().getSchema(devId);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        if (null == mTuyaDevicePlugin) {
            return null;
        }
        return mTuyaDevicePlugin.getDevListCacheManager().getDevRespBean(devId);
    }

    @Override
    public void getDeviceCategoryInfo(long homeId, final ITuyaResultCallback<DeviceCountMonitor> callback) {
        // A fresh business object per call, so concurrent category queries do not share request
        // state.
        MonitorBusiness monitorBusiness = new MonitorBusiness();
        monitorBusiness.getDeviceCategoryInfo(homeId, new Business.ResultListener<DeviceCountMonitor>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String s) {
                // Unlike sortDeviceList, this callback is used without a null check, so callers
                // must pass a non-null callback.
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceCountMonitor deviceCountMonitor, String s) {
                callback.onSuccess(deviceCountMonitor);
            }
        });
    }

    /**
     * One business object is shared by every sort request made through the singleton.
     */
    private final LightingDeviceBusiness deviceBusiness = new LightingDeviceBusiness();

    /**
     * 修改设备排序
     *
     * @param homeId
     * @param groupId
     * @param deviceDragItems
     * @param listener
     */
    @Override
    public void sortDeviceList(final long homeId, final long groupId, List<DeviceDragItem> deviceDragItems, final ITuyaResultCallback<Boolean> listener) {
        // The item list is handed over as is; its order and contents are what the server receives.
        deviceBusiness.sortDeviceList(homeId, groupId, deviceDragItems, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A null listener is allowed here; the outcome is then discarded.
                if (null != listener) {
                    listener.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (null != listener) {
                    // Forwards the server's Boolean as received, which may be false even on a
                    // successful response.
                    listener.onSuccess(aBoolean);
                }
            }
        });
    }
}

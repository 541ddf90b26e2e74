/*
 * Static helpers that link a React Native panel to the host app. They look up optional micro
 * services through MicroServiceManager and fall back to a default or do nothing when a service is
 * absent. They also read cached SDK beans and post UI work onto the right thread. No state is kept
 * between calls. Callers use them to present a group as a device, find the current home and room,
 * open the next panel or the more page, tag API requests with panel context, and forward dp
 * changes to the standard group module.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.bean.PanelParams;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.tyrctstandardgroupmanager.TYRCTStandardGroupManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public class PanelUtil {
    /**
     * Builds a synthetic DeviceBean so that group panels can reuse device-panel code. The group's
     * numeric id becomes the devId string, so group 123 gives "123", and its dps, key, product and
     * name are copied over. The bean is always marked online, and groupBean must be non-null.
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevId("" + groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        // The panel config is copied only when the product is in the SDK cache.
        if (productBean != null) {
            deviceBean.setPanelConfig(productBean.getPanelConfig());
        }
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }

    /**
     * Returns 0 when the family service is not registered; the activity argument is not read.
     */
    public static long getHomeId(Activity activity) {
        long homeId = 0;
        AbsFamilyService mHomeService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mHomeService != null) {
            homeId = mHomeService.getCurrentHomeId();
        }
        return homeId;
    }

    /**
     * Yields 0 both when the family service is absent and when the device has no room in the
     * current family, so callers cannot tell these cases apart.
     */
    public static long getRoomId(String deviceId) {
        long roomId = 0;
        AbsFamilyService mHomeService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mHomeService != null) {
            RoomBean bean = mHomeService.getRoomBeanByDevIdFromCurrentFamily(deviceId);
            if (bean != null) {
                roomId = bean.getRoomId();
            }
        }
        return roomId;
    }

    /**
     * Adds no device itself: it only tells the homepage service that room relations changed,
     * posting that call to the React UI queue thread, and does nothing when the service is
     * missing.
     */
    public static void addDeviceToRoom(ReactApplicationContext reactApplicationContext) {
        final AbsHomepageService homepageService = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (null != homepageService) {
            reactApplicationContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    homepageService.onRoomRelationChanged();
                }
            });
        }
    }

    /**
     * Returns silently when the activity, the bean or the panel caller service is null; otherwise
     * it opens the panel on the activity's UI thread.
     */
    public static void gotoNextPanel(final Activity activity, final DeviceBean deviceBean) {
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean != null && activity != null && panelCallerService != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panelCallerService.goPanel(activity, deviceBean);
                }
            });
        }
    }

    /**
     * Attaches panel context to a request: the devId always, the pid only when the device is in
     * the SDK cache, and the UI id read from the activity.
     */
    public static void addPanelParams(Activity activity, ApiParams apiParam, String deviceId) {
        PanelParams.Builder builder = new PanelParams.Builder();
        builder.devId(deviceId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            builder.pid(deviceBean.getProductId());
        }
        builder.uiId(PanelActivityParameterUtil.getUIID(activity));
        apiParam.setPanelParams(builder.build());
    }

    /**
     * Skips delivery when the React context is gone or has no active catalyst instance; otherwise
     * it converts the map to a WritableMap for the TYRCTStandardGroupManager native module.
     */
    public static void publishDpCode(ReactContext reactContext, final Map<String, Object> dpMap) {
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            return;
        }
        TYRCTStandardGroupManager tyrctStandardGroupManager = reactContext.getNativeModule(TYRCTStandardGroupManager.class);
        tyrctStandardGroupManager.onDpCodeChange(TYRCTCommonUtil.parseToWritableMap(dpMap));
    }

    /**
     * Routes only non-standard groups and does nothing for standard ones; the bundle carries the
     * type, device id, group id and name for the panelAction route.
     */
    public static void gotoMoreActivity(Activity activity, boolean isStandardGroup, int type, String deviceId, String panelName, long groupId) {
        if (!isStandardGroup) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            bundle.putInt("extra_panel_more_type", type);
            bundle.putString("extra_panel_dev_id", deviceId);
            bundle.putLong("extra_panel_group_id", groupId);
            bundle.putString("extra_panel_name", panelName);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
        }
    }

}

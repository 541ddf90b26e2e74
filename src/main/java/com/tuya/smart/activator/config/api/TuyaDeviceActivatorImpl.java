/*
 * Keeps one process-wide object that links a device-pairing flow to the caller that started it.
 * startAction stores a home id and a listener and opens the "config_device" route. Later calls
 * from the flow read that state: activeDeviceSuccess adds new devices to the current home's cached
 * list and tells the device service and the listener, while refreshRoomData and openDevicePanel
 * only forward to the listener. getCurrentHomeId prefers the family service's home and falls back
 * to the id given to startAction.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * @Title: TuyaDeviceActivatorImpl.java
 * @Description: 配网服务的门面实现
 *
 */

public class TuyaDeviceActivatorImpl {

    /**
     * 无任何家庭id的情况下，表示未选中任何家庭
     */
    public static final long NONE_FAMILY_ID = 0;

    /**
     * Fallback home id from startAction, used only when the family service is missing or returns
     * NONE_FAMILY_ID.
     */
    private long currentHomeId = 0;

    private ITuyaDeviceActiveListener listener;

    public static TuyaDeviceActivatorImpl getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Holder idiom: the instance is built on first getInstance through class initialisation, which
     * the JVM runs only once, even across threads.
     */
    private static class SingletonClassInstance {
        private static final TuyaDeviceActivatorImpl instance = new TuyaDeviceActivatorImpl();
    }

    public long getCurrentHomeId() {

        // This local shadows the field; the field is read explicitly through this below.
        long currentHomeId = 0;
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService.class.getName());

        if (absFamilyService != null) {
            currentHomeId = absFamilyService.getCurrentHomeId();
        }

        // For example, with no family service, or one that returns 0, and startAction given 42,
        // the result is 42.
        if (currentHomeId == NONE_FAMILY_ID) {
            currentHomeId = this.currentHomeId;
        }
        return currentHomeId;
    }

    /**
     * Package-private, so outside code reaches it only through
     * TuyaDeviceActivatorManager.startDeviceActiveAction.
     */
    void startAction(Activity activity, long homeId, ITuyaDeviceActiveListener listener) {
        this.currentHomeId = homeId;
        this.listener = listener;
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"));
    }

    /**
     * 设备激活成功回调，外部可通过该接口获取所有已激活成功的设备id
     */
    public void activeDeviceSuccess(List<String> devIds) {
        // The bound devices join the current home's list, and the device service's listeners hear of them.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId());
        for (String devId : devIds) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // A null home means no device is added, but both notifications below still run;
            // devices already in the home's list are not added twice.
            if (home != null && device != null && !TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).contains(device)) {
                home.getDeviceList().add(device);
            }
        }
        AbsDeviceService deviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onDevicesAdd(devIds, false);
        }
        // The listener is null until startAction runs, and each callback in this class then does
        // nothing.
        if (listener != null) {
            listener.onDevicesAdd(devIds);
        }
    }

    /**
     * 通知面板宿主刷新本地房间结构数据
     */
    public void refreshRoomData() {
        if (listener != null) {
            // Only the listener hears this; nothing in the cached data changes here.
            listener.onRoomDataUpdate();
        }
    }

    /**
     * 通知面板宿主打开设备面板
     */
    public void openDevicePanel(String devId) {
        if (listener != null) {
            listener.onOpenDevicePanel(devId);
        }
    }
}

/*
 * Watches device changes for one area and passes them to one optional listener. The constructor
 * registers the object with both the SDK event bus and the lighting device-status manager, so
 * onDestroy must run to undo both registrations. Updates from the event bus are looked up in the
 * device cache and filtered to the monitored area and to known network kinds. They are then
 * reported as online-state changes. Device-count changes from the status manager are forwarded
 * only when their area id matches.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class LightingDeviceMonitor implements DevUpdateEvent, IDevStatusListener {

    private static final String TAG="LightingDeviceMonitor";
    /**
     * 无用设备
     */
    private static final int OTHER_DEV=6;
    /**
     * sigmesh wifi网关
     */
    private static final int SIGMESH_GW=4;
    /**
     * sigmesh 子设备
     */
    private static final int SIGMESH_SUB_DEV=5;
    /**
     * wifi 设备
     */
    private static final int WIFI_DEV=1;
    private static final int ZIGBEE_GW_DEV=2;
    private static final int ZIGBEE_SUB_DEV=3;
    //区域id
    private final long mAreaId;
    /**
     * May be set at any time after construction; events that arrive while it is null are dropped.
     */
    private IDevStatusListener iDevStatusListener;

    public LightingDeviceMonitor(long areaId) {
        mAreaId=areaId;
        TuyaBaseSdk.getEventBus().register(this);
        TuyaLightingDeviceStatusManager.getInstance().registerDeviceStatusListener(this);
    }
    public void setStatusListener(IDevStatusListener iDevStatusListener) {
        this.iDevStatusListener=iDevStatusListener;
    }
    /**
     * The first matching test wins, so a bean that passes several tests gets the earliest type.
     * The result is 0 for null and OTHER_DEV when no test matches.
     */
    private int devType(DeviceBean bean) {
        if (bean==null)return 0;
        if (bean.isWifiDevice()) return WIFI_DEV;
        if (bean.isZigBeeWifi()) return ZIGBEE_GW_DEV;
        if (bean.isZigBeeSubDev()) return ZIGBEE_SUB_DEV;
        if (bean.isSigMeshWifi()) return SIGMESH_GW;
        if(bean.isSigMesh() && !bean.isSigMeshWifi()) return SIGMESH_SUB_DEV;
        return OTHER_DEV;
    }
    @Override
    public void onEventMainThread(DevUpdateEventModel event) {
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().getDev(event.getDevId());
        if (deviceBean==null){
            L.e(TAG,"device is null");
            return;
        }
        // Updates for devices in other areas are ignored, because every monitor on the bus
        // receives every update.
        if(deviceBean.getAreaId()!=mAreaId) return ;
        int devType=devType(deviceBean);

        // Only the five known network kinds reach the listener; the 0 case is already ruled out by
        // the null check above.
        if (devType==0|| devType==OTHER_DEV){
            return;
        }
        L.d(TAG,"areaId:"+mAreaId+"devId:"+event.getDevId()+" isonline:"+deviceBean.getIsOnline());
        if (iDevStatusListener!=null){
            iDevStatusListener.onStatusChanged(event.getDevId(),deviceBean.getIsOnline());
        }
    }


    public void onDestroy() {
        TuyaBaseSdk.getEventBus().unregister(this);
        TuyaLightingDeviceStatusManager.getInstance().unregisterDeviceStatusListener(this);
    }

    /**
     * Online callbacks from the status manager are ignored; online state reaches the listener only
     * through onEventMainThread.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {

    }
    /**
     * 分区内子设备出现变化
     */
    @Override
    public void onAreaDeviceNumberChanged(String devId,long areaId) {
        if (areaId==mAreaId && iDevStatusListener!=null){
            iDevStatusListener.onAreaDeviceNumberChanged(devId,areaId);
        }

    }
}

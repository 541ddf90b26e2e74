/*
 * Runs Bluetooth and lightning LAN device discovery through one shared instance. Each newly seen
 * device becomes a DeviceScanConfigBean, which is appended to beanList and posted through
 * DeviceScanSender. discoverCacheMap, keyed by uuid, suppresses repeat reports until stopScan,
 * operateAdd or operateNotAdd clears it. popResponseView opens the discover activity with the
 * collected beans. The operateAdd/operateNotAdd calls that follow the user's choice decide whether
 * a later popup may open and whether a scan type stays off. startScan and startOnlyBlueScan stop
 * any running scans and clear the cache before starting.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.auto.ui.discover.event.DeviceScanSender;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TyDeviceDiscoverManager {
    /**
     * Assigned at class load, so getInstance hands out this shared object and all callers see the
     * same scan state.
     */
    private static TyDeviceDiscoverManager mInstance = new TyDeviceDiscoverManager();
    //蓝牙扫描默认2min超时
    private static final long BLUE_SCAN_TIMEOUT = 2 * 60 * 1000L;
    /**
     * 120, used as both the server and client timeout passed to startSearch.
     */
    private static final Long LIGHTNING_SERVER_TIMEOUT = 2 * 60L;
    private static final Long LIGHTNING_CLIENT_TIMEOUT = LIGHTNING_SERVER_TIMEOUT;


    public static TyDeviceDiscoverManager getInstance() {
        return mInstance == null ? new TyDeviceDiscoverManager() : mInstance;
    }

    /**
     * Set by the first combined-mode popup and never cleared here, so every later popup depends on
     * shouldSecondPop.
     */
    private boolean hasFirstPop;
    /**
     * Set by operateAdd or operateNotAdd and consumed by popResponseView, allowing one more popup
     * per user decision.
     */
    private boolean shouldSecondPop;
    /**
     * These two flags make the stop methods reach the underlying managers only when a scan of that
     * kind was actually started.
     */
    private boolean isBlueStarting;
    private boolean isLightningStarting;
    /**
     * Devices converted since the last clearCache; this is the list handed to the discover
     * activity.
     */
    private List<DeviceScanConfigBean> beanList;
    /**
     * Used as a set of uuids (each value equals its key), shared by Bluetooth and lightning
     * results.
     */
    private Map<String, String> discoverCacheMap;
    private ITyLightningSearchManager mLightningSearchManager;


    /**
     * Stored only when startBlueScan actually starts, then notified for each new Bluetooth device.
     */
    private IResponse mBlueIResponse;
    private boolean hasOnlyPopBlue;
    private boolean isOnlyBlueScan;
    /**
     * Set by operateNotAdd when the declined list held devices of that kind, and not reset here,
     * so startScan keeps skipping that scan type afterwards.
     */
    private boolean hasPopBlueWhenNotAdd;
    private boolean hasPopLightningWhenNotAdd;

    private TyDeviceDiscoverManager() {
        hasPopBlueWhenNotAdd = false;
        hasPopLightningWhenNotAdd = false;
        beanList = new ArrayList<>();
        discoverCacheMap = new HashMap<>();
    }

    //合并界面
    public void startScan(IResponse response) {
        isOnlyBlueScan = false;
        // stopScan also empties the cache, so devices reported earlier are reported again by the
        // new scans.
        stopScan();
        if (!hasPopBlueWhenNotAdd) {
            startBlueScan(response);
        }
        if (!hasPopLightningWhenNotAdd) {
            startLightningScan(response);
        }
    }

    private OnScanCallback mOnScanCallback = new OnScanCallback() {
        @Override
        public void deviceFound(TyDiscoverDeviceData bean) {
            //uuid为空时用id
            DeviceScanConfigBean configBean = null;
            // Devices with a uuid are reported once per cache lifetime; devices with only an id
            // bypass the cache and are reported every time they are seen.
            if (!TextUtils.isEmpty(bean.getUuid())) {
                if (!discoverCacheMap.containsKey(bean.getUuid())) {
                    discoverCacheMap.put(bean.getUuid(), bean.getUuid());
                    configBean = convertBlueSearchDeviceData(bean);
                }
            } else if (!TextUtils.isEmpty(bean.getId())) {
                configBean = convertBlueSearchDeviceData(bean);
            }
            // Conversion returns null for rejected mesh gateway data, in which case nothing is
            // notified or posted.
            if (configBean != null) {
                if (mBlueIResponse != null) {
                    mBlueIResponse.onResponse();
                }
                DeviceScanSender.sendConfigProcess(configBean);
            }
        }
    };


    /**
     * Maps provider and config type to a device type code. Single-BLE devices use the uuid as
     * config id and get 2 or 6. Mesh devices use the id and get 4, 5 or 7, along with the raw
     * data. Other providers keep only name and icon but are still added.
     */
    private DeviceScanConfigBean convertBlueSearchDeviceData(TyDiscoverDeviceData bean) {
        DeviceScanConfigBean deviceConfigBean = new DeviceScanConfigBean();
        deviceConfigBean.setDeviceConfigName(bean.getDeviceName());
        deviceConfigBean.setDeviceConfigIcon(bean.getDeviceIcon());
        if (TextUtils.equals(BleConfigType.PROVIDER_SINGLE_BLE.getType(), bean.getProviderName())) {
            deviceConfigBean.setDeviceConfigId(bean.getUuid());
            if (TextUtils.equals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), bean.getConfigType())) {
                deviceConfigBean.setDeviceType(2);
            } else {
                deviceConfigBean.setDeviceType(6);
            }
        } else if (TextUtils.equals(BleConfigType.PROVIDER_MESH.getType(), bean.getProviderName())) {
            //mesh添加单个设备
            deviceConfigBean.setDeviceConfigId(bean.getId());
            if (TextUtils.equals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), bean.getConfigType())) {
                deviceConfigBean.setDeviceType(4);
                ArrayList<String> dataTxt = new ArrayList<>();
                dataTxt.add(bean.getData());
                deviceConfigBean.setData(dataTxt);
            } else {
                //mesh添加网关
                if (bean.getConfigType() == null || !bean.getConfigType().startsWith(BleConfigType.CONFIG_TYPE_TOGETHER.getType()) || TextUtils.isEmpty(bean.getProductId())) {
                    return null;
                }
                ArrayList<String> dataTxt = new ArrayList<>();
                dataTxt.add(bean.getData());
                deviceConfigBean.setData(dataTxt);
                // An exact match gives 5; a longer string that only starts with the together type
                // (e.g. the type plus a suffix) gives 7.
                if (TextUtils.equals(BleConfigType.CONFIG_TYPE_TOGETHER.getType(), bean.getConfigType())) {
                    deviceConfigBean.setDeviceType(5);
                } else {
                    deviceConfigBean.setDeviceType(7);
                }
            }
        }
        // Converting is what grows beanList, so every bean that is returned is also queued for the
        // popup.
        beanList.add(deviceConfigBean);
        return deviceConfigBean;
    }

    private DeviceScanConfigBean convertLightningSearchDeviceData(SearchDeviceInfoBean bean) {
        DeviceScanConfigBean deviceConfigBean = new DeviceScanConfigBean();
        deviceConfigBean.setDeviceConfigId(bean.getLightningSearchBean().getUuid());
        deviceConfigBean.setDeviceConfigIcon(bean.getIcon());
        // The lightning bean is kept so operateNotAdd can later pass it to cancelActive.
        deviceConfigBean.setLightningBean(bean.getLightningSearchBean());
        deviceConfigBean.setDeviceConfigName(bean.getName());
        deviceConfigBean.setDeviceType(9);
        beanList.add(deviceConfigBean);
        return deviceConfigBean;
    }

    //强制只开启和扫描蓝牙
    public void startOnlyBlueScan(IResponse response) {
        stopScan();
        isOnlyBlueScan = true;
        // Resets the one-popup guard for this Bluetooth-only session; unlike startScan, this path
        // ignores hasPopBlueWhenNotAdd.
        hasOnlyPopBlue = false;
        startBlueScan(response);
    }

    public void startBlueScan(IResponse response) {
        // If Bluetooth is missing or off, or fine location is not granted, nothing starts and
        // isBlueStarting stays false.
        if (BluetoothUtils.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled()
                && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {
            mBlueIResponse = response;
            isBlueStarting = true;
            // The same callback object is passed on stop, so the manager can match the
            // registration.
            TyBlueScanDeviceManager.getInstance().startAllTypeScan(BLUE_SCAN_TIMEOUT, mOnScanCallback);
        }
    }

    public void stopBlueScan() {
        if (isBlueStarting) {
            isBlueStarting = false;
            TyBlueScanDeviceManager.getInstance().stopBlueScan(mOnScanCallback);
        }
    }

    public void startLightningScan(IResponse response) {
        List gwIds = new ArrayList<>();
        //添加闪电局域网发现线程，扫描闪电局域网产品
        List<String> lightningRouterDeviceList = TyDeviceActivator.INSTANCE.getLightningRouterDeviceList(ActivatorContext.INSTANCE.getHomeId());
        if (!lightningRouterDeviceList.isEmpty()) {
            gwIds.addAll(lightningRouterDeviceList);
        } else {
            List<String> lightningDeviceList = TyDeviceActivator.INSTANCE.getLightningDeviceList(ActivatorContext.INSTANCE.getHomeId());
            if (!lightningDeviceList.isEmpty()) {
                gwIds.addAll(lightningDeviceList);
            }
        }
        // With no gateway ids no search starts, and isLightningStarting stays false so
        // stopLightningScan does nothing.
        if (!gwIds.isEmpty()) {
            isLightningStarting = true;
            // Created lazily and reused across scans, so cancelActive in operateNotAdd targets the
            // same manager.
            if (mLightningSearchManager == null) {
                mLightningSearchManager = TyDeviceActivator.INSTANCE.newTyLightningSearchManager();
            }
            mLightningSearchManager.startSearch(gwIds, LIGHTNING_SERVER_TIMEOUT, LIGHTNING_CLIENT_TIMEOUT, new IDataResponse<SearchDeviceInfoBean>() {
                @Override
                public void onResponse(SearchDeviceInfoBean searchDeviceInfoBean) {
                    if (searchDeviceInfoBean != null && searchDeviceInfoBean.getLightningSearchBean() != null) {
                        // A result from a server that is not a device of the current home ends the
                        // search and cancels activation of that reported device.
                        if (!checkLightningScan(searchDeviceInfoBean.getLightningSearchBean().getServerId())) {
                            stopLightningScan();
                            List beans = new ArrayList<>();
                            beans.add(searchDeviceInfoBean.getLightningSearchBean());
                            mLightningSearchManager.cancelActive(beans);
                            return;
                        }
                        // The uuid check shares the cache with Bluetooth results, so a device seen
                        // by either path is reported once.
                        if (!discoverCacheMap.containsKey(searchDeviceInfoBean.getLightningSearchBean().getUuid())) {
                            discoverCacheMap.put(searchDeviceInfoBean.getLightningSearchBean().getUuid(), searchDeviceInfoBean.getLightningSearchBean().getUuid());
                            DeviceScanConfigBean configBean = convertLightningSearchDeviceData(searchDeviceInfoBean);
                            // Notifies the response captured by this call rather than a stored
                            // field.
                            if (response != null) {
                                response.onResponse();
                            }
                            DeviceScanSender.sendConfigProcess(configBean);
                        }
                    }
                }
            });
        }

    }

    /**
     * serverId不属于当前家庭的设备时停止闪电扫描并返回false
     */
    private boolean checkLightningScan(String productId) {
        // Returns true only when the id equals the devId of a device in the current home; an empty
        // home list always leads to stopping and false.
        List<DeviceBean> homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(ActivatorContext.INSTANCE.getHomeId());
        for (DeviceBean bean : homeDeviceList) {
            if (TextUtils.equals(productId, bean.getDevId())) {
                return true;
            }
        }
        stopLightningScan();
        return false;
    }

    public void stopLightningScan() {
        if (isLightningStarting) {
            isLightningStarting = false;
            if (mLightningSearchManager != null) {
                mLightningSearchManager.stopSearch();
            }
        }
    }

    public void stopScan() {
        // Both scans are stopped before the cache is cleared.
        stopBlueScan();
        stopLightningScan();
        clearCache();
    }

    public void popResponseView(Activity activity) {
        // With nothing collected, no popup opens and no flag changes.
        if (beanList.isEmpty()) {
            return;
        }
        // Bluetooth-only mode opens at most one popup per startOnlyBlueScan call.
        if (isOnlyBlueScan) {
            if (!hasOnlyPopBlue) {
                hasOnlyPopBlue = true;
                TyDeviceDiscoverActivity.startDiscoverAction(activity, beanList);
            }
            return;
        }
        // In combined mode the first call opens the popup; later calls open it only after an
        // operateAdd or operateNotAdd set shouldSecondPop, and each flag set allows one popup.
        if (!hasFirstPop) {
            hasFirstPop = true;
            TyDeviceDiscoverActivity.startDiscoverAction(activity, beanList);
        } else {
            if (shouldSecondPop) {
                shouldSecondPop = false;
                TyDeviceDiscoverActivity.startDiscoverAction(activity, beanList);
            }
        }
    }

    private synchronized void clearCache() {
        beanList.clear();
        discoverCacheMap.clear();
    }

    /**
     * Called after the user chooses to add. Scans keep running, and clearing the cache lets the
     * same devices be reported and collected again for the next allowed popup.
     */
    public synchronized void operateAdd() {
        if (beanList.isEmpty()) {
            return;
        }
        shouldSecondPop = true;
        clearCache();
    }

    /**
     * Called after the user declines. With an empty list it does nothing.
     */
    public synchronized void operateNotAdd() {
        if (beanList.isEmpty()) {
            return;
        }
        // In Bluetooth-only mode it stops Bluetooth and leaves that mode, returning before
        // clearCache, so beanList keeps its entries.
        if (isOnlyBlueScan) {
            stopBlueScan();
            isOnlyBlueScan = false;
            return;
        }
        List beans = new ArrayList<>();
        // Codes 2, 4, 5, 6 and 7 come from Bluetooth conversion, and 9 comes from lightning
        // conversion.
        for (DeviceScanConfigBean bean : beanList) {
            if (bean.getDeviceType() == 2
                    || bean.getDeviceType() == 6
                    || bean.getDeviceType() == 7
                    || bean.getDeviceType() == 5
                    || bean.getDeviceType() == 4) {
                hasPopBlueWhenNotAdd = true;
            } else if (bean.getDeviceType() == 9) {
                hasPopLightningWhenNotAdd = true;
                beans.add(bean.getLightningBean());
            }
        }
        // Example: declining one type-2 device and no type-9 device stops Bluetooth, leaves
        // lightning running and sets shouldSecondPop; a flag already true from an earlier call has
        // the same effect.
        if (hasPopBlueWhenNotAdd) {
            stopBlueScan();
        } else {
            shouldSecondPop = true;
        }

        if (hasPopLightningWhenNotAdd) {
            stopLightningScan();
        } else {
            shouldSecondPop = true;
        }

        // Declined lightning devices are passed to cancelActive on the shared search manager.
        if (mLightningSearchManager != null && !beans.isEmpty()) {
            mLightningSearchManager.cancelActive(beans);
        }

        clearCache();
    }

}

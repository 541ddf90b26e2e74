/*
 * A single process-wide instance runs one BLE-plus-Wi-Fi device scan and gathers each device it
 * finds into a list with no duplicates. startBleWifScan first empties the cache and then starts
 * the scan only if Bluetooth is supported and enabled and fine location permission is granted.
 * Otherwise it returns quietly and leaves the list empty. The scan callback fills scanList and
 * scanCacheMap, which callers read through getScanList and isHasScanned. stopBlueScan ends the
 * scan only if this class started it.
 */
package com.tuya.smart.activator.ui.body.manager;

import android.Manifest;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 蓝牙单次扫描控制类
 */

public class TyBlueScanManager {

    /**
     * 1000 * 60 * 2 = 120000 ms, so each scan runs for two minutes unless it is stopped sooner.
     */
    private static final Long BLUE_SCAN_TIMEOUT = 1000 * 60 * 2L;

    /**
     * Used as a set of device UUIDs; each key maps to itself.
     */
    private Map<String, String> scanCacheMap = new HashMap<>();

    private List<TyDiscoverDeviceData> scanList = new ArrayList<>();

    /**
     * The first report of a UUID is added to scanList, and later reports of the same UUID are
     * dropped, so the list holds one entry per device in the order found.
     */
    private OnScanCallback mOnScanCallback = new OnScanCallback() {
        @Override
        public void deviceFound(TyDiscoverDeviceData deviceData) {
            if (!scanCacheMap.containsKey(deviceData.getUuid())) {
                scanCacheMap.put(deviceData.getUuid(), deviceData.getUuid());
                scanList.add(deviceData);
            }
        }
    };

    /**
     * The holder-class idiom builds the instance lazily on the first call, and class loading makes
     * that creation thread-safe.
     */
    public static TyBlueScanManager getInstance() {
        return TyBlueScanManager.SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final TyBlueScanManager instance = new TyBlueScanManager();
    }

    private TyBlueScanManager() {
    }

    /**
     * Set only once a scan has really been started, so stopBlueScan does not ask the scanner to
     * stop a scan it never began.
     */
    private boolean isBlueStarting;


    /**
     * Returns the live list itself, not a copy; the next scan start clears it.
     */
    public List<TyDiscoverDeviceData> getScanList() {
        return scanList;
    }

    public boolean isHasScanned() {
        return !scanList.isEmpty();
    }

    /**
     * The cache is cleared before the checks, so a refused start still wipes the results of the
     * previous scan.
     */
    public void startBleWifScan() {
        clearCache();
        if (!ActivatorContext.INSTANCE.isSupportBluetooth() || !BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        if (!PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, TuyaSdk.getApplication())) {
            return;
        }
        isBlueStarting = true;
        TyBlueScanDeviceManager.getInstance().startBLEWIFIScan(BLUE_SCAN_TIMEOUT, mOnScanCallback);
    }

    /**
     * The same callback instance must be passed to stop as was passed to start.
     */
    public void stopBlueScan() {
        if (isBlueStarting) {
            isBlueStarting = false;
            TyBlueScanDeviceManager.getInstance().stopBlueScan(mOnScanCallback);
        }
    }

    private synchronized void clearCache() {
        scanCacheMap.clear();
        scanList.clear();
    }

}

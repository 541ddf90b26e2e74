/*
 * A single shared entry point for Bluetooth discovery. It builds a list of scan types and passes
 * it, with an optional maximum scan time and the caller's callback, to the TyBlueScanService that
 * MicroServiceManager finds. The instance is created lazily and looks the service up once in its
 * constructor. Every later call goes to that cached service. Overloads that take no time leave the
 * timeout choice to the service.
 */
package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.api.service.MicroServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TyBlueScanDeviceManager {
    /**
     * volatile is needed for the double-checked locking below, so other threads never see a
     * half-built instance.
     */
    private volatile static TyBlueScanDeviceManager mInstance;

    private TyBlueScanService tyBlueScanService = null;

    private TyBlueScanDeviceManager() {
        tyBlueScanService = (TyBlueScanService) MicroServiceManager.getInstance().findServiceByInterface(TyBlueScanService.class.getName());
    }

    public static TyBlueScanDeviceManager getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (TyBlueScanDeviceManager.class) {
                if (mInstance == null) {
                    mInstance = new TyBlueScanDeviceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 单设备搜索
     */
    public void startBLEWIFIScan(OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        tyBlueScanService.startBlueScan(scanTypeList, callback);
    }

    /**
     * 单设备搜索及扫描时间
     */
    public void startBLEWIFIScan(long maxScanTime, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        tyBlueScanService.startBlueScan(scanTypeList, maxScanTime, callback);
    }

    /**
     * 全类型搜索
     */
    public void startAllTypeScan(OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        // A single scan asks for plain single devices, SIG mesh and mesh devices together.
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        tyBlueScanService.startBlueScan(scanTypeList, callback);
    }

    /**
     * 全类型搜索及扫描时间
     */
    public void startAllTypeScan(long maxScanTime, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        tyBlueScanService.startBlueScan(scanTypeList, maxScanTime, callback);
    }

    /**
     * 开启某些设备的搜索功能
     * @param varargScanType：某些设备
     */
    public void startDIYTypeScan(OnScanCallback callback, ScanType... varargScanType) {
        // With no types passed, the call returns without reaching the service, and the callback is
        // never used.
        if (varargScanType.length == 0) {
            return;
        }
        // Arrays.asList returns a fixed-size list backed by the varargs array.
        List<ScanType> scanTypeList = Arrays.asList(varargScanType);
        tyBlueScanService.startBlueScan(scanTypeList, callback);
    }

    /**
     * 开启某些设备的搜索功能及扫描时间
     * @param varargScanType：某些设备
     */
    public void startDIYTypeScan(long maxScanTime, OnScanCallback callback, ScanType... varargScanType) {
        if (varargScanType.length == 0) {
            return;
        }
        List<ScanType> scanTypeList = Arrays.asList(varargScanType);
        tyBlueScanService.startBlueScan(scanTypeList, maxScanTime, callback);
    }

    /**
     * 搜索结束
     */
    public void stopBlueScan(OnScanCallback callback) {
        tyBlueScanService.stopBlueScan(callback);
    }
}

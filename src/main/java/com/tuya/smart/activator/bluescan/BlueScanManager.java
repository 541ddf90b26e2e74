/*
 * Runs a BLE scan through the home SDK's BLE operator, drops repeats by device id, fetches each
 * new device's product name and icon, and reports the result to a single scan callback.
 * startBlueScan stores the scan types and the callback, which buildLeScanConfig and addNewDevice
 * read later, so it has to run before any results arrive. Each new device triggers one
 * product-info request. Both success and failure of that request end in addNewDevice. stopBlueScan
 * stops the scan and empties the list of seen devices, so the next scan reports them again.
 */
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

class BlueScanManager {

    private static final String TAG = "BlueScanManager";

    /**
     * Devices already reported in the current scan, matched by id. Only stopBlueScan empties this
     * list.
     */
    private List<ScanDeviceBean> mDiscoverDeviceList = new ArrayList<>();

    private List<ScanType> mScanTypeList = new ArrayList<>();

    private BlueScanBusiness mBlueScanBusiness;

    private OnScanCallback mScanCallback;

    /**
     * 60000 ms, the same value buildLeScanConfig uses as its minimum timeout.
     */
    public static final int DEFAULT_TIMEOUT = 1000 * 60;


    private BlueScanManager() {
        mBlueScanBusiness = new BlueScanBusiness();
    }

    /**
     * Each call returns a new manager with its own device list and business object, not a shared
     * instance.
     */
    public static BlueScanManager init() {
        return new BlueScanManager();
    }


    /**
     * Compares ids one by one, so the cost grows with the number of devices found. A null or empty
     * list means the device has not been seen.
     */
    private boolean isInListNow(ScanDeviceBean deviceBean) {

        if (null == mDiscoverDeviceList || mDiscoverDeviceList.isEmpty()) {
            return false;
        }

        for (ScanDeviceBean device : mDiscoverDeviceList) {
            if (device.getId().equals(deviceBean.getId())) {
                return true;
            }
        }

        return false;
    }

    public void startBlueScan(List<ScanType> scanTypeList, long timeout, OnScanCallback scanCallback) {

        // With no scan types, nothing starts and the earlier callback and type list stay as they
        // were.
        if (scanTypeList == null || scanTypeList.isEmpty()) {
            return;
        }

        this.mScanTypeList = scanTypeList;
        mScanCallback = scanCallback;

        L.d(TAG, "------------- startBlueScan --------------");

        TuyaHomeSdk.getBleOperator().startLeScan(buildLeScanConfig(timeout), new TyBleScanResponse() {
            @Override
            public void onResult(final ScanDeviceBean device) {
                L.d(TAG, "scan device onResult: " + device.toString());
                // Within one scan, a device id is added and looked up only once, even if the SDK
                // reports it again.
                if (!isInListNow(device)) {
                    mDiscoverDeviceList.add(device);
                    getProductInfo(device);
                }
            }
        });
    }

    private LeScanSetting buildLeScanConfig(long timeout) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        builder.setRepeatFilter(true);

        // Raises shorter timeouts to one minute. For example, 30000 ms becomes 60000 ms, while
        // 90000 ms is kept as it is.
        if ( timeout < 1000 * 60) {
            // 60s之内
            timeout = 1000 * 60;
        }

        builder.setTimeout(timeout);
        // Reads the type list assigned in startBlueScan, which is why that assignment comes before
        // this builder is called.
        for (ScanType scanType:mScanTypeList) {
            builder.addScanType(scanType);
        }

        L.d(TAG, "scanType List : " + mScanTypeList.size());

        return builder.build();
    }

    private void getProductInfo(final ScanDeviceBean deviceBean) {
        mBlueScanBusiness.getProductInfo(deviceBean, new Business.ResultListener<TyNewProductInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TyNewProductInfo productInfoBean, String apiName) {
                L.d(TAG, "onFailure: " + bizResponse.getErrorMsg());

                // A failed lookup still reports the device, with an empty name and icon, so the
                // callback sees every unique device.
                addNewDevice(deviceBean, "", "");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TyNewProductInfo productInfoBean, String apiName) {
                L.d(TAG, "onSuccess: " + productInfoBean.toString());

                addNewDevice(deviceBean, productInfoBean.getName(), productInfoBean.getIcon());
            }
        });
    }

    /**
     * synchronized makes callback deliveries from this manager run one at a time.
     */
    private synchronized void addNewDevice(ScanDeviceBean deviceBean, String name, String icon) {

        TyDiscoverDeviceData newData = new TyDiscoverDeviceData(deviceBean, name, icon);
        mScanCallback.deviceFound(newData);
    }

    public void stopBlueScan(){
        TuyaHomeSdk.getBleOperator().stopLeScan();
        L.d(TAG, "------------- stopBlueScan --------------");
        // Clearing the list lets the same devices count as new in a later scan.
        if (mDiscoverDeviceList != null){
            mDiscoverDeviceList.clear();
            L.d(TAG, "------------- clearData --------------");
        }
    }
}

/*
 * A lazily created singleton that owns one LightingDeviceBusiness and forwards product and schema
 * lookups to it unchanged, so results and threading are those of the business class. The
 * constructor is private, so getInstance is the only way to get an instance. Its second null
 * check, inside the class lock, keeps two threads from each creating one.
 */
package com.tuya.sdk.lighting_device.presenter;

import com.tuya.sdk.lighting_device.business.LightingDeviceBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.ITuyaLightingDeviceManager;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TuyaLightingDeviceManager implements ITuyaLightingDeviceManager {

    private final LightingDeviceBusiness mLightingDeviceBusiness;

    private static TuyaLightingDeviceManager mDevManager;

    public static TuyaLightingDeviceManager getInstance() {
        if (mDevManager == null) {
            synchronized (TuyaLightingDeviceManager.class) {
                if (mDevManager == null) {
                    mDevManager = new TuyaLightingDeviceManager();
                }
            }
        }
        return mDevManager;
    }

    private TuyaLightingDeviceManager() {
        mLightingDeviceBusiness = new LightingDeviceBusiness();
    }

    @Override
    public void getProductBean(long projectId, HashSet<String> ids, ITuyaResultCallback<List<ProductBean>> callback) {
        mLightingDeviceBusiness.getProductBean(projectId, ids, callback);
    }


    @Override
    public void getSchema(List<String> productIds, Business.ResultListener<ArrayList<ProductBean>> resultListener) {
        mLightingDeviceBusiness.getSchema(productIds, resultListener);
    }
}

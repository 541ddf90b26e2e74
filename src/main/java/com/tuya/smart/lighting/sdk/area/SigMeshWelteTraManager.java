/*
 * Sends one dps payload to the mesh group held by this instance, without queuing. publishDps
 * stores the callback and runs meshControl, which checks the plugin, the group, the mesh id and
 * the converted payload before multicasting through a cached ITuyaBlueMeshDevice. If the multicast
 * fails, it falls back to a local zigbee group send via mDeviceService. Every outcome passes
 * through onError or onSuccess, which forward it straight to the callback.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.interior.bean.ControlInfoBean;
import com.tuya.smart.lighting.sdk.presenter.TuyaLightingLocalConnectManager;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one dps payload to a single mesh group, with a local zigbee send as fallback. It
 * counts results and reports each one to the stored callback.
 */
public class SigMeshWelteTraManager {
    private final static String TAG = "";

    private final ITuyaBlueMeshPlugin mBlueMeshPlugin;
    private final ITuyaDevicePlugin mDeviceService;
    /**
     * Caches the mesh device by group id, so repeated publishes on this instance reuse one
     * ITuyaBlueMeshDevice.
     */
    private final LongSparseArray<Object> groupList;
    private IResultCallback callback;
    private volatile AtomicInteger successCallbackNum, errCallbackNum;
    private LinkedList<ControlInfoBean> queue;
    private GroupBean groupBean;

    public SigMeshWelteTraManager(GroupBean groupBean) {
        this.groupBean = groupBean;
        this.mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        this.mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
        groupList = new LongSparseArray<>();
        queue = new LinkedList<>();
        successCallbackNum = new AtomicInteger();
        errCallbackNum = new AtomicInteger();
    }

    public void publishDps(String dps, IResultCallback resultCallback) {
        // The callback is replaced on every call, so results of an earlier send still in flight
        // reach the newest callback.
        callback = resultCallback;
        meshControl(dps);
    }

    private void meshControl(String dpCode) {
        // Each failed check reports one error to the callback and returns without sending.
        if (mBlueMeshPlugin == null) {
            L.e(TAG, "mBlueMeshPlugin =null");
            onError("40000", "mBlueMeshPlugin =null");
            return;
        }

        if (groupBean == null) {
            L.e(TAG, "mesh  group is null");
            onError("40000", "mesh  group is null");
            return;
        }
        if (TextUtils.isEmpty(groupBean.getMeshId())) {
            L.e(TAG, "mesh id = null");
            onError("40000", "mesh id = null");
            return;
        }

        // Empty when the product is not cached, which leads to the error below.
        final String dps = dpCode2Dps(groupBean, dpCode);
        L.d(TAG, "dps:" + dps + "  dpCode:" + dpCode);
        if (TextUtils.isEmpty(dps)) {
            L.e(TAG, "dps is empty");
            onError("40000", "dps is empty");
            return;
        }
        ITuyaBlueMeshDevice blueMeshDevice;
        if (groupList.get(groupBean.getId()) == null) {
            blueMeshDevice = mBlueMeshPlugin.newSigMeshDeviceInstance(groupBean.getMeshId());
            groupList.put(groupBean.getId(), blueMeshDevice);
        } else {
            blueMeshDevice = ((ITuyaBlueMeshDevice) groupList.get(groupBean.getId()));
        }


        blueMeshDevice.localMulticastDps(groupBean.getLocalId(), groupBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // The fallback creates a fresh group instance from mDeviceService on each failure
                // and does not cache it in groupList.
                mDeviceService.newGroupInstance(groupBean.getId()).publishZigBeeGroupDpsByLocal(dps, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "zigbee control failure " + error);
                        TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                        SigMeshWelteTraManager.this.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "zigbee send success " + groupBean.getId());
                        TuyaLightingLocalConnectManager.getInstance().notifySend(groupBean.getMeshId());
                        SigMeshWelteTraManager.this.onSuccess();
                    }
                });
            }

            @Override
            public void onSuccess() {
                // A successful multicast is counted and reported to the caller.
                SigMeshWelteTraManager.this.onSuccess();
            }
        });
    }

    /**
     * Counts, logs and notifies the callback. The counters are never reset, so they keep growing across publishes.
     */
    public void onError(String errorCode, String error) {
        L.e(TAG, "send error " + error);
        errCallbackNum.getAndIncrement();
        if (callback != null) {
            callback.onError(errorCode, error);
        }
    }

    /**
     * Counts the success and forwards it at once; several calls in a row each reach the callback.
     */
    public void onSuccess() {
        L.d(TAG, "send success");
        successCallbackNum.getAndIncrement();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Parses dspCode as a JSON map of codes, passes it with the cached product through
     * DataUtils.getDpCode, and converts codes to dp ids for the product id; returns an empty
     * string when the product is not cached.
     */
    private String dpCode2Dps(GroupBean groupBean, String dspCode) {
        ProductBean productBean = mDeviceService.getTuyaProductCacheManger().getProductBean(groupBean.getProductId());
        if (productBean == null) {
            L.e(TAG, "product is null");
            return "";
        }
        final HashMap<String, Object> dpCode = DataUtils.getDpCode(productBean, JSON.parseObject(dspCode, new TypeReference<HashMap<String, Object>>() {
        }));
        String dps = DpConverterUtil.convertCodes2IdsByPid(groupBean.getProductId(), dpCode);

        L.i(TAG, "dsp:" + dps);
        return dps;
    }
}

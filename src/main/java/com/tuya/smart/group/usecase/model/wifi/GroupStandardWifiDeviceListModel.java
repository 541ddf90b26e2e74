/*
 * Wraps a Wi-Fi group handle from the home SDK to create a group, list the devices for a group and
 * save a device list to a group. Each operation comes in two forms. The deprecated forms report
 * through resultSuccess/resultError with the WHAT_ codes below. The callback forms pass the
 * caller's callback straight to the SDK. All six share one lazily created mTuyaWifiGroup, so
 * whichever call runs first decides whether that instance is bound to a group id.
 */
package com.tuya.smart.group.usecase.model.wifi;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class GroupStandardWifiDeviceListModel extends BaseModel implements IGroupStandardWifiDeviceListModel {

    /**
     * Codes run consecutively from 1: create failure 1 and success 2, query 3 and 4, save 5 and 6,
     * with each failure one below its success.
     */
    public static final int WHAT_CREATE_WIFI_DEVICE_GROUP_FAILURE = 1;
    public static final int WHAT_CREATE_WIFI_DEVICE_GROUP_SUCCESS = WHAT_CREATE_WIFI_DEVICE_GROUP_FAILURE + 1;
    public static final int WHAT_QUERY_WIFI_DEVICE_GROUP_FAILURE = WHAT_CREATE_WIFI_DEVICE_GROUP_SUCCESS + 1;
    public static final int WHAT_QUERY_WIFI_DEVICE_GROUP_SUCCESS = WHAT_QUERY_WIFI_DEVICE_GROUP_FAILURE + 1;
    public static final int WHAT_SAVE_WIFI_DEVICE_GROUP_FAILURE = WHAT_QUERY_WIFI_DEVICE_GROUP_SUCCESS + 1;
    public static final int WHAT_SAVE_WIFI_DEVICE_GROUP_SUCCESS = WHAT_SAVE_WIFI_DEVICE_GROUP_FAILURE + 1;

    /**
     * Null until the first operation and never reset, so later calls reuse the instance made first
     * even when they pass a different groupId.
     */
    private ITuyaWifiGroup mTuyaWifiGroup;
    public GroupStandardWifiDeviceListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Deprecated
    @Override
    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds) {
        // Created without a group id only if nothing exists yet; if a query or save ran first,
        // that bound instance is reused here.
        if (mTuyaWifiGroup == null) {
            mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance();
        }
        mTuyaWifiGroup.createWifiGroup(homeId, name, productId, devIds, new ITuyaResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                // The new group's Long id is the payload sent with code 2.
                resultSuccess(WHAT_CREATE_WIFI_DEVICE_GROUP_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_CREATE_WIFI_DEVICE_GROUP_FAILURE, errorCode, errorMsg);
            }
        });
    }

    @Deprecated
    @Override
    public void queryWifiGroupDeviceList(long homeId, String identity, long groupId) {
        if (mTuyaWifiGroup == null) {
            // -1 means no group id yet
            if (groupId == -1L) {
                mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance();
            } else {
                mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance(groupId);
            }
        }
        mTuyaWifiGroup.queryWifiGroupDeviceList(homeId, identity, groupId, new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) {
                resultSuccess(WHAT_QUERY_WIFI_DEVICE_GROUP_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_QUERY_WIFI_DEVICE_GROUP_FAILURE, errorCode, errorMsg);
            }
        });
    }

    @Deprecated
    @Override
    public void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId) {
        // Unlike the query, there is no -1 check here, so the instance is always bound to whatever
        // groupId is given.
        if (mTuyaWifiGroup == null) {
            mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance(groupId);
        }
        mTuyaWifiGroup.saveDevicesToWifiGroup(homeId, devIds, groupId, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(WHAT_SAVE_WIFI_DEVICE_GROUP_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_SAVE_WIFI_DEVICE_GROUP_FAILURE, errorCode, errorMsg);
            }
        });
    }

    /**
     * Same lazy creation as above, but the outcome goes only to the caller's callback;
     * resultSuccess, resultError and the WHAT_ codes are not involved.
     */
    @Override
    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds, ITuyaResultCallback<Long> callback) {
        if (mTuyaWifiGroup == null) {
            mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance();
        }
        mTuyaWifiGroup.createWifiGroup(homeId, name, productId, devIds, callback);
    }

    @Override
    public void queryWifiGroupDeviceList(long homeId, String identity, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        if (mTuyaWifiGroup == null) {
            if (groupId == -1L) {
                mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance();
            } else {
                mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance(groupId);
            }
        }
        mTuyaWifiGroup.queryWifiGroupDeviceList(homeId, identity, groupId, callback);
    }

    @Override
    public void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId, ITuyaResultCallback<Boolean> callback) {
        if (mTuyaWifiGroup == null) {
            mTuyaWifiGroup = TuyaHomeSdk.newWifiGroupInstance(groupId);
        }
        mTuyaWifiGroup.saveDevicesToWifiGroup(homeId, devIds, groupId, callback);
    }

    /**
     * Nothing is released; mTuyaWifiGroup stays as it is.
     */
    @Override
    public void onDestroy() {
    }
}

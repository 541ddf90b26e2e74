/*
 * Manages zigbee group membership through two paths. A ZigbeeControllerGroupBusiness made in the
 * constructor lists the devices that can join a group and saves node ids to a group. Adding and
 * removing gateway devices instead go through a fresh zigbee group instance from the home SDK on
 * each call. Every outcome is reported through resultSuccess or resultError with one of the WHAT_
 * codes. The business object lives as long as the model and is shut down in onDestroy.
 */
package com.tuya.smart.group.usecase.model.zigbee;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.group.usecase.business.ZigbeeControllerGroupBusiness;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeControllerGroupModel extends BaseModel implements IZigbeeControllerGroupModel {

    /**
     * Codes 1 to 8: add failure 1 and success 2, delete 3 and 4, query 5 and 6, save 7 and 8.
     */
    public static final int WHAT_ADD_ZIGBEE_DEVICE_GROUP_FAILURE = 1;
    public static final int WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS = WHAT_ADD_ZIGBEE_DEVICE_GROUP_FAILURE + 1;
    public static final int WHAT_DEL_ZIGBEE_DEVICE_GROUP_FAILURE = WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS + 1;
    public static final int WHAT_DEL_ZIGBEE_DEVICE_GROUP_SUCCESS = WHAT_DEL_ZIGBEE_DEVICE_GROUP_FAILURE + 1;
    public static final int WHAT_QUERY_ZIGBEE_DEVICE_GROUP_FAILURE = WHAT_DEL_ZIGBEE_DEVICE_GROUP_SUCCESS + 1;
    public static final int WHAT_QUERY_ZIGBEE_DEVICE_GROUP_SUCCESS = WHAT_QUERY_ZIGBEE_DEVICE_GROUP_FAILURE + 1;
    public static final int WHAT_SAVE_ZIGBEE_DEVICE_GROUP_FAILURE = WHAT_QUERY_ZIGBEE_DEVICE_GROUP_SUCCESS + 1;
    public static final int WHAT_SAVE_ZIGBEE_DEVICE_GROUP_SUCCESS = WHAT_SAVE_ZIGBEE_DEVICE_GROUP_FAILURE + 1;

    /**
     * Set once in the constructor, so it is non-null for every method; onDestroy forwards to it.
     */
    private ZigbeeControllerGroupBusiness mBusiness;

    public ZigbeeControllerGroupModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mBusiness = new ZigbeeControllerGroupBusiness();
    }

    @Override
    public void queryZigbeeDeviceListToAddGroup(long homeId, String meshId, String identity, String groupId) {
        // On success the list of candidate devices is the payload. On failure the code and message
        // are read from businessResponse, and the listener's own errorCode argument goes unused.
        mBusiness.queryDevicesToAddGroup(homeId, meshId, identity, groupId,
                new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> result, String errorCode) {
                        resultError(WHAT_QUERY_ZIGBEE_DEVICE_GROUP_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> result, String errorCode) {
                        resultSuccess(WHAT_QUERY_ZIGBEE_DEVICE_GROUP_SUCCESS, result);
                    }
                });
    }

    @Override
    public void saveZigbeeDeviceListToGroup(long homeId, String meshId, List<String> nodeIds, String groupId) {
        // Failure reporting mirrors the query, taking code and message from businessResponse.
        mBusiness.saveDevicesToGroup(homeId, meshId, nodeIds, groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorCode) {
                resultError(WHAT_SAVE_ZIGBEE_DEVICE_GROUP_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String errorCode) {
                // The payload is the constant true, not the Boolean the listener received.
                resultSuccess(WHAT_SAVE_ZIGBEE_DEVICE_GROUP_SUCCESS, true);
            }
        });
    }

    @Override
    public void addGateWayZigbeeGroup(String meshId, String groupId, List<String> devIdList) {
        // A null or empty list returns at once with no result reported, so neither code 1 nor code
        // 2 is ever sent for that call.
        if (devIdList == null || devIdList.size() == 0) {
            return;
        }
        // No SDK instance is kept; the ZigbeeGroupCreateResultBean is forwarded as the payload
        // with code 2.
        TuyaHomeSdk.newZigbeeGroupInstance().addDeviceToGroup(meshId, devIdList, groupId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                resultSuccess(WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS, zigbeeGroupCreateResultBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_ADD_ZIGBEE_DEVICE_GROUP_FAILURE, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void delGateWayZigbeeGroup(String meshId, String groupId, List<String> devIdList) {
        // Same guard as the add: a null or empty list returns silently with neither code 3 nor 4
        // sent.
        if (devIdList == null || devIdList.size() == 0) {
            return;
        }
        // The removal also yields a ZigbeeGroupCreateResultBean, forwarded with code 4; errors go
        // out with code 3.
        TuyaHomeSdk.newZigbeeGroupInstance().delDeviceToGroup(meshId, devIdList, groupId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                resultSuccess(WHAT_DEL_ZIGBEE_DEVICE_GROUP_SUCCESS, zigbeeGroupCreateResultBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_DEL_ZIGBEE_DEVICE_GROUP_FAILURE, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object created in the constructor.
        mBusiness.onDestroy();
    }
}

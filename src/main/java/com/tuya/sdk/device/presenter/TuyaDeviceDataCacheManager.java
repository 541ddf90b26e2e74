/*
 * Answers device and group lookups for the interior device layer. A single device is read from the
 * home data instance's loaded devices without a query, a list of ids is queried id by id through
 * that instance, and a group is fetched through a new GroupModel. The list call gathers the
 * answers of its parallel queries under a lock and reports once, after the last id has answered.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SDK's loaded devices and loads missing devices and groups through the cloud calls
 * that the home data and the group model make.
 */
public class TuyaDeviceDataCacheManager implements ITuyaDeviceDataCacheManager {

    @Override
    public DeviceBean getDev(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** Reports the loaded devices once every id was answered, or the first error. */
    @Override
    public void getDeviceListByDevIds(final List<String> devIds, final ITuyaDataCallback<List<DeviceBean>> callback) {
        // Doubles as the lock that guards devices, error and answered across the query callbacks.
        final List<DeviceBean> devices = new ArrayList<>();
        // Holds the first error's code and message; later errors are dropped.
        final String[] error = new String[2];
        // Single-element array so the anonymous callbacks can increment it.
        final int[] answered = {0};
        // An empty list answers success at once, since no query would ever call back.
        if (devIds.isEmpty() && callback != null) {
            callback.onSuccess(devices);
        }
        for (String devId : devIds) {
            TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean device) {
                    answer(device, null, null);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    answer(null, errorCode, errorMessage);
                }

                private void answer(DeviceBean device, String errorCode, String errorMessage) {
                    synchronized (devices) {
                        if (device != null) {
                            devices.add(device);
                        } else if (error[0] == null) {
                            error[0] = errorCode;
                            error[1] = errorMessage;
                        }
                        // Only the last answer goes on: with three ids, the first two answers make
                        // the count 1 and 2 and return, and the third makes 3 and reports. With a
                        // null callback the answers are still gathered but nothing is reported.
                        if (++answered[0] < devIds.size() || callback == null) {
                            return;
                        }
                    }
                    // One error outweighs any successes: the caller gets the first error, not a
                    // partial list.
                    if (error[0] != null) {
                        callback.onError(error[0], error[1]);
                    } else {
                        callback.onSuccess(devices);
                    }
                }
            });
        }
    }

    @Override
    public void getGroup(long projectId, long groupId, final ITuyaDataCallback<GroupBean> callback) {
        // projectId is sent as the group request's home id, and getGroupInfo hands the fetched
        // group to TuyaGroup.added before this callback runs.
        new GroupModel().getGroupInfo(projectId, groupId, new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean group) {
                callback.onSuccess(group);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}

/*
 * Queries a camera's cloud-storage state and passes the answer to every registered listener.
 * queryCloudServiceStatus asks the cloud-disk business for the device's "cloud_storage" service.
 * The reply's ServedStatus string is mapped to one of the three status codes, and a failed request
 * reaches each listener as a failure with code 10006. No result is cached, so each call sends a
 * fresh request.
 */
package com.tuya.smart.ipc.cloud.panel;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.clouddisk.business.CloudDiskBusiness;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.ipc.panel.api.CameraCloudServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera cloud-storage service: a camera's cloud storage state from its paid service
 * ("cloud_storage"): 10010 while it is activated, 10011 once it has expired (its videos stay until
 * they are deleted), 10001 without one.
 */
public class CameraCloudService extends AbsCameraCloudService {
    public static final int STATUS_NONE = 10001;
    public static final int STATUS_ACTIVATED = 10010;
    public static final int STATUS_EXPIRED = 10011;

    /**
     * Copy-on-write, so each delivery loop walks a snapshot: a listener that unregisters itself
     * inside its callback does not disturb the loop. Adding the same listener twice makes it hear
     * each result twice, and one unregister removes only one of the entries.
     */
    private final List<CameraCloudServiceListener> mListeners = new CopyOnWriteArrayList<>();
    private final CloudDiskBusiness mBusiness = new CloudDiskBusiness();

    @Override
    public void registerCameraCloudServiceListener(CameraCloudServiceListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterCameraCloudServiceListener(CameraCloudServiceListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void queryCloudServiceStatus(DeviceBean deviceBean) {
        // A null device sends no request, so no listener hears anything.
        if (deviceBean == null) {
            return;
        }
        mBusiness.queryCloudStorageServiced(deviceBean.getDevId(), "cloud_storage", new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                for (CameraCloudServiceListener listener : mListeners) {
                    // Without a response the message passed on is null.
                    listener.onGetCloudStorageStateFailed(10006, response == null ? null : response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                String served = result == null ? null : result.getString("ServedStatus");
                // Any other ServedStatus counts as no service, including a missing field or a null
                // result. For example "expired" gives 10011, while "pending" or null gives 10001.
                int status = "activated".equals(served) ? STATUS_ACTIVATED : "expired".equals(served) ? STATUS_EXPIRED : STATUS_NONE;
                for (CameraCloudServiceListener listener : mListeners) {
                    listener.onGetCloudStorageStateSuc(status);
                }
            }
        });
    }
}

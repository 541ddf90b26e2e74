/*
 * Polls the server for the outcome of a device-to-group save task until it reports any result or a
 * deadline passes. The deadline is fixed when the task is built from SaveDeviceToGroupResp.
 * startPolling issues the request again from inside its own async callbacks, so one call can span
 * many requests.
 */
package com.tuya.smart.lighting.sdk.manager;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.business.PollingBusiness;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.List;

public class PollingTask {

    private final PollingBusiness mPollingBusiness;
    private SaveDeviceToGroupResp mPollingBean;
    private final long expiredTime;

    public PollingTask(SaveDeviceToGroupResp pollingBean) {
        this.mPollingBean = pollingBean;
        this.mPollingBusiness = new PollingBusiness();
        // Example: expiredSeconds 30 at creation time T gives a deadline of T + 30000 ms; the
        // 1000L keeps the multiplication in long.
        this.expiredTime = System.currentTimeMillis() + mPollingBean.getExpiredSeconds() * 1000L;
    }

    public void startPolling(final ITuyaResultCallback<DeviceTaskResultBean> callback) {
        if (callback ==null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        if (mPollingBean ==null) {
            callback.onError("","internal error,mPollingBean cannot be null");
            return;
        }

        // Checked before each request, so a timeout is reported, with an empty error code, when
        // the next poll would start after the deadline.
        if (System.currentTimeMillis()>expiredTime) {
            callback.onError("","timeout");
            return;
        }

        mPollingBusiness.getPollingTaskResult(mPollingBean.getTaskId(),new Business.ResultListener<DeviceTaskResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceTaskResultBean result, String apiName) {
                // A failed request is retried at once, with no wait, until the deadline check
                // stops it.
                startPolling(callback);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceTaskResultBean result, String apiName) {

                List<DeviceTaskResultBean.TaskResultBean> success = result.getSuccess();
                List<String> failed = result.getFailed();
                // A result counts as final once either list has an entry; when both are empty the
                // task is still running, so polling continues.
                if ((success !=null && !success.isEmpty())
                        ||(failed !=null && !failed.isEmpty())) {
                    callback.onSuccess(result);
                } else {
                    startPolling(callback);
                }

            }
        });
    }


}

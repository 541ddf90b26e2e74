/*
 * Sends area dp commands to the cloud through LightingBusiness.areaDpOperate and maps the network
 * result onto an IResultCallback. A project id of 0 is rejected before any request, with error
 * code 40000 reported to the callback. A null callback is tolerated on every path. onDestroy
 * releases the LightingBusiness created in the constructor.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

public class CloudControlManager implements IAreaControlManager {
    private final static String TAG = "CloudControlManager";
    private final long mAreaId;
    private final LightingBusiness lightingBusiness;
    /**
     * Receives the first constructor argument, which BaseControlManager passes as its homeId.
     */
    private long projectId;

    public CloudControlManager(long projectId, long areaId) {
        mAreaId = areaId;
        this.projectId = projectId;
        lightingBusiness = new LightingBusiness();
    }


    @Override
    public void publish(String dps, IResultCallback callback) {
        if (projectId == 0) {
            L.e(TAG, "project id =0");
            if (callback != null) {
                callback.onError("40000", "project id =0");
            }
            return;
        }
        L.i(TAG, "dsp:" + dps);
        lightingBusiness.areaDpOperate(projectId, mAreaId, dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A failure forwards only the response's error code and message, not the
                // listener's other arguments.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        lightingBusiness.onDestroy();
    }
}

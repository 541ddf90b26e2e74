/*
 * Finds where the camera's face recognition service can be bought. getAiAddedServiceUrl asks
 * HBusiness for the cloud URL list. On success, it sends the first entry keyed "ipc" to the
 * handler as message 3102, with that entry's app domain prefixed by the HTTPS scheme. A failed
 * request, or a list without that key, sends nothing, so the handler may never receive 3102.
 * onDestroy releases HBusiness before the base model.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.utils.MessageUtil;

import java.util.ArrayList;

/**
 * Where the camera's face recognition service is bought: the web address of the cloud's camera
 * services ("ipc"), sent as message 3102.
 */
public class FaceServiceStatueModel extends BaseFaceModel {
    private final HBusiness mHBusiness = new HBusiness();

    public FaceServiceStatueModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public void getAiAddedServiceUrl() {
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> urls, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> urls, String apiName) {
                for (CloudUrlBean url : urls) {
                    // Only the first "ipc" entry counts: the return ends the loop, so at most one
                    // message is sent.
                    if ("ipc".equals(url.getKey())) {
                        mHandler.sendMessage(MessageUtil.getMessage(3102, 0, "https://" + url.getAppDomain()));
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mHBusiness.onDestroy();
        super.onDestroy();
    }
}

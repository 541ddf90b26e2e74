/*
 * Receives the classic mesh networks as BlueMeshBean list, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> list);

    void onError(String errorCode, String errorMsg);
}

/*
 * Receives the SIG mesh networks as SigMeshBean list, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onSuccess(ArrayList<SigMeshBean> list);

    void onError(String errorCode, String errorMsg);
}

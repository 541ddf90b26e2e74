/*
 * Receives the upgrade information as BLEUpgradeBean list, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;

public interface IRequestUpgradeInfoCallback {
    void onSuccess(ArrayList<BLEUpgradeBean> list);

    void onError(String errorCode, String errorMsg);
}

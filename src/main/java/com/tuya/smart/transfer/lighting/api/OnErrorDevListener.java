/*
 * Callback for a tap on a row's error icon; it gets that row's IClientUiBean and a ResultCallback
 * handed along with it.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;

public interface OnErrorDevListener {
    void onDevErrorIconClick(IClientUiBean deviceBean, ResultCallback ResultCallback);
}

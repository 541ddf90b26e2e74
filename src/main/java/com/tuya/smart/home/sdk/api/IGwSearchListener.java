/*
 * Callback that receives a HgwBean when a gateway search reports a device.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface IGwSearchListener {
    void onDevFind(HgwBean bean);
}

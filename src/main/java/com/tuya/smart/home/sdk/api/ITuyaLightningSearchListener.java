/*
 * Callback that receives a LightningSearchBean for each search response.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;

public interface ITuyaLightningSearchListener {
    void onSearchResponse(LightningSearchBean bean);
}

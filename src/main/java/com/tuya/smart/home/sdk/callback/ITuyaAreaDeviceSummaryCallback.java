/*
 * Deprecated callback for an area device-summary request: success delivers the list of per-area
 * summaries, failure delivers an error code and message.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;

import java.util.List;

@Deprecated
public interface ITuyaAreaDeviceSummaryCallback {

  void onSuccess(List<AreaDeviceSummaryBean> devSummaryList);

  void onError(String code, String error);

}

/*
 * Acts as a default XResponse that logs request errors under the given tag and ignores command
 * success.
 */
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.smart.android.common.utils.L;

class DefaultXResponse implements XResponse {

  private String mTag;

  public DefaultXResponse(String mTag) {
    this.mTag = mTag;
  }

  @Override
  public void onError(Exception e) {
    L.e(mTag, "onError: " + e.getMessage());

  }

  @Override
  public void onCommandSuccess() {
  }
}

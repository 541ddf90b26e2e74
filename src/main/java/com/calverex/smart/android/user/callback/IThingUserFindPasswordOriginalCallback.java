/*
 * Same shape as the find-password callback, except that preFindPassword also receives a response
 * string alongside the merchant list.
 */
package com.calverex.smart.android.user.callback;

import com.calverex.smart.android.user.bean.ThingMerchantBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingUserFindPasswordOriginalCallback extends IResultCallback {
    void preFindPassword(List<ThingMerchantBean> merchants, String response);
}

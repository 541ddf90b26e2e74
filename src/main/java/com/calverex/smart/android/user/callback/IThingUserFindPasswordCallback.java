/*
 * Extends IResultCallback with one hook, preFindPassword, which hands the implementer a list of
 * merchant beans.
 */
package com.calverex.smart.android.user.callback;

import com.calverex.smart.android.user.bean.ThingMerchantBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingUserFindPasswordCallback extends IResultCallback {
    void preFindPassword(List<ThingMerchantBean> merchants);
}

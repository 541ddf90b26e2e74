/*
 * Built on the original result callback, so onPreLogin and onSuccess both also receive a response
 * string.
 */
package com.calverex.smart.android.user.callback;

import com.calverex.smart.android.user.bean.ThingMerchantBean;

import java.util.List;

public interface IThingUserLoginOriginalCallback<T> extends IThingUserResultOriginalCallback<T> {
    void onPreLogin(List<ThingMerchantBean> merchants, String response);
}

/*
 * Login callback with the user result callback's onError and onSuccess, plus an onPreLogin hook
 * that receives merchant beans.
 */
package com.calverex.smart.android.user.callback;

import com.calverex.smart.android.user.bean.ThingMerchantBean;

import java.util.List;

public interface IThingUserLoginCallback<T> extends IThingUserResultCallback<T> {
    void onPreLogin(List<ThingMerchantBean> merchants);
}

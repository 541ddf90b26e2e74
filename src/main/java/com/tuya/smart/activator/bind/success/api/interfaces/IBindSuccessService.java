package com.tuya.smart.activator.bind.success.api.interfaces;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.bind.success.api.TyBaseBindSuccessFragment;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The page that shows what a pairing bound and refused, and lets the user name and place the
 * devices; it reports back when it closes.
 */
public interface IBindSuccessService {
    void setCloseDeviceListPage(boolean isFinish);

    void setDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);

    void actionStartPage(Context context);

    void actionStartPage(Activity context, int direction, boolean finishLastActivity);

    TyBaseBindSuccessFragment getBindSuccessFragment();

    void registerResultListener(IResultListener listener);

    void unregisterResultListener();
}

/*
 * Implements the service by passing its state to DeviceManager's static setters. It either starts
 * BindSuccessActivity or hands out a new BindSuccessFragment for hosts that embed the page.
 * Because the devices, the close flag and the listener are kept in DeviceManager rather than in
 * this object, every caller of the service shares them.
 */
package com.tuya.smart.activator.bind.success;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.activator.bind.success.api.TyBaseBindSuccessFragment;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessService;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.bind.success.ui.BindSuccessFragment;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.List;

/**
 * The bind-success service: the devices and the result listener are kept by DeviceManager, which
 * the page reads.
 */
public class TyBindSuccessServiceImpl extends TyBindSuccessService {

    @Override
    public void setCloseDeviceListPage(boolean isFinish) {
        DeviceManager.setCloseDeviceListPage(isFinish);
    }

    @Override
    public void setDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList) {
        DeviceManager.setDeviceList(deviceList, failureList);
    }

    @Override
    public void actionStartPage(Context context) {
        Intent intent = new Intent(context, BindSuccessActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void actionStartPage(Activity context, int direction, boolean finishLastActivity) {
        // The transition direction and whether the caller is finished are left to ActivityUtils.
        ActivityUtils.startActivity(context, new Intent(context, BindSuccessActivity.class), direction, finishLastActivity);
    }

    @Override
    public TyBaseBindSuccessFragment getBindSuccessFragment() {
        // Each call gives a fresh fragment. The fragment gets its devices by registering with
        // DeviceManager, not through arguments.
        return new BindSuccessFragment();
    }

    @Override
    public void registerResultListener(IResultListener listener) {
        DeviceManager.setResultListener(listener);
    }

    @Override
    public void unregisterResultListener() {
        // Unregistering passes null to the same setter that registration uses.
        DeviceManager.setResultListener(null);
    }
}

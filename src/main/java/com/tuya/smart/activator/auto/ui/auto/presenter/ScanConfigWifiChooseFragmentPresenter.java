/*
 * Wi-Fi choose presenter whose confirm runs the parent's check of the entered SSID and password
 * with code 1004.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.content.Context;

import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.presenter.WifiChooseFragmentPresenter;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

public class ScanConfigWifiChooseFragmentPresenter extends WifiChooseFragmentPresenter {

    public ScanConfigWifiChooseFragmentPresenter(Context context, IWifiChooseView wifiChooseView, BaseFragment fragment, boolean isShow2G) {
        super(context, wifiChooseView, fragment, isShow2G);
    }

    @Override
    public void confirm() {
        checkWifiInfo(1004, mView.getSSID(), mView.getPwd());
    }

    @Override
    protected void checkWifiInfo() {

    }
}

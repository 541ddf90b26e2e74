/*
 * confirm reads the entered network from the view and passes it on with the default switch status
 * EZ_WIFI_INFO_NEXT. The three-argument checkWifiInfo lets a subclass send another status. An
 * empty name stops at once. Otherwise a token for the current home is requested asynchronously. On
 * success the name, password and token go out in a page-switch event; on error only a toast shows
 * the message.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

/**
 * The Wi-Fi page of a pairing flow: once a network is entered it gets a pairing token of the
 * current home and tells the flow to move on (the switch status, with the network's name,
 * password and the token).
 */
public class WifiChooseFragmentPresenter extends BasePresenter {

    protected final Context mContext;
    protected final IWifiChooseView mView;
    protected final BaseFragment mFragment;
    /** Whether only 2.4 GHz networks suit the device. */
    protected final boolean mIsShow2G;

    public WifiChooseFragmentPresenter(Context context, IWifiChooseView wifiChooseView, BaseFragment fragment, boolean isShow2G) {
        super(context);
        mContext = context;
        mView = wifiChooseView;
        mFragment = fragment;
        mIsShow2G = isShow2G;
    }

    public void confirm() {
        checkWifiInfo();
    }

    protected void checkWifiInfo() {
        checkWifiInfo(DevConfigSwitchFragmentEventModel.EZ_WIFI_INFO_NEXT, mView.getSSID(), mView.getPwd());
    }

    protected void checkWifiInfo(final int switchStatus, final String ssid, final String pwd) {
        // A null or empty name returns with no feedback. The password is not checked, so an empty
        // one passes through.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        // A new token is requested on every call, so two quick confirms make two requests and can
        // post two events.
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(ActivatorContext.INSTANCE.getHomeId(), new IDataCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                Bundle bundle = new Bundle();
                bundle.putString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_SSID, ssid);
                bundle.putString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_PWD, pwd);
                bundle.putString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_TOKEN, token);
                // The presenter does not change pages itself; whichever page listens for the event
                // decides the next step.
                TuyaConfigEventSender.sendDevConfigChangePage(switchStatus, bundle);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // No event is posted on error, so nothing moves the flow on.
                ToastUtil.showToast(mContext, errorMessage);
            }
        });
    }
}

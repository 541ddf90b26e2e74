package com.tuya.smart.activator.ui.kit.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * Base of the presenters that bind one device on a binding page: the page's fragment hands in the
 * network and token ("INTENT_CONFIG_DEV_SSID", "INTENT_CONFIG_DEV_PASSWORD",
 * "INTENT_CONFIG_DEV_TOKEN"), and each step of the binding is shown on the view.
 */
public abstract class BindDevicePresenter extends BasePresenter {

    protected final Activity mActivity;
    protected final IBindDeviceView mView;
    protected String mSsid;
    protected String mPassword;
    protected String mToken;
    /** Set once the binding stopped; a second stop does nothing. */
    protected boolean mStop;
    /** Set once the user confirmed leaving a binding that runs. */
    protected boolean mCancelConfigDialog;

    public BindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            mSsid = arguments.getString("INTENT_CONFIG_DEV_SSID");
            mPassword = arguments.getString("INTENT_CONFIG_DEV_PASSWORD");
            mToken = arguments.getString("INTENT_CONFIG_DEV_TOKEN");
        }
    }

    public void startConfig() {
        mStop = false;
    }

    public abstract void stopConfig();

    public abstract void onConfigFailure(String errorCode, String errorMsg);

    /** Leaving the page while it binds stops the binding. */
    public void confirmStopConfig() {
        mCancelConfigDialog = true;
        stopConfig();
    }

    protected void onFindDevSuccess(String devId) {
        mView.showDeviceFindTip(devId);
    }

    protected void onBindSuccess(String devId) {
        mView.showBindDeviceSuccessTip();
    }

    protected void onConfigSuccess(String devId) {
        mView.showSuccessView();
    }
}

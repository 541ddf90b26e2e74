/*
 * Activates a wired gateway, described by an HgwBean from the fragment's arguments, in WN mode
 * with a 120 second timeout. Find and bind callbacks go to the base presenter's handlers. Both
 * success and limited results go through onConfigSuccess, which also marks the config id as
 * succeeded in FreeScanLocalDeviceBindFragment; errors mark it as failed. stopConfig uses the base
 * class's mStop flag, so the manager is stopped only once.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class FreeScanWiredDeviceBindPresenter extends BindDevicePresenter {

    /**
     * Its own reference to the activity, assigned from the same argument that is passed to super.
     */
    private Activity mActivity;
    private Fragment mFragment;
    private HgwBean hgwBean;
    private String configId;
    private ITyActiveManager mITyActiveManager;

    public FreeScanWiredDeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        this.mActivity = activity;
        this.mFragment = fragment;
        // The arguments are read once here. Without a bundle, hgwBean and configId stay null and
        // are passed on as null to the builder and to showConfigStatus.
        Bundle bundle = mFragment.getArguments();
        if(bundle != null) {
            hgwBean = bundle.getParcelable("hgwBean");
            configId = bundle.getString("configId");
        }
    }

    @Override
    public void onConfigFailure(String errCode, String errMsg) {
        // Failure is reported only when the host is FreeScanDeviceBindActivity, and the fragment
        // is then cast to FreeScanLocalDeviceBindFragment.
        if (mActivity instanceof FreeScanDeviceBindActivity) {
            ((FreeScanLocalDeviceBindFragment) mFragment).showConfigStatus(configId, false);
        }
    }

    @Override
    public void startConfig() {
        super.startConfig();
        long mHomeId = ActivatorContext.INSTANCE.getHomeId();
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        // The builder receives the activity as its context, along with the home id and the gateway
        // bean taken from the arguments.
        mITyActiveManager.startActive(new TyDeviceActiveBuilder().setContext(mActivity)
                .setHomeId(mHomeId)
                .setHgwBean(hgwBean)
                .setTimeOut(120L)
                .setActiveModel(TyDeviceActiveModeEnum.WN)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onFind(String gwId) {
                        onFindDevSuccess(gwId);
                    }

                    @Override
                    public void onBind(String gwId) {
                        onBindSuccess(gwId);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        // Records the device in BindDeviceManager before the base success handling
                        // runs.
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        onConfigSuccess(deviceBean.getDevId());
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean deviceActiveErrorBean) {
                        onConfigFailure(deviceActiveErrorBean.getErrCode(), deviceActiveErrorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean deviceActiveLimitBean) {
                        // A limited activation is recorded as a failure in BindDeviceManager, but
                        // it is still reported through onConfigSuccess using the limit bean's id.
                        BindDeviceManager.getInstance().configDevFailure(deviceActiveLimitBean);
                        onConfigSuccess(deviceActiveLimitBean.getId());
                    }
                }));
    }

    @Override
    public void stopConfig() {
        // mStop comes from BindDevicePresenter. It is set even when no manager exists, so later
        // calls do nothing.
        if(!mStop) {
            if (mITyActiveManager != null) {
                mITyActiveManager.stopActive();
            }
            mStop = true;
        }
    }

    @Override
    public void onConfigSuccess(String devId) {
        // Base success handling runs first. The config id is then marked as succeeded only when
        // both the activity and the fragment have the expected types.
        super.onConfigSuccess(devId);
        if (mActivity instanceof FreeScanDeviceBindActivity) {
            if(mFragment instanceof FreeScanLocalDeviceBindFragment) {
                ((FreeScanLocalDeviceBindFragment) mFragment).showConfigStatus(configId, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops activation after parent cleanup, so destroying the presenter ends the run.
        super.onDestroy();
        stopConfig();
    }
}

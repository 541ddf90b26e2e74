/*
 * Activates one Bluetooth device, identified by its UUID, for a free-scan bind screen. startConfig
 * creates an activation manager in SINGLE_BLE mode for the current home. On success it records the
 * device, updates the view and, after half a second, reports the result to the hosting
 * FreeScanBleDeviceBindFragment. A limited activation reports failure along with the limit
 * details. An activation error opens a dialog that either closes the activity or looks up a help
 * page address and opens it. stopConfig and onDestroy halt the BLE configuration each time, while
 * the manager is stopped only once.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment;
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
import com.tuya.smart.activator.ui.kit.utils.UrlUtil;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

public class FreeScanBleDeviceBindPresenter extends BindDevicePresenter {

    /**
     * The UUID goes to the activation builder, to the BLE manager's stop call and back out in
     * every config result.
     */
    private String mDeviceUUID;
    /**
     * Kept so it can be cast to FreeScanBleDeviceBindFragment when a result is reported.
     */
    private Fragment mFragment;
    private ITyActiveManager mITyActiveManager;
    /**
     * Guards the manager's stopActive so that it runs only once. The BLE stop call in stopConfig
     * is not guarded by it.
     */
    private boolean hasStop;

    public FreeScanBleDeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view, String deviceUUID) {
        super(activity, fragment, view);
        this.mFragment = fragment;
        this.mDeviceUUID = deviceUUID;
    }

    /**
     * Does nothing. Failures in this flow reach the user through onActiveError, which opens the
     * configFail dialog.
     */
    @Override
    public void onConfigFailure(String errCode, String errMsg) {

    }

    @Override
    public void startConfig() {
        super.startConfig();
        long mHomeId = ActivatorContext.INSTANCE.getHomeId();
        // A new manager is created on each start and replaces the previous one, so stopConfig
        // reaches only the latest manager.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();

        mITyActiveManager.startActive(new TyDeviceActiveBuilder().setHomeId(mHomeId)
                .setUuid(mDeviceUUID)
                .setActiveModel(TyDeviceActiveModeEnum.SINGLE_BLE)
                .setListener(new ITyDeviceActiveListener() {
                    // The find and bind steps drive nothing in this mode; only the three result
                    // callbacks update the UI.
                    @Override
                    public void onFind(String gwId) {

                    }

                    @Override
                    public void onBind(String gwId) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        mView.showBindDeviceSuccessTip();
                        mView.showSuccessView();
                        // Posted on the main looper with a 500 ms delay, so the success view stays
                        // on screen for half a second before the fragment gets the result.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoSuccessView(true, deviceBean, null);
                            }
                        }, 500);
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean deviceActiveErrorBean) {
                        configFail();
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean deviceActiveLimitBean) {
                        // A limited activation uses the same reporting path with isSuccess false
                        // and passes the limit bean's name, id and the bean itself.
                        gotoSuccessView(false, null, deviceActiveLimitBean);
                    }
                }));
        // Runs as soon as startActive returns and shows the UUID being searched for.
        mView.showDeviceFindTip(mDeviceUUID);
    }

    private void gotoSuccessView(boolean isSuccess, DeviceBean bean, TyDeviceActiveLimitBean deviceActiveLimitBean){
        // Results are reported only when the host is FreeScanDeviceBindActivity, and mFragment is
        // then cast to FreeScanBleDeviceBindFragment. The success branch reads from bean and the
        // failure branch from deviceActiveLimitBean, so each branch needs its own argument to be
        // non-null.
        if (mActivity instanceof FreeScanDeviceBindActivity) {
            if (isSuccess){
                ((FreeScanBleDeviceBindFragment)mFragment).onConfigResult(true, bean.getName(), mDeviceUUID, bean.getDevId(), null);
            }else{
                ((FreeScanBleDeviceBindFragment)mFragment).onConfigResult(false, deviceActiveLimitBean.getName(), mDeviceUUID, deviceActiveLimitBean.getId(), deviceActiveLimitBean);
            }
        }
    }

    /**
     * Confirm finishes the activity. Cancel, the help button, starts the help-domain lookup and
     * leaves the activity open.
     */
    public void configFail() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                mActivity.getString(R.string.bluetooth_on_failure),
                mActivity.getString(R.string.bluetooth_on_failure_ex),
                mActivity.getString(R.string.ty_ez_status_failed_know),
                mActivity.getString(R.string.ty_ez_help),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        mActivity.finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        getDomainUrl();
                        return false;
                    }
                });
    }

    /**
     * A full-page loader covers the query for the domain registered under biz code faq and key
     * mesh4. Both outcomes hide the loader: success opens the help page, and an error shows the
     * message as a toast.
     */
    private void getDomainUrl() {
        ProgressUtils.showLoadingViewFullPage(mActivity);
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domainUrl) {
                ProgressUtils.hideLoadingViewFullPage();
                goForHelp(domainUrl);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(mActivity, errMsg);
            }
        });
    }

    private void goForHelp(String domainUrl) {
        // Opens the fetched domain as a help page, titled with the help string.
        UrlUtil.gotoHelpUrl(mActivity, domainUrl, mActivity.getString(R.string.ty_ez_help));
    }

    @Override
    public void stopConfig() {
        TuyaHomeSdk.getBleManager().stopBleConfig(mDeviceUUID);
        if(!hasStop && mITyActiveManager != null){
            mITyActiveManager.stopActive();
            hasStop = true;
        }
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first, then configuration is stopped, so leaving the screen ends
        // activation.
        super.onDestroy();
        stopConfig();
    }
}

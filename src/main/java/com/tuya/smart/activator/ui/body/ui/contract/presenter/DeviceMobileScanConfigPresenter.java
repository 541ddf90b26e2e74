/*
 * Binds cellular devices, either GPRS or NB-IoT, that are identified by a scanned code to the
 * user's current home, and opens the scanner page. Both bind methods show loading, read the
 * current home id, and start a fresh activation that passes the code as the UUID, the same timeout
 * and an anonymous listener. Success records the device in BindDeviceManager and shows the success
 * view. Errors hide loading, then the GPRS path toasts the message while the NB path shows a
 * failure view. Limited, bind and find events are ignored by both, and startScan routes to the
 * "scan" page with a source tag.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

public class DeviceMobileScanConfigPresenter extends BasePresenter {
    private Context mContext;
    private IDeviceScanView mView;
    /**
     * Passed unchanged to setTimeOut in both bind modes; its unit is whatever the builder expects.
     */
    private static final long TIME_OUT = 120;

    public DeviceMobileScanConfigPresenter(Context context, IDeviceScanView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 绑定gprs设备
     */
    public void bindGprsDevice(String uuid) {
        mView.showLoading();
        // The home id is read on each call, so the device joins whichever home is current at that
        // moment.
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        // A new active manager is built for every call and not stored; the scanned uuid is passed
        // through as-is in GPRS mode.
        TyDeviceActivator.INSTANCE.newTyActiveManager().startActive(new TyDeviceActiveBuilder().setContext(mContext).setTimeOut(TIME_OUT).setHomeId(homeId).setUuid(uuid).setActiveModel(TyDeviceActiveModeEnum.GPRS).setListener(new ITyDeviceActiveListener() {

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                mView.hideLoading();
                // The bound device is recorded in the shared BindDeviceManager before the success
                // view is shown.
                BindDeviceManager.getInstance().configDevSuccess(devResp);
                showSuccessPage();
            }

            @Override
            public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                mView.hideLoading();
                // A null or empty error message shows no toast, leaving only the hidden loading
                // indicator.
                if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                    ToastUtil.showToast(mContext, errorBean.getErrMsg());
                }

            }

            // Limit, bind and find events change nothing, so loading stays visible until success
            // or error arrives.
            @Override
            public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {

            }

            @Override
            public void onBind(String devId) {

            }

            @Override
            public void onFind(String devId) {

            }

        }));
    }

    /**
     * 绑定NB-IoT产品
     *
     * @param barcode 二维码
     */
    public void bindNboitDevice(String barcode) {
        mView.showLoading();
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        // Same flow as the GPRS path, but the barcode serves as the uuid and the mode is NB.
        TyDeviceActivator.INSTANCE.newTyActiveManager().startActive(new TyDeviceActiveBuilder().setContext(mContext).setTimeOut(TIME_OUT).setHomeId(homeId).setUuid(barcode).setActiveModel(TyDeviceActiveModeEnum.NB).setListener(new ITyDeviceActiveListener() {

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                mView.hideLoading();
                BindDeviceManager.getInstance().configDevSuccess(devResp);
                showSuccessPage();
            }

            @Override
            public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                mView.hideLoading();
                // The failure view appears only for a non-empty message; an empty one just hides
                // loading and shows nothing else.
                if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                    showBindFailureView(errorBean.getErrMsg());
                }

            }

            @Override
            public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {

            }

            @Override
            public void onBind(String devId) {

            }

            @Override
            public void onFind(String devId) {

            }

        }));
    }

    private void showBindFailureView(String message) {
        mView.showFailureView(message);
    }

    public void startScan(String sourceFrom) {
        Bundle bundle = new Bundle();
        // The scan page receives the caller's source under the "extra_source_from" key.
        bundle.putString("extra_source_from", sourceFrom);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan").putExtras(bundle));
    }

    private void showSuccessPage() {
        mView.showSuccessView();
    }
}

/*
 * Activates a batch of scanned devices in LIGHTNING mode and builds a growing list of per-device
 * results for the view. startActive collects the search beans, counts them and starts one manager
 * with a 120 second timeout. Each success or limited callback appends a result, updates a counter
 * and remembers the device's UUID. An error, or the handler timer firing after the timeout, adds
 * one failure row for each scanned device with no reported UUID. That failure pass happens at most
 * once. stopActive stops the manager once, and onDestroy calls it.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.content.Context;

import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindPresenter extends BasePresenter implements ILightningBindContract.Presenter {

    private ITyActiveManager mITyActiveManager;
    private ILightningBindContract.View mView;
    /**
     * The number of non-null scan beans handed to activation, set in startActive.
     */
    private int fountCount;
    /**
     * successCount counts success callbacks, and limitCount below counts limited callbacks.
     */
    private int successCount;
    private int limitCount;
    /**
     * Serves both as the builder timeout in seconds and, multiplied by 1000, as the handler delay
     * in milliseconds (120000 ms).
     */
    private static final long CONFIG_TIME_OUT = 120L;
    private List<DeviceScanConfigBean> scanList;
    /**
     * Holds the config id of the last non-null scan bean, since each loop pass overwrites it.
     */
    private String configId;
    private boolean hasStop;
    /**
     * UUIDs already reported by a success or limited callback, so that the failure pass skips
     * those devices.
     */
    private List<String> successUuids;
    /**
     * Makes the failure pass run once, whether an error or the timer triggers it first.
     */
    private boolean hasShowFailure;

    public String getConfigId() {
        return configId;
    }

    public int getFountCount() {
        return fountCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public LightningDeviceBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        this.mView = view;
        uiBeans = new ArrayList<>();
        successUuids = new ArrayList<>();
    }

    /**
     * Exposed through getUiBeans. Rows are appended in arrival order and are never removed here.
     */
    private List<ActiveResultUiBean> uiBeans;

    public List<ActiveResultUiBean> getUiBeans() {
        return uiBeans;
    }

    @Override
    public void startActive(List<DeviceScanConfigBean> beanList) {
        // Kept for the failure pass, which takes each device's config name and icon from it.
        this.scanList = beanList;
        List<LightningSearchBean> list = new ArrayList<>();
        for (DeviceScanConfigBean bean : beanList) {
            if (bean == null) {
                continue;
            }
            list.add(bean.getLightningBean());
            configId = bean.getDeviceConfigId();
        }
        // For example, three beans with one null give fountCount 2. An empty or all-null list
        // returns without starting a manager or arming the timer.
        fountCount = list.size();
        if (list.isEmpty()) {
            return;
        }
        long mHomeId = ActivatorContext.INSTANCE.getHomeId();
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(new TyDeviceActiveBuilder().setLightningSearchBeans(list).setTimeOut(CONFIG_TIME_OUT)
                .setHomeId(mHomeId)
                .setActiveModel(TyDeviceActiveModeEnum.LIGHTNING)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onFind(String gwId) {

                    }

                    @Override
                    public void onBind(String gwId) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
                        ActiveResultUiBean itemBean = new ActiveResultUiBean();
                        itemBean.setDevId(deviceBean.getDevId());
                        itemBean.setIcon(deviceBean.getIconUrl());
                        itemBean.setName(deviceBean.getName());
                        itemBean.setUuid(deviceBean.getUuid());
                        itemBean.setSuccess(true);
                        showActiveResult(itemBean);
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean deviceActiveErrorBean) {
                        showActiveFailure(deviceActiveErrorBean.getErrCode(), deviceActiveErrorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean deviceActiveLimitBean) {
                        BindDeviceManager.getInstance().configDevFailure(deviceActiveLimitBean);
                        ActiveResultUiBean itemBean = new ActiveResultUiBean();
                        itemBean.setDevId(deviceActiveLimitBean.getId());
                        itemBean.setIcon(deviceActiveLimitBean.getIconUrl());
                        itemBean.setName(deviceActiveLimitBean.getName());
                        itemBean.setUuid(deviceActiveLimitBean.getUuid());
                        itemBean.setErrorCode(deviceActiveLimitBean.getErrorCode());
                        itemBean.setErrorMsg(deviceActiveLimitBean.getErrorMsg());
                        itemBean.setSuccess(false);
                        showActiveResult(itemBean);
                    }
                }));
        // Armed after every non-empty start. If all devices have already been reported by then,
        // the pass adds no rows but still notifies the view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A timeout passes empty error code and message strings, and these are stored on
                // the failure rows as they are.
                showActiveFailure("", "");
            }
        }, CONFIG_TIME_OUT * 1000);
    }

    private void showActiveFailure(String errCode, String errMsg) {
        if (hasShowFailure) {
            return;
        }
        hasShowFailure = true;
        // Devices are matched by their lightning bean UUID, so any UUID already reported, whether
        // as success or limited, gets no failure row.
        for (DeviceScanConfigBean bean : scanList) {
            if (bean != null && !successUuids.contains(bean.getLightningBean().getUuid())) {
                ActiveResultUiBean itemBean = new ActiveResultUiBean();
                itemBean.setUuid(bean.getLightningBean().getUuid());
                itemBean.setName(bean.getDeviceConfigName());
                itemBean.setIcon(bean.getDeviceConfigIcon());
                itemBean.setSuccess(false);
                itemBean.setErrorCode(errCode);
                itemBean.setErrorMsg(errMsg);
                uiBeans.add(itemBean);
            }
        }
        mView.onShowActiveResult();
    }

    /**
     * For example, two successes and one limited result give successCount 2, limitCount 1 and
     * three rows. The UUID is recorded only after the view has been notified.
     */
    private void showActiveResult(ActiveResultUiBean itemBean) {
        if (itemBean.isSuccess()) {
            successCount++;
        } else {
            limitCount++;
        }
        uiBeans.add(itemBean);
        mView.onShowActiveResult();
        successUuids.add(itemBean.getUuid());
    }

    @Override
    public void stopActive() {
        // The flag is set before the manager check, so a stop before any start also blocks later
        // stops.
        if (!hasStop) {
            hasStop = true;
            if (mITyActiveManager != null) {
                mITyActiveManager.stopActive();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first, then activation is stopped.
        super.onDestroy();
        stopActive();
    }
}

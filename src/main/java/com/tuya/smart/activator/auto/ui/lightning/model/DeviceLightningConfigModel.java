/*
 * Runs two discoveries side by side for one gateway id: a sub-device activation and a lightning
 * search. Both are given CONFIG_TIME_OUT as their timeout. Each activated, limited or search-found
 * device is wrapped in a DeviceScanConfigBean and stored in mBoundDevices under its id, so each id
 * is posted to the handler once, under WHAT_ADD_DEVICE_SUCCESS. startScanConfig must run first, or
 * stopScanConfig and cancelScannedDevices find no managers to act on.
 */
package com.tuya.smart.activator.auto.ui.lightning.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceLightningConfigModel extends BaseModel {
    public static final int WHAT_ADD_DEVICE_SUCCESS = 1;
    /**
     * 2 * 60 = 120. It is passed to both managers as the client and server timeout, and the
     * presenter reads it to time its own check.
     */
    public static final long CONFIG_TIME_OUT = 2 * 60L;


    private static final long CLIENT_TIMEOUT = CONFIG_TIME_OUT;
    private static final long SERVER_TIMEOUT = CONFIG_TIME_OUT;
    private static final String TAG = "DeviceLightningConfigModel";
    /**
     * Shared by all three parse paths and keyed by device id or search uuid. The first report of
     * an id wins, and any later report of the same id, from either path, is dropped.
     */
    private Map<String, DeviceScanConfigBean> mBoundDevices = new HashMap<>();
    private ITyLightningSearchManager mITyLightningSearchManager;
    private ITyActiveManager mITyActiveManager;
    private String mGwId;
    /**
     * Latch for stopScanConfig. Nothing here clears it, so only the first call stops the managers.
     */
    private boolean hasStop;
    /**
     * Holds only search results whose uuid was new, so cancelActive receives each found device
     * once.
     */
    private List<LightningSearchBean> lightingScanned = new ArrayList<>();
    public DeviceLightningConfigModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // Goes through stopScanConfig, so this does nothing after an explicit stop.
        stopScanConfig();
    }


    public void startScanConfig(String gwId) {
        L.d(TAG, "startScanConfig: gwId = " + gwId);
        // Stored before the search starts, because parseLightningSearchData drops every result
        // whose server id differs from it.
        this.mGwId = gwId;
        startLightningSubConfig(gwId);
        startLightningWifiConfig(gwId);
    }

    public void stopScanConfig() {
        if (!hasStop){
            hasStop = true;
            stopLightningSubConfig();
            stopLightningWifiConfig();
        }
    }

    private void startLightningSubConfig(String gwId){
        // A new manager is made on each start, and the field keeps only the latest one for
        // stopLightningSubConfig.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(new TyDeviceActiveBuilder()
                .setGwId(gwId)
                .setTimeOut(CLIENT_TIMEOUT)
                .setActiveModel(TyDeviceActiveModeEnum.SUB)
                .setListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        /*
                         * 添加设备：
                         * deviceBean :设备基本信息
                         */
                        L.d(TAG, "SubSearch onActiveSuccess: " + deviceBean.getName());
                        parseSuccessData(deviceBean);
                    }

                    @Override
                    public void onActiveLimited(TyDeviceActiveLimitBean limitBean) {
                        /*
                         * 添加设备：
                         * limitBean:设备被限制的信息
                         */
                        parseFailureData(limitBean);
                    }

                    // Errors create no entry and post no message, so they never reach the
                    // presenter.
                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                        /*
                         * 添加失败
                         * errorBean:错误信息
                         */
                    }

                    @Override
                    public void onFind(String s) {

                    }

                    @Override
                    public void onBind(String s) {

                    }

                }));
    }

    private void stopLightningSubConfig(){
        if (mITyActiveManager != null){
            mITyActiveManager.stopActive();
        }
    }
    /**
     * A null bean is ignored. A new device id becomes one success entry that carries the
     * DeviceBean and is posted to the handler.
     */
    private void parseSuccessData(DeviceBean bean) {
        if (bean != null){
            String key = bean.getDevId();
            if (!mBoundDevices.containsKey(key)){
                DeviceScanConfigBean scanConfigBean = new DeviceScanConfigBean();
                // Type 8 marks entries from the sub-device activation. The presenter sorts them by
                // whether a device bean or an error bean is set.
                scanConfigBean.setDeviceType(8);
                scanConfigBean.setDeviceConfigId(key);
                scanConfigBean.setDeviceConfigName(bean.getName());
                scanConfigBean.setDeviceConfigIcon(bean.getIconUrl());
                scanConfigBean.setDeviceBean(bean);
                // 成功数据放到一起
                mBoundDevices.put(key,scanConfigBean);
                resultSuccess(WHAT_ADD_DEVICE_SUCCESS,scanConfigBean);
            }
        }
    }

    /**
     * Mirrors parseSuccessData but stores the limit bean as the error bean, so the presenter files
     * it as limited. Because the map is shared, a later success for the same id is dropped.
     */
    private void parseFailureData(TyDeviceActiveLimitBean bean) {
        String key = bean.getId();
        if (!mBoundDevices.containsKey(key)){
            DeviceScanConfigBean scanConfigBean = new DeviceScanConfigBean();
            scanConfigBean.setDeviceType(8);
            scanConfigBean.setDeviceConfigId(key);
            scanConfigBean.setDeviceConfigName(bean.getName());
            scanConfigBean.setDeviceConfigIcon(bean.getIconUrl());
            scanConfigBean.setErrorRespBean(bean);
            mBoundDevices.put(key,scanConfigBean);
            resultSuccess(WHAT_ADD_DEVICE_SUCCESS,scanConfigBean);
        }
    }

    private void stopLightningWifiConfig(){
        if (mITyLightningSearchManager != null){
            mITyLightningSearchManager.stopSearch();
        }
    }

    private void startLightningWifiConfig(String gwId){
        // The search takes a list of gateway ids, so the single id is wrapped in a list.
        List<String> gwIds = new ArrayList<>();
        gwIds.add(gwId);
        mITyLightningSearchManager = TyDeviceActivator.INSTANCE.newTyLightningSearchManager();
        mITyLightningSearchManager.startSearch(gwIds,CLIENT_TIMEOUT,SERVER_TIMEOUT,new IDataResponse<SearchDeviceInfoBean>() {
            @Override
            public void onResponse(SearchDeviceInfoBean searchDeviceInfoBean) {
                // Responses without a lightning bean are skipped, so parseLightningSearchData can
                // dereference it without a check.
                if (searchDeviceInfoBean != null && searchDeviceInfoBean.getLightningSearchBean()!=null){
                    L.d(TAG, "Lightning onResponse: " + searchDeviceInfoBean.getName());
                    parseLightningSearchData(searchDeviceInfoBean);
                }
            }
        });
    }

    private void parseLightningSearchData(SearchDeviceInfoBean data){
        // TextUtils.equals counts two nulls as equal. Otherwise only results whose server id
        // matches the gateway passed to startScanConfig go on.
        if (!TextUtils.equals(mGwId, data.getLightningSearchBean().getServerId())) {
            return;
        }
        if (!mBoundDevices.containsKey(data.getLightningSearchBean().getUuid())){
            DeviceScanConfigBean scanConfigBean = new DeviceScanConfigBean();
            // Type 9 marks search results, and the presenter sets hasLightningWifi when it
            // receives one.
            scanConfigBean.setDeviceType(9);
            scanConfigBean.setDeviceConfigId(data.getLightningSearchBean().getUuid());
            scanConfigBean.setDeviceConfigName(data.getName());
            scanConfigBean.setDeviceConfigIcon(data.getIcon());
            scanConfigBean.setLightningBean(data.getLightningSearchBean());
            // 成功数据放到一起
            mBoundDevices.put(data.getLightningSearchBean().getUuid(),scanConfigBean);
            resultSuccess(WHAT_ADD_DEVICE_SUCCESS,scanConfigBean);
            lightingScanned.add(data.getLightningSearchBean());
        }
    }

    /**
     * Returns early when nothing was found. Otherwise it hands every new search result to the
     * search manager's cancelActive, and does nothing if no search was started.
     */
    public void cancelScannedDevices(){
        if (lightingScanned == null || lightingScanned.isEmpty()){
            return;
        }
        if (mITyLightningSearchManager != null && lightingScanned !=null){
            mITyLightningSearchManager.cancelActive(lightingScanned);
        }
    }
}

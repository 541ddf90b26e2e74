/*
 * Drives the lightning scan screen: it starts and stops the model's scan for a gateway and
 * receives each result in handleMessage. Each result gets a random spot that avoids overlap with
 * earlier spots, and is sorted into activated, limited or lightning-search groups. A timer posted
 * with each scan shows a failure if nothing has arrived, or else restarts the scan.
 * openFindDevicePage picks the next screen from the number of results and whether any search
 * result came in.
 */
package com.tuya.smart.activator.auto.ui.lightning.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;

import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.lightning.model.DeviceLightningConfigModel;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.activator.ui.kit.utils.CacheUtil;
import com.tuya.smart.activator.ui.kit.utils.UrlUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceLightningConfigPresenter extends BasePresenter implements ILightningConfig.Presenter {

    /**
     * Cap on stored rects, null ones included. The display sizes below are in dp and go through
     * CacheUtil.dp2px.
     */
    private static final int MAX_SHOW_DEVICE = 8;
    private static final int DEVICE_DISPLAY_WIDTH = 60;
    private static final int DEVICE_DISPLAY_HEIGHT = 86;
    /**
     * Height of the placement band. A top is drawn from 0 to 300 − 86 = 214 dp, so a full 86 dp
     * tile ends inside the band.
     */
    private static final int DEVICE_DISPLAY_RANGE = 300;
    private static final int MAX_RECT_ATTEMPTS = 100;
    private Context mContext;
    private ILightningConfig.View mView;
    private DeviceLightningConfigModel mModel;

    /**
     * Gains one entry per result, null included, so its size is the running count passed to the
     * view.
     */
    private List<Rect> mDeviceRects;
    private List<DeviceScanConfigBean> mScanConfigBeans;
    // 显示成功设备相关
    private List<TyDeviceActiveLimitBean> limitBeans ;
    private List<DeviceBean> successBeans;
    // 是否扫描到weti设备
    private boolean hasLightningWifi;
    private Runnable mScanTimeoutRunnable;


    public DeviceLightningConfigPresenter(Context context, ILightningConfig.View view) {
        this.mContext = context;
        this.mView = view;
        mModel = new DeviceLightningConfigModel(mContext, mHandler);
        mDeviceRects = new ArrayList<>();
        mScanConfigBeans = new ArrayList<>();
        successBeans = new ArrayList<>();
        limitBeans = new ArrayList<>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == DeviceLightningConfigModel.WHAT_ADD_DEVICE_SUCCESS) {
            // msg.obj is cast to Result with no type check, so a message with this what but
            // another obj type throws ClassCastException.
            DeviceScanConfigBean scanConfigBean = (DeviceScanConfigBean) ((Result) msg.obj).getObj();
            if (scanConfigBean != null) {
                // Every result is stored and shown before it is sorted, so mScanConfigBeans keeps
                // all types in arrival order.
                mScanConfigBeans.add(scanConfigBean);
                showScanResult(scanConfigBean);
                // 对设备进行归类 - lightingWifi or successDevice/failDevice
                if (scanConfigBean.getDeviceType() == 9){
                    hasLightningWifi = true;
                }else if (scanConfigBean.getDeviceType() == 8){
                    // A type 8 entry carries either a device bean (activated) or an error bean
                    // (limited). An entry with neither is only shown.
                    if (scanConfigBean.getDeviceBean()!=null){
                        successBeans.add(scanConfigBean.getDeviceBean());
                    }else if (scanConfigBean.getErrorRespBean()!=null){
                        limitBeans.add(scanConfigBean.getErrorRespBean());
                    }
                }
            }
        }
        return super.handleMessage(msg);
    }

    private void showScanResult(DeviceScanConfigBean bean) {
        // The rect may be null but is still stored, which is why intersect skips null entries.
        Rect rect = buildAvailableRect();
        mDeviceRects.add(rect);
        mView.showScanResult(bean, rect, mDeviceRects.size());
    }

    private boolean intersect(Rect rect) {

        for (Rect rect1 : mDeviceRects) {

            if (rect1 != null && rect.intersect(rect1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retries random placements until one overlaps nothing already placed; it ends with null once
     * MAX_SHOW_DEVICE is reached, the context is not an Activity, or MAX_RECT_ATTEMPTS placements
     * all overlapped, as in SubDeviceConfigSearchPresenter.
     */
    private Rect buildAvailableRect() {
        Rect rect = buildRect();
        int attempts = 1;
        // For example, if the first draw overlaps and the second does not, the loop ends with
        // attempts = 2. A null from buildRect ends the loop at once.
        while (rect != null && intersect(rect)) {
            if (attempts >= MAX_RECT_ATTEMPTS) {
                return null;
            }
            attempts++;
            rect = buildRect();
        }
        return rect;
    }

    private Rect buildRect() {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        Rect rect = null;
        // Screen width needs an Activity. Once eight rects are stored, every later result gets
        // null.
        if (!(mContext instanceof Activity) || mDeviceRects.size() >= MAX_SHOW_DEVICE) {
            return null;
        }
        int width = WidgetUtils.getScreenWidth((Activity) mContext);
        // If the screen is 1080 px wide and dp2px gives 180 for 60 dp, left falls in [0, 900) and
        // right = left + 180, keeping the tile on screen.
        left = new Random().nextInt(width - CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH));
        top = new Random().nextInt(CacheUtil.dp2px(mContext, DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT));
        right = left + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH);
        bottom = top + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT);
        rect = new Rect(left, top, right, bottom);

        return rect;
    }

    public void openFindDevicePage(){
        // With more than one result, any search result opens the find page and finishes this
        // screen. Without one, the success view is shown.
        if (mScanConfigBeans.size()>1){
            if (hasLightningWifi){
                ScanConfigFindDeviceActivity.openScanFindAction(mContext,mScanConfigBeans);
                mView.finishActivity();
            }else {
                showSuccessResult();
            }
        }else if (mScanConfigBeans.size() == 1){
            if (hasLightningWifi){
                LightningDeviceBindActivity.openLightningBindAction(mContext, mScanConfigBeans);
            }else {
                showSuccessResult();
            }
        }
    }

    private void showSuccessResult(){
        // Hands over the activated and limited lists gathered in handleMessage before the view
        // switches to its success state.
        BindDeviceManager.getInstance().setDeviceList(successBeans);
        BindDeviceManager.getInstance().setFailureList(limitBeans);
        mView.showSuccessView();
    }

    @Override
    public void onDestroy() {
        // The model's onDestroy stops both managers unless stopScanConfig already ran.
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void startScan(String gwId) {
        mModel.startScanConfig(gwId);
        // Only one timeout runnable is pending at a time, including when run() calls startScan
        // again.
        if (mScanTimeoutRunnable != null) {
            mHandler.removeCallbacks(mScanTimeoutRunnable);
        }
        mScanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The list is created in the constructor, so an empty list means no result arrived
                // in this window.
                if (mScanConfigBeans != null && mScanConfigBeans.isEmpty()) {
                    L.d("DeviceLightningConfigModel", "run: show TimeOutDialog");
                    mView.showScanFailure();
                } else {
                    // Results exist, so the scan restarts with the same gateway id and posts a
                    // fresh runnable. This repeats each cycle until stopScan.
                    startScan(gwId);
                }
            }
        };
        // 120 * 1000 − 5000 = 115000 ms, which fires five seconds before CONFIG_TIME_OUT counted
        // in seconds.
        mHandler.postDelayed(mScanTimeoutRunnable, DeviceLightningConfigModel.CONFIG_TIME_OUT * 1000 - 5000);
    }

    @Override
    public void stopScan() {
        // The runnable is removed before stopping so it cannot restart the scan afterwards.
        if (mScanTimeoutRunnable != null) {
            mHandler.removeCallbacks(mScanTimeoutRunnable);
        }
        mModel.stopScanConfig();
    }

    @Override
    public void cancelScanned(){
        mModel.cancelScannedDevices();
    }

    public void openWebHelpPage(){
        // A non-null config opens its method url, a null config does nothing, and an error shows
        // the error message as a toast.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean!=null){
                    UrlUtil.gotoHelpUrl(mContext,commonConfigBean.getMethod_url(),"");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext,errorMessage);
            }
        });
    }
}

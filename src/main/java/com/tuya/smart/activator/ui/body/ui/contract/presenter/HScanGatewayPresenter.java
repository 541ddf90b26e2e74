/*
 * Searches the local network for hardware gateways, skips those already bound in the current home,
 * and for each new find opens the gateway list and broadcasts the results gathered so far.
 * Creating the presenter starts both a 90-second timer and the search at once. When the timer
 * fires while the view is running, a retry/cancel dialog appears and retry only restarts the
 * timer; otherwise the search is stopped and the view finishes. Found gateways accumulate in
 * searchResult, which is never cleared, so each broadcast carries every gateway found up to that
 * point. onDestroy stops the search.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class HScanGatewayPresenter extends BasePresenter {
    /**
     * Filled by deviceFound and sent whole with every discover event; entries are only ever added.
     */
    private List<SearchDeviceInfoBean> searchResult = new ArrayList<>();
    private Context mContext;
    private IScanGateway mView;
    private ITyLocalNetworkSearchManager mLocalSearcher;

    public HScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        mContext =context;
        mView = view;
        mLocalSearcher = TyDeviceActivator.INSTANCE.newTyLocalNetworkSearchManager();
        // The timer is started before the search, and both begin in the constructor, so
        // constructing the presenter begins scanning.
        startTimer();
        startScan();
    }

    private void startTimer() {
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView.getRunningState()) {
                    showDialog();
                } else {
                    // When the view is no longer running, the search is stopped before the view is
                    // finished.
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        }, 90 * 1000);
    }

    private void startScan() {
        if(mLocalSearcher != null){
            mLocalSearcher.startSearch(new IDataResponse<SearchDeviceInfoBean>(){

                @Override
                public void onResponse(SearchDeviceInfoBean deviceInfoBean) {
                    // Responses that carry no HgwBean are dropped.
                    if(deviceInfoBean == null || deviceInfoBean.getHgwBean() == null){
                        return;
                    }
                    HgwBean hgwBean = deviceInfoBean.getHgwBean();
                    long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
                    // The current home's device list is fetched again on every response, so a
                    // gateway bound meanwhile is filtered out too.
                    List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                    // skip gateways already bound in the current home
                    if(deviceBeans != null && !deviceBeans.isEmpty()){
                        for(DeviceBean deviceBean : deviceBeans){
                            // A gateway counts as bound when its gwId equals some device's devId.
                            if(TextUtils.equals(deviceBean.getDevId(), hgwBean.getGwId())){
                                return;
                            }
                        }
                    }
                    deviceFound(deviceInfoBean);
                }
            });
        }

    }

    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_mesh_ble_discover_noconnect),
                null,
                mContext.getString(R.string.ty_add_device_again),
                mContext.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Retry restarts only the 90-second timer; the search was never stopped on
                        // this path, so it keeps running.
                        startTimer();
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel finishes the view without stopping the search itself.
                        mView.finishActivity();
                    }
                });

    }

    private void deviceFound(SearchDeviceInfoBean deviceInfo) {
        if(deviceInfo == null){
            return;
        }
        searchResult.add(deviceInfo);
        if (searchResult.size() > 0) {
            // The list screen opens 1 s after a find only while the view is running, but the
            // broadcast is sent 1.5 s later either way; each find schedules its own pair of posts.
            if (mView.getRunningState()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoConfigActivity();
                    }
                }, 1000);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The live list is sent, so it also holds any gateways found during the 1.5 s
                    // delay.
                    GatewayDiscoverEventSender.onDiscoverSearchGW(searchResult);
                }
            }, 1500);
        }
    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }


    private void destroySearcher() {
        if (mLocalSearcher != null) {
            mLocalSearcher.stopSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySearcher();
    }
}

/*
 * Starts activation of a chosen gateway. It fetches a fresh activation token for the current home,
 * and on success opens the device activation screen in WN mode, finishes the current page, and
 * asks the scan-gateway page to close. Failures and an empty token are shown as toasts.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 网关列表页面
 */
public class GatewayListPresenter extends BasePresenter {
    private Context mContext;

    /**
     * The view argument is not stored. The context must be an Activity, because config casts it to
     * one.
     */
    public GatewayListPresenter(Context context, IGatewayConfigView view) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The gateway bean is passed on to the activation screen together with the token. The other
     * string arguments are passed as empty strings.
     */
    public void config(final HgwBean hgwBean) {
        // 重新获取 token
        final long homeId = ActivatorContext.INSTANCE.getHomeId();
        TyDeviceActivator.INSTANCE.getDeviceActiveTokenViaHomeId(homeId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                // A null or empty token does not start activation; it only shows a toast.
                if (!TextUtils.isEmpty(token)) {
                    DeviceActivatorActivity.Companion.actionStart((Activity) mContext, "", "",
                            token, "", "", "", hgwBean, ConfigModeEnum.WN);
                    ((Activity) mContext).finish();
                    // 关闭scan page
                    List<String> events = new ArrayList<>();
                    // Lists the page name that the close event should dismiss.
                    events.add("activity_scan_gateway");
                    TuyaConfigEventSender.sentCloseOtherPageEvent(events);
                } else {
                    ToastUtil.showToast(mContext, "token is empty.");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Shows the server's error message as it is, with the error code left out.
                ToastUtil.showToast(mContext, errorMessage);
            }
        });
    }
}

/*
 * Blocks opening a device panel when the device's runtime environment is "prod" but the app is not
 * running against the ONLINE environment. In that case it shows a toast and returns
 * DEAL_OPEN_ERROR; every other device, including any whose gateway type is "v", passes on with
 * DEAL_WAITING_NEXT.
 */
package com.tuya.smart.panelcaller.check;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.Wgine;

public class EnvCheck extends BaseClickDeal<DeviceBean> {

    /**
     * 判断是否符合跳转条件
     */

    @Override
    public int onDeal(DeviceBean devBean) {
        final ApiConfig.EnvConfig envMode = Wgine.getEnv();

        if (TextUtils.equals("v", devBean.getGwType())) {
            return DEAL_WAITING_NEXT;
        }

        if (!ApiConfig.EnvConfig.ONLINE.equals(envMode) && "prod".equals(devBean.getRuntimeEnv())) {
            ToastUtil.showToast(MicroContext.getApplication(), R.string.env_wrong_tip);
            return DEAL_OPEN_ERROR;
        }

        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {

    }
}

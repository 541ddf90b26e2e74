/*
 * Starts an update check through TYRCTUpdateUtil and returns DEAL_WAITING_FOR when TuyaUtil
 * reports true for either the gateway version against 3.4 or the device pv against 2.2. Otherwise
 * it returns DEAL_WAITING_NEXT.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;

public class HgwVersionCheck extends BaseClickDeal<DeviceBean> {

    private Activity mActivity;

    public HgwVersionCheck(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int onDeal(DeviceBean devBean) {
        HgwBean hgwBean = devBean.getHgwBean();
        // A missing HgwBean passes a null version into the gateway check.
        String hgwVersion = (hgwBean != null) ? hgwBean.version : null;
        if (TuyaUtil.checkHgwLastVersion(hgwVersion, 3.4f) || TuyaUtil.checkPvLastVersion(devBean.getPv(), 2.2f)) {
            TYRCTUpdateUtil.getInstance(mActivity).check();
            return DEAL_WAITING_FOR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {

    }
}

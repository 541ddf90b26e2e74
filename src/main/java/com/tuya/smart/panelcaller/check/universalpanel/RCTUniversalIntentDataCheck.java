/*
 * Handles UI entries of type "RN" by opening the universal RN panel through PanelCallerUtils. It
 * first packs the stored launch and context bundles into one Bundle. Any other type returns
 * DEAL_WAITING_NEXT so that a later handler in the click-deal chain can act on it.
 */
package com.tuya.smart.panelcaller.check.universalpanel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.panelcaller.check.PanelCallerUtils;
import com.tuya.smart.sdk.bean.UiInfo;

public class RCTUniversalIntentDataCheck extends BaseClickDeal<UiInfo> {

    private Bundle mLaunchExtraData;
    private Bundle mContextExtraData;
    private Activity mActivity;
    private String mPid;
    private long mI18nTime;

    public RCTUniversalIntentDataCheck(Activity activity, String pId, long i18nTime, Bundle extraData, Bundle contextExtraData) {
        mLaunchExtraData = extraData;
        mContextExtraData = contextExtraData;
        mActivity = activity;
        mPid = pId;
        mI18nTime = i18nTime;
    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        // The comparison is case-sensitive, and a null type fails it, so such entries also pass to
        // the next handler.
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            return DEAL_WAITING_NEXT;
        }
        // Each key is added only when its source bundle is non-null, so the opened screen may find
        // "extraInfo" or "panel_transmission" missing.
        Bundle bundle = new Bundle();
        if (mLaunchExtraData != null) {
            bundle.putBundle("extraInfo", mLaunchExtraData);
        }

        if (mContextExtraData != null) {
            bundle.putBundle("panel_transmission", mContextExtraData);
        }


        PanelCallerUtils.gotoUniversalRNActivity(mActivity, mPid, mI18nTime, uiInfo, bundle);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {

    }
}

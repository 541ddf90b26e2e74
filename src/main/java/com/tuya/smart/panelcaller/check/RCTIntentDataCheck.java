/*
 * Final RN step: it packs any launch and context extras into one Bundle and starts the RN panel
 * activity. It returns DEAL_OVER_OPEN_PANEL so the chain stops. Non-RN panels pass to the next
 * check.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class RCTIntentDataCheck extends BaseClickDeal<DeviceBean> {

    private Bundle mContextExtraData;
    private Bundle mLaunchExtraData;
    private Activity mActivity;
    /**
     * Keeps -1 when the three-argument constructor is used.
     */
    private long mGroupId = -1;

    public RCTIntentDataCheck(Activity activity, Bundle launchExtraData, Bundle contendActExtraData) {
        mLaunchExtraData = launchExtraData;
        mContextExtraData = contendActExtraData;
        this.mActivity = activity;
    }

    public RCTIntentDataCheck(Activity activity, Bundle launchExtraData, Bundle contendActExtraData, long groupID) {
        this(activity, launchExtraData, contendActExtraData);
        mGroupId = groupID;
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (!TextUtils.equals("RN",data.getProductBean().getUiInfo().getType())){
            return DEAL_WAITING_NEXT;
        }

        // The ui string must hold at least one '_' and splits as id_version, the same as in the
        // other checks.
        String[] uiStrings = data.getProductBean().getUiInfo().getUi().split("_");
        final String uiId = uiStrings[0];
        String uiVersion = uiStrings[1];
        // Uses the same split rule as RCTBundleSplitCheck: the uiId + phase + "split" preference
        // must be true and that class's debug key must be false.
        boolean isSplitBundle = PreferencesGlobalUtil.getBoolean(uiId + data.getProductBean().getUiInfo().getPhase() + "split") && !PreferencesUtil.getBoolean(RCTBundleSplitCheck.TYRCT_IS_RN_DEBUG, false);
        // Each extra is added only when it is non-null: launch extras go under "extraInfo" and
        // context extras under "panel_transmission".
        Bundle bundle = new Bundle();
        if (null != mLaunchExtraData) {
            bundle.putBundle("extraInfo", mLaunchExtraData);
        }
        if (null != mContextExtraData) {
            bundle.putBundle("panel_transmission", mContextExtraData);
        }
        PanelCallerUtils.gotoRNActivity(mActivity, data, mGroupId, uiId, uiVersion, isSplitBundle, bundle);
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {

    }
}

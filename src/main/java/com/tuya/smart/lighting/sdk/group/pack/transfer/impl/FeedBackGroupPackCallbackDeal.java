/*
 * Near-final stage of both chains: it reads the bean shared by earlier stages. When that bean has
 * a non-empty group-pack id and the group-pack plugin is available, it reports the id through the
 * plugin's onGroupPackEdit listener. It then forwards its argument unchanged to the next stage,
 * whatever happened.
 */
package com.tuya.smart.lighting.sdk.group.pack.transfer.impl;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.group.pack.transfer.BaseGroupPackDeal;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

/**
 * 回调监听
 */
public class FeedBackGroupPackCallbackDeal extends BaseGroupPackDeal<Object> {

    public FeedBackGroupPackCallbackDeal() {
        // No ids or listener are passed because this stage only reads mGroupPackBean.
        super(-1, -1, null, null);
    }

    @Override
    public int onDeal(Object param) {
        LightingLoggerHelper.input(params, param);
        if (mGroupPackBean != null && !TextUtils.isEmpty(mGroupPackBean.getGroupPackageId())) {
            ITuyaLightingGroupPackPlugin ituyaLightingGroupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
            if (ituyaLightingGroupPackPlugin != null) {
                ituyaLightingGroupPackPlugin.getGroupPackManager().getGroupPackListener().onGroupPackEdit(mGroupPackBean.getGroupPackageId());
            }
        }
        event("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
        getNextDeal().onDeal(param);
        return DEAL_WAITING_FOR;
    }

    @Override
    public void onCancel() {

    }
}

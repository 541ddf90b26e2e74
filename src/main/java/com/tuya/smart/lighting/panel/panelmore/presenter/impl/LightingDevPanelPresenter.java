/*
 * Device settings presenter that allows rename and position setup only when the identity cache
 * holds DEVICE_SUB_INFO_EDIT. Without that code, both calls return quietly and show no message.
 */
package com.tuya.smart.lighting.panel.panelmore.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * Light Module Panel More Presenter
 */
public class LightingDevPanelPresenter extends DevPanelMorePresenter {

    public LightingDevPanelPresenter(Context mContext, Intent mIntent, IPanelMoreView mView) {
        super(mContext, mIntent, mView);
    }

    @Override
    protected void showRenameDialog() {
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.showRenameDialog();
        }
    }

    @Override
    protected void gotoConfigDevicePosition() {
        // Position setup uses the same code as rename, so one permission controls both edits.
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.gotoConfigDevicePosition();
        }
    }

}

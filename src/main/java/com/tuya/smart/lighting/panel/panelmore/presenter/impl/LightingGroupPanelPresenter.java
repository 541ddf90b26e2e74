/*
 * Group settings presenter that runs rename, position setup and device editing only when the
 * identity cache holds GROUP_SUB_EDIT. Without that code, each call returns without feedback. The
 * cache is checked again on each call. The group-pack presenter inherits the rename check and
 * repeats the same code check in its own editGroup.
 */
package com.tuya.smart.lighting.panel.panelmore.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.presenter.GroupPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuyasmart.stencil.global.model.ISuccessCallback;

/**
 * Light Module Panel More Presenter
 */
public class LightingGroupPanelPresenter extends GroupPanelMorePresenter {

    public LightingGroupPanelPresenter(Context mContext, Intent mIntent, IPanelMoreView mView) {
        super(mContext, mIntent, mView);
    }

    @Override
    protected void showRenameDialog(final ISuccessCallback callback) {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.showRenameDialog(callback);
        }
    }

    @Override
    protected void gotoConfigGroupPosition() {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.gotoConfigGroupPosition();
        }
    }


    @Override
    protected void editGroup() {
        if (IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_EDIT")) {
            super.editGroup();
        }
    }

}

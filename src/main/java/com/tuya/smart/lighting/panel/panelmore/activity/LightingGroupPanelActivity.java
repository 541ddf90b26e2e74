/*
 * Group settings screen for lighting. It keeps a mesh presenter chosen by the base class and
 * otherwise uses the lighting group presenter, which checks GROUP_SUB_EDIT before rename, position
 * and device editing. When the class loads, its static block stores this class name in
 * groupSubClzz. initView hides the group row unless the GROUP_SUB_DEL code is present.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.bluemesh.presenter.MeshDevPanelMorePresenter;
import com.tuya.smart.lighting.panel.R;
import com.tuya.smart.lighting.panel.panelmore.presenter.impl.LightingGroupPanelPresenter;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * IOT Exclusive Module Panel
 *
 */

public class LightingGroupPanelActivity extends GroupPanelMoreActivity {
    static {
        groupSubClzz = LightingGroupPanelActivity.class.getName();
    }

    @Override
    public PanelMorePresenter getPresenter(Context mContext, IPanelMoreView mView) {
        PanelMorePresenter presenter = super.getPresenter(mContext, mView);
        if (presenter instanceof MeshDevPanelMorePresenter) {
            return presenter;
        }
        // This activity serves as both the context and the view of the new presenter.
        return new LightingGroupPanelPresenter(this, getIntent(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (!(IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_DEL"))) {
            findViewById(R.id.ll_group).setVisibility(View.GONE);
        }
    }


}

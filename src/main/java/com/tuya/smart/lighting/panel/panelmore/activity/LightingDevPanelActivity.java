/*
 * Device settings screen for lighting. It keeps a mesh presenter chosen by the base class and
 * otherwise uses the lighting presenter, which checks permission codes before rename and position
 * editing. When the class loads, its static block stores this class name in the inherited
 * devSubClzz field.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.bluemesh.presenter.MeshDevPanelMorePresenter;
import com.tuya.smart.lighting.panel.R;
import com.tuya.smart.lighting.panel.panelmore.presenter.impl.LightingDevPanelPresenter;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * IOT Exclusive Module Panel
 *
 */

public class LightingDevPanelActivity extends DevPanelMoreActivity {
    static {
        devSubClzz = LightingDevPanelActivity.class.getName();
    }


    @Override
    public PanelMorePresenter getPresenter(Context mContext, IPanelMoreView mView) {
        PanelMorePresenter presenter = super.getPresenter(mContext, mView);
        // Mesh devices keep the base presenter unchanged.
        if (presenter instanceof MeshDevPanelMorePresenter) {
            return presenter;
        }
        return new LightingDevPanelPresenter(this, getIntent(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The R.id.ll_dev row is hidden, after the base layout setup, unless the identity cache
        // holds DEVICE_DEL.
        if (!(IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL") )) {
            findViewById(R.id.ll_dev).setVisibility(View.GONE);
        }
    }
}

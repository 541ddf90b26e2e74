package com.tuya.smart.lighting.panel.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.panelmore.presenter.impl.LightingGroupPackPanelPresenter;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

public class LightingGroupPackPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter getPresenter(Context mContext, IPanelMoreView mView) {
        Intent intent = getIntent();
        return new LightingGroupPackPanelPresenter(mContext, intent, mView);
    }

    public static void start(Context mContext, String groupPackId, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, LightingGroupPackPanelActivity.class);
        // Caller extras are copied first, so the group pack id and type below override any
        // same-named keys.
        intent.putExtras(mBundle);
        intent.putExtra("extra_group_pack_id", groupPackId);
        // A group type of 1 marks this screen as a group pack panel.
        intent.putExtra("extra_group_type", 1);
        if (!(mContext instanceof Activity)) {
            // A non-Activity context has no task to start into, so a new task is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }


}

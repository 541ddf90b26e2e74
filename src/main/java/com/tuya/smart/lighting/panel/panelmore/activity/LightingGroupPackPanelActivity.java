/*
 * Settings screen for a group pack, which uses its own presenter and menu instead of the base
 * group ones. The launcher copies the caller's bundle into the intent and adds the pack id and
 * group type 1, and the presenter reads the pack id back from that intent. The menu has three
 * rows, and the presenter's onItemClick handles each one by its action id.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.R;
import com.tuya.smart.lighting.panel.panelmore.presenter.impl.LightingGroupPackPanelPresenter;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag;
import com.tuya.smart.panel.usecase.panelmore.utils.DataTransferUtil;

import java.util.ArrayList;

public class LightingGroupPackPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter getPresenter(Context mContext, IPanelMoreView mView) {
        // Always uses the pack presenter, with no mesh check unlike the other two panels.
        return new LightingGroupPackPanelPresenter(mContext, getIntent(), mView);
    }

    /**
     * A pack is no group of the device cache, so its menu is its own: rename, its devices and,
     * apart, dismiss (the rows that the pack's presenter answers).
     */
    @Override
    protected void loadMenu() {
        PanelMoreConfigTag.Companion tags = PanelMoreConfigTag.Companion;
        ArrayList<IMenuBean> menu = new ArrayList<>();
        // The rename row shows mPanelName when it is set and falls back to the presenter's name
        // while it is null.
        menu.add(new IMenuBean(getString(R.string.group_rename), mPanelName != null ? mPanelName : mPresenter.getPanelName(), "1",
                String.valueOf(R.id.action_group_rename), 0, tags.getTAG_HEADER()));
        // The device-count row shows no value while mDeviceCount is null.
        menu.add(new IMenuBean(getString(R.string.group_edit_devices), mDeviceCount != null ? String.valueOf(mDeviceCount) : null,
                "1", String.valueOf(R.id.action_edit_group), 0, tags.getTAG_MODIFY_GROUP_DEV()));
        // The dismiss row is tagged as a remove entry of kind REMOVE_GROUP.
        menu.add(new IMenuBean(getString(R.string.group_dismiss), "1", String.valueOf(R.id.action_group_dismiss),
                0, tags.getTAG_REMOVE(), RemoveEnum.REMOVE_GROUP));
        showMenu(DataTransferUtil.INSTANCE.menu2IUIItemBean(menu));
    }

    public static void start(Context mContext, String groupPackId, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, LightingGroupPackPanelActivity.class);
        // The bundle extras go in first, so the explicit pack id and group type overwrite any keys
        // of the same name inside it.
        intent.putExtras(mBundle);
        intent.putExtra("extra_group_pack_id", groupPackId);
        intent.putExtra("extra_group_type", 1);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }


}

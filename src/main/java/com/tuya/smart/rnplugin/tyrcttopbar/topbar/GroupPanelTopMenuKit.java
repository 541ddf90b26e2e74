/*
 * Top-bar kit for group panels. Its title comes from the SDK's cached group, and the more page
 * opens by routing a panelAction bundle that holds the group's details.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupPanelTopMenuKit extends BaseTopMenuKit {

    GroupPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public String getTitle() {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mConfig.getGroupID());
        // Gives an empty title when the group is not in the cache.
        return group == null ? "" : group.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        // getMenuType is overridable, so a mesh group subclass sends 7 here.
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        bundle.putString("extra_panel_name", getTitle());
        bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }

    @Override
    public int getMenuType() {
        // Shared data gives 5 and an owned group gives 3.
        return mConfig.isShareData() ? 5
                : 3;
    }
}

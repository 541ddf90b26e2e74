/*
 * Top-bar kit for single devices. Its title and group support come from the SDK's cached device.
 * Opening the more page routes a panelAction bundle for real devices and shows a toast for virtual
 * ones.
 */
package com.tuya.smart.rnplugin.tyrcttopbar.topbar;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrcttopbar.R;
import com.tuya.smart.rnplugin.tyrcttopbar.config.PanelConfig;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

public class SmartPanelTopMenuKit extends BaseTopMenuKit {

    SmartPanelTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public String getTitle() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        return device == null ? "" : device.getName();
    }

    @Override
    public void gotoMoreActivity(Activity activity) {
        if (!mConfig.isVDevice()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            // This call is overridable, so the mesh subclass sends 6 or 8 here.
            bundle.putInt("extra_panel_more_type", getMenuType());
            bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
            bundle.putString("extra_panel_name", getTitle());
            // -1 marks that no group is involved.
            bundle.putLong("extra_panel_group_id", -1);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
        } else {
            ToastUtil.showToast(activity, R.string.taste_device_support);
        }
    }

    @Override
    public int getMenuType() {
        // The share flag takes precedence over group support.
        if (mConfig.isShareData()) {
            return 4;

        }
        return isSupportGroup() ? 2
                : 1;
    }

    /**
     * Returns false when the device is not in the cache.
     */
    boolean isSupportGroup() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        return device != null && device.isSupportGroup();
    }
}

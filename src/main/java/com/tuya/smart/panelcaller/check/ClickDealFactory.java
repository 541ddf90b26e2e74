/*
 * Builds the check chain for a device, group or universal panel. Each link's run order is its
 * order in the setNextDeal calls. Bluetooth devices get BLEDevOnlineCheck in place of DevTypeCheck
 * and HgwVersionCheck, and their chain has no UITypeH5Check. Callers start the returned head with
 * deal().
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.panelcaller.check.universalpanel.RCTUniversalIntentDataCheck;
import com.tuya.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public final class ClickDealFactory {
    private static final String TAG = "ClickDealFactory";

    private ClickDealFactory() {
    }

    public static BaseClickDeal generateDeviceDeal(Activity activity, DeviceBean device, Bundle bundle, Bundle extra) {
        // The device must be non-null; isBluetooth() picks the chain.
        return device.isBluetooth() ?
                generateBLEDevClickDeal(activity, device, bundle, extra) :
                generateWifiDevClickDeal(activity, bundle, extra);
    }

    private static BaseClickDeal generateWifiDevClickDeal(Activity activity, Bundle bundle, Bundle extra) {
        BaseClickDeal clickDeal = new EnvCheck();

        // Each setNextDeal returns its argument, so this builds EnvCheck → DevTypeCheck → … →
        // UITypeH5Check.
        clickDeal.setNextDeal(new DevTypeCheck(activity))
                .setNextDeal(new HgwVersionCheck(activity))
                .setNextDeal(new SceneSourceCheck(activity, bundle))
                .setNextDeal(new RNDownloadCheck(activity))
                .setNextDeal(new RCTBundleSplitCheck(activity))
                .setNextDeal(new RCTIntentDataCheck(activity, bundle, extra))
                .setNextDeal(new UITypeH5Check(activity));

        return clickDeal;
    }

    private static BaseClickDeal generateBLEDevClickDeal(Activity activity, DeviceBean device, Bundle bundle, Bundle extra) {
        BaseClickDeal clickDeal = new EnvCheck();

        clickDeal.setNextDeal(new BLEDevOnlineCheck(activity))
                .setNextDeal(new SceneSourceCheck(activity, bundle))
                .setNextDeal(new RNDownloadCheck(activity))
                .setNextDeal(new RCTBundleSplitCheck(activity))
                .setNextDeal(new RCTIntentDataCheck(activity, bundle, extra));

        return clickDeal;
    }

    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean group, boolean isGroup, Bundle bundle, Bundle extra) {
        BaseClickDeal clickDeal = new GroupCheck(activity, isGroup);

        GroupCheck groupCheck = (GroupCheck) clickDeal;
        // The rest of the chain hangs off whatever setEnvCheck returns; the group id is passed to
        // the steps that need it.
        groupCheck.setEnvCheck(new EnvCheck())
                .setNextDeal(new HgwVersionCheck(activity))
                .setNextDeal(new RNDownloadCheck(activity, group.getId()))
                .setNextDeal(new RCTBundleSplitCheck(activity))
                .setNextDeal(new RCTIntentDataCheck(activity, bundle, extra, group.getId()))
                .setNextDeal(new UITypeH5Check(activity, group.getId()));

        return clickDeal;
    }

    public static BaseClickDeal generateUniversalPanelClickDeal(Activity activity, String uiId, long cateId, Bundle bundle, Bundle extra) {
        // Two steps only, with no environment check.
        BaseClickDeal clickDeal = new RNUniversalDownloadCheck(activity, uiId, cateId);
        clickDeal.setNextDeal(new RCTUniversalIntentDataCheck(activity, uiId, cateId, bundle, extra));

        return clickDeal;
    }
}

package com.tuya.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;

/**
 * Routes "dev_share_edit" (a device's panel settings, with intent_devid and device_share_type)
 * and "group_share_edit" (a group's, with intent_groupid): the users it is shared with.
 */
public class ShareApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (!ShareDeviceRouter.ACTIVITY_DEV_SHARE_EDIT.equals(target)
                && !ShareDeviceRouter.ACTIVITY_GROUP_SHARE_EDIT.equals(target)) {
            return;
        }
        Intent intent = new Intent(context, DevShareEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package com.tuya.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;
import com.tuya.smart.sharedevice.ui.SharedActivity;

/**
 * Routes "dev_share_edit" (a device's panel settings, with intent_devid and device_share_type)
 * and "group_share_edit" (a group's, with intent_groupid): the users it is shared with; "friend":
 * the shares that the account received.
 */
public class ShareApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen = ShareDeviceRouter.ACTIVITY_FRIEND.equals(target) ? SharedActivity.class
                : ShareDeviceRouter.ACTIVITY_DEV_SHARE_EDIT.equals(target)
                || ShareDeviceRouter.ACTIVITY_GROUP_SHARE_EDIT.equals(target) ? DevShareEditActivity.class : null;
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

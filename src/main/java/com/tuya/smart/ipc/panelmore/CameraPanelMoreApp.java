/*
 * Maps a route name to its screen class, copies the given bundle into the intent as extras, and
 * starts the screen either for a result or plainly, depending on the caller's context and request
 * code.
 */
package com.tuya.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;

/**
 * Routes of the camera settings: camera_panel_more (the settings of the camera in
 * "extra_camera_uuid", opened from its panel), camera_time_zone_setting and camera_old_motion_monitor
 * (the old motion detection screen).
 */
public class CameraPanelMoreApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        if (UrlRouterUtils.ROUTE_PANEL_MORE.equals(target)) {
            screen = CameraSettingActivity.class;
        } else if (UrlRouterUtils.ROUTE_TIME_ZONE.equals(target)) {
            screen = CameraTimeZoneSelectActivity.class;
        } else if (UrlRouterUtils.ROUTE_OLD_MOTION.equals(target)) {
            screen = MotionMonitorActivity.class;
        } else {
            // Any other target is ignored without starting anything.
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A result is asked for only when an Activity calls with a positive requestCode;
        // requestCode 0 or -1 starts the screen plainly.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // A non-Activity context such as the application has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK; any requestCode is dropped then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

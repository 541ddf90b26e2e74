/*
 * Maps the route path "panel_h5" to a web panel activity and launches it. The static block fills
 * the table once when the class loads. It picks the HD activity on tablet devices and the standard
 * one elsewhere. route looks up the path and builds an Intent with the caller's extras. It sets
 * the new-task flag when the context is not an Activity and starts for result only when asked. On
 * tablets it also applies a custom transition animation to the calling Activity.
 */
package com.calverex.smart.panel_webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ai.ct.Tracer;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity;
import com.calverex.smart.panel_webview.activity.SmartDeviceHDActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.PadUtil;

import java.util.HashMap;
import java.util.Map;

@ThingRouter
public class PanelWebModuleApp extends ModuleApp {
    /**
     * Path-to-activity table, filled once in the static block and afterwards only read by route,
     * so the device type is fixed at class load.
     */
    private final static Map<String, Class<? extends Activity>> activityRoutes;
    static {
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        Tracer.trace();
        Tracer.traceCode(0);
        activityRoutes = new HashMap<>();
        // Tablets open the HD variant of the web panel
        if (PadUtil.isPadDevice())
            activityRoutes.put("panel_h5", SmartDeviceHDActivity.class);
        else
            activityRoutes.put("panel_h5", SmartDeviceActivity.class);
    }
    @Override
    public void route(Context context, String path, Bundle extras, int resultCode) {
        // An unknown path gives null here, and route then does nothing and reports no error.
        Class<? extends Activity> activityClass = activityRoutes.get(path);
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(extras);
            boolean isActivity = context instanceof Activity;
            // Starting an activity from a non-Activity context, such as an application context,
            // requires a new task.
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A resultCode of zero or less, or a non-Activity context, falls back to a plain start
            // with no result returned.
            if (isActivity && resultCode > 0) {
                ((Activity) context).startActivityForResult(intent, resultCode);
            } else {
                context.startActivity(intent);
            }

            if (isActivity && PadUtil.isPadDevice()) {
                ((Activity) context).overridePendingTransition(com.calverex.smart.panel_webview.R.anim.anim1,  com.calverex.smart.panel_webview.R.anim.anim2);
            }
        }
    }
}

/*
 * Passes each call unchanged to the same-named method of ActivityUtils, so the transition, request
 * code and finish flag behave exactly as they do there.
 */
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * The screen transitions of ActivityUtils, for callers that hold an Activity.
 */
public class BaseActivityUtils {

    public static void startActivity(Activity activity, Intent intent, int direction, boolean finish) {
        ActivityUtils.startActivity(activity, intent, direction, finish);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int direction, boolean finish) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode, direction, finish);
    }

    /**
     * direction is passed on as given; this class adds no check of its value.
     */
    public static void back(Activity activity, int direction) {
        ActivityUtils.back(activity, direction);
    }
}

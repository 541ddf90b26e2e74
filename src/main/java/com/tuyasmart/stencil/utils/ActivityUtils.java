/*
 * Starts or leaves screens, then applies a window animation picked by a direction code.
 * overridePendingTransition runs right after startActivity or finish. A context that is not an
 * activity can start a screen only as a new task, and it gets no animation and no finish.
 */
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and leaves screens with the transition that the direction names.
 */
public class ActivityUtils {


    public static void startActivity(Context context, Intent intent, int direction, boolean finish) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting a screen from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK; direction and finish are ignored on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Activity activity = (Activity) context;
        activity.startActivity(intent);
        overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int direction, boolean finish) {
        // Without an activity there is no result to receive, so this falls back to startActivity,
        // which also returns quietly on a null context or intent.
        if (!(context instanceof Activity) || intent == null) {
            startActivity(context, intent, direction, finish);
            return;
        }
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, direction);
        if (finish) {
            activity.finish();
        }
    }

    public static void back(Context context, int direction) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            // Here the transition runs after finish, so it animates the screen that is leaving.
            overridePendingTransition(activity, direction);
        }
    }

    public static void overridePendingTransition(Context context, int direction) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // 0 opens forward, 1 goes back; 2..5 (ease, from bottom, to bottom, scale) fade.
        switch (direction) {
            case 0:
                // Forward: the new screen slides in from the left while the old one fades out.
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case 1:
                // Back: the screen below fades in while the current one slides out to the right.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                // Any other code, such as -1 or 6, turns the animation off by passing 0, 0.
                activity.overridePendingTransition(0, 0);
                break;
        }
    }
}

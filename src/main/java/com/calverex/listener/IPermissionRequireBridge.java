/*
 * Requests a set of permissions through an activity, tagged with an integer request id.
 */
package com.calverex.listener;

import android.app.Activity;

public interface IPermissionRequireBridge {

    void requestPermissions(Activity activity, String[] permissions, int requestId);

}

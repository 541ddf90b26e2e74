/*
 * Lets a component report whether it holds its permissions and react when they are granted. It
 * also receives activity results and the outcome of permission requests.
 */
package com.calverex.listener;

import android.app.Activity;
import android.content.Intent;

public interface IPermissionAwareListener {

    boolean hasPermissions();

    void onPermissionsGranted();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}

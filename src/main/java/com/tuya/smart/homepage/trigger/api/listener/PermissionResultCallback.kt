/*
 * Wraps ActivityCompat's permission-result callback, holding the FragmentActivity target, and
 * stays abstract so the inherited three-argument callback must still be implemented.
 */
package com.tuya.smart.homepage.trigger.api.listener

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * permission result callback wrapper
 *
 */
abstract class PermissionResultCallback(val target: FragmentActivity) : ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Overload that additionally receives the activity, and must be implemented separately.
     */
    abstract fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

}

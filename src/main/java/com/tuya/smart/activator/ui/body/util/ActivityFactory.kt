/*
 * Starts an activity from any context. Subclasses supply the intent through getIntent, and both
 * start overloads add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android
 * requires a new task when launching from a non-activity context.
 */
package com.tuya.smart.activator.ui.body.util

import android.app.Activity
import android.content.Context
import android.content.Intent

abstract class ActivityFactory {
    abstract fun getIntent(context: Context): Intent
    fun start(context: Context?) {
        // A null context makes the call do nothing.
        context?.let {
            if (it is Activity) {
                it.startActivity(this.getIntent(it));
            } else {
                val intent = this.getIntent(it);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent);
            }
        }
    }

    fun start(context: Context?, intent: Intent) {
        context?.let {
            if (it is Activity) {
                it.startActivity(intent);
            } else {
                // The flag is added to the caller's own intent object.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }

    }
}

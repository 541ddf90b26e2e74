/*
 * Routes the two system alarm targets to SysAlarmActivity. The target decides the type value put
 * under the intent extra key: TYPE_ALARM or TYPE_EXCEPTION.
 */
package com.tuya.smart.personal.sys.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.personal.sys.alarm.view.SysAlarmActivity

class SysAlarmApp: ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            ACTIVITY_SYS_ALARM -> {
                // A null context means nothing is started. Any target other than the two handled
                // here is ignored, because the when has no else branch.
                context?.run {
                    val intent = Intent(this, SysAlarmActivity::class.java).apply {
                        putExtra(INTENT_ALARM_TYPE, TYPE_ALARM)
                    }
                    startActivity(intent)
                }
            }

            ACTIVITY_SYS_EXCEPTION -> {
                context?.run {
                    val intent = Intent(this, SysAlarmActivity::class.java).apply {
                        putExtra(INTENT_ALARM_TYPE, TYPE_EXCEPTION)
                    }
                    startActivity(intent)
                }
            }
        }
    }
}

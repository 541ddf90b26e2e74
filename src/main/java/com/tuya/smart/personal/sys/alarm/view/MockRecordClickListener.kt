/*
 * Reports the click to ViewTrackerAgent, then opens MockRecordActivity from the SysAlarmActivity
 * it holds; SysAlarmActivity sets it on its toolbar only in debug builds.
 */
package com.tuya.smart.personal.sys.alarm.view

import android.content.Intent
import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.personal.sys.alarm.mock.MockRecordActivity

internal class MockRecordClickListener(
    private val activity: SysAlarmActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewTrackerAgent.onClick(view)
        activity.startActivity(Intent(activity, MockRecordActivity::class.java))
    }

}

/*
 * Hosts the system alarm list. It reads the alarmType extra, defaulting to 0, and places an
 * AlarmListFragment for that type in the container. It then sets the title from the type and, in
 * debug builds, makes the toolbar open the mock record screen.
 */
package com.tuya.smart.personal.sys.alarm.view

import android.os.Bundle

import com.tuya.smart.api.SmartInitializer
import com.tuya.smart.personal.sys.alarm.R
import com.tuyasmart.stencil.base.activity.BaseActivity

internal class SysAlarmActivity : BaseActivity() {

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_sys_alarm_activity)
        val alarmType = intent.getIntExtra("alarmType", 0)
        // Only on first creation, so after recreation the restored fragment is kept rather than
        // replaced by a fresh one.
        if (savedInstanceState == null) {

            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AlarmListFragment.newInstance(alarmType))
                .commitNow()
        }
        initToolbar()
        initData(alarmType)
        initEvent()
    }

    private fun initData(@AlarmType alarmType: Int) {
        // Type 1 gets the alarm record title; any other value, including the default 0, gets the
        // exception record title.
        if (alarmType == 1) {
            setTitle(getString(R.string.cl_user_center_alarm_record))
        } else {
            setTitle(getString(R.string.cl_user_center_exception_record))
        }
        setDisplayHomeAsUpEnabled()
    }

    private fun initEvent() {
        // Debug builds open the mock record screen from the toolbar, to create test alarms.
        if (SmartInitializer.isDebug) {
            mToolBar?.setOnClickListener(MockRecordClickListener(this))
        }
    }
}

package com.tuya.smart.crashcaught.tuya

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

/**
 * The crash report that SmartJavaCrashCallback opens after too many crashes: the stack trace of
 * the last one.
 */
open class CrashReportActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val error = TextView(this)
        error.text = intent.getStringExtra("EXTRA_ERROR")
        setContentView(ScrollView(this).apply { addView(error) })
    }
}

/**
 * The same report for a crash before the app's start had finished.
 */
class CrashReportActivity2 : CrashReportActivity()

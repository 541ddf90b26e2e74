/*
 * Handles a reported Java crash, but only in the app's main process, by recording it as a
 * main-thread or worker-thread crash through the CacheUtils timestamp helpers. When a helper
 * reports that this thread kind has crashed too often, it opens a crash report screen with the
 * stack trace and ends the process.
 */
package com.tuya.smart.crashcaught.tuya

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process

import com.tuya.smart.crashcaught.ICrashCallback
import com.tuya.smart.crashcaught.getProcessName
import com.tuya.smart.crashcaught.tuya.utils.addMainThreadCrashTime
import com.tuya.smart.crashcaught.tuya.utils.addWorkThreadCrashTime
import com.tuya.smart.crashcaught.tuya.utils.isMainThreadCrashTooMuch
import com.tuya.smart.crashcaught.tuya.utils.isWorkThreadCrashTooMuch
import kotlin.system.exitProcess

class SmartJavaCrashCallback(private val context: Context) : ICrashCallback {

    /**
     * 仅在主进程中记录崩溃时间，崩溃过于频繁时跳转到崩溃报告页面
     */
    override fun onResult(path: String, emergency: String, stackTrace: String) {
        val processName = getProcessName(context)
        // The main process is the one whose name equals the package name. Crashes in any other
        // process are neither recorded nor reported.
        if (context.packageName == processName) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                //在主线程里发生了异常
                addMainThreadCrashTime(System.currentTimeMillis())
                // The time is stored before this check, so the current crash counts toward the
                // limit of three crashes within ten minutes.
                if (isMainThreadCrashTooMuch()) { //主线程奔溃了太多次
                    gotoCrashReportGrantActivity(stackTrace)
                }
            } else {
                //在UI线程之外发生了异常
                addWorkThreadCrashTime(System.currentTimeMillis())
                if (isWorkThreadCrashTooMuch()) { //子线程奔溃了太多次
                    gotoCrashReportGrantActivity(stackTrace)
                }
            }
        }
    }

    private fun gotoCrashReportGrantActivity(error: String) {
        var intent: Intent
        if (SmartCrashReportInit.initAppSuccess) {
            intent = Intent(context, CrashReportActivity::class.java)
        } else {
            intent = Intent(context, CrashReportActivity2::class.java)
        }
        intent.putExtra("EXTRA_ERROR", error)
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes the
        // activities already in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
        exitProcess(10)
    }

}

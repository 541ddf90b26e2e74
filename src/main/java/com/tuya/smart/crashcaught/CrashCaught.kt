package com.tuya.smart.crashcaught

import android.content.Context
import android.util.Log
import com.tuya.smart.api.MicroContext
import com.tuya.smart.event.stat.TuyaStatSdk
import com.tuya.smart.framework.util.AppUtils
import com.tuya.smart.statsdk.utils.TuyaUUID

/**
 * Told of each Java crash: its type, its emergency note and the stack trace.
 */
interface ICrashCallback {
    fun onResult(path: String, emergency: String, stackTrace: String)
}

/**
 * The name of this process, from the running processes that the system lists.
 */
fun getProcessName(context: Context): String? = AppUtils.getProcessName(context)

/**
 * The process's handler of uncaught exceptions: the crash goes up to the analytics at once, then
 * to each callback, then to the handler that was there before.
 */
class JavaCrashHandler private constructor(
    private val context: Context,
    private val callbacks: List<ICrashCallback>,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val stackTrace = Log.getStackTraceString(throwable)
        try {
            val version = MicroContext.getLauncherApplicationAgent().appVersion
            val data = mutableMapOf<String, Any>("thread" to thread.name, "stackTrace" to stackTrace)
            TuyaStatSdk.getInstance().reportEvent(context.packageName, version, TuyaUUID.createUUID(), data, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (callback in callbacks) {
            callback.onResult(CRASH_TYPE_JAVA, "", stackTrace)
        }
        previous?.uncaughtException(thread, throwable)
    }

    companion object {
        const val CRASH_TYPE_JAVA = "java"

        /**
         * Installed once a start; a later start takes the place of the earlier handler, also of
         * one that a host loaded apart, in which case the handler before it is dropped.
         */
        @JvmStatic
        fun install(context: Context, callbacks: List<ICrashCallback>) {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            val previous = when {
                current is JavaCrashHandler -> current.previous
                current?.javaClass?.name == JavaCrashHandler::class.java.name -> null
                else -> current
            }
            Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler(context, callbacks, previous))
        }
    }
}

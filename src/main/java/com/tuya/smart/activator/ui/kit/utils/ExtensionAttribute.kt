/*
 * Small extensions that give a Fragment its Application and format a count of seconds as mm:ss.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.app.Application

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is not attached, because context is null then.
 */
val Fragment.application: Application
    get() = context!!.applicationContext as Application

fun Long.formatToMinute(): String {
    val second = 60L
    val minute = this / second

    val resultString:String
    // Each part gets a leading zero only when it is 0–9, and larger minute counts print in full:
    // 65 gives 01:05 and 605 gives 10:05.
    if (minute <= 9){
       if (this% second <= 9){
           resultString = String.format("0%s:0%s", minute ,this% second)
       }else{
           resultString = String.format("0%s:%s", minute ,this% second)
       }
    }else{
        if (this% second <= 9){
            resultString = String.format("%s:0%s", minute ,this% second)
        }else{
            resultString = String.format("%s:%s", minute ,this% second)
        }
    }
    return resultString
}

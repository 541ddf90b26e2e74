/*
 * Turns byte counts into a whole percentage stored on the VideoBean. It sends a code-1 upload
 * event only when that percentage changes.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventHelper

class ProgressRequestListenerImpl(private val context:ReactApplicationContext,private val videoBean:VideoBean) : ProgressRequestListener {
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        // Zero and unknown (-1) lengths are skipped, which also avoids dividing by zero.
        if (contentLength > 0) {
            // For example, 1500 of 4000 bytes gives 150000 / 4000, which is 37.
            val currentValue = (bytesWritten * 100 / contentLength).toInt()
            if (videoBean.progress != currentValue){
                videoBean.progress = currentValue
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }
}

/*
 * Turns a download bean's state into a "videoDownloadProgress" event for JavaScript. Every payload
 * carries code and batchTaskId, the code picks what else is added, and EventUtil emits the map.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean

class EventHelper {

    fun sendEvent(context: ReactApplicationContext, videoBean: VideoDownLoadBean, code: Int) {
        val params = Arguments.createMap()
        params.putInt("code", code)
        params.putString("batchTaskId", videoBean.taskId)
        // Code 0 adds a success map holding videoUri, 1 adds progress as a flat int, and 2 adds an
        // error map with errorCode and errorMessage. Any other code sends only code and
        // batchTaskId.
        when(code){
            0 -> {//success
                val success = Arguments.createMap()
                success.putString("videoUri", videoBean.videoUri)
                params.putMap("success", success)
            }
            1 -> {//processing
                params.putInt("progress", videoBean.progress)
            }
            2 -> {//error
                val error = Arguments.createMap()
                error.putString("errorCode", videoBean.error.errorCode)
                error.putString("errorMessage", videoBean.error.errorMsg)
                params.putMap("error", error)
            }
        }
        EventUtil.sendEvent(context, "videoDownloadProgress", params)
    }
}

/*
 * Turns raw byte progress into a whole percent and stores it on the video bean. It then sends the
 * bean to React Native through EventHelper with code 1, but only when the percent has changed.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.EventHelper

class ProgressDownloadListenerImpl(private val context: ReactApplicationContext,
                                        private val videoBean: VideoDownLoadBean) : ProgressListener {

    override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Unknown (-1) or zero lengths are skipped. For example, 512 bytes of 2048 gives 25.
        if (contentLength > 0) {
            val progress = (100 * bytesRead / contentLength).toInt()
            if (videoBean.progress != progress) {
                videoBean.progress = progress
                EventHelper().sendEvent(context, videoBean, 1)
            }
        }
    }
}

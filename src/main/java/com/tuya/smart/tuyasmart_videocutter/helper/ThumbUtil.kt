/*
 * Extracts evenly spaced video frames on a background thread, shrinks each one, saves it as a JPEG
 * in the external cache and reports its path and index through the callback. The worker and
 * release() lock the same instance. Release therefore waits for the frame in progress, and the
 * next loop pass finds the retriever null and stops.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

class ThumbUtil(private val context: Context) {
    private var mMetadataRetriever: MediaMetadataRetriever? = MediaMetadataRetriever()
    private var mThread: Thread? = null

    /**
     * get thumbnail bitmap with frames
     * @param mediaPath path
     * @param thumbGap the gap of per thumbnail
     * @param thumbCount count
     * @param callback callback
     */
    fun getThumb(mediaPath: String, thumbGap: Int, thumbCount: Int, callback: (String, Int) -> Unit) {
        // The lambda's this is the ThumbUtil, so these synchronized blocks share the monitor used
        // by release().
        mThread = Thread {
            synchronized(this) { mMetadataRetriever?.setDataSource(mediaPath) }
            var frameTime = 0L
            for (i in 0 until thumbCount) {

                // The let yields null once release() has cleared the retriever, and the elvis then
                // ends the loop early.
                synchronized(this) { mMetadataRetriever?.let { mmr ->
                    val frame = mmr.getFrameAtTime(frameTime)
                    // Each side is divided by 8, so a 1920x1080 frame becomes 240x135.
                    val thumbBitmap = Bitmap.createScaledBitmap(frame!!, frame.width.div(8), frame.height.div(8), false)
                    frame.recycle()
                    context.externalCacheDir?.let {
                        val path = it.absolutePath + "thumbnail_$i"
                        writeToFile(thumbBitmap, path)
                        // The callback runs on the worker thread, not on the thread that called
                        // getThumb.
                        callback(path, i)
                    }
                    // getFrameAtTime takes microseconds, so a 6,000 ms gap advances 6,000,000 us
                    // per thumbnail.
                    frameTime += thumbGap * 1000L
                } } ?: break
            }
        }
        mThread?.start()
    }

    @Synchronized
    fun release() {
        mMetadataRetriever?.release()
        mMetadataRetriever?.close()
        mMetadataRetriever = null
    }
}

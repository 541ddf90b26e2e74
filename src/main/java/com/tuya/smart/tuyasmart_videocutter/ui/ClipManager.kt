/*
 * Reads the duration of one chosen video and derives a clip range and a thumbnail layout from it.
 * setData builds a fresh VideoInfo and ClipInfo and posts both through LiveData for observers. The
 * videoInfo and videoClip getters read the current LiveData values, so they stay null until a post
 * has been delivered.
 */
package com.tuya.smart.tuyasmart_videocutter.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.tuyasmart_videocutter.Config
import com.tuya.smart.tuyasmart_videocutter.bean.ClipInfo
import com.tuya.smart.tuyasmart_videocutter.bean.VideoInfo
import com.tuya.smart.tuyasmart_videocutter.helper.getVideoDuration
import java.io.IOException
import kotlin.math.ceil

/**
 * Description : holds the video info and clip range of the chosen media
 */
class ClipManager(private val context: Context) {

    val videoInfoLD=MutableLiveData<VideoInfo>()

    val videoInfo: VideoInfo?
        get() = videoInfoLD.value

    val videoClipLD=MutableLiveData<ClipInfo>()

    val videoClip: ClipInfo?
        get() = videoClipLD.value

    @Throws(IOException::class)
    fun setData(mediaPath: String) {
        val videoInfo = VideoInfo()
        videoInfo.mMediaPath = mediaPath
        // Throws IOException here when the duration cannot be read, and in that case nothing is
        // posted.
        videoInfo.duration = getVideoDuration(context,videoInfo.mMediaPath)

        val clipInfo = ClipInfo()
        clipInfo.startClipMillSec = 0
        // Do not support for too long video, support 1 min max
        // 视频大于1分钟按照1分钟取
        if (videoInfo.duration > 60000L) {
            clipInfo.endClipMillSec = 60000L
            videoInfo.thumbGap = Config.getThumbGap()
            // Thumbnails cover the whole video, not only the clipped minute: with a gap of G ms a
            // 90,000 ms video gets ceil(90000 / G) thumbs.
            videoInfo.thumbCount = ceil(videoInfo.duration * 1.0f / videoInfo.thumbGap).toInt()
        } else {
            clipInfo.endClipMillSec = videoInfo.duration
            // Shorter videos always get 10 thumbs evenly spaced: 30,000 ms gives a gap of 3,000
            // ms. Under 10 ms the gap is 0.
            videoInfo.thumbGap = (videoInfo.duration / 10).toInt()
            videoInfo.thumbCount = 10
        }
        // postValue delivers later on the main thread, so reading videoInfo right after setData
        // can still return the previous value.
        videoInfoLD.postValue(videoInfo)
        videoClipLD.postValue(clipInfo)
    }
}

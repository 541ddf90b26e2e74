package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * The video being cut: its path, duration (ms) and the spacing (ms) and number of its thumbnails.
 */
class VideoInfo {
    var mMediaPath: String = ""
    var duration: Long = 0
    var thumbGap: Int = 0
    var thumbCount: Int = 0
}

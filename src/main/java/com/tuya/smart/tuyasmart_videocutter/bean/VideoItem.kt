package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * A video of the MediaStore: title, file path, duration (ms) and size (bytes).
 */
data class VideoItem(val title: String?, val videoPath: String?, val duration: Int, val size: Long)

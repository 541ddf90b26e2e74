package com.tuya.smart.tuyasmart_videocutter.bean

/**
 * The chosen clip of a video, in milliseconds from its start.
 */
class ClipInfo {
    var startClipMillSec: Long = 0
    var endClipMillSec: Long = 0
}

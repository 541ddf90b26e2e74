/*
 * Classifies a camera message by its attachments into one of four type constants.
 */
package com.tuya.smart.ipc.messagecenter.utils

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean

object TypeParseUtil {

    fun makeMediaType(bean: CameraMessageBean): Int {
        var type = TYPE_NA

        // Checks run video, audio, pictures in that order, so video plus pictures gives
        // TYPE_VIDEO; no attachments, or only empty lists, give TYPE_NA.
        if (!bean.attachVideos.isNullOrEmpty()) {
            type = TYPE_VIDEO
        } else if (!bean.attachAudios.isNullOrEmpty()) {
            type = TYPE_AUDIO
        } else if (bean.attachPics != null && bean.attachPics.isNotEmpty()) {
            type = TYPE_PIC
        }

        return type
    }

    const val TYPE_VIDEO = 100
    const val TYPE_AUDIO = 101
    const val TYPE_PIC = 102
    const val TYPE_NA = 103
}

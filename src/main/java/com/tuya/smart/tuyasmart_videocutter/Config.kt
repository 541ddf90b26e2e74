/*
 * Holds shared video cutter constants: selection bounds in milliseconds, a message code and the
 * thumbnail count.
 */
package com.tuya.smart.tuyasmart_videocutter

import android.text.format.DateUtils

class Config {

    companion object {
        const val MIN_SELECTION = 15 * DateUtils.SECOND_IN_MILLIS.toInt()
        const val MAX_SELECTION = 60 * DateUtils.SECOND_IN_MILLIS
        const val MSG_UPDATE = 1
        const val DEFAULT_FRAME_COUNT = 10

        /**
         * For example, 60,000 ms divided by 10 frames gives a 6,000 ms gap between thumbnails.
         */
        fun getThumbGap() = (MAX_SELECTION.div(DEFAULT_FRAME_COUNT)).toInt()
    }


}

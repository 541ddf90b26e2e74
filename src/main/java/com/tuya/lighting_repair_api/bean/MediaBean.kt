/*
 * Serializable bean describing one media item; its strings default to empty and sourceFile to
 * null.
 */
package com.tuya.lighting_repair_api.bean

import java.io.File
import java.io.Serializable

class MediaBean : Serializable {

    var contentLocal = ""
    /**
     * The default 0 matches none of the MEDIA_TYPE constants below.
     */
    var type = 0
    var contentUrl = ""
    var sourceFile: File? = null
    var fileId = ""

    companion object {
        const val MEDIA_TYPE_TXT = 1
        const val MEDIA_TYPE_IMAGE = 2
        const val MEDIA_TYPE_AUDIO = 3
        const val MEDIA_TYPE_VIDEO = 4
    }
}

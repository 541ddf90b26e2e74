/*
 * Acts as a callback that takes a message string, reports it as a failed upload for the first
 * media item without a fileId, then passes that item to the upload manager.
 */
package com.calverex.smart.lighting.repair.utils

import com.calverex.lighting_repair_api.bean.MediaBean

internal class UploadManagerUploadFileListClosure2(
    private val mediaList: ArrayList<MediaBean>,
    private val callback: (success: Boolean, bean: MediaBean, message: String) -> Unit,
    private val manager: UploadManager
) : (String) -> Unit {

    override fun invoke(s: String) {
        // Report the failure against the first item that has no fileId yet
        val beanWithoutFileId = mediaList.find { it.fileId.isNullOrBlank() }

        // If every item already has a non-blank fileId, the message is dropped and neither the
        // callback nor the manager is called.
        if (beanWithoutFileId != null) {
            callback(false, beanWithoutFileId, s)
            manager.onFileUploaded(beanWithoutFileId)
        }

    }
}

/*
 * Relays progress reports of the share download to the handler of the downloader's
 * CameraVideoPlayModel; the start and finish of the same download go through the two sibling
 * callbacks.
 */
package com.tuya.smart.ipc.messagecenter.model

import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack

/**
 * Passes each progress value on unchanged as message 10107 with arg 0.
 */
internal class ShareVideoDownloadProgressCallback internal constructor(
    internal val downloader: ShareVideoDownloader
) : ProgressCallBack {

    override fun onProgress(sessionId: Int, requestId: Int, progress: Int, camera: Any?) {
        downloader.model.mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
    }
}

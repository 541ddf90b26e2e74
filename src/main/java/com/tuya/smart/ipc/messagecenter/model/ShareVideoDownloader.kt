/*
 * Wraps a cloud video message download as a function taking a ShareUtil.CacheCallback: calling it
 * downloads playUrl into IPCCameraUtils.CACHE_PATH as fileName, with start, progress and finish
 * callbacks built from this object, the finish one also holding the caller's callback.
 */
package com.tuya.smart.ipc.messagecenter.model

import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil

internal class ShareVideoDownloader(val model: CameraVideoPlayModel, val playUrl: String, val encryptKey: String?, val fileName: String) : (ShareUtil.CacheCallback) -> Unit {
    override fun invoke(callback: ShareUtil.CacheCallback) {
        val cloudVideo = model.cloudVideo
        // With no cloudVideo nothing starts, so the callback is never invoked.
        if (cloudVideo != null) {
            // Downloads the video message into the cache directory
            cloudVideo.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.CACHE_PATH, fileName, null,
                ShareVideoDownloadStartCallback(this),
                ShareVideoDownloadProgressCallback(this),
                ShareVideoDownloadFinishCallback(this, callback))
        }
    }
}

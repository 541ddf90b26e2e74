/*
 * Handles the end of a share download the same way as the finish callback written inline in
 * CameraVideoPlayModel.downloadVideo. It clears the model's downloading flag and posts 10108 with
 * 0, or with 1 and errCode on failure. The model is reached through downloader.model, so the
 * downloader must hold the model that started the download.
 */
package com.tuya.smart.ipc.messagecenter.model

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil

class ShareVideoDownloadFinishCallback internal constructor(
    internal val downloader: ShareVideoDownloader,
    internal val cacheCallback: ShareUtil.CacheCallback
) : OperationCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
        L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
        downloader.model.downloading = false
        downloader.model.mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
        // Only success reports back to cacheCallback; onFailure leaves it uncalled.
        cacheCallback.onSuc()
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
        L.e("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
        downloader.model.downloading = false
        downloader.model.mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))
    }
}

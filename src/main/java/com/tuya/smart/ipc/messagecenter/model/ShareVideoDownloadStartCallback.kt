/*
 * Handles the start of a share download the same way as the start callback in
 * CameraVideoPlayModel.downloadVideo. Success marks downloader.model as downloading and posts
 * 10106 with 0. Failure clears the flag and posts 10106 with 1 and errCode.
 */
package com.tuya.smart.ipc.messagecenter.model

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack

class ShareVideoDownloadStartCallback internal constructor(
    internal val downloader: ShareVideoDownloader
) : OperationCallBack {

    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
        L.d("CameraVideoActivity", "startVideoMessageDownload begin")
        // Stays true until ShareVideoDownloadFinishCallback or the model's cancelDownload clears
        // it.
        downloader.model.downloading = true
        downloader.model.mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
        L.e("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
        downloader.model.downloading = false
        downloader.model.mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
    }
}

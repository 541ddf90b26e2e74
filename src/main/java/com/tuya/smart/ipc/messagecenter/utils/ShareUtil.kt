package com.tuya.smart.ipc.messagecenter.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.tuya.smart.camera.utils.IPCCameraUtils
import java.io.File

/**
 * Shares a camera message's media: from the camera cache when it is there, else after the given
 * download has put it there (the download tells its success through the callback).
 */
object ShareUtil {

    interface CacheCallback {
        fun onSuc()
    }

    fun shareCameraMedia(context: Context, fileName: String, download: (CacheCallback) -> Unit, isImage: Boolean) {
        val file = File(IPCCameraUtils.CACHE_PATH, fileName)
        if (file.exists()) {
            share(context, file, isImage)
            return
        }
        download(object : CacheCallback {
            override fun onSuc() {
                share(context, file, isImage)
            }
        })
    }

    private fun share(context: Context, file: File, isImage: Boolean) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val send = Intent(Intent.ACTION_SEND)
        send.type = if (isImage) "image/*" else "video/*"
        send.putExtra(Intent.EXTRA_STREAM, uri)
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, null)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}

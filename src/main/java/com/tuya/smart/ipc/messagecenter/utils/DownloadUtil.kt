package com.tuya.smart.ipc.messagecenter.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.tuya.smart.ipc.camera.ui.R
import java.io.File

/**
 * Saves a camera message's media into a folder: a file that is there already is not fetched again;
 * else the given download runs and tells its success through the callback.
 */
object DownloadUtil {

    fun downloadCameraMedia(context: Context, fileName: String, filePath: String, download: (ShareUtil.CacheCallback) -> Unit,
                            isImage: Boolean) {
        val saved = if (isImage) R.string.ipc_screenshot_saved_tips_android else R.string.ipc_video_saved_tips_android
        if (File(filePath, fileName).exists()) {
            Toast.makeText(context, saved, Toast.LENGTH_SHORT).show()
            return
        }
        download(object : ShareUtil.CacheCallback {
            override fun onSuc() {
                // the download may end on the player's thread
                Handler(Looper.getMainLooper()).post { Toast.makeText(context.applicationContext, saved, Toast.LENGTH_SHORT).show() }
            }
        })
    }
}

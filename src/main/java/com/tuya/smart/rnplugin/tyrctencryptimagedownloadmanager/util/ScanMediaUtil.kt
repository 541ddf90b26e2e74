/*
 * Asks Android to index a saved file so media apps can see it, and ignores a null file.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

object ScanMediaUtil {
    fun notifyScanMedia(reactContext: ReactApplicationContext, file: File?) {
        if (file == null){
            return
        }
        // On KitKat and newer, this broadcasts a scan request for the file itself and also scans
        // its parent directory through MediaScannerConnection, with a callback that does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val uri = Uri.fromFile(file)
            reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            MediaScannerConnection.scanFile(reactContext, arrayOf(file.parent),
                null) { _, _ -> }
        } else {
            // Older versions broadcast a media-mounted intent for the parent directory instead,
            // and a file with no parent is skipped.
            val relDir = file.parent ?: return
            reactContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(File(relDir))))
        }
    }
}

/*
 * Collects standalone helpers for the video cutter: reading a video's MediaStore row and duration,
 * writing and decoding JPEG bitmaps, animating a view's margins, formatting milliseconds,
 * measuring RecyclerView scroll and creating files. Most of them catch failures and turn them into
 * null, false, 0 or a printed stack trace.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.tuyasmart_videocutter.bean.VideoItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads only the first row the uri returns and gives null when the query returns null or has no
 * rows.
 */
fun getVideoItem(contentResolver: ContentResolver, uri: Uri): VideoItem? {
    var result: VideoItem? = null
    contentResolver.query(uri, null, null, null, null)?.apply {
        if (moveToFirst()) {
            val id = getInt(getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            val title = getString(getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
            val videoPath = getString(getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
            val duration = getInt(getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
            val size = getLong(getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
            val thumbnailsPath = getString(getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
            val thumbnailBitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, getInt(getColumnIndexOrThrow
            (MediaStore.Video.Media._ID)).toLong(), MediaStore.Images.Thumbnails.MICRO_KIND, null)
            // The item keeps title, path, duration in milliseconds and size in bytes.
            result = VideoItem(title, videoPath, duration, size)
        }
        // The cursor is closed whether or not a row was found.
        close()
    }
    return result
}

@Throws(IOException::class)
fun getVideoDuration(context: Context, mediaPath: String): Long {
    val mmr = MediaMetadataRetriever()
    try {
        mmr.setDataSource(context, Uri.parse(mediaPath))
        return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mmr.release()
    }
    return 0
}

/**
 * Compresses the bitmap to JPEG at the given quality, 50 by default. It returns compress's result,
 * or false when opening or writing throws an IOException.
 */
fun writeToFile(bitmap: Bitmap, outBitmap: String, quality: Int = 50): Boolean {
    var os: FileOutputStream? = null
    var result = false
    try {
        os = FileOutputStream(outBitmap)
        result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
        os.close()
    } catch (exception: IOException) {

    } finally {
        try {
            // Closes the stream again here in case opening or compressing threw before the close
            // above.
            os?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    return result
}

/**
 * A missing or unreadable file throws out of this function, and the stream is still closed in
 * finally.
 */
fun decodeFile(file: String): Bitmap? {
    var bitmap: Bitmap? = null
    var fin: FileInputStream? = null
    try {
        fin = FileInputStream(file)
        bitmap = decodeInputStream(fin)
    } finally {
        if (fin != null) {
            fin.close()
        }
    }
    return bitmap
}

fun decodeInputStream(inputStream: InputStream): Bitmap? {
    var bitmap: Bitmap? = null
    val options = BitmapFactory.Options()
    options.inPurgeable = true
    options.inInputShareable = true

    // Any Throwable during decoding, out-of-memory errors included, is turned into a null bitmap.
    bitmap = try {
        BitmapFactory.decodeStream(inputStream, null, options)
    } catch (e: Throwable) {
        null
    }
    return bitmap
}

/**
 * Animates the view's margins linearly over 500 ms, from 0 to 120 px on the left, top and right
 * and from 0 to 430 px at the bottom. The view's layout params must be RelativeLayout params.
 * Halfway through, the side margins are 60 and the bottom is 215.
 */
fun View.scale() {
    var margin = 120
    var margin2 = 430
    val va = ValueAnimator.ofFloat(0f, 1f)
    va.duration = 500
    va.interpolator = LinearInterpolator()
    val pLayoutParams = layoutParams as RelativeLayout.LayoutParams
    va.addUpdateListener {
        val value = (margin * va.animatedFraction).toInt()
        pLayoutParams.leftMargin = value
        pLayoutParams.topMargin = value
        pLayoutParams.rightMargin = value
        pLayoutParams.bottomMargin = (margin2 * va.animatedFraction).toInt()

        layoutParams = pLayoutParams
        invalidate()
    }
    va.start()
}

fun Long.toTime(): String {
    // Splits milliseconds into seconds and zero-padded milliseconds, so 5042 becomes "5.042 s" and
    // 7005 becomes "7.005 s".
    return "${this / 1000}.${(this % 1000).toString().padStart(3, '0')} s"
}

/**
 * Returns the first visible position, how far that item has scrolled past the left edge, and the
 * total scroll offset, which assumes every item is as wide as the first visible one. For example,
 * position 3 with width 100 and left -40 gives (3, 40, 340). A LinearLayoutManager is required.
 */
fun RecyclerView.getScrollXDistance(): Triple<Int, Int, Int> {
    val layoutManager = layoutManager as LinearLayoutManager
    val position = layoutManager.findFirstVisibleItemPosition()
    val firstVisibleChildView = layoutManager.findViewByPosition(position)
        ?: return Triple<Int, Int, Int>(position, 0, 0)
    val itemWidth = firstVisibleChildView.width
    return Triple<Int, Int, Int>(position, -firstVisibleChildView.left, position * itemWidth - firstVisibleChildView.left)
}

/**
 * filePath and fileName are joined with no separator, so filePath must end with one. An empty file
 * is created when none exists, and the File is returned even if creation threw.
 */
fun makeFilePath(filePath: String, fileName: String): File? {
    var file: File? = null
    makeRootDirectory(filePath)
    try {
        file = File(filePath + fileName)
        if (!file!!.exists()) {
            file.createNewFile()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return file
}

/**
 * mkdir creates only the last path segment, and its result is not checked, so the directory is
 * missing afterwards if its parents did not exist.
 */
fun makeRootDirectory(filePath: String) {
    var file: File? = null
    try {
        file = File(filePath)
        if (!file!!.exists()) {
            file.mkdir()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
